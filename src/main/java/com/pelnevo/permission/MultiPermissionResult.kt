/*
 * Callback type adding a handle method that receives an RxPermissions Permission result.
 */
package com.pelnevo.permission

import com.tbruyelle.rxpermissions2.Permission

interface MultiPermissionResult:PermissionResultInterface{
    fun handle(permission: Permission)
}
