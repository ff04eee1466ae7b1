/*
 * Empty marker interface that both permission result callback types extend, giving them a common
 * supertype.
 */
package com.pelnevo.permission

interface PermissionResultInterface
