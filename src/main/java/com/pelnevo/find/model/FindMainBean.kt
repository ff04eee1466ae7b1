/*
 * Carries the detection/index payload: pictures and a mutable sort list.
 */
package com.pelnevo.find.model

data class FindMainBean (val picturesList:List<Pictures>,val sortList:MutableList<Sort>)
