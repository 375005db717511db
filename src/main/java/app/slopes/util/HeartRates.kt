// The heart-rate helpers of the Health Connect repository.
package app.slopes.util

import android.content.Context
import app.activity.ActivityFacade
import app.activity.ActivityRepository
import app.activity.getActivityFile
import com.zalmetix.slopes.db.Action
import app.db.Activity2
import app.deeplink.SlopesSettings
import com.zalmetix.slopes.vo.ActionType
import app.records.HeartRateDatum
import app.health.GarminFileData
import app.health.HeartRateSummary
import app.records.HeartRateDetails
import com.zalmetix.slopes.vo.ActivitySource as ImportSource
import com.zalmetix.slopes.vo.SportType
import okio.Buffer
import activity.endZoned
import app.util.toSecondsDouble
import heartrate.HeartRateCsv
import heartzones.HeartRateSession
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * Every id is loaded as an activity first, and then each activity's actions are queried in that
 * order; the facade must be an ActivityRepository, or the cast throws. The result mixes the
 * actions of all the given activities.
 */
fun loadSortedActions(activityFacade: ActivityFacade, activityIds: List<String>): List<Action> {
    val list = ArrayList<Action>()
    val activities = ArrayList<Activity2>(activityIds.size)
    for (id in activityIds) {
        activities.add((activityFacade as ActivityRepository).getActivity(id))
    }
    for (activity in activities) {
        val activityId = activity.id
        val actions = (activityFacade as ActivityRepository).actionQueries.selectByActivity(activityId).executeAsList()
        val filtered = ArrayList<Action>()
        for (action in actions) {
            val type = action.type
            // Runs and user climbs always count; lifts only outside downhill skiing.
            if (type != ActionType.RUN && type != ActionType.USER_ASCENT && type != ActionType.USER_MIXED &&
                (activity.sport == SportType.SNOW_DOWNHILL || type != ActionType.LIFT)
            ) {
                continue
            }
            filtered.add(action)
        }
        list.addAll(filtered)
    }
    // The start times alone set the final order across activities.
    return list.sortedBy { it.start }
}

/**
 * Gathers the heart-rate samples and record spans of the Garmin-imported activities among the
 * given ones. Samples are appended one activity after another, in the order of the list, without
 * sorting.
 */
fun loadGarminHeartRate(context: Context, activities: List<Activity2>): GarminFileData {
    val sessions = ArrayList<HeartRateSession>()
    val samples = ArrayList<HeartRateDatum>()
    val garminActivities = ArrayList<Activity2>()
    for (activity in activities) {
        if (activity.source == ImportSource.IMPORT_GARMIN) {
            garminActivities.add(activity)
        }
    }
    for (activity in garminActivities) {
        // The session is added before the file is read, so a Garmin activity with no file or no
        // HRLog.csv entry still gives a session but no samples.
        sessions.add(HeartRateSession(activity.recordStart, activity.recordEnd))
        val activityFile = activity.getActivityFile(context)
        var parsed: ArrayList<HeartRateDatum>? = null
        if (activityFile != null) {
            val bytes: ByteArray? = activityFile.readEntry("HRLog.csv")
            if (bytes != null) {
                val buffer = Buffer()
                buffer.write(bytes)
                // On a parse failure the buffer is closed, any close error is attached as
                // suppressed, and the parse error is rethrown, so the whole load fails.
                try {
                    parsed = HeartRateCsv.parse(buffer)
                } catch (e: Throwable) {
                    try {
                        buffer.close()
                    } catch (closeError: Throwable) {
                        e.addSuppressed(closeError)
                    }
                    throw e
                }
            }
        }
        if (parsed != null) {
            samples.addAll(parsed)
        }
    }
    return GarminFileData(samples, sessions)
}

/**
 * With no samples, every figure is zero and the list is empty. Otherwise 60.0 is passed as the
 * fixed first value, the range comes from the age of the first activity, and the samples are
 * copied into the vo datum type.
 */
fun summarizeHeartRate(
    data: List<HeartRateDatum>,
    activities: List<Activity2>,
    slopesSettings: SlopesSettings
): HeartRateDetails {
    if (data.isEmpty()) {
        return HeartRateDetails(0.0, 0.0, 0.0, 0.0, emptyList())
    }
    val age = getAgeAtActivity(activities.first(), slopesSettings)
    // A missing date of birth falls back to an age of 35.
    val bpmRange = estimateHeartRateRange(age ?: 35L).second
    val lowestBpm = data.minOf { it.bpm }
    val highestBpm = data.maxOf { it.bpm }
    return HeartRateDetails(60.0, bpmRange, lowestBpm, highestBpm, data.map { com.zalmetix.slopes.vo.HeartRateDatum(it.time, it.bpm) })
}

/**
 * Totals the seconds spent in five bands and finds the peak sample. With no samples, or when the
 * activities give no start or end, every field is null.
 */
fun calculateHeartRateZones(
    data: List<HeartRateDatum>,
    activities: List<Activity2>,
    slopesSettings: SlopesSettings
): HeartRateSummary {
    val zero = 0.0
    if (data.isEmpty()) {
        return HeartRateSummary(null, null, null, null)
    }
    val (start, end) = getActivityTimeRange(activities)
    var totalSeconds: Double?
    val zoneSeconds: MutableList<Double>?
    var peak: Pair<Double, Instant>?
    if (start != null && end != null) {
        val duration = Duration.between(start, end)
        val seconds = duration.toSecondsDouble()
        totalSeconds = seconds
        val age = getAgeAtActivity(activities.first(), slopesSettings)
        val bpmRange = estimateHeartRateRange(age ?: 35L).second
        zoneSeconds = mutableListOf(zero, zero, zero, zero, zero)
        peak = null
        var index = 0
        for (datum in data) {
            index++
            val bpm = datum.bpm
            val time = datum.time
            val sample = Pair(bpm, time)
            // The comparison is strict, so on a tie the earliest sample stays the peak.
            if (peak == null || bpm > peak.first) {
                peak = sample
            }
            // Each sample lasts until the next one (or the end of the activities), at most a minute.
            val sampleDuration = Duration.between(time, if (index < data.size) data[index].time else end)
            // For example, samples at 0 s and 120 s give the first one 60 s, and the last sample
            // runs to the end of the activities.
            val sampleSeconds = Math.min(60.0, sampleDuration.toSecondsDouble())
            var zone = 0
            // Zone 0 is the highest band. With a bpmRange of 120, zone 0 starts at 0.9 × 120 + 60
            // = 168 bpm and zone 4 at 120 bpm. A sample below the last threshold adds to no zone.
            for (threshold in listOf(0.9, 0.8, 0.7, 0.6, 0.5)) {
                if (bpm >= threshold * bpmRange + 60.0) {
                    zoneSeconds[zone] = zoneSeconds[zone] + sampleSeconds
                    break
                }
                zone++
            }
        }
        // When the zone seconds exceed the span, the total becomes seconds minus the negative
        // remainder. For example, a 3600 s span with 3700 zone seconds gives 3700.
        val remainder = seconds - zoneSeconds.sum()
        if (remainder < 0.0) {
            totalSeconds = seconds - remainder
        }
    } else {
        zoneSeconds = null
        totalSeconds = null
        peak = null
    }
    val peakBpm = peak?.first
    val peakTime = peak?.second
    return HeartRateSummary(peakBpm, peakTime, zoneSeconds, totalSeconds)
}

/**
 * Gives null without a date of birth. Otherwise it counts the whole years from the birth date, in
 * the system zone, to the activity's end.
 */
fun getAgeAtActivity(
    activity: Activity2,
    settings: SlopesSettings
): Long? {
    val dobInstant = settings.dateOfBirth ?: return null
    val dobZoned = dobInstant.atZone(ZoneId.systemDefault())
    val endZoned = activity.endZoned

    val age = ChronoUnit.YEARS.between(
        dobZoned,
        endZoned
    )

    // The age is kept within 10 to 100. For example, a computed 7 becomes 10, and 104 becomes 100.
    return Math.min(100L, Math.max(10L, age))
}
