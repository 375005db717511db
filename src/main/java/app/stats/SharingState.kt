/*
 * Sealed base of the sharing states, with static helpers that pick a color bucket for a value and
 * resolve a datastore file path.
 */
package app.stats

import android.content.Context
import android.content.res.Resources
import com.zalmetix.slopes.R
import java.io.File

sealed class SharingState {
    companion object {
        @JvmStatic
        fun colorForValue(
            resources: Resources,
            value: Double,
            startValue: Double,
            valueRange: Double,
        ): Int {
            // Thresholds are checked from highest to lowest, and the first one met wins: with
            // start 0 and range 100, a value of 75 fails 90 and 80 and passes 70, giving mtb_3.
            listOf(
                .9 to resources.getColor(R.color.mtb_1, null),
                .8 to resources.getColor(R.color.mtb_2, null),
                .7 to resources.getColor(R.color.mtb_3, null),
                .6 to resources.getColor(R.color.mtb_4, null),
                .5 to resources.getColor(R.color.mtb_5, null),
            ).forEach { (pct, color) ->
                if (value >= (startValue + (valueRange * pct))) {
                    return color
                }
            }
            // Used for anything below start + 50% of the range, and also for NaN.
            return resources.getColor(R.color.rateable_1, null)
        }

        @JvmStatic
        fun dataStoreFile(context: Context, fileName: String): File = File(context.applicationContext.filesDir, "datastore/$fileName")
    }
}
