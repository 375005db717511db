/*
 * Reads heart-rate, exercise and calorie data for the app's activities from Health Connect and
 * reports whether that service can be used. A status subject is seeded, refreshed whenever the
 * lifecycle tracker emits true, and gates every read through isAvailable, getClient and
 * hasPermissions. Heart-rate reads merge cached samples from ActivityUtils with samples fetched
 * for the activities' overall time range. Activities with the IMPORT_GARMIN source go through
 * those merged samples, while other activities use per-interval aggregates; the two are blended by
 * duration. The companion object holds the permission sets and static helpers that open the store
 * page, the health app or a rationale dialog.
 */
package app.health

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import client.HealthClient
import com.bumptech.glide.d_2
import com.google.android.libraries.places.internal.a_2
import events.EventSubject
import extensions.openUrl
import extensions.toDecimal
import filters.TimeWindow
import logging.Logger
import app.model.HeartRateDatum
import measurements.Source
import model.ActivityEntity
import platform.PlatformHealthClient
import provider.ProviderHealthClient
import records.CaloriesRecord
import records.ExerciseDataRecord
import records.ExerciseRecord
import records.HeartRateRecord
import app.activity2.ActivityFacade
import app.activity2.UserStore
import requests.AggregateQuery
import requests.RecordsQuery
import app.deeplink.AppPreferences
import app.state.LifecycleTracker
import ui.AppStrings
import util.ActivityUtils
import java.time.Duration
import java.time.Instant
import java.util.OptionalDouble

class HealthConnectManager2(
    val application : Application,
    val dataSource : ActivityFacade,
    val sessionResolver : AppPreferences,
    userStore : UserStore,
    lifecycle : LifecycleTracker
)
{
    /**
     * Starts at 1, so isAvailable is false until the init block stores a real status from
     * HealthClient.sdkStatus; only a value of 3 counts as available.
     */
    val availabilitySubject = EventSubject.withValue(1)

    init {
        // Refresh the SDK status on lifecycle events
        lifecycle.events
            .filter { it }
            .subscribe { availabilitySubject.onNext(HealthClient.sdkStatus(application, "com.google.android.apps.healthdata")) }
        // Emits the current status once at construction, since the subscription above only reacts
        // to later lifecycle events.
        availabilitySubject.onNext(HealthClient.sdkStatus(application, "com.google.android.apps.healthdata"))
    }

    /**
     * Averages the IMPORT_GARMIN activities' samples that fall inside their own intervals, and
     * averages the other activities per interval through Health Connect aggregates. When both
     * sides have data they are blended by duration. Example: Garmin 110 over 600 and a weighted
     * 122.5 over 1800 give (66000 + 220500) / 2400 = 119.375.
     */
    suspend fun getAverageSteps(activityIds: List<String>) : OptionalDouble
    {
        val activities = activityIds.map { dataSource.getActivity(it) }
        val garminActivities = activities.filterTo(ArrayList()) { it.source == Source.IMPORT_GARMIN }
        val garminRates = readSessions(garminActivities)
        val intervals = ArrayList<Pair<Instant, Instant>>()
        var garminDuration = 0.0
        garminActivities.forEach { activity ->
            val records = ActivityUtils.getIntervals(dataSource, listOf(activity.id))
            intervals.addAll(records.map { Pair(it.startTime, it.endTime) })
            // Garmin duration sums the activities' interval lengths and is only used as the
            // blending weight further down.
            garminDuration += records.sumOf { Duration.between(it.startTime, it.endTime).toDecimal() }
        }

        // average() of an empty list is NaN, and NaN > 0.0 is false, so with no matching samples
        // hasGarmin ends up false.
        val garminAverage = garminRates.filter { datum ->
            intervals.any { datum.time >= it.first && datum.time <= it.second }
        }.map { it.value }.average()
        val hasGarmin = garminAverage > 0.0 && garminDuration > 0.0

        // Without the heart-rate permission, Garmin data alone is returned, or an empty result
        // when there is none.
        if(hasPermissions(stepsPermissions).not())
        {
            return if(hasGarmin) OptionalDouble.of(garminAverage) else OptionalDouble.empty()
        }

        val otherIds = activities.filter { it.source != Source.IMPORT_GARMIN }.map { it.id }
        val records = ActivityUtils.getIntervals(dataSource, otherIds)
        val averages = ArrayList<Pair<Long, Int>>()
        var otherDuration = 0.0
        val client = getClient()
        if(client != null)
        {
            for(record in records)
            {
                // One aggregate query per interval; intervals with no AVERAGE_BPM value are
                // skipped and add nothing to otherDuration.
                val result = client.aggregate(
                    AggregateQuery(
                        setOf(HeartRateRecord.AVERAGE_BPM),
                        TimeWindow.between(record.startTime, record.endTime),
                        emptySet()
                    )
                )
                val average = result[HeartRateRecord.AVERAGE_BPM]
                if(average != null)
                {
                    averages.add(Pair(average, result.dataOrigins.size))
                    otherDuration += Duration.between(record.startTime, record.endTime).toDecimal()
                }
            }
        }

        if(averages.isNotEmpty())
        {
            // Weight each average by the number of its data origins
            val originCount = averages.sumOf { it.second }.toDouble()
            var weighted = 0.0
            // Each interval average is weighted by its share of data origins. Example: (100, 1
            // origin) and (130, 3 origins) give 100 * 0.25 + 130 * 0.75 = 122.5.
            averages.forEach { weighted += it.first.toDouble() * (it.second.toDouble() / originCount) }
            if(hasGarmin)
            {
                return OptionalDouble.of((garminAverage * garminDuration + weighted * otherDuration) / (otherDuration + garminDuration))
            }
            else
            {
                return OptionalDouble.of(weighted)
            }
        }
        if(hasGarmin)
        {
            return OptionalDouble.of(garminAverage)
        }
        else
        {
            return OptionalDouble.empty()
        }
    }

    /**
     * Returns null when the cached status is not 3. Otherwise it re-reads the status, so a status
     * that changed to 1 or 2 since the last refresh throws instead of returning.
     */
    fun getClient() : HealthClient? {
        if(isAvailable())
        {
            val r = HealthClient.sdkStatus(application, "com.google.android.apps.healthdata")
            if(r == 1) throw (UnsupportedOperationException("SDK version too low or running in a profile"))
            if(r == 2) throw(IllegalStateException("Service not available"))
            // API 34 and later use the platform client; older versions talk to the provider app by
            // its package name.
            if(Build.VERSION.SDK_INT >= 34)
            {
                return PlatformHealthClient(application)
            }
            else
            {
                return ProviderHealthClient(application,"com.google.android.apps.healthdata")
            }
        }
        return null
    }

    /**
     * Starts with ActivityUtils' cached samples. Only when permission, a full time range and a
     * client are all present does it append Health Connect samples, sorted by time, within that
     * range and outside every cached covered interval, so covered times are not counted twice.
     */
    suspend fun readSessions(activities: ArrayList<ActivityEntity>) : MutableList<HeartRateDatum> {
        val split = ActivityUtils.splitCachedHeartRates(application, activities)
        val coveredIntervals = split.coveredIntervals
        val sessions = mutableListOf<HeartRateDatum>()
        sessions.addAll(split.samples)
        val (start, end) = ActivityUtils.timeRange(activities)
        val client = getClient()
        if(hasPermissions(stepsPermissions).not() || start == null || end == null || client == null) {
            return sessions
        }
        val response = client.readRecords(RecordsQuery(HeartRateRecord::class, TimeWindow.between(start, end)))
        // Only samples in range that no cached interval already covers
        val samples = response.records
            .flatMap { it.samples }
            .sortedWith(compareBy { it.time })
            .filter { it.time >= start && it.time <= end }
            .filter { sample -> coveredIntervals.none { sample.time >= it.start && sample.time <= it.end } }
            .map { HeartRateDatum(it.beatsPerMinute.toDouble(), it.time) }
        sessions.addAll(samples)
        return sessions
    }

    /**
     * Loads the activities in the order of the given ids and hands the merged heart-rate samples
     * to ActivityUtils.buildDurations.
     */
    suspend fun readDurations(activityIds: List<String>) : OptionalDouble {
        val activities = activityIds.mapTo(ArrayList(activityIds.size)) { dataSource.getActivity(it) }
        return ActivityUtils.buildDurations(readSessions(activities), activities, sessionResolver)
    }

    /**
     * Same loading as readDurations, but the result comes from ActivityUtils.buildRecords.
     */
    suspend fun readRecords(activityIds: List<String>) : OptionalDouble {
        val activities = activityIds.mapTo(ArrayList(activityIds.size)) { dataSource.getActivity(it) }
        return ActivityUtils.buildRecords(readSessions(activities), activities, sessionResolver)
    }

    /**
     * Sums the energy amount of every calories record read for each qualifying exercise window. It
     * stays empty when permission, a time range or a client is missing, or when no calories record
     * is found.
     */
    suspend fun getAverageExerciseValue(activityIds: List<String>) : OptionalDouble {
        if(hasPermissions(exercisePermissions).not())
        {
            return OptionalDouble.empty()
        }
        var result = OptionalDouble.empty()
        val activities = activityIds.map { dataSource.getActivity(it) }
        val (start, end) = ActivityUtils.timeRange(activities)
        val client = getClient()
        if(start == null || end == null || client == null)
        {
            return result
        }
        val exercises = client.readRecords(RecordsQuery(ExerciseRecord::class, TimeWindow.between(start, end)))
        // Exercise types 61 and 62 are the snow sports
        val snowSports = listOf(61, 62)
        for(exercise in exercises.records)
        {
            val type = exercise.exerciseType
            // Type 0 is kept as well as the two listed types; every other exercise type is
            // skipped.
            if(!snowSports.contains(type) && type != 0) continue
            if(type == 0)
            {
                Logger.warn("ExerciseRecord is NOT a snow sport - it's OTHER_WORKOUT. Still using it though...")
            }
            val calories = client.readRecords(RecordsQuery(CaloriesRecord::class, TimeWindow.between(exercise.startTime, exercise.endTime)))
            calories.records.forEach {
                if (result.isPresent)
                {
                    result = OptionalDouble.of(it.energy.amount() + result.asDouble)
                }
                else
                {
                    result = OptionalDouble.of(it.energy.amount())
                }
            }
        }
        return result
    }

    /**
     * Returns true only when every requested permission is among those granted; an unavailable
     * service or a null client gives false.
     */
    suspend fun hasPermissions(perms : Set<String>) : Boolean
    {
        if(isAvailable().not()) return false
        val client = getClient() ?: return false
        return client.permissionController().grantedPermissions().containsAll(perms)
    }

    fun isAvailable() : Boolean
    {
        return availabilitySubject.currentValue() == 3
    }

    fun usesHealthConnect() = sessionResolver.healthSource() == HealthSource.HEALTH_CONNECT

    /**
     * A null client, such as when the cached status is not 3, reports that no update is needed.
     */
    fun isProviderUpdateRequired() : Boolean
    {
        val client = getClient() ?: return false
        return client.providerInfo().status() == 2
    }

    /**
     * Returns null only for a null context and Unit otherwise. Status 3 runs onReady; 2 offers an
     * update through the store page; 1 shows the unsupported dialog; any other value does nothing.
     */
    fun handleAvailability(context : Context?, onReady : () -> Unit) : Unit? {
        if(context == null) return null
        val r = availabilitySubject.currentValue()
        if(r == 3) {
            onReady()
        } else if (r == 2) {
            AppStrings.createDialog(context, 0, R.string.sdk_unavailable, R.string.sdk_unavailable_description).apply {
                positiveButton(R.string.update) { _, _ -> openPlayStorePage(context) }
                negativeButton(android.R.string.cancel, null)
            }.create().show()
        } else if (r == 1) {
            a_2.x(AppStrings.createDialog(context, 0, R.string.sdk_unsupported, R.string.sdk_unsupported_description), android.R.string.ok, null)
        }
        return Unit
    }

    companion object HealthConnectManager {

        /**
         * Permission strings are compared against the granted set in hasPermissions, so they must
         * match the granted names exactly.
         */
        @JvmField
        val historySet = setOf("android.permission.health.READ_HEALTH_DATA_HISTORY")

        @JvmField
        val exercisePermissions = setOf(
            "android.permission.health.READ_EXERCISE",
            d_2.y(ExerciseDataRecord::class),
            d_2.y(CaloriesRecord::class),
        )

        @JvmField
        val stepsPermissions = setOf(d_2.y(HeartRateRecord::class))

        /**
         * Tries the market scheme first; if no activity can handle it, it falls back to the web
         * store page.
         */
        @JvmStatic
        fun openPlayStorePage(context: Context?) : Unit
        {
            if(context != null)
            {
                try
                {
                    //Try Market URI
                    val uri = Uri.parse("market://details?id=" + "com.google.android.apps.healthdata")
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
                catch (e: ActivityNotFoundException)
                {
                    //Fallback to HTTPS on Google Play
                    context.openUrl("https://play.google.com/store/apps/details?id=" + "com.google.android.apps.healthdata")
                }
            }
        }

        @JvmStatic
        fun launchHealthApp(context: Context?)
        {
            if(context != null)
            {
                // On API 34 and later the settings action is opened; earlier versions launch the
                // package, or go to its store page when it cannot be launched.
                if(Build.VERSION.SDK_INT >= 34)
                {
                    context.startActivity(Intent(HealthClient.SETTINGS_ACTION))
                }
                else
                {
                    val packageName = "com.google.android.apps.healthdata"
                    val intent = context.packageManager.getLaunchIntentForPackage(packageName)
                    if(intent != null)
                    {
                        context.startActivity(intent)
                    }
                    else
                    {
                        openPlayStorePage(context)
                    }
                }
            }
        }

        /**
         * onContinue runs only when the positive button is pressed; cancel just closes the dialog.
         */
        @JvmStatic
        fun showRationaleDialog(context : Context?, onContinue : () -> Unit)
        {
            if(context != null)
            {
                AppStrings.createDialog(context, 0, R.string.show_rationale, R.string.hc_rational_description).apply {
                    positiveButton(R.string.continuing) { _, _ -> onContinue() }
                    negativeButton(android.R.string.cancel, null)
                }.create().show()
            }
        }
    }
}
