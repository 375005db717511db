package app.filter

import com.zalmetix.slopes.db.Resort

/*
 * The two fixed rows of the map search's result list (NavigationItem): the ski patrol's emergency
 * row of a resort (score 101, "Emergency - Call Ski Patrol") and the premium quick start row
 * (always first).
 */

data class EmergencyItem(val resort: Resort?) : NavigationItem()

object PremiumQuickStart : NavigationItem() {
    override fun toString() = "PremiumQuickStart"
}
