/*
 * Declares an empty class with no properties or behaviour, so instances carry no data.
 */
package com.pelnevo.operation.model

class ExaminationModel {

}
