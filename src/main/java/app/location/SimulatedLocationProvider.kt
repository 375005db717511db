/*
 * Replays GPS rows from a CSV file as if they were live fixes. Init picks the file and parses it
 * into rows: a marketing asset if one exists, otherwise the configured SimulationSource, and as a
 * last resort the default asset. startUpdates schedules emitNextLocation, either on a fixed 200 ms
 * tick or at each row's recorded offset, and stopUpdates cancels that schedule. Each emission
 * turns the row at currentIndex into a fix, pushes it to locationSubject and advances the index.
 * The index is saved per tag, so playback resumes where it stopped.
 */
package app.location

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import app.logging.AppLog
import app.deeplink.SlopesSettings
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.io.InputStream
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

class SimulatedLocationProvider(
    context: Context,
    tag: String,
    altitudeOffsetManager: AltitudeOffsetManager,
    slopesSettings: SlopesSettings,
) : LocationManager2(
    context,
    tag,
    altitudeOffsetManager,
    false,
) {

    /**
     * emitNextLocation reads column 0 as seconds, then latitude, longitude, altitude, heading,
     * speed, vertical accuracy and horizontal accuracy, so a row with fewer than eight numeric
     * fields throws there.
     */
    val rows: List<List<String>>
    private val preferences: SharedPreferences
    private val useRealTimeLocations: Boolean

    init {
        val preferences = slopesSettings.sharedPreferences
        // True only if the marketing folder lists at least one entry, and a null listing counts as
        // false; marketing data also turns real-time pacing off below.
        val hasMarketingLocations = context.assets.list("marketing")
            ?.isNotEmpty() == true

        if (hasMarketingLocations) {
            val stream = context.assets.open("marketing/gps-data.csv")
            rows = parseCsv(stream)
        } else {
            // Try loading from configured simulation source
            val source = slopesSettings.simulatedGpsSource
            // Any failure to open or read the chosen source, NONE included, lands here; the
            // setting is rewritten to DEFAULT so the next start does not fail the same way, while
            // a failure on the default asset itself propagates out of the constructor.
            rows = try {
                val stream = openSimulationStream(context, source)
                parseCsv(stream)
            } catch (e: Throwable) {
                AppLog.log.error(e, "$tag: Failed to load simulated GPS from $source, falling back to default asset")
                // Reset the setting to the default source
                if (source != SimulationSource.DEFAULT) {
                    preferences.edit()
                        .putString("pref_simulated_gps_source", SimulationSource.DEFAULT.toUri())
                        .apply()
                }
                // Fall back to default simulation
                val stream = context.assets.open("simulation/gps-data.csv")
                parseCsv(stream)
            }
        }

        useRealTimeLocations = slopesSettings.sharedPreferences.getBoolean(
            "pref_use_real_time_simulated_locations",
            false
        ) && !hasMarketingLocations
        // The playback index lives in its own private preferences file, apart from the settings
        // store the fallback above rewrites.
        this.preferences = context
            .getSharedPreferences(
                "${context.packageName}.SIMULATED_LOCATION_MANAGER",
                Context.MODE_PRIVATE
            )
    }

    private var pendingSubscription: Disposable? = null
    private var isUpdating = false
    private var lastSample: Pair<Instant, Double>? = null
    /**
     * Declared after init because its initial value reads preferences, which init assigns, and
     * initializers run in source order; the observer writes back only on a real change,
     * asynchronously through apply.
     */
    private var currentIndex by Delegates.observable(
        preferences.getInt("pref_index_$tag", 0)
    ) { _, oldValue, newValue ->
        // Do nothing if the value hasn't changed
        if (newValue != oldValue) {
            preferences.edit()
                .putInt("pref_index_$tag", newValue)
                .apply()
        }
    }

    /**
     * This is the day of the first row, used to move recorded dates onto today. It is read only
     * after emitNextLocation has checked that rows is non-empty.
     */
    private val startEpochDay by lazy {
        LocalDateTime.ofEpochSecond(rows[0][0].toDouble().toLong(), 0, ZoneOffset.UTC)
            .toLocalDate()
            .toEpochDay()
    }

    override fun requestCurrentLocation() {
        if (!isUpdating) emitNextLocation()
    }

    override fun startUpdates() {
        AppLog.log.debug("$tag: Start updating location. currentIndex=$currentIndex, isStarting=false, isUpdating=$isUpdating")
        if (isUpdating) return

        isUpdating = true
        // Real-time mode anchors the schedule at the current row, and it schedules nothing if
        // every row has already been played.
        pendingSubscription = if (useRealTimeLocations) {
            if (currentIndex < rows.size) {
                val instant = Instant.now()
                val time = rows[currentIndex][0].toDouble()
                val sourceInfo = instant to time
                lastSample = sourceInfo

                // Emit each remaining location at its recorded offset from the first one: a row
                // at CSV time 102.5 paired with 100.0 is due 2500 ms after the anchor instant. A
                // row whose time has already passed gets a negative delay, which fires at once.
                Observable.range(currentIndex, rows.size - currentIndex)
                    .concatMap { index ->
                        val offsetInSeconds = rows[index][0].toDouble() - sourceInfo.second
                        // concatMap subscribes to one timer at a time, so each delay is computed
                        // after the previous row fired, against the clock at that moment, and
                        // lateness does not build up.
                        val delay = sourceInfo.first.plusMillis((offsetInSeconds * 1000).toLong()).toEpochMilli() -
                            System.currentTimeMillis()
                        Observable.timer(if (delay < 0L) 0L else delay, TimeUnit.MILLISECONDS, Schedulers.computation())
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { emitNextLocation() },
                        { error: Throwable -> AppLog.log.error(error, "$tag: Simulated location updates failed") },
                        { stopUpdates() }
                    )
            } else {
                null
            }
        } else {
            // Fixed mode emits one row every 200 ms on the main thread, starting at once, whatever
            // the gaps between recorded times.
            Observable.interval(0L, 200L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe { emitNextLocation() }
        }
    }

    override fun stopUpdates() {
        AppLog.log.debug("$tag: Stop updating location. currentIndex=$currentIndex, isStarting=false, isUpdating=$isUpdating")
        if (!isUpdating) return

        // Clearing lastSample makes the next real-time start re-anchor at whichever row is current
        // then.
        pendingSubscription?.dispose()
        lastSample = null
        isUpdating = false
    }

    private fun emitNextLocation() {
        // With no rows, startEpochDay is never read, so its rows[0] lookup cannot fail.
        if (rows.isEmpty()) return

        if (currentIndex < rows.size) {
            val locationData = rows[currentIndex]
            val latitude = locationData[1].toDouble()
            val longitude = locationData[2].toDouble()
            val altitude = locationData[3].toDouble()
            val heading = locationData[4].toDouble()
            val speed = locationData[5].toDouble()
            val verticalAccuracy = locationData[6].toDouble()
            val accuracy = locationData[7].toDouble()
            val coordinate = LocationCoordinate2D(latitude, longitude)
            val elapsedSeconds = locationData[0].toDouble()
            // The anchor instant is shifted by the row's distance from the anchor row: an anchor
            // at second 100.0 and a row at 130.25 give the anchor plus 30250 ms. Without an
            // anchor, as when requestCurrentLocation is called while stopped, the current instant
            // is used.
            val timestamp = if (useRealTimeLocations) {
                lastSample?.let { (sampleTime, sampleTimeSeconds) ->
                    sampleTime.plusMillis((((elapsedSeconds - sampleTimeSeconds) * 1000).toLong()))
                } ?: Instant.now()
            } else {
                // The recorded UTC date is moved onto today, by the device's default zone, keeping
                // the day offset and the time of day: a row one day after the first row at 09:30
                // UTC becomes tomorrow at 09:30 UTC.
                val localDateTime = LocalDateTime.ofEpochSecond(
                    (elapsedSeconds).toLong(),
                    0,
                    ZoneOffset.UTC,
                )
                val daysFromStart = localDateTime.toLocalDate().toEpochDay() - startEpochDay
                LocalDateTime.of(
                    LocalDate.now().plusDays(daysFromStart),
                    localDateTime.toLocalTime()
                )
                    .toInstant(ZoneOffset.UTC)
            }

            val report = createLocation(
                coordinate,
                altitude,
                accuracy,
                verticalAccuracy,
                heading,
                0.0,
                speed,
                timestamp
            )
            status = com.bumptech.glide.c_2.A(report)
            val updates = locationSubject
            // The fix is pushed only when it differs from what updates.k() returns, and the index
            // advances either way.
            if (report != updates.k()) {
                updates.onNext(report)
            }
            currentIndex++
        } else {
            AppLog.log.debug("$tag: Finished simulating locations")
            // Past the last row, each further call only disposes the subscription, and
            // currentIndex stays there, so later calls emit nothing.
            pendingSubscription?.dispose()
        }
    }

    companion object {
        fun openSimulationStream(context: Context, source: SimulationSource): InputStream {
            return when (source) {
                is AssetSource -> {
                    context.assets.open("simulation/${source.fileName}")
                }

                is UriSource -> {
                    // A null stream becomes an exception, which init catches and turns into the
                    // default-asset fallback.
                    context.contentResolver.openInputStream(Uri.parse(source.uri))
                        ?: throw IllegalStateException("Could not open stream for ${source.uri}")
                }

                // With no source chosen, init falls back to the default asset.
                SimulationSource.NONE -> throw IllegalStateException("No simulation source chosen")
            }
        }

        /**
         * Every line, a blank one included, becomes a row; fields are split on each comma without
         * quote handling or trimming, and the reader is closed once the lines are collected.
         */
        fun parseCsv(stream: InputStream): List<List<String>> {
            return stream.bufferedReader().useLines { lines ->
                lines
                    .map { it.split(",") }
                    .toList()
            }
        }
    }
}
