package app.util7

import android.os.Build

/**
 * What the app's features need from the device it runs on.
 */
object AppFeatures {
    /**
     * Whether recording needs the separate background-location permission: from Android 10 on,
     * location while the app is in the background is its own permission (the manifest asks for it).
     */
    @JvmStatic
    fun usesBackgroundLocation(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
