package app.health

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.HealthConnectFeatures
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.time.TimeRangeFilter
import app.R
import com.zalmetix.slopes.db.Action
import app.db.Activity2
import app.deeplink.AppPreferences
import app.edit.MarketOpenClickListener
import app.lifecycle.LifecycleTracker
import app.records.HeartRateDatum
import app.records.HeartRateDetails
import app.model.TrackSource
import app.slopes.util.summarizeHeartRate
import app.slopes.util.loadGarminHeartRate
import app.slopes.util.calculateHeartRateZones
import heartzones.HeartRateSession
import app.slopes.util.loadSortedActions
import app.slopes.util.getActivityTimeRange
import app.util.openCustomTab
import app.util.toSeconds
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.disposables.Disposable
import java.time.Duration
import java.time.Instant
import java.util.OptionalDouble
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import app.activity.UserStore2

/**
 * A high-level repository abstraction on Health Connect data operations.
 */
class HealthConnectRepository @Inject constructor(
    private val application: Application,
    private val activityIdMapper: app.activity.ActivityFacade,
    private val provider: app.deeplink.AppPreferences,
    userStore: UserStore2,
    lifecycleTracker: LifecycleTracker
) {
    // Health Connect SDK availability status
    val availabilitySubject = BehaviorSubject.createDefault(1)

    /** The one waiting install callback, replaced when install is offered again. */
    private var pendingInstall: Disposable? = null

    /** The availability status as it changes, for RxJava 2 observers (the logbook's). */
    val statusChanges: io.reactivex.Observable<Int> = io.reactivex.Observable.create { emitter ->
        val subscription = availabilitySubject.subscribe { emitter.onNext(it) }
        emitter.setCancellable { subscription.dispose() }
    }

    /**
     * The subject starts at 1, which is treated as unavailable. The status is read once here
     * synchronously, and again whenever the tracker emits true.
     */
    init {
        // Re-check availability whenever the tracked state is emitted
        lifecycleTracker.stateHolder
            .filter { isActive -> isActive }
            .subscribe {
                val availabilityStatus = HealthConnectClient.getSdkStatus(
                    application,
                    "com.google.android.apps.healthdata"
                )
                availabilitySubject.onNext(availabilityStatus)
            }
        availabilitySubject.onNext(
            HealthConnectClient.getSdkStatus(application, "com.google.android.apps.healthdata")
        )
    }


    /** Checks whether all specified permissions are granted */
    suspend fun hasAllPermissions(permissions: Set<String>): Boolean {
        if (!isAvailable()) {
            return false
        }
        val client = getClient() ?: return false
        val granted = client.permissionController.getGrantedPermissions()
        // An empty permission set yields true once a client is reachable.
        return granted.containsAll(permissions)
    }

    /** [hasAllPermissions] under the name the summary's load calls. */
    suspend fun hasPermissions(permissions: Set<String>): Boolean = hasAllPermissions(permissions)

    /** Whether the app holds any Health Connect permission now (the summary's health source dialog asks on a click). */
    fun hasPermissions(): Boolean = isAvailable() &&
        runBlocking { getClient()?.permissionController?.getGrantedPermissions()?.isNotEmpty() ?: false }

    /** [handleAvailabilityStatus] under the name the summary calls before asking for permissions. */
    fun onPermissionsResult(context: Context?, onAvailable: () -> Unit): Unit? = handleAvailabilityStatus(context, onAvailable)

    /** Asks to disconnect; confirming revokes every Health Connect permission the app holds. */
    fun showDisconnectDialog(context: Context) {
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.health_connect_disconnect_title)
            .setMessage(R.string.health_connect_disconnect_message)
            .setPositiveButton(R.string.health_connect_disconnect) { _, _ ->
                MainScope().launch { getClient()?.permissionController?.revokeAllPermissions() }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun isHealthConnectProvider(): Boolean {
        return provider.healthSource == HealthSource.HEALTH_CONNECT
    }

    /** Can be changed at any time while the app is running */
    fun isAvailable(): Boolean {
        // Only status 3 counts as available. The value can change between calls because the
        // lifecycle subscription pushes new statuses.
        return availabilitySubject.value == 3
    }

    /** Checks whether the client reports its feature status as available. */
    fun isClientFeatureSupported(): Boolean {
        val client = getClient() ?: return false
        return client.features.getFeatureStatus(HealthConnectFeatures.FEATURE_READ_HEALTH_DATA_HISTORY) == HealthConnectFeatures.FEATURE_STATUS_AVAILABLE
    }

    /**
     * Returns null only when context is null. Statuses other than 1, 2 and 3 do nothing but still
     * return Unit.
     */
    fun handleAvailabilityStatus(context: Context?, onAvailable: () -> Unit): Unit? {
        if (context == null) {
            return null
        }
        val availability = availabilitySubject.value
        when (availability) {
            3 -> onAvailable.invoke()
            2 -> {
                val builder = MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.health_connect_update_title)
                    .setMessage(R.string.health_connect_update_message)
                builder.setPositiveButton(
                    R.string.cta_update,
                    MarketOpenClickListener(this, context)
                )
                builder.setNegativeButton(android.R.string.cancel, null)
                val dlg = builder.create()
                dlg.show()
            }
            1 -> {
                val builder = MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.health_connect_unavailable_title)
                    .setMessage(R.string.health_connect_unavailable_message)
                builder.setPositiveButton(android.R.string.ok, null).show()
            }
        }
        return Unit
    }

    /** Connects Health Connect from the integrations screen: [onConnected] runs once it is available. */
    fun connect(context: Context?, onConnected: () -> Unit): Unit? = handleAvailabilityStatus(context, onConnected)

    /** Opens the Health Connect app (its settings screen on Android 14 and later). */
    fun openApp(context: Context?) = openHealthApp(context)

    /** Opens Health Connect's settings; without a handler for them, its store page. */
    fun openSettings(context: Context?) {
        if (context == null) {
            return
        }
        try {
            context.startActivity(Intent(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS))
        } catch (e: ActivityNotFoundException) {
            openHealthAppInStore(context)
        }
    }

    /**
     * Offers to install Health Connect; on yes its store page opens, and [onInstalled] runs once
     * the app finds Health Connect available (the status is read again when the app comes back).
     */
    fun install(context: Context?, onInstalled: () -> Unit) {
        showInstallDialog(context) {
            openHealthAppInStore(context)
            pendingInstall?.dispose()
            pendingInstall = availabilitySubject.filter { it == 3 }.firstElement().subscribe { onInstalled() }
        }
    }

    /**
     * Returns the average heart rate recorded during the specified activities, merging
     * Garmin import samples with Health Connect aggregates.
     * */
    suspend fun averageHeartRate(activityIds: List<String>): OptionalDouble {
        // Each id is looked up separately, so a repeated id counts its activity twice in both
        // samples and duration.
        val activities = activityIds.map { value: String ->
            activityIdMapper.findActivity(value)
        }
        val garminActivities = activities.filterTo(ArrayList<Activity2>()) { activity2: Activity2 ->
            activity2.source == TrackSource.IMPORT_GARMIN
        }

        val samples = readHeartRateSamples(garminActivities)
        val garminActivitiesTimeRange: MutableList<Pair<Instant, Instant>> = mutableListOf()
        var totalSeconds = 0.0
        for (activity2 in garminActivities) {
            val chartList2 = loadSortedActions(
                activityIdMapper,
                listOf(activity2.id)
            )
            chartList2.forEach { action: Action ->
                garminActivitiesTimeRange.add(Pair(action.start, action.end))
            }
            totalSeconds += chartList2.fold(
                0.0
            ) { accumulator: Double, action: Action ->
                val duration = Duration.between(action.start, action.end)
                accumulator + toSeconds(duration)
            }
        }
        // readHeartRateSamples covers the whole span of the activities. Here only samples inside
        // some action's inclusive [start, end] are kept.
        val garminData = samples.filter { data: HeartRateDatum ->
            garminActivitiesTimeRange.any { timeRange: Pair<Instant, Instant> ->
                data.time >= timeRange.first && data.time <= timeRange.second
            }
        }
        // average() of an empty list is NaN. NaN > 0 is false, so Garmin data counts as absent
        // when no sample falls inside an action.
        val averageBpmGarmin = garminData.map { data: HeartRateDatum -> data.bpm }
            .average()

        // Both conditions must hold so the merge below never gives Garmin a zero or NaN weight.
        val hasGarminActivities = averageBpmGarmin > 0 && totalSeconds > 0

        // Without heart rate permission, only the Garmin average can be returned.
        if (!hasAllPermissions(heartRatePermissions)) {
            return if (hasGarminActivities) {
                OptionalDouble.of(averageBpmGarmin)
            } else {
                OptionalDouble.empty()
            }
        }

        // Health Connect hr
        val hcActivities = activities.filter { activity2: Activity2 ->
            activity2.source != TrackSource.IMPORT_GARMIN
        }
        val chartList3 = loadSortedActions(
            activityIdMapper,
            hcActivities.map { it.id }
        )
        val averages: MutableList<Pair<Long, Double>> = mutableListOf()
        var totalDuration = 0.0
        // With no client, the result falls back to Garmin alone, as it does without permission.
        val client = getClient() ?: return if (hasGarminActivities) {
            OptionalDouble.of(averageBpmGarmin)
        } else {
            OptionalDouble.empty()
        }
        for (action in chartList3) {
            // CancellationException is rethrown so coroutine cancellation propagates. Any other
            // failure skips only this action.
            val response = try {
                client.aggregate(
                    AggregateRequest(
                        setOf(HeartRateRecord.BPM_AVG),
                        TimeRangeFilter.between(action.start, action.end)
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(
                    e,
                    "Health Connect heart rate aggregate failed for " + action.start + "–" + action.end
                )
                continue
            }
            val averageBpm = response[HeartRateRecord.BPM_AVG]
            // An action without an aggregate adds nothing to averages or totalDuration, so it does
            // not dilute the merge weights.
            if (averageBpm != null) {
                val seconds = toSeconds(Duration.between(action.start, action.end))
                averages.add(Pair(averageBpm, seconds))
                totalDuration += seconds
            }
        }
        if (averages.isEmpty()) {
            return if (hasGarminActivities) {
                OptionalDouble.of(averageBpmGarmin)
            } else {
                OptionalDouble.empty()
            }
        }
        // Each aggregate is weighted by its action's duration. With (60, 60 s) and (90, 120 s) the
        // total is 180 s and the result is 60·60/180 + 90·120/180 = 80. If every action lasts 0 s,
        // totalCount is 0 and the result is NaN.
        val totalCount = totalDuration
        var averageHrFromAggregates = 0.0
        for (pair in averages) {
            val weight = pair.second / totalCount
            averageHrFromAggregates += pair.first * weight
        }
        // Merge averages from both Garmin and Health Connect
        return if (hasGarminActivities) {
            OptionalDouble.of(
                ((averageBpmGarmin * totalSeconds) + (averageHrFromAggregates * totalDuration))
                        / (totalDuration + totalSeconds)
            )
        } else {
            OptionalDouble.of(averageHrFromAggregates)
        }
    }

    /**
     * A client is created only while the status is 3. Callers must handle null.
     */
    fun getClient(): HealthConnectClient? {
        return if (isAvailable()) {
            HealthConnectClient.getOrCreate(application, "com.google.android.apps.healthdata")
        } else {
            null
        }
    }

    /**
     * Returns heart rate samples for the given activities: the locally collected samples plus
     * Health Connect samples that lie outside of the locally covered time ranges.
     */
    suspend fun readHeartRateSamples(activities: ArrayList<Activity2>): List<HeartRateDatum> {
        val hrData = loadGarminHeartRate(application, activities)
        val coveredRanges = hrData.timesToIgnore as List<HeartRateSession>
        val timeRanges: MutableList<HeartRateDatum> = ArrayList()
        timeRanges.addAll(hrData.data as List<HeartRateDatum>)
        val (start, end) = getActivityTimeRange(activities)
        val client = getClient()
        // Local samples are still returned when permission is missing, the time range has an open
        // bound, or no client is available.
        if (!hasAllPermissions(heartRatePermissions)
            || start == null || end == null || client == null
        ) {
            return timeRanges
        }
        val records = readAllRecords(
            client,
            HeartRateRecord::class,
            TimeRangeFilter.between(start, end)
        )
        // Samples are sorted before filtering, so the Health Connect part comes out in time order.
        // Samples outside [start, end] are dropped, and so are samples inside a locally covered
        // range, so local data takes precedence and is not counted twice.
        val bpmRecords = records.flatMap { record: HeartRateRecord -> record.samples }
            .sortedBy { it.time }
            .filter { it: HeartRateRecord.Sample ->
                (it.time >= start
                        && it.time <= end)
            }
            .filter { sample: HeartRateRecord.Sample ->
                coveredRanges.none { range ->
                    sample.time >= range.start && sample.time <= range.end
                }
            }
            .map { sample: HeartRateRecord.Sample ->
                HeartRateDatum(sample.beatsPerMinute.toDouble(), sample.time)
            }
        Timber.i(
            ("Health Connect heart rate read $start–$end: " +
                    "${records.size} records, ${bpmRecords.size} samples")
        )
        // Health Connect samples are appended after the local ones, so the returned list is not
        // sorted as a whole.
        timeRanges.addAll(bpmRecords)
        return timeRanges
    }

    /**
     * Reads the heart rate samples of the given [activities] and builds a summary from them.
     */
    suspend fun readHeartRateSummaries(activities: List<String>): HeartRateDetails {
        val activityList = activities.mapTo(ArrayList<Activity2>(activities.size)) {
            activityIdMapper.findActivity(it)
        }
        return summarizeHeartRate(
            readHeartRateSamples(activityList),
            activityList,
            provider
        )
    }

    /**
     * Reads the heart rate samples of the given [activities] and computes per-interval
     * statistics from them.
     */
    suspend fun readHeartRateAverages(activities: List<String>): HeartRateSummary {
        val activityList = activities.mapTo(ArrayList<Activity2>(activities.size)) {
            activityIdMapper.findActivity(it)
        }
        return calculateHeartRateZones(
            readHeartRateSamples(activityList),
            activityList,
            provider
        )
    }

    /**
     * Returns the summed energy of the energy records within the snow sport exercise sessions
     * (or sessions of type OTHER_WORKOUT) that fall in the time range of [activityIds].
     */
    suspend fun averageEnergy(activityIds: List<String>): OptionalDouble {
        // All three exercise permissions must be granted, not just one.
        if (!hasAllPermissions(exercisePermissions)) {
            return OptionalDouble.empty()
        }
        // This stays empty when no session matches or no records exist, so empty is distinct from
        // a sum of 0.
        var averageExpenditure = OptionalDouble.empty()
        val activities = activityIds.map {
            activityIdMapper.findActivity(it)
        }
        val timeRange = getActivityTimeRange(activities)
        val client = getClient()
        if (timeRange.first == null || timeRange.second == null || client == null) {
            return averageExpenditure
        }
        val sessions = readAllRecords(
            client,
            ExerciseSessionRecord::class,
            TimeRangeFilter.between(timeRange.first!!, timeRange.second!!)
        )
        // Skiing and snowboarding
        val snowSportTypes = listOf(61, 62)
        for (session in sessions) {
            val exerciseType = session.exerciseType
            // Only the two snow sport types and type 0 pass. Every other session is skipped.
            if (exerciseType !in snowSportTypes && exerciseType != 0) {
                continue
            }
            if (exerciseType == 0) {
                Timber.w("ExerciseRecord is NOT a snow sport - it's OTHER_WORKOUT. Still using it though...")
            }
            val records = readAllRecords(
                client,
                TotalCaloriesBurnedRecord::class,
                TimeRangeFilter.between(session.startTime, session.endTime)
            )
            for (energyRecord in records) {
                // This accumulates a sum over every record of every matching session, not a mean.
                // Overlapping sessions can count the same record more than once.
                averageExpenditure = if (averageExpenditure.isPresent) {
                    OptionalDouble.of(energyRecord.energy.inKilocalories + averageExpenditure.asDouble)
                } else {
                    OptionalDouble.of(energyRecord.energy.inKilocalories)
                }
            }
        }
        return averageExpenditure
    }

    companion object {
        /** Permission that gives access to history data. */
        val historyPermissions: Set<String> = setOf("android.permission.health.READ_HEALTH_DATA_HISTORY")

        fun openHealthAppInStore(context: Context?) {
            if (context == null) {
                return
            }
            // The market URI is tried first. If no activity handles it, the store web page opens
            // in a custom tab instead.
            try {
                val packageName = "com.google.android.apps.healthdata"
                context.startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("market://details?id=$packageName")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                val packageName = "com.google.android.apps.healthdata"
                context.openCustomTab(
                    "https://play.google.com/store/apps/details?id=$packageName"
                )
            }
        }

        fun openHealthApp(context: Context?) {
            if (context == null) {
                return
            }
            // On SDK 34 and above the settings action is started directly. Below that, the
            // package's launch intent is used, or the store when none exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                context.startActivity(Intent(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS))
                return
            }
            val packageName = "com.google.android.apps.healthdata"
            val launchIntentForPackage = context.packageManager
                .getLaunchIntentForPackage(packageName)
            if (launchIntentForPackage != null) {
                context.startActivity(launchIntentForPackage)
                return
            }
            openHealthAppInStore(context)
        }

        fun showInstallDialog(context: Context?, onInstall: () -> Unit) {
            if (context == null) {
                return
            }
            val builder = MaterialAlertDialogBuilder(context)
                .setTitle(R.string.health_connect_install_title)
                .setMessage(R.string.health_connect_install_message)
            builder.setPositiveButton(
                R.string.cta_install_health_connect
            ) { _, _ -> onInstall() }
            // Cancel dismisses the dialog without calling onInstall.
            builder.setNegativeButton(android.R.string.cancel, null)
            val dlg = builder.create()
            dlg.show()
        }

        /** Optional permissions to read exercise sessions and energy records. */
        val exercisePermissions: Set<String> = setOf(
            "android.permission.health.READ_EXERCISE",
            HealthPermission.getReadPermission(ActiveCaloriesBurnedRecord::class),
            HealthPermission.getReadPermission(TotalCaloriesBurnedRecord::class)
        )

        /** Optional permissions to read heart rate. */
        val heartRatePermissions: Set<String> =
            setOf(HealthPermission.getReadPermission(HeartRateRecord::class))

        /** Optional permission to read steps (the timeline asks for it when Health Connect becomes its source). */
        val stepsPermissions: Set<String> =
            setOf(HealthPermission.getReadPermission(androidx.health.connect.client.records.StepsRecord::class))

        /** The permissions a screen asks for together (exercise, energy and heart rate). */
        val REQUIRED_PERMISSIONS: Set<String> = exercisePermissions + heartRatePermissions

        /** What the app reads: [REQUIRED_PERMISSIONS]. */
        val READ_PERMISSIONS: Set<String> = REQUIRED_PERMISSIONS

        /** What the app writes: its activities as exercise sessions. */
        val WRITE_PERMISSIONS: Set<String> = setOf(HealthPermission.getWritePermission(ExerciseSessionRecord::class))
    }
}

/** Every record of [type] in [filter], read page by page until Health Connect gives no next page. */
private suspend fun <T : androidx.health.connect.client.records.Record> readAllRecords(
    client: HealthConnectClient,
    type: kotlin.reflect.KClass<T>,
    filter: TimeRangeFilter,
): List<T> {
    val records = ArrayList<T>()
    var pageToken: String? = null
    do {
        val response = client.readRecords(androidx.health.connect.client.request.ReadRecordsRequest(type, filter, pageToken = pageToken))
        records.addAll(response.records)
        pageToken = response.pageToken
    } while (pageToken != null)
    return records
}
