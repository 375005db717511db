package device

import android.content.Context

/** True when fine or coarse location access has been granted ([DeviceInfo.hasLocationPermission]). */
fun Context.hasLocationPermission(): Boolean = DeviceInfo.hasLocationPermission(this)

/** True when the device has a GPS receiver ([DeviceInfo.hasGpsHardware]). */
fun Context.isGpsAvailable(): Boolean = DeviceInfo.hasGpsHardware(this)

/** The record screen's name for [isGpsAvailable]. */
fun Context.hasGps(): Boolean = isGpsAvailable()

/** Whether location is switched on in the system settings. */
fun Context.isLocationEnabled(): Boolean = app.device.DeviceInfo.isLocationEnabled(this)

/** Whether the battery saver is on (it may throttle GPS while recording). */
fun Context.isPowerSaveMode(): Boolean =
    (getSystemService(Context.POWER_SERVICE) as android.os.PowerManager?)?.isPowerSaveMode == true

/** Whether the app is exempt from battery optimisations, so recording is not stopped in the background. */
fun Context.isIgnoringBatteryOptimizations(): Boolean =
    (getSystemService(Context.POWER_SERVICE) as android.os.PowerManager?)?.isIgnoringBatteryOptimizations(packageName) == true
