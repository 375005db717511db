/*
 * Two behaviours of the logbook's view model are checked here. Days stored through StartedLogbook
 * come back grouped by season, newest first, with run counts per day and per season. Remote-create
 * sync work in WorkManager is counted into the state and dropped from the count once cancelled.
 * Each test builds a fresh view model with startedViewModel and polls its state with
 * StartedLogbook.await, because the state fills in asynchronously.
 */
package com.zalmetix.slopes.ui.logbook

import androidx.activity.ComponentActivity
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import app.sync.SyncManager
import app.injection.AppInjectorComponent
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.sync.remote.CreateActivityFromRemoteSyncWorker
import java.time.Instant
import java.util.concurrent.TimeUnit
import logbook.LogbookState
import logbook.LogbookViewModel
import logbook.StartedLogbook
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The logbook tab's list as LogbookFragment gets it: the fragment injected by MainActivity's injector table, its view model made by its own factory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class LogbookViewModelTest {
    @Test
    fun theLogbookListsTheStoredDaysUnderTheirSeason() {
        StartedLogbook.addDay("b1", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(12.0, 15.5))
        StartedLogbook.addDay("b2", Instant.parse("2025-02-03T09:00:00Z"), runs = listOf(9.0))

        val vm = startedViewModel()
        val seasons = StartedLogbook.await("the logbook's days") {
            // A Fail rethrows its error so the test stops with the cause instead of polling until
            // timeout; while loading, recordings() gives null and await keeps trying.
            withState(vm) { state -> (state.recordings as? Fail)?.let { throw it.error }; state.recordings() }
        }
        // Both dates fall in one season, so the map holds a single entry.
        assertEquals(1, seasons.size)
        val (season, days) = seasons.entries.single()
        // Newest day first: b2 (3 Feb) comes before b1 (10 Jan).
        assertEquals(listOf("b2", "b1"), days.map { it.id })
        assertEquals(listOf(1, 2), days.map { it.runs })
        // The season's runs add up its days' runs: 1 + 2 = 3.
        assertEquals(3, season.runs)
    }

    /** The sync listeners (logbook.WorkInfoObserver) count the app's unfinished remote creates into the state, and drop a cancelled one. */
    @Test
    fun theLogbookCountsTheUnfinishedRemoteCreates() {
        val vm = startedViewModel()
        val workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        val unfinished = WorkQuery.Builder.fromTags(listOf(SyncManager.TAG_REMOTE_WORK_CREATE))
            .addStates(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED)).build()
        // Held back a day, so it stays enqueued until it is cancelled.
        val work = OneTimeWorkRequest.Builder(CreateActivityFromRemoteSyncWorker::class.java)
            .setInitialDelay(1, TimeUnit.DAYS).addTag(SyncManager.TAG_REMOTE_WORK_CREATE).build()
        // Waiting on the result makes sure the request is stored before the query below looks for
        // it.
        workManager.enqueue(work).result.get()
        try {
            val counted = StartedLogbook.await("the remote create in the state") {
                // The expected count is read from WorkManager on each poll, so remote creates
                // already enqueued elsewhere are counted too; a count of zero never passes.
                val expected = workManager.getWorkInfos(unfinished).get().size
                withState(vm) { it.countUnfinishedRemoteCreateWork }.takeIf { it == expected && it > 0 }
            }
            StartedLogbook.await("the state shown") { withState(vm) { it.showLifetimeHighlight }.takeIf { it } }
            workManager.cancelWorkById(work.id).result.get()
            StartedLogbook.await("the cancelled create dropped") {
                // Cancelling must lower the count by exactly one from the total seen above.
                withState(vm) { it.countUnfinishedRemoteCreateWork }.takeIf { it == counted - 1 }
            }
        } finally {
            // Cancels again in finally so the day-delayed work does not stay enqueued if an await
            // or assertion fails.
            workManager.cancelWorkById(work.id).result.get()
        }
    }

    /**
     * Injects a fresh LogbookFragment from StartedLogbook's component and creates its view model
     * on a bare ComponentActivity, starting from an empty LogbookState.
     */
    private fun startedViewModel(): LogbookViewModel {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val fragment = LogbookFragment()
        AppInjectorComponent(StartedLogbook.component).createInjectorMap().inject(fragment)
        return LogbookViewModel.create(FragmentViewModelContext(activity, null, fragment), LogbookState())
    }
}
