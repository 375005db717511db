package device

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Questions about the device the app asks before using its hardware.
 */
object DeviceInfo {

    /** True when fine or coarse location access has been granted. */
    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** True when location services are on (app.device.DeviceInfo). */
    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean = app.device.DeviceInfo.isLocationEnabled(context)

    /** True when the device has a GPS receiver. */
    @JvmStatic
    fun hasGpsHardware(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)

    /** True on an Android emulator (its build names the generic/goldfish/ranchu emulator hardware). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun isEmulator(context: Context): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu" ||
            Build.MODEL.contains("Emulator") || Build.PRODUCT.startsWith("sdk_gphone")

    /** True when the context's configuration is in night (dark) mode. */
    @JvmStatic
    fun isDarkMode(context: Context): Boolean = app.util.isDarkMode(context.resources)
}
