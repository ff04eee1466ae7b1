/*
 * Declares an empty class with no members, behavior or state.
 */
package com.pelnevo.permission

class CheckPermission{
}
