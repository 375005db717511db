package com.zalmetix.slopes.ui.logbook.summary

import app.activity2.ActivityPair
import activity.formatStartDate
import com.bumptech.glide.d_2
import com.zalmetix.slopes.vo.ActivityType
import com.google.android.gms.internal.measurement.K1_2
import db.Activity
import app.model.ActivityPoint
import app.stats.RodeWithDaysStats
import time.DurationConverter
import java.util.LinkedHashMap
import java.util.LinkedHashSet

/**
 * kind selects the computation: 0 sums a feed, 1 delegates, any other value builds rode-with
 * stats; list must hold the element type that branch casts to.
 */
// Parked (session 24, issue 11): kind 1 and the rode-with stats of SummaryStatsLambda; kind 0 is in the
// built SummaryStatsLambda. Verbatim, held under another name so it never clashes while it waits.
private class SummaryStatsLambdaRest0(private val list: List<*>, private val kind: Int) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): Any? = when (kind) {
        // (Kind 0, the day overview's activity-type rows, is in the built SummaryStatsLambda.)
        1 -> K1_2.E(list)

        // Statistics about the people ridden with, grouped by day
        else -> {
            val activities = list as List<Activity>
            // Days are keyed by the formatted start date string, so two activities share a day
            // only if that text matches.
            val byDay = activities.groupBy { it.formatStartDate() }

            // Days on which no activity names anyone
            val soloDays = byDay.count { (_, dayActivities) ->
                dayActivities.none { activity -> activity.rodeWith.any { it.isNotBlank() } }
            }

            // Largest number of distinct people on a single day
            val maxPerDay = byDay.values.maxOfOrNull { dayActivities ->
                dayActivities.flatMap { it.rodeWith }.filter { it.isNotBlank() }.distinct().size
            } ?: 0

            val daysByName = LinkedHashMap<String, MutableSet<String>>()
            for ((day, dayActivities) in byDay) {
                // A set counts a name once per day even when several activities that day list it.
                val names = dayActivities.flatMap { it.rodeWith }.filter { it.isNotBlank() }.toSet()
                for (name in names) {
                    daysByName.getOrPut(name) { LinkedHashSet() }.add(day)
                }
            }
            // Example: Ana on two days and Ben on one gives a size of 2 and counts of 2 and 1.
            val dayCountByName = daysByName.mapValues { it.value.size }

            // The first value is the number of distinct names across all days.
            RodeWithDaysStats(dayCountByName.size, maxPerDay, soloDays, dayCountByName)
        }
    }
}
