/*
 * Runs one of several small suspend jobs picked by taskIndex, each casting the input fixed at
 * construction to the type it needs and returning that job's result. The jobs re-run processing
 * over every activity, read id lists and season statistics, infer a hemisphere from season
 * records, start offline map updates, run a callback, and show a toast or snackbar. The argument
 * given to invoke is never read. An input of the wrong type fails with ClassCastException, and an
 * unlisted index throws IllegalArgumentException.
 */
package app.map.layers

import android.graphics.BitmapFactory
import app.activity.ActivityDataSource
import app.activity2.SeasonComparator
import app.activity2.SeasonRepository
import app.activity2.ActivityFacade
import log.AppLog as ActivityGroupingSource
import app.locations.ActivityRef
import app.model.Hemisphere
import com.zalmetix.slopes.ui.account.DeveloperOptionsFragment
import com.google.android.material.snackbar.Snackbar
import com.zalmetix.slopes.ui.account.TroubleshootingFragment
import java.time.LocalDate
import android.content.Context
import android.widget.Toast
import app.activity3.SeasonQuery
import app.offline.OfflineMapManager
import app.work2.Result2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.offline.OfflineCheckForUpdatesWorker
import com.zalmetix.slopes.ui.account.auth.LoginFragment
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment

// Bodies of several suspend tasks; taskIndex selects which one runs on input.
class TaskSuspendLambda<T>(val input: T, val taskIndex: Int) : suspend (Any) -> Any? {

    /** The form the callers use: the continuation slot of a suspend lambda is not kept. */
    constructor(input: T, continuation: kotlin.coroutines.Continuation<*>?, taskIndex: Int) : this(input, taskIndex)

    override suspend fun invoke(arg: Any) : Any? {

        return when(taskIndex) {

            14 -> run {
                val fragment = input as DeveloperOptionsFragment
                var reprocessed = 0
                var failed = 0
                // Each activity is handled on its own, and a thrown error is logged and counted as
                // a failure so the loop goes on; for example 10 activities with 2 returning false
                // and 1 throwing give Pair(7, 3).
                fragment.activityQueries.selectAll().executeAsList().forEach { activity ->
                    try {
                        if (fragment.activityReprocessor.reprocess(activity)) {
                            reprocessed++
                        } else {
                            failed++
                        }
                    } catch (e: Throwable) {
                        ActivityGroupingSource.logError(e, "Failed to re-filter ${activity.id}")
                        failed++
                    }
                }
                // First is the reprocessed count, second the failed count.
                Pair(reprocessed, failed)
            }
            15 -> run {
                ((input as ActivityFacade).activityRepository as ActivityDataSource).activityQueries.selectIds().executeAsList()
            }
            16 -> run {
                (input as TroubleshootingFragment).viewModel.supportHelper.collectDebugLogs()
            }
            // distinct keeps each location id once, in order of first appearance.
            23 -> run {
                (input as ActivityRef).activityQueries.locationIds().executeAsList().distinct()
            }
            24 -> run {
                (input as SeasonRepository).let { repository ->
                    var hemisphere = repository.hemisphere
                    val seasons =
                        repository.seasonQueries.selectAll().executeAsList()
                            .sortedWith(SeasonComparator())
                    // After sorting with SeasonComparator the first season is taken as the most
                    // recent; with no seasons the stored repository hemisphere is returned as is.
                    val mostRecentSeason = seasons.firstOrNull()
                    if (mostRecentSeason != null) {
                        // For a season already started, up to two hemispheres are checked:
                        // [NORTHERN, SOUTHERN] gives SOUTHERN, while [SOUTHERN, NORTHERN] keeps
                        // the stored value; take(2) is never empty here, so last() is safe.
                        if (mostRecentSeason.start < LocalDate.now()) {
                            // Decide from the hemispheres of the two most recent seasons
                            val recentHemispheres = seasons.map { it.hemisphere }.take(2)
                            if (recentHemispheres.last() == Hemisphere.SOUTHERN || !recentHemispheres.contains(Hemisphere.NORTHERN)) {
                                hemisphere = app.records.Hemisphere.SOUTHERN
                            }
                        }
                        else {
                            // A season starting today or later maps its hemisphere by enum name,
                            // and valueOf throws if that name is absent from
                            // app.records.Hemisphere.
                            hemisphere = app.records.Hemisphere.valueOf(mostRecentSeason.hemisphere.name)
                        }
                    }
                    hemisphere
                }
            }
            1 -> run {
                // Hands back the input unchanged.
                input
            }
            3 -> run {
                ActivityGroupingSource.log("Periodic check for offline map updates")
                (input as OfflineCheckForUpdatesWorker).offlineMapsManager.startAutoUpdate(false)
                // Success is returned only once startAutoUpdate returns without throwing.
                Result2.success()
            }
            13 -> run {
                // show() returns Unit, so this task yields Unit.
                Toast.makeText(input as Context, "Failed to save file", Toast.LENGTH_SHORT).show()
            }
            // The input is called as a no-argument function through an unchecked cast.
            25 -> run {
                (input as Function0<Unit>).invoke()
            }
            // executeAsOne expects the query to yield exactly one row.
            26 -> run {
                (input as SeasonQuery).lifetimeSeasonStats().executeAsOne()
            }
            // The same server error snackbar is shown for three fragment types, at indexes 2, 17
            // and 18.
            2 -> run {
                (input as OnboardingAuthFragment).showSnackbarResource(R.string.server_error, Snackbar.LENGTH_LONG)
            }
            17 -> run {
                (input as LoginFragment).showSnackbarResource(R.string.server_error, Snackbar.LENGTH_LONG)
            }
            18 -> run {
                (input as RegistrationFragment).showSnackbarResource(R.string.server_error, Snackbar.LENGTH_LONG)
            }
            else -> throw IllegalArgumentException("TaskSuspendLambda has no kind $taskIndex")
        }
    }
}
