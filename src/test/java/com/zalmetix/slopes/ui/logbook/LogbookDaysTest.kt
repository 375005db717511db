package com.zalmetix.slopes.ui.logbook

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.StatCardViewItem_
import com.zalmetix.slopes.ui.logbook.summary.SummaryDayOverviewItem_
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragmentArgs
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import app.net.BackendStandIn
import app.stats.OverallSummaryFragmentArgs
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import android.widget.TextView
import app.activity2.SeasonCellModel
import app.model.Hemisphere
import app.stats2.MetricType
import app.ui.decor.CardBindingHolder
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import logbook.StartedLogbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartApplication
import testsupport.all

/**
 * The logbook tab in MainActivity lists each season's item and one row a recorded day (a day's
 * recordings in one row); tapping a row opens the day's summary, whose day overview charts the
 * day's timeline and whose top-speed card opens the timeline at the day's fastest run; tapping the
 * season's item opens the season's summary.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class LogbookDaysTest {
    private val app = RuntimeEnvironment.getApplication()

    private inline fun <reified F : Fragment> MainActivity.shown(what: String): F = StartedLogbook.await(what) {
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.filterIsInstance<F>()?.lastOrNull()?.takeIf { it.view != null }
    }


    /** The list's item views, laid out tall enough to bind every row. */
    private fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        return (0 until (adapter?.itemCount ?: 0)).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView }
    }

    private fun startOnTheLogbook(): Pair<MainActivity, LogbookFragment> {
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_logbook
        return activity to activity.shown<LogbookFragment>("the logbook tab")
    }

    @Test
    fun aDaysRowOpensItsSummaryWhoseTopSpeedCardOpensTheTimelineAtTheFastestRun() {
        val morning = "day-am-${System.nanoTime()}"
        val afternoon = "day-pm-${System.nanoTime()}"
        val other = "day-other-${System.nanoTime()}"
        // Two recordings of one day make one row; another day its own.
        StartedLogbook.addDay(morning, Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0, 12.0))
        StartedLogbook.addDay(afternoon, Instant.parse("2025-01-10T13:00:00Z"), runs = listOf(8.0))
        StartedLogbook.addDay(other, Instant.parse("2025-01-12T09:00:00Z"), runs = listOf(9.0))
        val (activity, logbook) = startOnTheLogbook()
        val dayRows = StartedLogbook.await("the logbook's day rows") {
            logbook.recyclerView?.rows()?.flatMap { it.all() }
                ?.filter { (it.tag as? String)?.startsWith("day-") == true }
                ?.takeIf { it.size == 2 }
        }
        assertEquals(listOf(setOf(other), setOf(afternoon, morning)), dayRows.map { (it.tag as String).split(",").toSet() })

        dayRows[1].performClick()
        val summary = activity.shown<SummaryFragment>("the day's summary")
        assertEquals(setOf(morning, afternoon), SummaryFragmentArgs.fromBundle(summary.requireArguments()).activityIds.toSet())
        // The map draws both recordings' tracks (three runs of three fixes).
        StartedLogbook.await("the day's tracks on the map") {
            shadowOf(Looper.getMainLooper()).idle()
            (summary.mapHost.presenter?.annotationController?.trackFeature?.geometry() as? com.mapbox.geojson.MultiLineString)?.coordinates()?.flatten()?.takeIf { it.size == 9 }
        }

        // The day's timeline (the day overview's chart) and best times load; the top-speed card opens
        // the timeline at the 12.0 run's start.
        StartedLogbook.await("the day's best times") { withState(summary.viewModel) { it.summaryBestTimes() } }
        StartedLogbook.await("the day overview's timeline") {
            shadowOf(Looper.getMainLooper()).idle()
            (summary.recyclerView?.adapter as? EpoxyControllerAdapter)?.copyOfModels?.filterIsInstance<SummaryDayOverviewItem_>()?.firstOrNull()?.data
        }
        StartedLogbook.statCard(summary.recyclerView!!, "top-speed-card").performClick()
        val timeline = activity.shown<TimelineFragment>("the timeline")
        assertEquals(R.id.timelineFragment, activity.navController.currentDestination?.id)
        assertEquals(Instant.parse("2025-01-10T09:10:00Z").epochSecond,
            activity.navController.currentBackStackEntry!!.arguments!!.getLong("scrollStartTimeSeconds"))
        // Its main stats are the day's: both recordings' vertical (400 m each) and time (an hour each), the faster one's top speed.
        val stats = (timeline.binding as com.zalmetix.slopes.databinding.FragmentTimelineBinding).statsInfo.statsBinding
        assertEquals(800.0, StartedLogbook.await("the day's vertical") { stats.verticalStat.value?.takeIf { it > 0 } }, 1e-9)
        assertEquals(listOf(7200.0, 12.0), listOf(stats.durationStat.value, stats.speedStat.value))
        // The map's 3D button shows the label MapControls draws as its icon at its own size.
        val threeD = (timeline.binding as com.zalmetix.slopes.databinding.FragmentTimelineBinding).map3dButton.icon!!
        assertEquals(threeD.intrinsicWidth, threeD.bounds.width())
    }

    /** MainActivities opened over the logbook (one closed first, one left open) leave the logbook's activity its map: a day's summary opens on it. */
    @Test
    fun aDaysSummaryOpensOnTheMapAfterAnActivityOpenedOverItCloses() {
        val day = "day-under-${System.nanoTime()}"
        StartedLogbook.addDay(day, Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0))
        val (activity, logbook) = startOnTheLogbook()
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        StartedLogbook.await("the day's row") { logbook.recyclerView?.rows()?.flatMap { it.all() }?.firstOrNull { it.tag == day } }.performClick()
        val summary = activity.shown<SummaryFragment>("the day's summary")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(summary.tag, (summary.mapController as app.map3.BaseMapEntry).entryId)
    }

    /** A day's row reads its runs, then its time, then "with friends", each set apart. */
    @Test
    fun aDaysRowSetsItsRunsTimeAndFriendsApart() {
        val day = "day-text-${System.nanoTime()}"
        StartedLogbook.addDay(day, Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0, 12.0), rodeWith = listOf("Ann Lee"))
        val (_, logbook) = startOnTheLogbook()
        val texts = StartedLogbook.await("the day's row") {
            logbook.recyclerView?.rows()?.firstOrNull { row -> row.all().any { it.tag == day } }
                ?.all()?.filterIsInstance<TextView>()?.map { it.text.toString() }
        }
        assertTrue(texts.toString(), texts.any { Regex("\\d+ runs? · \\d+[HM].* · with friends").matches(it) })
    }

    @Test
    fun aSeasonsItemOpensTheSeasonsSummary() {
        StartedLogbook.addDay("season-day-${System.nanoTime()}", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0))
        val season = StartedLogbook.db.logger.selectAll().executeAsList().first().id
        val (activity, logbook) = startOnTheLogbook()
        val item = StartedLogbook.await("the season's item") {
            val list = logbook.recyclerView ?: return@await null
            list.rows()
            val index = (list.adapter as EpoxyControllerAdapter).copyOfModels.indexOfFirst { it is LogbookSeasonItem_ }
            if (index < 0) null else list.findViewHolderForAdapterPosition(index)?.itemView?.all()?.firstOrNull { it.hasOnClickListeners() }
        }
        item.performClick()
        val summary = activity.shown<OverallSummaryFragment>("the season's summary")
        val args = OverallSummaryFragmentArgs.fromBundle(summary.requireArguments())
        assertEquals(season, args.seasonId)
        assertEquals(true, args.isSeason)
    }

    /** The season summary's record cards open their own records: the top speed its run's day, the tallest day that day's recordings. */
    @Test
    fun theSeasonsRecordCardsOpenTheirOwnRecords() {
        val fastest = "fast-day-${System.nanoTime()}"
        val tallest = listOf("tall-am-${System.nanoTime()}", "tall-pm-${System.nanoTime()}")
        StartedLogbook.addDay(fastest, Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(20.0))
        // Two recordings make the taller day (each stores a vertical of 400).
        StartedLogbook.addDay(tallest[0], Instant.parse("2025-01-12T09:00:00Z"), runs = listOf(5.0))
        StartedLogbook.addDay(tallest[1], Instant.parse("2025-01-12T13:00:00Z"), runs = listOf(6.0))
        val (activity, logbook) = startOnTheLogbook()
        val item = StartedLogbook.await("the season's item") {
            val list = logbook.recyclerView ?: return@await null
            list.rows()
            val index = (list.adapter as EpoxyControllerAdapter).copyOfModels.indexOfFirst { it is LogbookSeasonItem_ }
            if (index < 0) null else list.findViewHolderForAdapterPosition(index)?.itemView?.all()?.firstOrNull { it.hasOnClickListeners() }
        }
        item.performClick()
        val season = activity.shown<OverallSummaryFragment>("the season's summary")
        assertEquals(setOf(fastest), activity.openedBy({ season.recyclerView }, "top-speed-card"))
        assertEquals(tallest.toSet(), activity.openedBy({ activity.shown<OverallSummaryFragment>("the season's summary again").recyclerView }, "tallest-day-card"))
    }

    /** The record [card]'s day: the activity ids of the day's summary that tapping it opens (then closed again). */
    private fun MainActivity.openedBy(list: () -> RecyclerView?, card: String): Set<String> {
        val view = StartedLogbook.await("the $card") {
            val rows = list() ?: return@await null
            rows.rows()
            val index = (rows.adapter as EpoxyControllerAdapter).copyOfModels.indexOfFirst { it.id() == StatCardViewItem_().id(card).id() }
            if (index < 0) null else rows.findViewHolderForAdapterPosition(index)?.itemView?.all()?.firstOrNull { it.hasOnClickListeners() }
        }
        val before = navController.currentBackStackEntry
        // The records load after the cards show: tapped until the day's summary opens.
        StartedLogbook.await("the $card's day") { view.performClick(); navController.currentBackStackEntry?.takeIf { it != before } }
        val ids = shown<SummaryFragment>("the $card's day").let { SummaryFragmentArgs.fromBundle(it.requireArguments()).activityIds.toSet() }
        navController.popBackStack()
        return ids
    }

    /** The lifetime summary's day record cards open their days as the season's do: the tallest day its recordings. */
    @Test
    fun theLifetimesDayRecordCardOpensItsDay() {
        val tallest = listOf("life-tall-am-${System.nanoTime()}", "life-tall-pm-${System.nanoTime()}")
        StartedLogbook.addDay("life-day-${System.nanoTime()}", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(20.0))
        // Two recordings make the taller day (each stores a vertical of 400).
        StartedLogbook.addDay(tallest[0], Instant.parse("2025-01-12T09:00:00Z"), runs = listOf(5.0))
        StartedLogbook.addDay(tallest[1], Instant.parse("2025-01-12T13:00:00Z"), runs = listOf(6.0))
        val (activity, logbook) = startOnTheLogbook()
        val card = StartedLogbook.await("the lifetime card") {
            val list = logbook.recyclerView ?: return@await null
            list.rows()
            val index = (list.adapter as EpoxyControllerAdapter).copyOfModels.indexOfFirst { it is LogbookLifetimeItem_ }
            if (index < 0) null else list.findViewHolderForAdapterPosition(index)?.itemView?.all()?.firstOrNull { it.hasOnClickListeners() }
        }
        card.performClick()
        val lifetime = activity.shown<OverallSummaryFragment>("the lifetime summary")
        assertFalse(OverallSummaryFragmentArgs.fromBundle(lifetime.requireArguments()).isSeason)
        assertEquals(tallest.toSet(), activity.openedBy({ lifetime.recyclerView }, "tallest-day-card"))
    }

    /** The list's models once [ready] holds for them. */
    private fun LogbookFragment.models(what: String, ready: (List<com.airbnb.epoxy.EpoxyModel<*>>) -> Boolean) = StartedLogbook.await(what) {
        (recyclerView?.adapter as? EpoxyControllerAdapter)?.copyOfModels?.takeIf(ready)
    }

    @Test
    fun aPlannedTripShowsInTheLogbookAndAPastTripsItemOpensTheTrip() {
        val planned = "trip-planned-${System.nanoTime()}"
        val past = "trip-past-${System.nanoTime()}"
        val now = Instant.now()
        StartedLogbook.db.analytics.insertOrIgnore(planned, null, "Spring week", "owner-1", emptyList(), emptyList(),
            now.plus(Duration.ofDays(20)), now.plus(Duration.ofDays(25)), ZoneOffset.UTC, null, null)
        StartedLogbook.db.analytics.insertOrIgnore(past, null, "Powder week", "owner-1", emptyList(), emptyList(),
            Instant.parse("2025-01-08T00:00:00Z"), Instant.parse("2025-01-12T00:00:00Z"), ZoneOffset.UTC, null, null)
        // One day inside the past trip, a later one outside it.
        StartedLogbook.addDay("trip-day-${System.nanoTime()}", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0, 11.0))
        StartedLogbook.addDay("free-day-${System.nanoTime()}", Instant.parse("2025-01-20T09:00:00Z"), runs = listOf(9.0))
        val (activity, logbook) = startOnTheLogbook()
        val models = logbook.models("the upcoming and the past trip") { m -> m.any { it is LogbookUpcomingTripItem_ } && m.any { it is LogbookTripItem_ } }
        assertEquals(listOf(planned), models.filterIsInstance<LogbookUpcomingTripItem_>().map { it.trip().id })
        // The trip item heads its day (the later day has none), with the day's runs and vertical.
        val tripIndex = models.indexOfFirst { it is LogbookTripItem_ }
        val tripModel = models[tripIndex] as LogbookTripItem_
        assertEquals(listOf(past, 2, 400.0), listOf(tripModel.trip().trip.id, tripModel.trip().runs, tripModel.trip().vertical))
        assertEquals(null, (models[tripIndex - 1] as LogbookRecordingItem_).tripColor())
        assertEquals(R.color.trip_id_1_text, (models[tripIndex + 1] as LogbookRecordingItem_).tripColor())

        val row = StartedLogbook.await("the trip's row") {
            val list = logbook.recyclerView ?: return@await null
            list.rows()
            list.findViewHolderForAdapterPosition(tripIndex)?.itemView?.all()?.firstOrNull { it.hasOnClickListeners() }
        }
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.pastTripFragment, activity.navController.currentDestination?.id)
        assertEquals(past, activity.navController.currentBackStackEntry!!.arguments!!.getString("tripId"))
    }

    /**
     * A user who still has to move from Google Fit sees the migration message, which its OK button
     * dismisses for good; with no trip planned the trips section says so.
     */
    @Test
    fun theFitnessMigrationMessageShowsUntilItsOkIsTapped() {
        val prefs = app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE)
        prefs.edit().putString("pref_health_source", "NEEDS_MIGRATION").commit()
        StartedLogbook.addDay("migration-day-${System.nanoTime()}", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0))
        val (_, logbook) = startOnTheLogbook()
        val banner = StartedLogbook.await("the migration message") {
            logbook.recyclerView?.rows()?.firstOrNull { it.findViewById<TextView>(R.id.messageTitleText)?.text == app.getString(R.string.google_fit_migration_body) }
        }
        val emptyTrips = LogbookEmptyItem_().id("empty-trips").id()
        logbook.models("the empty trips item") { m -> m.any { it.id() == emptyTrips } }

        banner.findViewById<View>(R.id.cancelButton)!!.performClick()
        assertFalse(prefs.getBoolean("pref_can_show_google_fit_migration_logbook_message", true))
        val gone = MessageItem_().id("migrate-google-fit").id()
        logbook.models("the list without the message") { m -> m.isNotEmpty() && m.none { it.id() == gone } }
    }

    /** An empty logbook lists the setup tips under their own words; Hide tips hides them for good. */
    @Test
    fun anEmptyLogbookShowsTheSetupTipsUntilTheyAreHidden() {
        val (_, logbook) = startOnTheLogbook()
        val models = logbook.models("the setup tips") { m -> m.any { it is EmptyRecordingsActionItem_ } }
        assertEquals(listOf(R.string.logbook_empty_location_title, R.string.logbook_empty_friends_title, R.string.logbook_empty_trip_title,
            R.string.logbook_empty_recording_title).map { app.getString(it) }, models.filterIsInstance<EmptyRecordingsActionItem_>().map { it.title() })
        val hide = StartedLogbook.await("the hide button") {
            val list = logbook.recyclerView ?: return@await null
            list.rows()
            val index = (list.adapter as EpoxyControllerAdapter).copyOfModels.indexOfFirst { it is com.zalmetix.slopes.ui.epoxy.TextButtonItem_ }
            if (index < 0) null else list.findViewHolderForAdapterPosition(index)?.itemView?.all()?.firstOrNull { it.hasOnClickListeners() }
        }
        assertEquals(app.getString(R.string.logbook_hide_tips), models.filterIsInstance<com.zalmetix.slopes.ui.epoxy.TextButtonItem_>().single().text())
        hide.performClick()
        logbook.models("the logbook without tips") { m -> m.isNotEmpty() && m.none { it is EmptyRecordingsActionItem_ } }
    }

    /** The screenshot account's logbook is the marketing demo (addRecordingDays heads its seasons as northern ones). */
    @Test
    fun theScreenshotAccountsLogbookIsTheMarketingDemo() {
        BackendStandIn().use { _ ->
            val started = testsupport.StartedApp()
            val (id, _) = started.signIn()
            val (_, logbook) = startOnTheLogbook()
            assertFalse(withState(logbook.viewModel) { it.isMarketingDemo })
            started.userStore.updateMetadata(com.zalmetix.slopes.data.AccountMetadata(identifier = id, email = "marketing.screenshots@company.example",
                firstName = "Ann", lastName = null, avatarUrl = null, flags = emptyList(), firstSeen = Instant.ofEpochSecond(1_700_000_000)))
            StartedLogbook.await("the marketing demo") { withState(logbook.viewModel) { it.isMarketingDemo }.takeIf { it } }
        }
    }

    /** The marketing demo names each season's item after that season as a northern one, not after today's season. */
    @Test
    fun aDemoSeasonsItemIsTitledWithItsOwnSeason() {
        val binding = com.zalmetix.slopes.databinding.ItemLogbookSeasonBinding.bind(android.view.LayoutInflater
            .from(android.view.ContextThemeWrapper(app, R.style.Theme_Slopes)).inflate(R.layout.item_logbook_season, null))
        val season = SeasonCellModel(1, "2019/2020", "19/20", Hemisphere.NORTHERN,
            java.time.LocalDate.of(2019, 10, 1), java.time.LocalDate.of(2020, 9, 30), 3, 10, 1000.0, 0.0)
        LogbookSeasonItem_().season(season).northernHemisphere(true).metricType(MetricType.METRIC)
            .clickListener(WrappedEpoxyModelClickListener(OnModelClickListener<LogbookSeasonItem_, CardBindingHolder> { _, _, _, _ -> }))
            .bindView(binding)
        assertEquals(app.getString(R.string.season_placeholder, "2019/20"), binding.title.text.toString())
    }
}
