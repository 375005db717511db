/*
 * Holds the navigation arguments activityIds and itemIndex and rebuilds them from a Bundle.
 * fromBundle throws IllegalArgumentException when activityIds is absent or null, and uses 0 for
 * itemIndex when that key is missing.
 */
package app.logbook.edit

import android.os.Bundle
import app.callbacks.NavArgs

data class CompareRunsFragmentArgs(
    val activityIds: Array<String>,
    val itemIndex: Int
    ) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CompareRunsFragmentArgs {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.setClassLoader(CompareRunsFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("activityIds")) {
                throw java.lang.IllegalArgumentException("Required argument \"activityIds\" is missing and does not have an android:defaultValue")
            }
            val activityIds = bundle.getStringArray("activityIds")
                ?: throw java.lang.IllegalArgumentException("Argument \"activityIds\" is marked as non-null but was passed a null value.")
            return when {
                bundle.containsKey("itemIndex") -> CompareRunsFragmentArgs(
                    activityIds, bundle.getInt("itemIndex")
                )
                else -> CompareRunsFragmentArgs(activityIds, 0)
            }
        }
    }


}
