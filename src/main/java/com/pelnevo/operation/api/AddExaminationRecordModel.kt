/*
 * Holds the result of adding an exam record: baby, exam date, exam id and record id.
 */
package com.pelnevo.operation.api

data class AddExaminationRecordModel(val babyId:String,val healthExamDate:String,val healthExamId:String,val id:String)
