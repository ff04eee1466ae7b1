/*
 * Wraps one list of Content items; equality compares the two lists element by element.
 */
package com.pelnevo.operation.model

data class SearchListModel(val content: List<Content>)
