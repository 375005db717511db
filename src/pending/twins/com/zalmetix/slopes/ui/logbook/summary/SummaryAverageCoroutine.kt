/*
 * Computes a heart-rate average for the summary's activities, chosen by switchIndex. Index 0 keeps
 * only the samples of the imported activities that fall inside one of their actions. Any other
 * index passes every activity's samples and the settings to calculateAverage.
 */
package com.zalmetix.slopes.ui.logbook.summary

import android.content.Context
import app.records.TrackSource
import stats.calculateAverage
import stats.loadActions
import stats.readHeartRates
import java.util.OptionalDouble

internal suspend fun summaryAverageCoroutine(
    switchIndex: Int,
    context: Context,
    viewModel: SummaryViewModel,
): Any {
    val activityFacade = viewModel.activityFacade
    val activityIds = viewModel.activityIds
    return when (switchIndex) {
        0 -> {
            // Average heart rate of the samples that fall inside an action of a Garmin import
            val activities = activityIds.map {
                activityFacade.getActivity(it)
            }
            val garminActivities = activities.filter {
                it.source == TrackSource.IMPORT_GARMIN
            }
            // Only the filtered imported activities are passed to readHeartRates.
            val heartRates = readHeartRates(context, garminActivities).samples
            // Every action yields an inclusive start-to-end range, and the ranges of all imported
            // activities are pooled, so a sample counts if it lies in any one of them.
            val garminRanges = garminActivities.flatMap { activity ->
                loadActions(activityFacade, listOf(activity.id)).map {
                    it.startTime to it.endTime
                }
            }
            val average = heartRates.filter { sample ->
                garminRanges.any { (startTime, endTime) ->
                    sample.time >= startTime && sample.time <= endTime
                }
            }.map {
                it.value
            }.average()
            // average() of no samples is NaN, and NaN > 0.0 is false, so no matching sample, or an
            // average of zero, gives empty.
            if (average > 0.0) OptionalDouble.of(average) else OptionalDouble.empty()
        }

        else -> {
            val list = activityIds.map {
                activityFacade.getActivity(it)
            }
            calculateAverage(
                readHeartRates(context, list).samples,
                list,
                viewModel.slopesSettings
            )
        }
    }
}
