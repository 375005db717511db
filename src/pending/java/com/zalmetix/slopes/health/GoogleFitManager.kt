/*
 * Reads calories, heart rate and body weight from the Google Fit history API for the app's
 * activities, and merges phone heart-rate readings with heart rate taken from imported Garmin
 * files. Each read first checks read permission for one data type through GoogleSignIn. It then
 * builds a DataReadRequest over a time range taken from the activities and hands the task to
 * execute, with a success mapper and a failure branch that logs and returns an empty or
 * Garmin-only result. Weight import runs at construction, on each return to the foreground and
 * whenever the weight preference key changes. The merged heart-rate list feeds HealthManager's
 * summary and detail builders.
 */
package com.zalmetix.slopes.health

import android.content.Context
import androidx.fragment.app.Fragment
import com.zalmetix.slopes.SlopesSettings
import com.zalmetix.slopes.data.ActivityFacade
import com.zalmetix.slopes.data.UserStore
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.lifecycle.LifecycleTracker
import com.zalmetix.slopes.util.execute
import com.zalmetix.slopes.util.ignoreResult
import com.zalmetix.slopes.util.preciseSeconds
import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.HeartRateDatum
import com.zalmetix.slopes.vo.HeartRateDetails
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataReadRequest
import timber.log.Timber
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.util.OptionalDouble
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

/**
 * The lifecycle tracker is used only inside init and is not kept as a field.
 */
class GoogleFitManager(
    private val context: Context,
    private val activityFacade: ActivityFacade,
    private val slopesSettings: SlopesSettings,
    private val userStore: UserStore,
    lifecycleTracker: LifecycleTracker
) {

    companion object {
        /**
         * Request code handed to GoogleSignIn.requestPermissions, so the fragment can tell this
         * permission flow's result apart from others.
         */
        const val REQUEST_GOOGLE_FIT_PERMISSIONS = 1101
        /**
         * These data types double as permission keys for hasGrantedPermissions and
         * requestReadPermissions.
         */
        val CALORIES_PERMISSION = DataType.TYPE_CALORIES_EXPENDED
        val HEART_RATE_PERMISSION = DataType.TYPE_HEART_RATE_BPM
        val WEIGHT_PERMISSION = DataType.TYPE_WEIGHT
    }

    init {
        // Only FOREGROUND emissions pass the filter, so weight is re-read each time the app comes
        // back to the foreground.
        lifecycleTracker.getState()
            .filter { it == LifecycleTracker.State.FOREGROUND }
            .subscribe {
                importWeight()
            }.ignoreResult()

        // Settings changes emit preference keys; only the weight toggle triggers an import, so
        // switching it on fetches at once.
        slopesSettings.changes.filter { it == "pref_read_weight_from_google_fit" }
            .subscribe {
                importWeight()
            }.ignoreResult()

        // Initial import at construction; importWeight returns early unless permission and both
        // settings allow it.
        importWeight()
    }

    /**
     * Checks each type on its own so that granted types can be returned at once, then asks for all
     * missing ones in one read-permission request whose result reaches the fragment
     * asynchronously. With [calories, heart rate] and only calories granted, it returns [calories]
     * and requests heart rate. A detached fragment with no context yields an empty list and no
     * request.
     */
    fun requestReadPermissions(fragment: Fragment, dataTypes: List<DataType>): List<DataType> {
        val context = fragment.context
        context ?: return emptyList()

        val neededPermissions = mutableListOf<DataType>()
        val acquiredPermission = mutableListOf<DataType>()
        for (dataType in dataTypes) {
            val fitnessOptions = FitnessOptions.builder()
                .addDataType(dataType)
                .build()

            val googleSignInAccount = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
            if (!GoogleSignIn.hasPermissions(googleSignInAccount, fitnessOptions)) {
                neededPermissions.add(dataType)
            } else {
                acquiredPermission.add(dataType)
            }
        }

        // When every type is already granted, no permission dialog is launched.
        if (neededPermissions.isNotEmpty()) {
            val optionsBuilder = FitnessOptions.builder()
            neededPermissions.forEach { dataType ->
                optionsBuilder.addDataType(dataType, FitnessOptions.ACCESS_READ)
            }
            val fitnessOptions = optionsBuilder.build()
            val googleSignInAccount = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
            GoogleSignIn.requestPermissions(
                fragment,
                REQUEST_GOOGLE_FIT_PERMISSIONS,
                googleSignInAccount,
                fitnessOptions
            )
        }

        return acquiredPermission
    }

    /**
     * True only when each requested type has permission; an empty list gives true because
     * containsAll of nothing holds.
     */
    fun hasGrantedPermissions(dataTypes: List<DataType>): Boolean {

        val permissions = dataTypes.filter { dataType ->
            val fitnessOptions = FitnessOptions.builder().addDataType(dataType).build()
            val googleSignInAccount =
                GoogleSignIn.getAccountForExtension(context, fitnessOptions)
            GoogleSignIn.hasPermissions(googleSignInAccount, fitnessOptions)
        }

        return permissions.containsAll(dataTypes)
    }

    /**
     * Sums calories from the start of the first activity to the end of the last, but only from
     * snow-sport buckets, so other exercise inside that span is left out. Returns empty when
     * permission is missing, when no start or end is found, or when the read fails; if no bucket
     * qualifies, it returns 0.0.
     */
    suspend fun getTotalCaloriesForActivities(activityIds: List<String>): OptionalDouble {
        val start: Instant?
        val end: Instant?
        HealthManager.getStartAndEndForActivityIds(activityFacade, activityIds).run {
            start = first
            end = second
        }
        if (!hasGrantedPermissions(listOf(CALORIES_PERMISSION)) || start == null || end == null) {
            return OptionalDouble.empty()
        }

        // Buckets split the range by Fit activity type, which is what lets the snow-sport filter
        // below drop non-skiing time.
        val readRequest = DataReadRequest.Builder()
            .read(DataType.TYPE_CALORIES_EXPENDED)
            .setTimeRange(start.epochSecond, end.epochSecond, TimeUnit.SECONDS)
            .bucketByActivityType(15, TimeUnit.MINUTES)
            .build()

        val fitnessOptions = FitnessOptions.builder()
            .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_READ)
            .build()
        val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
        val response =
            Fitness.getHistoryClient(context, account).readData(readRequest)

        return execute(response, { dataReadResponse ->
            var totalCalories = 0.0
            dataReadResponse.buckets.forEach { bucket ->
                if (isSnowSport(bucket.activity)) {
                    bucket.getDataSet(DataType.TYPE_CALORIES_EXPENDED)?.dataPoints?.forEach { point ->
                        totalCalories += point.calories
                    }
                }
            }
            OptionalDouble.of(totalCalories)
        }, {
            Timber.e(it, "Failed to get calories expended from Google Fit")
            OptionalDouble.empty()
        })
    }

    /**
     * Builds one average BPM from two sources. Garmin-imported activities use their readings
     * limited to their action windows; other activities use Fit readings averaged per action. When
     * both exist they are blended by seconds: phone 120 bpm over 600 s and Garmin 140 bpm over
     * 1800 s gives (72000 + 252000) / 2400 = 135. Missing permission or failure falls back to the
     * Garmin average or to empty.
     */
    suspend fun getAverageHeartRateDuringRunsForActivities(activityIds: List<String>): OptionalDouble {
        val activities = activityIds.map { activityFacade.get(it) }
        val garminActivities = activities.filter { it.source == ActivitySource.IMPORT_GARMIN }
        // This list holds the Garmin file readings plus, when permitted, Fit readings over the
        // same span, so the filtered average below can include both.
        val data = getHeartRateData(garminActivities)
        var garminSeconds = 0.0
        val garminTimes = mutableListOf<Pair<Instant, Instant>>()
        garminActivities.forEach { activity ->
            val actions = HealthManager.getActions(activityFacade, listOf(activity.id))
            garminTimes.addAll(actions.map { Pair(it.start, it.end) })
            actions.forEach { action ->
                garminSeconds += Duration.between(action.start, action.end).preciseSeconds
            }
        }
        val garminHr =
            data.filter { datum -> garminTimes.any { datum.time >= it.first && datum.time <= it.second } }
        // The average of an empty list is NaN, and NaN > 0 is false, so no matching readings makes
        // the Garmin part unavailable.
        val garminHrAverage = garminHr.map { datum -> datum.bpm }.average()

        val garminMetsAvailable = garminSeconds > 0 && garminHrAverage > 0

        if (!hasGrantedPermissions(listOf(HEART_RATE_PERMISSION))) {
            return if (garminMetsAvailable) OptionalDouble.of(garminHrAverage) else OptionalDouble.empty()
        }

        val actions = HealthManager.getActions(activityFacade,
                activities.filter { it.source != ActivitySource.IMPORT_GARMIN }
                    .map { it.id })
        // The read range runs from the first action's start to the last action's end in list
        // order; with no actions both ends are null.
        val times = actions.let {
                it.firstOrNull()?.start to it.lastOrNull()?.end
            }
        return if (times.first == null || times.second == null) {
            if (garminMetsAvailable) {
                OptionalDouble.of(garminHrAverage)
            } else {
                OptionalDouble.empty()
            }
        } else {
            // Both ends were checked for null in the branch above.
            val start = times.first!!
            val end = times.second!!
            val readRequest = DataReadRequest.Builder()
                .read(DataType.TYPE_HEART_RATE_BPM)
                .setTimeRange(start.epochSecond, end.epochSecond, TimeUnit.SECONDS)
                .build()

            val fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_READ)
                .build()
            val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
            val response = Fitness.getHistoryClient(context, account).readData(readRequest)
            execute(response, { dataReadResponse ->
                val dataPoints =
                    dataReadResponse.getDataSet(DataType.TYPE_HEART_RATE_BPM).dataPoints
                val samples = mutableListOf<Pair<Double, Int>>()
                var phoneHrAverage = 0.0
                var phoneSeconds = 0.0
                // Readings count for an action only inside its inclusive start-to-end window; an
                // action with no readings adds neither a sample nor seconds.
                actions.forEach { action ->
                    val actionHr = dataPoints
                        .filter { dataPoint ->
                            val pointTime = getTime(dataPoint)
                            pointTime >= action.start && pointTime <= action.end
                        }
                    if (actionHr.isNotEmpty()) {
                        samples.add(
                            actionHr.map { getBpm(it) }
                                .average() to actionHr.size
                        )
                        phoneSeconds += Duration.between(action.start, action.end).preciseSeconds
                    }
                }

                if (samples.isNotEmpty()) {
                    // Weight each action's average by its share of the samples
                    val totalDuration = samples.sumOf { it.second }.toDouble()
                    // Example: averages 110 from 10 points and 130 from 30 points give 0.25 × 110
                    // + 0.75 × 130 = 125.
                    samples.forEach { sample ->
                        phoneHrAverage += (sample.second.toDouble() / totalDuration) * sample.first
                    }
                    if (garminMetsAvailable) {
                        // Blends the phone and Garmin averages by seconds of action time, not by
                        // sample counts.
                        OptionalDouble.of(((phoneHrAverage * phoneSeconds) + (garminHrAverage * garminSeconds)) / (garminSeconds + phoneSeconds))
                    } else {
                        OptionalDouble.of(phoneHrAverage)
                    }
                } else
                    if (garminMetsAvailable) {
                        OptionalDouble.of(garminHrAverage)
                    } else {
                        OptionalDouble.empty()
                    }
            }, {
                // A failed read still returns the Garmin-only average when one exists.
                Timber.e(it, "Failed to get BPM from Google Fit")
                if (garminMetsAvailable) {
                    OptionalDouble.of(garminHrAverage)
                } else {
                    OptionalDouble.empty()
                }
            })
        }
    }

    /**
     * Starts with readings from the Garmin files, then, if heart-rate permission and a time range
     * exist, appends Fit readings inside the activities' span, except those within a Garmin stop
     * window. The result is Garmin data first and phone data after it, not one merged time order.
     * On a failed read it returns only the Garmin data.
     */
    private suspend fun getHeartRateData(activities: List<Activity>): List<HeartRateDatum> {
        val (garminData, garminStops) = HealthManager.getGarminFileData(context, activities)
        val data = mutableListOf<HeartRateDatum>()
        data.addAll(garminData)

        val start: Instant?
        val end: Instant?
        HealthManager.getStartAndEndForActivities(activities).run {
            start = first
            end = second
        }

        if (!hasGrantedPermissions(listOf(HEART_RATE_PERMISSION)) || start == null || end == null) {
            return data
        }

        val readRequest = DataReadRequest.Builder()
            .read(DataType.TYPE_HEART_RATE_BPM)
            .setTimeRange(start.epochSecond, end.epochSecond, TimeUnit.SECONDS)
            .build()

        val fitnessOptions = FitnessOptions.builder()
            .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_READ)
            .build()
        val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
        val response =
            Fitness.getHistoryClient(context, account).readData(readRequest)

        return execute(response, { dataReadResponse ->
            val dataPoints = dataReadResponse.getDataSet(DataType.TYPE_HEART_RATE_BPM).dataPoints
            // Sorting happens before filtering, so the phone part is in time order; the range
            // bounds are inclusive.
            val phoneData =
                dataPoints.sortedBy { getTime(it) }
                    .filter { dataPoint ->
                        val pointTime = getTime(dataPoint)
                        pointTime >= start && pointTime <= end
                    }
                    // Remove values during the times when the Garmin watch told us not to add stuff.
                    .filter { dataPoint ->
                        val pointTime = getTime(dataPoint)
                        // Stop windows are inclusive at both ends, so a reading exactly on a stop
                        // boundary is removed.
                        garminStops.find { pointTime >= it.start && pointTime <= it.end } == null
                    }
                    .map { toDatum(it) }
            data.addAll(phoneData)
            data
        }, {
            Timber.e(it, "Failed to get BPM from Google Fit")
            data
        })
    }

    /**
     * Uses the same merged Garmin and Fit readings as the detail method, passed with settings and
     * user data to the shared summary builder.
     */
    suspend fun getHeartRateSummaryForActivities(activityIds: List<String>): HealthConnectManager.HeartRateSummary {
        val activities = activityIds.map { activityFacade.get(it) }
        val data = getHeartRateData(activities)
        return HealthManager.getHeartRateSummary(data, activities, slopesSettings, userStore)
    }

    suspend fun getHeartRateDetailsForActivities(activityIds: List<String>): HeartRateDetails {
        val activities = activityIds.map { activityFacade.get(it) }
        val data = getHeartRateData(activities)
        return HealthManager.getHeartRateDetails(data, activities, slopesSettings)
    }

    /**
     * Runs only when weight permission is granted, Google Fit is the chosen health source and the
     * read-weight setting is on. It reads the past year of weight entries and stores the newest
     * one with its local date in the system zone. The call returns at once; the store update
     * happens later in the Task success listener.
     */
    private fun importWeight() {
        if (!hasGrantedPermissions(listOf(WEIGHT_PERMISSION))
            || slopesSettings.healthSource != HealthManager.Source.GOOGLE_FIT
            || !slopesSettings.readWeightFromGoogleFit
        ) {
            return
        }

        val now = Instant.now()
        // 365 × 24 × 60 × 60 = 31,536,000 seconds, a 365-day look-back.
        val toReturn = (365.0 * 24 * 60 * 60).roundToLong()
        val readRequest = DataReadRequest.Builder()
            .read(DataType.TYPE_WEIGHT)
            .setTimeRange(
                now.minusSeconds(toReturn).epochSecond,
                now.epochSecond, TimeUnit.SECONDS
            ).build()

        val fitnessOptions = FitnessOptions.builder()
            .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_READ)
            .build()
        val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
        Fitness.getHistoryClient(context, account)
            .readData(readRequest)
            .addOnSuccessListener { response ->
                val latest =
                    response.getDataSet(DataType.TYPE_WEIGHT).dataPoints.maxByOrNull { getTime(it) }

                // When there are no weight entries in the year, the stored weight is left
                // unchanged.
                if (latest != null) {
                    userStore.setWeightInKilograms(
                        getWeight(latest),
                        getTime(latest).atZone(ZoneId.systemDefault()).toLocalDate()
                    )
                }
            }
            .addOnFailureListener {
                Timber.e(it, "Failed to get weight from Google Fit")
            }
    }
}

/**
 * Turns a Fit heart-rate point into the app's datum, using the same time and BPM conversions as
 * the code above.
 */
private fun DataPoint.toDatum(): HeartRateDatum {
    return HeartRateDatum(
        time = getTime(),
        bpm = getBpm()
    )
}
private fun DataPoint.getTime(): Instant {
    // Timestamps are cut to whole seconds, which is the precision that every window comparison in
    // this class uses.
    return Instant.ofEpochSecond(getTimestamp(TimeUnit.SECONDS))
}
private fun DataPoint.getBpm(): Double {
    // Fit keeps BPM as a float; it is widened to Double for averaging.
    return getValue(Field.FIELD_BPM).asFloat().toDouble()
}
private val DataPoint.weight: Double
    get() = getValue(Field.FIELD_WEIGHT).asFloat().toDouble()
private val DataPoint.calories: Double
    get() = getValue(Field.FIELD_CALORIES).asFloat().toDouble()
/**
 * Exact string match against these Fit activity names; any other name, including other winter
 * activities, does not count.
 */
private val String.isSnowSport: Boolean
    get() = listOf(
        "skiing",
        "skiing.downhill",
        "skiing.back_country",
        "skiing.cross_country",
        "snowboarding"
    ).contains(this)
