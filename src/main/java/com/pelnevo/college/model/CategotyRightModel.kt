package com.pelnevo.college.model

/**
 * 类别内容
 */
data class CategotyRightModel  (val id :String,val picture:String,val title :String,val updateTime:String)
