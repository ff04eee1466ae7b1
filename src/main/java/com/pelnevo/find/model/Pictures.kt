/*
 * Read-only record pairing a picture with its link, id and creation time.
 */
package com.pelnevo.find.model

data class Pictures(
    val createTime: String,
    val id: String,
    val picture: String,
    val linkUrl : String
)
