/*
 * Chooses between Health Connect and Google Fit from the health source stored in settings, and
 * computes heart-rate figures for recorded activities. The routing methods run one of two supplied
 * handlers and report whether either ran. Companion functions load activities and their run and
 * lift actions through ActivityFacade, and read heart-rate CSV logs from each Garmin import's
 * backing source. The readings go to getHeartRateDetails or getHeartRateSummary, which derive
 * resting rate and heart-rate range from the user's age at the first activity.
 */
package com.zalmetix.slopes.health

import android.content.Context
import com.zalmetix.slopes.SlopesSettings
import com.zalmetix.slopes.cabinet.HeartRateCsvReader
import com.zalmetix.slopes.data.ActivityFacade
import com.zalmetix.slopes.data.UserStore
import com.zalmetix.slopes.data.backingSource
import com.zalmetix.slopes.data.startZonedDateTime
import com.zalmetix.slopes.db.Action
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.health.HealthConnectManager.HeartRateSummary
import com.zalmetix.slopes.util.preciseSeconds
import com.zalmetix.slopes.vo.ActionType
import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.HeartRateDatum
import com.zalmetix.slopes.vo.HeartRateDetails
import com.zalmetix.slopes.vo.SportType
import okio.Buffer
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.OptionalDouble

/*
 * ****************************************************************************************************************
 * ********** When implementing new calls, please add new calls to HealthManager for both Health Connect and GHF. *********
 * ****************************************************************************************************************
 */
class HealthManager(private val slopesSettings: SlopesSettings) {
    /**
     * Health data provider choice; NONE and an unset (null) setting both make routing return
     * false.
     */
    enum class Source {
        NONE,
        HEALTH_CONNECT,
        GOOGLE_FIT;

        companion object {
            /**
             * Matches an exact, case-sensitive constant name and returns null for a null or
             * unrecognised string.
             */
            fun from(value: String?): Source? {
                return entries.find {
                    it.name == value
                }
            }
        }
    }
    /**
     * Read from settings on every access, so routing follows a changed setting without recreating
     * the manager.
     */
    private val source: Source?
        get() = slopesSettings.healthSource

    /**
     * handle routing to either Health Connect or Google Fit. Provide blocks to be invoked based on the source.
     */
    fun routeToSource(
        healthConnectHandler: () -> Unit,
        googleFitHandler: () -> Unit
    ): Boolean {
        // Runs at most one handler and returns true only when one ran, so a caller can fall back
        // on false.
        return when (source) {
            Source.HEALTH_CONNECT -> {
                healthConnectHandler()
                true
            }

            Source.GOOGLE_FIT -> {
                googleFitHandler()
                true
            }

            else -> { false }
        }
    }

    /**
     * Same routing as the no-argument overload, passing the id list unchanged to whichever handler
     * runs.
     */
    fun routeToSource(
        activityIds: List<String>,
        healthConnectHandler: (List<String>) -> Unit,
        googleFitHandler: (List<String>) -> Unit
    ): Boolean {
        return when (source) {
            Source.HEALTH_CONNECT -> {
                healthConnectHandler(activityIds)
                true
            }

            Source.GOOGLE_FIT -> {
                googleFitHandler(activityIds)
                true
            }

            else -> { false }
        }
    }

    companion object {
        const val DEFAULT_AGE = 35L
        /**
         * Whole years between the date of birth, placed in the system default zone, and the
         * activity start, clamped to 10..100. A birth 33 years and 11 months before the start
         * gives 33. Returns null when no date of birth is set, and callers then use DEFAULT_AGE.
         */
        fun calculateAge(activity: Activity, slopesSettings: SlopesSettings): Long? {
            return slopesSettings.dateOfBirth?.let { dob ->
                ChronoUnit.YEARS.between(
                    dob.atZone(ZoneId.systemDefault()),
                    activity.startZonedDateTime
                ).coerceAtLeast(10).coerceAtMost(100).toLong()
            }
        }

        /**
         * Resting rate is fixed at 60 and maximum is 208 - 0.7 × age. For age 35, the maximum is
         * 183.5 and the returned range is 183.5 - 60 = 123.5.
         */
        fun getRestingHeartRateAndRange(age: Long): Pair<Double, Double> {
            val restingHeartRate = 60.0
            val maxHeartRate = 208 - (0.7 * age)
            return (restingHeartRate to maxHeartRate - restingHeartRate)
        }

        fun getStartAndEndForActivityIds(
            activityFacade: ActivityFacade,
            activityIds: List<String>
        ): Pair<Instant?, Instant?> {
            // Each id is resolved with activityFacade.get before the span is computed.
            return getStartAndEndForActivities(activityIds.map { activityFacade.get(it) })
        }

        /**
         * Takes the earliest record_start and latest record_end in one pass, so activities need
         * not be ordered. Gaps between activities fall inside the span. An empty list returns
         * (null, null).
         */
        fun getStartAndEndForActivities(activities: List<Activity>): Pair<Instant?, Instant?> {
            var start: Instant? = null
            var end: Instant? = null
            activities.forEach {
                start = if (start == null || start > it.record_start) it.record_start else start
                end = if (end == null || end < it.record_end) it.record_end else end
            }
            return (start to end)
        }

        fun getActions(
            activityFacade: ActivityFacade,
            activityIds: List<String>
        ): List<Action> {
            val actionsList = mutableListOf<Action>()
            activityIds.map {
                activityFacade.get(it)
            }.forEach { activity ->
                val actions = activityFacade.getActions(activity.id).filter {
                    // Runs are always kept, and lifts are kept only when the activity's sport is
                    // not SNOW_DOWNHILL.
                    it.type == ActionType.RUN || (activity.sport != SportType.SNOW_DOWNHILL && it.type == ActionType.LIFT)
                }
                actionsList.addAll(actions)
            }

            // Actions from all activities are merged first, then ordered by start time.
            return actionsList.sortedBy { it.start }
        }

        fun getHeartRateDetails(
            data: List<HeartRateDatum>,
            activities: List<Activity>,
            slopesSettings: SlopesSettings
        ): HeartRateDetails {
            if (data.isEmpty()) {
                return HeartRateDetails.empty()
            }
            // Age comes from the first activity only, so activities must be non-empty whenever
            // data is non-empty, or first() throws.
            val age = calculateAge(activities.first(), slopesSettings) ?: DEFAULT_AGE
            val (restingHeartRate, heartRateRange) = getRestingHeartRateAndRange(age)
            // Min and max are taken over the raw readings, independent of the zone thresholds.
            val minHeartRate = data.minOf { it.bpm }
            val maxHeartRate = data.maxOf { it.bpm }
            return HeartRateDetails(
                restingHeartRate = restingHeartRate,
                heartRateRange = heartRateRange,
                minHeartRate = minHeartRate,
                maxHeartRate = maxHeartRate,
                heartRate = data
            )
        }

        fun getHeartRateSummary(
            data: List<HeartRateDatum>,
            activities: List<Activity>,
            slopesSettings: SlopesSettings,
            userStore: UserStore
        ): HeartRateSummary {
            if (data.isEmpty()) {
                return HeartRateSummary.empty()
            }

            // HR Range = Maximum Heart Rate - Resting Heart Rate
            // A reading counts towards the first zone whose threshold (Resting HR + HR Range * intensity) it reaches,
            // checking the intensities 0.90, 0.80, 0.70, 0.60 and 0.50 in that order.
            val contiguousWorkoutRange = getStartAndEndForActivities(activities)
            // All three results stay null when the span cannot be found, which happens when
            // activities is empty.
            val max: Pair<Double, Instant>?
            val heartRateZones: MutableList<Double>?
            var totalTime: Double?
            if (contiguousWorkoutRange.first == null || contiguousWorkoutRange.second == null) {
                max = null
                heartRateZones = null
                totalTime = null
            } else {
                // Seconds from the earliest activity start to the latest activity end.
                totalTime = Duration.between(contiguousWorkoutRange.first, contiguousWorkoutRange.second).preciseSeconds
                val age = calculateAge(activities.first(), slopesSettings) ?: DEFAULT_AGE
                val (restingHeartRate, heartRateRange) = getRestingHeartRateAndRange(age)
                heartRateZones = mutableListOf(0.0, 0.0, 0.0, 0.0, 0.0)
                var maxTracker: Pair<Double, Instant>? = null
                // Each reading is credited with the gap until the next reading, and the last
                // reading runs to the span end. This assumes readings are in time order. With age
                // 35, the zone thresholds are 171.15, 158.8, 146.45, 134.1 and 121.75 bpm.
                data.forEachIndexed { index, item ->
                    // Max
                    if ((maxTracker == null || item.bpm > maxTracker.first)) {
                        maxTracker = item.bpm to item.time
                    }
                    // Zones
                    val nextTime = if (index < data.size - 1) data[index + 1].time else contiguousWorkoutRange.second
                    val diff = Duration.between(item.time, nextTime).preciseSeconds
                    // Each reading counts for at most 60s.
                    val endTime = kotlin.math.min(60.0, diff)
                    run zones@{
                        // Thresholds are checked from highest to lowest and the loop stops at the
                        // first match. With age 35, a 150 bpm reading adds only to index 2, and
                        // readings under 121.75 bpm count in no zone.
                        listOf(0.90, 0.80, 0.70, 0.60, 0.50).forEachIndexed { zoneIndex, zone ->
                            if (item.bpm >= restingHeartRate + (zone * heartRateRange)) {
                                heartRateZones[zoneIndex] = heartRateZones[zoneIndex] + endTime
                                return@zones
                            }
                        }
                    }
                }
                // Demo mode replaces the measured zones with fixed fractions of totalTime. These
                // sum to 0.965, so the adjustment below never raises totalTime.
                if (userStore.isMarketingDemo) {
                    heartRateZones[0] = (totalTime * 0.04)
                    heartRateZones[1] = (totalTime * 0.20)
                    heartRateZones[2] = (totalTime * 0.25)
                    heartRateZones[3] = (totalTime * 0.37)
                    heartRateZones[4] = (totalTime * 0.105)
                }
                // If zone times exceed the range, totalTime is raised by the excess to the zone
                // sum; it is never lowered.
                val extraTime = totalTime - heartRateZones.sum()
                if (extraTime < 0) {
                    totalTime = totalTime - extraTime
                }
                max = maxTracker
            }
            return (HeartRateSummary(
                maxReading = max?.first,
                maxReadingTimestamp = max?.second,
                heartRateZones = heartRateZones,
                totalTime = totalTime
            ))
        }

        /**
         * Parse all Garmin files to retrieve HR data and get a time range for each Garmin entry
         */
        fun getGarminFileData(
            context: Context,
            activities: List<Activity>
        ): GarminFileData {
            // Collects one time range per Garmin import, plus every heart-rate reading found in
            // those imports' CSV logs.
            val timeRanges = mutableListOf<GarminFileData.Time>()
            val heartRateData = mutableListOf<HeartRateDatum>()
            // Activities from any other source contribute neither a range nor readings.
            val activitiesForImport = activities.filter { it.source == ActivitySource.IMPORT_GARMIN }
            activitiesForImport.forEach { activity ->
                timeRanges.add(GarminFileData.Time(activity.start, activity.end))
                // An import with no backing source or no heart-rate log still adds its time range
                // but no readings.
                val hrData =
                    activity.backingSource(context)?.heartRateLogFile?.let { source ->
                        val reader = HeartRateCsvReader()
                        // The log bytes are copied into an okio Buffer that use closes once the
                        // reader has parsed all rows.
                        Buffer().write(source).use { reader.readAll(it) }
                    }
                // Readings are appended in activity order and are not re-sorted across activities.
                hrData?.let { heartRateData.addAll(it) }
            }
            return GarminFileData(heartRateData, timeRanges)
        }

        fun getGarminHeartRateDetailsForActivities(
            context: Context,
            activityFacade: ActivityFacade,
            activityIds: List<String>,
            slopesSettings: SlopesSettings
        ): HeartRateDetails {
            // The Garmin time ranges are ignored here; only the readings and the activities feed
            // the details.
            val activities = activityIds.map { activityFacade.get(it) }
            val (heartRateData, _) = getGarminFileData(context, activities)
            return getHeartRateDetails(
                heartRateData,
                activities,
                slopesSettings
            )
        }

        fun getGarminAverageHeartRateDuringRunsForActivities(
            context: Context,
            activityFacade: ActivityFacade,
            activityIds: List<String>
        ): OptionalDouble {
            // Only Garmin imports are kept, so both readings and action ranges come from those
            // activities alone.
            val activities = activityIds.map { activityFacade.get(it) }.filter { it.source == ActivitySource.IMPORT_GARMIN }
            val (heartRateData, _) = getGarminFileData(context, activities)
            // Ranges are the start and end pairs of the run and kept lift actions that getActions
            // returns for the filtered activities.
            val runTimeRanges = activities.map { activity ->
                getActions(activityFacade, activities.map { it.id })
                    .map { it.start to it.end }
            }.flatten()
            val heartRatesDuringRuns = mutableListOf<HeartRateDatum>()
            val allDataPoints = heartRateData
            // A reading is collected at most once, at the first range that contains it, with both
            // bounds inclusive.
            allDataPoints.forEach dataPoints@{ dataPoint ->
                if (runTimeRanges.isEmpty()) { return@dataPoints }
                runTimeRanges.forEach { range ->
                    val rangeStart = range.first
                    val rangeEnd = range.second
                    if (dataPoint.time >= rangeStart && dataPoint.time <= rangeEnd) {
                        heartRatesDuringRuns.add(dataPoint)
                        return@dataPoints
                    }
                }
            }
            // The average of an empty list is NaN, and NaN > 0 is false, so no matching readings
            // yields an empty result.
            val avg = heartRatesDuringRuns.map { it.bpm }.average()
            return if (avg > 0) OptionalDouble.of(avg) else OptionalDouble.empty()
        }

        fun getGarminHeartRateSummaryForActivities(
            context: Context,
            activityFacade: ActivityFacade,
            activityIds: List<String>,
            slopesSettings: SlopesSettings,
            userStore: UserStore
        ): HeartRateSummary {
            // All activities are passed to the summary, so age and the time span can come from
            // non-Garmin activities even though readings come only from Garmin imports.
            val activities = activityIds.map { activityFacade.get(it) }
            val (heartRateData, _) = getGarminFileData(context, activities)
            return getHeartRateSummary(
                heartRateData,
                activities,
                slopesSettings,
                userStore
            )
        }
    }
}
