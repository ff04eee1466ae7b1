/*
 * Holds one find service's details from detection/detail, where the three prices default to 0.0
 * and stay mutable, unlike the other fields.
 */
package com.pelnevo.find.model

data class FindDetailsModel(val activityDetail:String,val adaptor:String,val address:String,val chargeStatus:Boolean,val city:String,val creatTime:String,
                            val endDate:String,val id:String,val phone:String,val picture:String,val pictures:String,
                            var initialPrice:Double = 0.0,var favourablePrice:Double = 0.0,var vipPrice:Double = 0.0,val published:Boolean,val sort:String,val startDate:String,
                            val status:Boolean,val title:String,val collectionId:String)
