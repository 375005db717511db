/*
 * Navigation arguments for the summary screen, carrying the activity id array; fromBundle rebuilds
 * them and rejects a bundle without a non-null activityIds entry.
 */
package com.zalmetix.slopes.ui.logbook.summary

import android.os.Bundle
import androidx.navigation.NavArgs

data class SummaryFragmentArgs(
    val activityIds: Array<String>
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SummaryFragmentArgs {
            // Setting the loader first makes the bundle unparcel its values with this class's
            // loader.
            bundle.classLoader = SummaryFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("activityIds")) {
                throw IllegalArgumentException("Required argument \"activityIds\" is missing and does not have an android:defaultValue")
            }
            return SummaryFragmentArgs(
                bundle.getStringArray("activityIds")
                    ?: throw IllegalArgumentException("Argument \"activityIds\" is marked as non-null but was passed a null value.")
            )
        }
    }

}
