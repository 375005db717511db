package device

import android.content.Context

/** True when fine or coarse location access has been granted ([DeviceInfo.hasLocationPermission]). */
fun Context.hasLocationPermission(): Boolean = DeviceInfo.hasLocationPermission(this)

/** True when the device has a GPS receiver ([DeviceInfo.hasGpsHardware]). */
fun Context.isGpsAvailable(): Boolean = DeviceInfo.hasGpsHardware(this)
