/*
 * Holds the compare screen's navigation arguments and reads them from a Bundle. activityIds is
 * required, while itemIndex and friendId fall back to 0 and null when their keys are absent.
 */
package app.dispatch2

import android.os.Bundle
import androidx.navigation.NavArgs

data class CompareRunsFragmentArgs(
    val activityIds: Array<String>,
    val itemIndex: Int,
    val friendId: String?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CompareRunsFragmentArgs {
            var activityIds: Array<String>
            val itemIndex: Int
            val friendId: String?
            bundle.classLoader = CompareRunsFragmentArgs::class.java.classLoader

            val hasActivityIds = bundle.containsKey("activityIds")
            if (hasActivityIds) {
                val value = bundle.getStringArray("activityIds")
                // A key that is present but holds a null array is rejected, the same as a missing
                // key.
                activityIds = value ?: throw IllegalArgumentException("Argument \"activityIds\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"activityIds\" is missing and does not have an android:defaultValue")
            }

            if (bundle.containsKey("itemIndex")) {
                itemIndex = bundle.getInt("itemIndex")
            } else {
                itemIndex = 0
            }

            if (bundle.containsKey("friendId")) {
                // A present key may still hold null, which passes through unchanged.
                friendId = bundle.getString("friendId")
            } else {
                friendId = null
            }

            return CompareRunsFragmentArgs(activityIds, itemIndex, friendId)
        }
    }
}
