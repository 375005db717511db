/*
 * Describes one day of recorded activity as an immutable value: location, activity ids, sport
 * type, run, lift and total durations, run count, a backcountry flag and a checked flag. Selection
 * changes go through withChecked, which produces a modified copy.
 */
package app.pass

import app.records.SportType
import java.time.LocalDate

data class DayItem(val id: String, val day: LocalDate, val locationName: String?, val locationIds: Set<String>, val activityIds: List<*>, val isChecked: Boolean, val runImageRes: Int, val sportType: SportType, val runDuration: Double, val liftDuration: Double, val totalDuration: Double, val runCount: Long, val isBackcountry: Boolean) {
    companion object {
        @JvmStatic
        fun withChecked(item: DayItem, checked: Boolean): DayItem = item.copy(isChecked = checked)
    }

    override fun toString(): String {
        // Writes every field in declaration order as name=value, separated by commas.
        val sb = StringBuilder()
        sb.append("DayItem(id=")
        sb.append(this.id)
        sb.append(", day=")
        sb.append(this.day)
        sb.append(", locationName=")
        sb.append(this.locationName)
        sb.append(", locationIds=")
        sb.append(this.locationIds)
        sb.append(", activityIds=")
        sb.append(this.activityIds)
        sb.append(", isChecked=")
        sb.append(this.isChecked)
        sb.append(", runImageRes=")
        sb.append(this.runImageRes)
        sb.append(", sportType=")
        sb.append(this.sportType)
        sb.append(", runDuration=")
        sb.append(this.runDuration)
        sb.append(", liftDuration=")
        sb.append(this.liftDuration)
        sb.append(", totalDuration=")
        sb.append(this.totalDuration)
        sb.append(", runCount=")
        sb.append(this.runCount)
        sb.append(", isBackcountry=")
        sb.append(this.isBackcountry)
        sb.append(")")
        return sb.toString()
    }
}
