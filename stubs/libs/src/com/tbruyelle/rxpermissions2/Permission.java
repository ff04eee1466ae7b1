package com.tbruyelle.rxpermissions2;

/**
 * Stand-in for RxPermissions 2's permission result (its build needs AndroidX): the app only names
 * the type, in MultiPermissionResult.
 */
public class Permission {
}
