/*
 * Splits an activity's time by sport, equipment and action, and merges slices that belong
 * together. build walks the summaries and passes each lift time and run time to its local add. add
 * folds the time into the first entry of the same action that isCompatible accepts, or else
 * appends a new entry. A merged entry keeps the sport and equipment of the first summary that
 * created it. categoryCode sorts entries into the same lift classes that isCompatible uses.
 */
package app.records

class ActivityTypeBreakdown(
    val sportType: SportType,
    val equipmentType: SportType2,
    val actionType: ActivityType2?,
    val duration: Double,
) {

    /**
     * A matching sport and equipment pair always matches. Beyond that: lifts merge within their
     * class, which is downhill, snow cat, or any other sport, whatever the equipment. Runs merge
     * across downhill and backcountry when the equipment agrees. User ascents merge across the
     * five listed snow sports. For example, a downhill lift entry accepts a downhill lift on any
     * equipment, but not a snow cat lift.
     */
    fun isCompatible(sport: SportType, equipment: SportType2): Boolean {
        if (sport == sportType && equipment == equipmentType) return true
        if (actionType == ActivityType2.LIFT &&
            sportType == SportType.SNOW_DOWNHILL &&
                sportType == sport) return true
        if (actionType == ActivityType2.LIFT &&
            sportType == SportType.SNOW_CAT &&
            sportType == sport) return true
        if (actionType == ActivityType2.LIFT &&
            listOf(SportType.SNOW_DOWNHILL, SportType.SNOW_CAT).let {
                !it.contains(sportType) && !it.contains(sport)
            }) return true

        if (actionType == ActivityType2.RUN &&
            equipmentType == equipment &&
             listOf(SportType.SNOW_BACKCOUNTRY, SportType.SNOW_DOWNHILL).let {
                 it.contains(sportType) && it.contains(sport)
                }) return true

        if (actionType == ActivityType2.USER_ASCENT &&
             listOf(SportType.SNOW_DOWNHILL,
                 SportType.SNOW_BACKCOUNTRY,
                 SportType.SNOW_CAT,
                 SportType.SNOW_XC,
                 SportType.SNOW_SHOE).let {
                 it.contains(sportType) && it.contains(sport)
             }) return true
        return false
    }

    /**
     * Fixed when the object is built: 0 for a run, 1 for a user ascent, 2 for a downhill lift, 3
     * for a snow cat lift, 4 for any other lift, and 5 when actionType is null.
     */
    val categoryCode = run {
        if (actionType == ActivityType2.RUN) return@run 0
        if (actionType == ActivityType2.USER_ASCENT) return@run 1
        if (actionType == ActivityType2.LIFT && sportType == SportType.SNOW_DOWNHILL) return@run 2
        if (actionType == ActivityType2.LIFT && sportType == SportType.SNOW_CAT) return@run 3
        if (actionType == ActivityType2.LIFT) return@run 4
        5
    }

    companion object {

        /**
         * Copies every field except duration, which takes the given value.
         */
        fun withDuration(breakdown: ActivityTypeBreakdown,
                         duration : Double) = ActivityTypeBreakdown(breakdown.sportType, breakdown.equipmentType,
            breakdown.actionType, duration)

        /**
         * The lift and run time of each summary (1 s or more), merged into compatible entries,
         * and the rest of totalDuration (1 s or more) as an unknown entry; longest first.
         */
        fun build(totalDuration: Double, summaries: List<com.zalmetix.slopes.vo.SimpleSummary>): List<ActivityTypeBreakdown> {
            val result = mutableListOf<ActivityTypeBreakdown>()
            fun add(sport: SportType, equipment: SportType2, type: ActivityType2, time: Double) {
                // Slices under one second are dropped before any merging.
                if (time < 1.0) return
                // Example: a 300 s downhill lift on equipment A, then a 200 s downhill lift on
                // equipment B, become one 500 s entry that keeps equipment A.
                val i = result.indexOfFirst { it.actionType == type && it.isCompatible(sport, equipment) }
                if (i >= 0) result[i] = withDuration(result[i], result[i].duration + time)
                else result += ActivityTypeBreakdown(sport, equipment, type, time)
            }
            for (s in summaries) {
                add(s.activityType.sportType, s.activityType.equipmentType, ActivityType2.LIFT, s.liftTime)
                add(s.activityType.sportType, s.activityType.equipmentType, ActivityType2.RUN, s.runTime)
            }
            // Example: entries summing to 650 s against a totalDuration of 1000 leave 350 s, which
            // becomes an unknown entry with a null action. A rest under 1 s, negative ones
            // included, adds nothing.
            val rest = totalDuration - result.sumOf { it.duration }
            if (rest >= 1) result += ActivityTypeBreakdown(SportType.UNKNOWN, SportType2.UNKNOWN, null, rest)
            // sortedByDescending is stable, so entries with equal durations keep the order in
            // which they were added.
            return result.sortedByDescending { it.duration }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityTypeBreakdown) return false

        if (sportType != other.sportType) return false
        if (equipmentType != other.equipmentType) return false
        if (actionType != other.actionType) return false
        // Uses compareTo, so NaN durations are equal to each other, as hashCode requires.
        if (duration.compareTo(other.duration) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sportType.hashCode()
        result = 31 * result + equipmentType.hashCode()
        result = 31 * result + (actionType?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActivityTypeBreakdown(sportType=$sportType, equipmentType=$equipmentType, actionType=$actionType, duration=$duration)"
    }

}
