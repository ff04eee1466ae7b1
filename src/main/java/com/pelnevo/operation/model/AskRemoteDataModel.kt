/*
 * Bundles an expert list and a question type list into one immutable value.
 */
package com.pelnevo.operation.model

data class AskRemoteDataModel(
    val expertList: List<Expert>,
    val questionTypeList: List<QuestionType>
)
