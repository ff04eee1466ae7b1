/*
 * Holds one column category whose isSelected flag can change and is false unless given.
 */
package com.pelnevo.college.model

/**
 * 栏目分类
 *
 */
data class CategoryModel(
    val id: String,
    val parentId: String, //上级分类
    val picture: String,   //分类图片
    val sortName: String, //分类名称
    var isSelected: Boolean = false
) {
    /**
     * Prints the same fields as the data-class default, but puts string values in single quotes.
     */
    override fun toString(): String {
        return "CategoryModel(id='$id', parentId='$parentId', picture='$picture', sortName='$sortName', isSelected=$isSelected)"
    }
}
