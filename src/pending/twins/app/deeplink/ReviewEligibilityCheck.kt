/*
 * Runs ordered gates and returns true only if all of them pass. The saved review version must
 * differ from the hard-coded one, and any saved review date must be at least six whole months
 * back. The season with the latest start must be underway today with at least three
 * Android-sourced activities, and the first of those must have started under seven days ago. Each
 * failed gate logs its reason and returns false, so later gates, including the repository queries,
 * run only when earlier ones pass.
 */
package app.deeplink

import app.activity3.MappingRowFactory
import app.activity3.SelectBySeasonAndSourceQuery
import app.model.ActivityStub
import app.model.TrackSource
import logging.Logger3
import java.time.LocalDate
import java.time.Period
import java.time.temporal.ChronoUnit

/**
 * Decides whether the in-app review prompt may be shown.
 */
class ReviewEligibilityCheck(
    private val owner: InAppReviewManager
) {
    fun check(): Boolean {
        // A null saved version never equals the literal, so a user who never reviewed goes on to
        // the next gate.
        val reviewVersionSaved = owner.lastReviewVersion == "2026.18"
        if (reviewVersionSaved) {
            Logger3.log("Skipping display because they reviewed for this version already")
            return false
        }

        val reviewDateFromRepo = owner.lastReviewDate
        val reviewDate = reviewDateFromRepo?.toLocalDate()
        // toTotalMonths counts whole months, so a review five months and 29 days ago gives 5 and
        // skips. A future date gives a negative count and also skips.
        if (reviewDate != null && Period.between(reviewDate, LocalDate.now()).toTotalMonths() < 6) {
            Logger3.log("Skipping display because they reviewed within the last 6 months")
            return false
        }

        // The season with the latest start date
        val seasonsFromRepo = owner.repository.createSeasonQuery().execute()
        val open = seasonsFromRepo.maxByOrNull { it.startDate }
        val today = LocalDate.now()
        // Both comparisons are strict, so a season that starts or ends today counts as not
        // underway and yields an empty list.
        val recordedThisSeason = if (open != null && open.startDate < today && open.endDate > today) {
            val arg = TrackSource.ANDROID
            SelectBySeasonAndSourceQuery(
                owner.activityRepository,
                open.id,
                arg,
                MappingRowFactory(owner.activityRepository, 14)
            ).execute().map { column ->
                ActivityStub(
                    id = column.id,
                    centerLat = column.centerLat,
                    centerLong = column.centerLong,
                    timeZoneOffset = column.timeZoneOffset,
                    start = column.start,
                    end = column.end,
                    recordEnd = column.recordEnd,
                    recordStart = column.recordStart,
                    gpsLogPath = column.gpsLogPath,
                    imageFilename = column.imageFilename,
                    locationIds = column.locationIds,
                    locationNames = column.locationNames,
                    unused = column.unused,
                    equipment = column.equipment,
                    sport = column.sport,
                    source = column.source
                )
            }
        } else { emptyList() }
        if (recordedThisSeason.size < 3) {
            Logger3.log("Skipping display because they haven't recorded enough activities this season")
            return false
        }
        // Days are counted between the local date of the first returned activity's start and
        // today, so a start 6 days ago passes and one 7 days ago fails.
        if (ChronoUnit.DAYS.between(recordedThisSeason.first().zonedStart.toLocalDate(), LocalDate.now()) >= 7) {
            Logger3.log("Skipping display because the most recent activity isn't recent enough")
            return false
        }
        return true
    }
}
