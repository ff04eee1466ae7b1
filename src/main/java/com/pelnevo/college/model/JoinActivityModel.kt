/*
 * Empty plain class with no fields, so instances compare by identity.
 */
package com.pelnevo.college.model

class JoinActivityModel (

)
