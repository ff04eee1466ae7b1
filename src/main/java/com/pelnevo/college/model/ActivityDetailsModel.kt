/*
 * Holds one activity's details as an immutable data class: its number and id, contact, state,
 * category, address, start and end times, organiser, three price tiers, registration counts, a
 * like flag, payment type, photo and description text.
 */
package com.pelnevo.college.model

/**
 * Every field is a val, so a changed activity needs copy(). Times stay as plain strings and prices
 * as Double, so no parsing or rounding happens here. isCollection is an Int flag, not a Boolean.
 */
data class ActivityDetailsModel(val activitiesNumber:Int,//活动编号
                                val activitiesPhone:String,//联系方式
                                val activitiesState:String,
                                val activitiesType:String,//活动分类
                                val address:String,//地址
                                val endTime:String,//结束时间
                                val facilitator:String,//主办单位
                                val favourablePrice:Double,//优惠价格
                                val id:String,
                                val initialPrice:Double,//初级会员价格
                                val initiatorId:String,//发起人id
                                val introduction:String,//详情
                                val isActivities:Int,//报名人数
                                val isCollection:Int,//是否喜欢（0-1）
                                val payType:String,//支付类型
                                val photo:String,//图片地址
                                val registration:Int,//报名次数
                                val startTime:String,//开始时间
                                val title:String,//标题
                                val vipPrice:Double//vip价格
)
