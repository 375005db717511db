package location

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import device.DeviceInfo

/** The location access the support report tells of: the app's permission and the device's switch. */
object LocationStatus {

    /** True when fine or coarse location access has been granted. */
    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean = DeviceInfo.hasLocationPermission(context)

    /** True when the device's location service is switched on. */
    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        return LocationManagerCompat.isLocationEnabled(manager)
    }
}

/** The location access checks under the name the summary screen injects them by. */
typealias LocationPermissions = LocationStatus
