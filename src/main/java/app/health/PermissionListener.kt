/*
 * Callback for granted permissions; the request callback defaults to doing nothing.
 */
package app.health

interface PermissionListener {
    fun onPermissionsGranted(permissions: Set<String>)
    fun onPermissionsRequested(permissions: Set<String>) {}
}
