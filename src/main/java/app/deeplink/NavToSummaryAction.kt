/*
 * Navigation action whose b() gives the global summary action id and whose a() packs activityIds
 * into a Bundle.
 */
package app.deeplink

import android.os.Bundle
import com.zalmetix.slopes.R

data class NavToSummaryAction(val activityIds: Array<String>) : B1.E_2 {
    override fun b(): Int = R.id.action_global_nav_to_summary
    override fun a() = Bundle().apply { putStringArray("activityIds", activityIds) }
    override fun toString() = "ActionGlobalNavToSummary(activityIds=${activityIds.contentToString()})"
}
