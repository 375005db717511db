package app.fold

import android.app.Activity
import androidx.window.WindowSdkExtensions
import outline.OutlineProvider

/**
 * An activity's window layout tracking: [v] tells the version of the device's window extensions,
 * [u] computes the activity's current window layout.
 */
class FoldState(val v: WindowSdkExtensions, val u: OutlineProvider) {
    companion object {
        /** A shared tracker (FoldConstants.defaultState); it is built the same way as [create]'s. */
        @JvmField
        val INSTANCE = FoldState(WindowSdkExtensions.getInstance(), OutlineProvider())

        @JvmStatic
        fun create(activity: Activity): FoldState = FoldState(WindowSdkExtensions.getInstance(), OutlineProvider())
    }
}
