package com.melvinia.common.permissions

/** Answers whether the app holds a runtime permission. */
interface PermissionsManager {
    fun hasPermission(permission: String): Boolean
}
