package app.sync

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.device.DeviceInfo
import app.permissions.PermissionUtils

/**
 * The permission and location checks the screens and trackers make under this name: location
 * (foreground and background), notifications, and the system screens that grant them.
 */
object GoogleIdTokenParser {
    /** Whether fine or coarse location is granted. */
    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean = PermissionUtils.hasLocationPermission(context)

    /** Whether the app may read the location (fine or coarse granted). */
    @JvmStatic
    fun isLocationPermitted(context: Context): Boolean = hasLocationPermission(context)

    /** Whether location updates may start for the app (location granted). */
    @JvmStatic
    fun isAvailable(context: Context): Boolean = hasLocationPermission(context)

    /**
     * Whether location is granted while the app is in the background: from Android 10 on that is
     * its own permission; before, the location permission covers it.
     */
    @JvmStatic
    fun hasBackgroundLocationPermission(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
        } else {
            hasLocationPermission(context)
        }

    /** Whether location is switched on in the system settings. */
    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean = DeviceInfo.isLocationEnabled(context)

    /** Whether the app may post notifications. */
    @JvmStatic
    fun hasNotificationPermission(context: Context): Boolean = DeviceInfo.hasNotificationPermission(context)

    /** Whether the app may post notifications. */
    @JvmStatic
    fun isNotificationPermissionGranted(context: Context): Boolean = hasNotificationPermission(context)

    /** Asks for background location: the app's settings page, where the system grants it. */
    @JvmStatic
    fun requestBackgroundLocation(context: Context) = DeviceInfo.open(context)

    /** The location-permission dialog's settings button: opens the app's settings page. */
    @JvmStatic
    fun handle(context: Context) = DeviceInfo.open(context)
}
