/*
 * Computes a heart-rate figure for the owner's activities, loading each one by id first. A nonzero
 * arity passes all of their heart rates and the settings to ActivityUtils.computeStatValue; zero
 * averages the bpm of IMPORT_GARMIN samples timed inside one of those imports' tracks.
 */
package com.zalmetix.slopes.ui.logbook.summary

import app.activity2.ActivityRepository
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import app.model.HeartRateDatum
import app.model.TrackSource
import util.ActivityUtils
import java.util.OptionalDouble

internal class AverageStatLambda(
    private val arity: Int,
    private val context: Context,
    private val owner: SummaryViewModel
) : suspend CoroutineScope.() -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any {
        val activities = (owner.activityFacade as ActivityRepository).let { repo ->
            owner.activityIds.map { id -> repo.getActivity(id) }
        }
        if (arity != 0) {
            return ActivityUtils.computeStatValue(
                ActivityUtils.getHeartRateData(context, activities).heartRates,
                activities,
                owner.slopesSettings
            )
        }

        val garminActivities = activities.filter { it.source == TrackSource.IMPORT_GARMIN }
        val heartRates = ActivityUtils.getHeartRateData(context, garminActivities).heartRates

        // Start and end of every track of the Garmin imports
        val garminTracks = garminActivities.flatMap { activity ->
            ActivityUtils.getTracks(owner.activityFacade, listOf(activity.id)).map { track -> Pair(track.start, track.end) }
        }

        // A sample is kept when its time lies within any track, with both bounds inclusive; for
        // example, track 100..200 keeps times 100 and 200 but drops 201.
        val filteredHeartRates = heartRates.filter { datum ->
            val start = datum.time
            for ((trackStart, trackEnd) in garminTracks) {
                if (start >= trackStart && start <= trackEnd) return@filter true
            }
            false
        }

        // With no matching samples the average is NaN, which fails the > 0.0 test, so the result
        // is empty; an average of exactly zero is empty too.
        return filteredHeartRates.map(HeartRateDatum::bpm).average().let { average ->
            if (average > 0.0) OptionalDouble.of(average) else OptionalDouble.empty()
        }
    }
}
