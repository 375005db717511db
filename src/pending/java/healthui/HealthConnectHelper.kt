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

    private var launcher: ActivityResultLauncher<Set<String>>? = null

    fun attach(fragment: Fragment) {
        host = fragment as? PermissionListener
        launcher = fragment.registerForActivityResult(PermissionController.createRequestPermissionResultContract()) { granted ->
            host?.onPermissionsGranted(granted)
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
