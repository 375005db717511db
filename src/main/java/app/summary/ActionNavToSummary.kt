/*
 * Describes a navigation to the summary destination and packs the activity ids into a Bundle under
 * the key activityIds.
 */
package app.summary

import android.os.Bundle
import com.zalmetix.slopes.R

data class ActionNavToSummary(
    val activityIds: Array<String>
) : B1.E_2 {
    override fun b(): Int = R.id.action_navToSummary

    override fun a(): Bundle {
        val result = Bundle()
        result.putStringArray("activityIds", activityIds)
        return result
    }
}
