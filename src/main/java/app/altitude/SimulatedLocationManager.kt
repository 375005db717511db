/*
 * Replays recorded GPS rows from a CSV file as location samples in place of real GPS. Rows load
 * once in init: from the bundled marketing file when that asset folder has content, otherwise from
 * the configured source, falling back to the bundled simulation file. startUpdates drives
 * emitNextLocation either on a fixed 200 ms tick or, in real-time mode, on timers that follow the
 * gaps between row timestamps. Each call emits the row at currentIndex and advances it.
 * currentIndex is persisted per tag, so replays resume where they stopped, and stopUpdates only
 * pauses.
 */
package app.altitude

import android.content.Context
import android.net.Uri
import androidx.core.content.edit
import app.deeplink.SlopesSettings
import app.location.AssetSource
import app.location.SimulationSource as SimulatedGpsSource
import app.location.UriSource
import com.zalmetix.slopes.location.LocationCoordinate2D
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import logging.Logger
import quality.toQuality
import java.io.InputStream
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

class SimulatedLocationManager(context: Context, tag: String, altitudeOffsetManager: GpsAltitudeTracker, slopesSettings: SlopesSettings) :
    LocationProvider(context, tag, altitudeOffsetManager, false) {

    private val prefs = context.getSharedPreferences(context.packageName + ".SIMULATED_LOCATION_MANAGER", Context.MODE_PRIVATE)

    /**
     * Defaults to row 0. Every assignment, including each increment in emitNextLocation, writes
     * the new value to prefs under a key containing tag, so providers with different tags keep
     * separate positions.
     */
    private var currentIndex by Delegates.observable(prefs.getInt("pref_index_" + tag, 0)) { _, _, newValue ->
        prefs.edit { putInt("pref_index_" + tag, newValue) }
    }
    private val locations: List<List<String>>
    private val useRealTimeLocations: Boolean
    private var updateDisposable: Disposable? = null
    /**
     * Wall-clock instant paired with the simulated seconds of the first row played in real-time
     * mode; set in startUpdates and cleared in stopUpdates.
     */
    private var startReference: Pair<Instant, Double>? = null

    init {
        val appSettings = slopesSettings.prefs
        val marketingAssets = context.assets.list("marketing")

        // Any content in the marketing asset folder selects its file and also turns off real-time
        // mode below.
        locations = if(marketingAssets != null && marketingAssets.isNotEmpty()) {
            val inputStream = context.assets.open("marketing/gps-data.csv")
            parseCsv(inputStream)
        } else {
            val source = slopesSettings.simulatedGpsSource
            try {
                parseCsv(openSource(context, source))
            } catch(t: Throwable) {
                Logger.error(t, "$tag: Failed to load simulated GPS from $source, falling back to default asset")
                val defaultSource = SimulatedGpsSource.DEFAULT
                // A failing non-default source is replaced by the default choice in app settings;
                // the rows themselves come from the bundled simulation file.
                if (source != defaultSource) {
                    appSettings.edit {
                        putString("pref_simulated_gps_source", defaultSource.toUri())
                    }
                }
                val inputStream = context.assets.open("simulation/gps-data.csv")
                parseCsv(inputStream)
            }
        }

        useRealTimeLocations = appSettings.getBoolean("pref_use_real_time_simulated_locations", false) && context.assets.list("marketing").orEmpty().isEmpty()
    }

    private fun openSource(context: Context, source: SimulatedGpsSource): InputStream {
        return when (source) {
            is AssetSource -> context.assets.open("simulation/${source.fileName}")
            is UriSource -> context.contentResolver.openInputStream(Uri.parse(source.uri))
                ?: error("Could not open stream for ${source.uri}")
            // No source chosen yet: the bundled default.
            SimulatedGpsSource.NONE -> openSource(context, SimulatedGpsSource.DEFAULT)
        }
    }

    /**
     * Each line becomes one row by splitting on every comma, with no quoting, and a blank line
     * becomes a single empty field; useLines closes the stream.
     */
    private fun parseCsv(inputStream: InputStream): List<List<String>> {
        return inputStream.bufferedReader().useLines { lines ->
            lines.toList().map { it.split(",") }.toList()
        }
    }

    /**
     * Unlike the base version, there are no permission or GPS checks. While a replay runs, the
     * request is ignored; otherwise exactly one row is emitted and the position advances.
     */
    override fun forceLocationCheck() {
        if (isUpdating) {
            return
        }
        emitNextLocation()
    }

    private var isUpdating = false
    /**
     * UTC calendar day of the first row's timestamp, computed on first use; throws
     * IllegalStateException when no rows were loaded. Example: a first row at 90000 s gives epoch
     * day 1.
     */
    private val baseEpochDay: Long by lazy {
        check(locations.firstOrNull() != null) {
            "No locations found!"
        }

        val baseEpoch = LocalDateTime.ofEpochSecond(locations.first()[0].toDouble().toLong(), 0, ZoneOffset.UTC)
        baseEpoch.toLocalDate().toEpochDay()
    }

    override fun startUpdates() {
        Logger.debug("$tag: Start updating location. currentIndex=$currentIndex, isStarting=false, isUpdating=$isUpdating")
        when {
            isUpdating -> {
                //ignore
            }

            // Real-time mode schedules one timer per remaining row, chained by concatMap so each
            // timer starts only after the previous one fires.
            useRealTimeLocations -> {
                isUpdating = true

                // Don't create observable if simulation already ended
                if (currentIndex >= locations.size) {
                    updateDisposable = null
                    return
                }

                val startInstant = Instant.now()
                val startSimulatedTime = locations[currentIndex][0].toDouble()
                startReference = Pair(startInstant, startSimulatedTime)

                updateDisposable = Observable.fromIterable(currentIndex until locations.size)
                    .concatMap {
                        val simulatedSeconds = locations[it][0].toDouble()
                        // The delay is measured from the start reference, not from the previous
                        // row, and a timer waits only what remains when it starts. Example: a
                        // start row at 100.0 s and a row at 102.5 s target 2500 ms after
                        // startInstant; if 800 ms have passed when that timer starts, it waits
                        // 1700 ms.
                        val delayMillis = ((simulatedSeconds - startSimulatedTime) * 1000).toLong()
                        val targetInstant = startInstant.plusMillis(delayMillis)
                        Observable.timer(Duration.between(Instant.now(), targetInstant).toMillis(), TimeUnit.MILLISECONDS)
                    }.subscribe({
                        // The index from the iterable is not used; emitNextLocation plays the row
                        // at currentIndex.
                        emitNextLocation()
                    }, Throwable::printStackTrace, {
                        Logger.debug("Finished simulating locations")
                        // isUpdating stays true after completion, so a replay restarts only after
                        // stopUpdates.
                        releaseUpdates()
                    })
            }

            else -> {
                isUpdating = true
                // Fixed pace: the first row plays at once, then one row every 200 ms (five per
                // second), whatever the file's timestamps.
                updateDisposable = Observable.interval(0L, 1000L / 5, TimeUnit.MILLISECONDS)
                    .subscribe {
                        emitNextLocation()
                    }
            }
        }
    }

    fun emitNextLocation() {
        if (locations.isEmpty()) {
            return
        }

        // Past the last row, the timer subscription is disposed, but isUpdating and currentIndex
        // are left as they are.
        if (currentIndex >= locations.size) {

            Logger.debug("$tag: Finished simulating locations")
            updateDisposable?.dispose()
        } else {
            val coordinates = locations[currentIndex]

            // Columns are read as 0 timestamp in seconds, 1 latitude, 2 longitude, 3 altitude, 4
            // horizontal accuracy, 5 speed, 6 course, 7 vertical accuracy; a shorter row throws
            // IndexOutOfBoundsException.
            val latitude = coordinates[1].toDouble()
            val longitude = coordinates[2].toDouble()
            val altitude = coordinates[3].toDouble()
            val horizontalAccuracy = coordinates[4].toDouble()
            val speed = coordinates[5].toDouble()
            val course = coordinates[6].toDouble()
            val verticalAccuracy = coordinates[7].toDouble()

            val locationCoordinate = LocationCoordinate2D(latitude, longitude)

            val simulatedSeconds = coordinates[0].toDouble()

            // Real-time mode maps the row onto wall-clock time from the start reference; with no
            // reference, as for a forced emission while stopped, it uses the current instant.
            val instant: Instant = if (useRealTimeLocations && startReference != null) {
                val (startInstant, startSimSeconds) = startReference!!
                val delayMillis = ((simulatedSeconds - startSimSeconds) * 1000).toLong()
                startInstant.plusMillis(delayMillis)
            } else if (useRealTimeLocations) {
                Instant.now()
            } else {
                // Otherwise the row keeps its UTC time of day, and its date becomes today, in the
                // device's default zone, plus its day distance from the first row. Example: a
                // first row at 90000 s (day 1) and this row at 180000 s (day 2, 02:00 UTC) give
                // tomorrow at 02:00 UTC.
                val baseEpoch = LocalDateTime.ofEpochSecond(simulatedSeconds.toLong(), 0, ZoneOffset.UTC)
                val dayOffset = baseEpoch.toLocalDate().toEpochDay() - baseEpochDay
                val today = LocalDate.now().plusDays(dayOffset)
                val adjustedEpoch = LocalDateTime.of(today, baseEpoch.toLocalTime())
                adjustedEpoch.toInstant(ZoneOffset.UTC)
            }

            val dummyLocation = LocationHelper.createLocation(
                locationCoordinate,
                altitude,
                verticalAccuracy,
                course,
                horizontalAccuracy,
                0.0,
                speed,
                instant
            )
            // accuracy follows every row, even when the sample equals the last one and is not
            // emitted.
            accuracy = dummyLocation.toQuality()
            if (dummyLocation != locationSubject.value) {
                locationSubject.onNext(dummyLocation)
            }

            // The increment also persists the new position through the observable delegate.
            currentIndex++
        }
    }

    override fun stopUpdates() {
        Logger.debug("$tag: Stop updating location. currentIndex=$currentIndex, isStarting=false, isUpdating=$isUpdating")
        // Stopping keeps currentIndex, so the next startUpdates resumes from the same row; neither
        // releaseUpdates nor the base removal runs here.
        if(!isUpdating) {
            return
        }

        updateDisposable?.dispose()
        // Clearing the reference makes a later start pair a fresh wall-clock instant with the
        // current row.
        startReference = null
        isUpdating = false
    }

}
