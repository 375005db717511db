package permissions

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.device.DeviceInfo
import app.permissions.PermissionUtils

/** Whether fine or coarse location is granted. */
fun hasLocationPermission(context: Context): Boolean = PermissionUtils.hasLocationPermission(context)

/** Whether fine or coarse location is granted (as [hasLocationPermission]). */
val Context.hasLocationPermission: Boolean
    get() = PermissionUtils.hasLocationPermission(this)

/** Whether location is switched on in the system settings. */
fun isLocationEnabled(context: Context): Boolean = DeviceInfo.isLocationEnabled(context)

/** Whether the user lets the app show notifications. */
val Context.areNotificationsEnabled: Boolean
    get() = NotificationManagerCompat.from(this).areNotificationsEnabled()

/** Whether the app may read the location (fine or coarse granted): what location updates need. */
fun Context.hasExternalLocationPermission(): Boolean = PermissionUtils.hasLocationPermission(this)

/** Whether the device has GPS hardware to take location fixes from. */
fun Context.hasLocationCapability(): Boolean = device.DeviceInfo.hasGpsHardware(this)
