/*
 * Turns an opened activity into Firebase's view_activity event, whose bundle holds three strings.
 */
package analytics

import android.os.Bundle
import com.zalmetix.slopes.db.Activity
import customtabs.MappingHelper

/** An activity opened for viewing (AnalyticsManager.trackActivity); Firebase only. */
internal data class ActivityViewEvent(val activity: Activity) : MappingHelper() {
    override val eventName = "view_activity"

    override fun toBundle() = Bundle().apply {
        // Each field is stored as its toString text, not as its typed value.
        putString("source", activity.source.toString())
        putString("sport", activity.sport.toString())
        putString("equipment", activity.equipment.toString())
    }
}
