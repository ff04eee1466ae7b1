/*
 * Holds one encyclopedia entry as delivered in the data of the HttpService.encyclopedicDetail
 * response.
 */
package com.pelnevo.college.api

/**
 * collectionId is the only nullable property, so any reader of it must handle null; as a data
 * class, equals, hashCode and copy cover all fourteen properties.
 */
data class EncyclopedicDetailModel(val createTime: String,
                                   val detail:String,
                                   val general: Int,
                                   val id: String,
                                   val judgment: String,
                                   val libraryCount: Int,
                                   val picture: String,
                                   val resourceState: String,
                                   val sort: String,
                                   val title: String,
                                   val updateTime: String,
                                   val useful: Int,
                                   val useless: Int,
                                   val collectionId: String?)
