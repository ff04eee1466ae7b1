/*
 * Result callback with separate granted and denied hooks and no arguments.
 */
package com.pelnevo.permission

interface PermissionResult:PermissionResultInterface{
    fun onGranted()
    fun onDenied()
}
