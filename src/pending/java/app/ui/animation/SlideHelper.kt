/*
 * Translates a view along an axis and sign chosen by an integer direction. Its companion holds two
 * extension helpers. One asks a PassManager about a DarkModeSetting case by case. The other copies
 * a long list of activity values into an ActivityWriter and hands it, with the queries object, to
 * FutureUtils.executes.
 */
package app.ui.animation

import android.view.View
import android.view.ViewPropertyAnimator
import app.activity3.ActivityQueries
import app.activity3.ActivityWriter
import app.model.EquipmentType
import app.model.Sport
import app.model.TrackSource
import app.passes.PassManager
import app.slopes.map.DarkModeSetting
import app.slopes.map.None
import app.slopes.map.OfActivities
import app.slopes.map.RenriViaPinsEvent
import app.stats.FutureUtils
import java.time.Instant
import java.time.ZoneOffset

class SlideHelper(@JvmField val direction: Int) {
    fun animateTranslation(view: View, offset: Int): ViewPropertyAnimator {
        // Any direction other than 0 or 1 falls to the last branch. For example, direction 2 or -1
        // with offset 40 gives translationX(40f).
        return when (direction) {
            0 -> view.animate().translationY(offset.toFloat())
            // Direction 1 negates the offset, so offset 40 slides the view to translationX(-40f).
            1 -> view.animate().translationX((-offset).toFloat())
            else -> view.animate().translationX(offset.toFloat())
        }
    }

    companion object {
        /**
         * The when has no else branch, so these three cases must cover every DarkModeSetting, and
         * a new subtype stops this compiling. For OfActivities, an empty list gives false, because
         * any on an empty list is false.
         */
        @JvmStatic
        fun DarkModeSetting.anyMatches(pm: PassManager): Boolean {
            return when (this) {
                is RenriViaPinsEvent -> pm.canRestore(resort)
                is OfActivities -> activities.any { pm.canShowTrial(it) }
                None -> pm.canRestore(null)
            }
        }

        @JvmStatic
        fun ActivityQueries.saveActivity(
            distance: Double,
            elevationGain: Double,
            maxSpeed: Double,
            avgSpeed: Double,
            maxAltitude: Double,
            minAltitude: Double,
            avgHeartRate: Double,
            calories: Double,
            temperature: Double,
            durationSeconds: Long,
            movingSeconds: Long,
            source: TrackSource,
            equipment: EquipmentType,
            sport: Sport,
            id: String,
            name: String?,
            notes: String?,
            brand: String?,
            trailName: String?,
            weather: String?,
            snow: String?,
            end: Instant,
            record_end: Instant,
            record_start: Instant,
            start: Instant,
            time_zone_offset: ZoneOffset,
            location_id: List<String>,
            location_name: List<String>,
            conditions: List<String>,
            rode_with: List<String>,
            isFavorite: Boolean
        ) {
            // Arguments are matched by name, so the parameter names differ from the writer's. For
            // example, end becomes timestamp and start becomes startLocation. The trailing 2 is
            // passed by position, after all the named ones.
            FutureUtils.executes(
                this,
                ActivityWriter(
                    activities = this,
                    equipmentType = equipment,
                    sport = sport,
                    isFavorite = isFavorite,
                    distanceKm = distance,
                    elevationMeters = elevationGain,
                    source = source,
                    timeZoneOffset = time_zone_offset,
                    durationSeconds = durationSeconds,
                    maxSpeedKph = maxSpeed,
                    avgSpeedKph = avgSpeed,
                    maxAltitude = maxAltitude,
                    timestamp = end,
                    recordEnd = record_end,
                    recordStart = record_start,
                    startLocation = start,
                    minAltitude = minAltitude,
                    avgHeartRate = avgHeartRate,
                    movingSeconds = movingSeconds,
                    resortIds = location_id,
                    resortNames = location_name,
                    name = name,
                    conditions = conditions,
                    notes = notes,
                    rodeWith = rode_with,
                    trailName = trailName,
                    brand = brand,
                    weatherIcon = weather,
                    snowIcon = snow,
                    calories = calories,
                    temperate = temperature,
                    activityId = id,
                    2
                )
            )
        }
    }
}
