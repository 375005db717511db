package healthui

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.health.connect.client.PermissionController
import app.health.PermissionListener
import health.HealthConnectManager

/**
 * Asks Health Connect for permissions on a screen's behalf (the screens' healthConnectPermissionsCoordinator).
 * attach() registers the permission request with the fragment, so it must run before the fragment is
 * created (onAttach); the host, when it is a PermissionListener, hears which permissions were asked
 * for and which were granted. A screen that never attached gets the system's permission screen
 * opened directly and reads the grants when it resumes.
 */
class HealthConnectHelper(val healthConnectManager: HealthConnectManager) {

    /** The screen told about requests and grants; cleared when its view goes away. */
    var host: PermissionListener? = null

    /** [host] under the name the summary screen uses. */
    var listener: PermissionListener?
        get() = host
        set(value) {
            host = value
        }

    /** [host] under the name the logbook screen uses. */
    var permissionCallback: PermissionListener?
        get() = host
        set(value) {
            host = value
        }

    private var launcher: ActivityResultLauncher<Set<String>>? = null

    fun attach(fragment: Fragment) {
        host = fragment as? PermissionListener
        launcher = fragment.registerForActivityResult(PermissionController.createRequestPermissionResultContract()) { granted ->
            host?.onPermissionsGranted(granted)
        }
    }

    /** [attach] under the name the summary screen calls it by. */
    fun register(fragment: Fragment) = attach(fragment)

    /** [attach] under the name the logbook screen calls it by. */
    fun registerPermissionCallback(fragment: Fragment) = attach(fragment)

    /**
     * Asks for every permission of the given groups in one request on behalf of [listener], which
     * then hears the grants. A listener that never registered and is a fragment gets the system's
     * permission screen opened directly.
     */
    fun requestPermissions(listener: PermissionListener, requiredPermissions: List<Set<String>>) {
        host = listener
        val permissions = requiredPermissions.flatten().toSet()
        if (permissions.isEmpty()) return
        listener.onPermissionsRequested(permissions)
        val registered = launcher
        if (registered != null) {
            registered.launch(permissions)
        } else {
            val fragment = listener as? Fragment ?: return
            val context = fragment.context ?: return
            fragment.startActivity(PermissionController.createRequestPermissionResultContract().createIntent(context, permissions))
        }
    }

    /** Asks for every permission of the given groups in one request. */
    fun requestPermissions(fragment: Fragment, groups: List<Set<String>>) {
        val permissions = groups.flatten().toSet()
        if (permissions.isEmpty()) return
        host?.onPermissionsRequested(permissions)
        val registered = launcher
        if (registered != null) {
            registered.launch(permissions)
        } else {
            val context = fragment.context ?: return
            fragment.startActivity(PermissionController.createRequestPermissionResultContract().createIntent(context, permissions))
        }
    }

    /** The same request under the name the integrations screen calls. */
    fun request(fragment: Fragment, groups: List<Set<String>>) = requestPermissions(fragment, groups)
}
