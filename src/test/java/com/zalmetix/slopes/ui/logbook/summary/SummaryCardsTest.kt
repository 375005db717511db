package com.zalmetix.slopes.ui.logbook.summary

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import app.billing.PurchaseManager
import app.net.BackendStandIn
import app.records.ActivityType2
import app.records.LiftType
import com.android.billingclient.api.ProductDetails
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.logbook.LogbookFragmentDirections
import com.zalmetix.slopes.databinding.FragmentTimelineBinding
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.zalmetix.slopes.vo.ActionTimeOfDay
import com.zalmetix.slopes.vo.ActionType
import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.LocalizedNames
import com.zalmetix.slopes.vo.PassRange
import java.time.Duration
import java.io.File
import java.time.Instant
import java.util.OptionalDouble
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import logbook.StartedLogbook
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testsupport.StartApplication
import testsupport.StartedApp
import testsupport.all
import testsupport.awaitAsync
import testsupport.awaitValue

/**
 * A day's summary opened in MainActivity builds its list (header, stats, rode-with and fitness
 * cards) once the access is read; comparing the day's runs from the rode-with card is for a paid
 * user, an unpaid one gets the premium screen, and only an unpaid one is shown the upsell card; signed out, the card's edit asks to sign in.
 * The store's season pass with a free trial offers an unpaid user the trial card; the day overview has a row per
 * activity type; opening the timeline names its first item for the lift-naming prompt, and for a paid user
 * shows the name of the lift the day starts on. With Health Connect as the health source a later resume loads
 * the heart rate; a day's recorded photo is loaded for the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class SummaryCardsTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val app = RuntimeEnvironment.getApplication()

    private var controller: ActivityController<MainActivity>? = null

    /** MainActivity open on the day's summary; [before] (given the day's id) runs just before the summary opens. */
    private fun openSummary(lifts: Int = 0, start: Instant = Instant.parse("2025-01-10T09:00:00Z"), overrides: String? = null,
                            runs: List<Double> = listOf(10.0, 12.0), gpsLogPath: String? = null, imageFilename: String? = null,
                            source: ActivitySource = ActivitySource.ANDROID, others: List<String> = emptyList(),
                            before: (String) -> Unit = {}): Pair<MainActivity, SummaryFragment> {
        val id = "cards-${System.nanoTime()}"
        StartedLogbook.addDay(id, start, runs = runs, lifts = lifts, overrides = overrides, gpsLogPath = gpsLogPath, imageFilename = imageFilename, source = source)
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        before(id)
        activity.navController.navigate(LogbookFragmentDirections.actionGlobalNavToSummary(arrayOf(id, *others.toTypedArray())))
        val summary = StartedLogbook.await("the day's summary") {
            activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<SummaryFragment>()?.firstOrNull()?.takeIf { it.view != null }
        }
        return activity to summary
    }

    /** The summary list's cards, once its rode-with card is built. */
    private fun cards(summary: SummaryFragment): List<EpoxyModel<*>> = awaitValue {
        shadowOf(Looper.getMainLooper()).idle()
        (summary.recyclerView?.adapter as? EpoxyControllerAdapter)?.copyOfModels?.takeIf { models -> models.any { it is SummaryRodeWithItem_ } }
    }

    @Test
    fun aSignedInUnpaidUserSeesTheDaysCardsAndComparingRunsOpensThePremiumScreen() {
        StartedApp().signIn()
        val (activity, summary) = openSummary()
        val cards = cards(summary)
        assertTrue(cards.any { it is SummaryHeaderItem_ })
        assertTrue(cards.any { it is SummaryFitnessItem_ })
        assertTrue(cards.any { it is SummaryPremiumUpsellItem_ })
        val rodeWith = cards.filterIsInstance<SummaryRodeWithItem_>().single()
        assertFalse(rodeWith.canCompareRuns())
        val state = withState(summary.viewModel) { it }
        assertTrue(state.isLoggedIn)
        assertNotNull(state.addMeAsFriendUrl)

        SummaryClickHandler(summary, 5).d(rodeWith, Any(), summary.requireView())
        awaitValue { activity.navController.currentDestination?.id?.takeIf { it == R.id.premiumInfoFragment } }
    }

    @Test
    fun aPaidUserComparesTheDaysRuns() {
        // The test's own purchase (signed out, so no account sync answers unpaid over it): a pass
        // current from yesterday for a month.
        val now = Instant.now()
        val (activity, summary) = openSummary {
            StartedApp().userStore.savePurchases(listOf(PassRange(now.minus(Duration.ofDays(1)), now.plus(Duration.ofDays(30)))), emptyList())
        }
        val cards = cards(summary)
        // Nor is the pass offered to them: no trial or upsell card.
        assertFalse(cards.any { it is SummaryPremiumUpsellItem_ || it is SummaryFreeTrialItem_ })
        val rodeWith = cards.filterIsInstance<SummaryRodeWithItem_>().single()
        assertTrue(rodeWith.canCompareRuns())

        SummaryClickHandler(summary, 5).d(rodeWith, Any(), summary.requireView())
        awaitValue { activity.navController.currentDestination?.id?.takeIf { it == R.id.compareRunsFragment } }
    }

    @Test
    fun signedOutTheRodeWithCardsEditAsksToSignIn() {
        val (activity, summary) = openSummary()
        val rodeWith = cards(summary).filterIsInstance<SummaryRodeWithItem_>().single()
        assertFalse(withState(summary.viewModel) { it.isLoggedIn })

        SummaryClickHandler(summary, 7).d(rodeWith, Any(), summary.requireView())
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.rode_with_sign_in_message), dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
        // Its sign-in button opens the login screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        awaitValue { shadowOf(Looper.getMainLooper()).idle(); activity.navController.currentDestination?.id?.takeIf { it == R.id.loginFragment } }
    }

    @Test
    fun theStoresSeasonPassWithAFreeTrialOffersAnUnpaidUserTheTrialCard() {
        StartedApp().signIn()
        val billing = StartedApp().component.billingManagerProvider.get() as PurchaseManager
        val json = """{"productId":"com.zalmetix.slopes.seasonpass","type":"subs","title":"Pass","name":"Pass","description":"","packageName":"com.zalmetix.slopes",
            "subscriptionOfferDetails":[{"basePlanId":"annual","offerId":"trial","offerIdToken":"t","offerTags":["intro-free-trial"],"pricingPhases":[
            {"priceAmountMicros":0,"priceCurrencyCode":"USD","formattedPrice":"Free","billingPeriod":"P1W","recurrenceMode":2,"billingCycleCount":1},
            {"priceAmountMicros":29990000,"priceCurrencyCode":"USD","formattedPrice":"29.99 USD","billingPeriod":"P1Y","recurrenceMode":1,"billingCycleCount":0}]}]}"""
        val pass = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(json)
        billing.productDetailsSubject.onNext(mapOf(pass.productId to pass))
        try {
            val (_, summary) = openSummary()
            assertEquals(pass, awaitValue { withState(summary.viewModel) { it.subscriptionProduct } })
            // The store's product can land before the access read at opening, which sets both trial flags together.
            assertFalse(awaitValue { withState(summary.viewModel) { it.takeIf { s -> s.isEligibleForTrial } } }.isInTrial)
            awaitValue {
                shadowOf(Looper.getMainLooper()).idle()
                (summary.recyclerView?.adapter as? EpoxyControllerAdapter)?.copyOfModels?.takeIf { models -> models.any { it is SummaryFreeTrialItem_ } }
            }
        } finally {
            billing.productDetailsSubject.onNext(emptyMap())
        }
    }

    @Test
    fun aDayWithRunsAndALiftHasARunRowAndALiftRow() {
        val (_, summary) = openSummary(lifts = 1)
        val breakdowns = awaitValue { withState(summary.viewModel) { it.activityTypeBreakdowns() } }
        assertEquals(setOf(ActivityType2.RUN, ActivityType2.LIFT), breakdowns.mapNotNull { it.actionType }.toSet())
        // The time-spent card's first row reads its time in minutes: the day's hour less its runs and lift, 56M (not 0M).
        val rows = awaitValue {
            shadowOf(Looper.getMainLooper()).idle()
            summary.recyclerView?.let { list ->
                list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(8000, android.view.View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 8000)
                list.all().firstOrNull { it.id == R.id.action_types }?.all()?.filterIsInstance<TextView>()?.map { it.text.toString() }?.takeIf { it.any { t -> t.isNotBlank() } }
            }
        }
        assertTrue(rows.toString(), rows.any { it.endsWith(" 56M") })
        // Its list lays out every row, under each other: the run's 2M of downhill skiing too.
        assertTrue(rows.toString(), rows.any { it == "Downhill skiing 2M" })
        // A day long past raises no drive-away tip.
        assertFalse(withState(summary.viewModel) { it.showDriveAwayMessage })
    }

    @Test
    fun aDayJustEndedWhoseLastTenMinutesAreIgnoredShowsTheDriveAwayTip() {
        // The day (an hour long) ended a minute ago; its last ten minutes are set to be ignored.
        val start = Instant.now().minusSeconds(3660)
        val end = start.epochSecond + 3600
        val (_, summary) = openSummary(start = start, overrides = "${end - 600}-$end:ignore")
        assertTrue(awaitValue { withState(summary.viewModel) { it.showDriveAwayMessage }.takeIf { it } })
    }

    @Test
    fun openingTheTimelineNamesItsFirstItem() {
        val (activity, summary) = openSummary(lifts = 1)
        val timeline = awaitValue { withState(summary.viewModel) { it.timelineData() } }
        // The day's actions are typed and numbered in start order: run 1, the lift (no stored lift, so unnamed), run 2; empty stretches between them and caps at both ends.
        assertEquals(listOf("START" to 0, "Run" to 1, "MIDDLE" to 0, "Lift" to 1, "MIDDLE" to 0, "Run" to 2, "END" to 0), timeline.timelineItems.map {
            when (it) { is app.activity.Run -> "Run" to it.number; is app.activity.Lift -> "Lift" to it.number; is app.activity.Empty -> it.position.name to 0; else -> it.toString() to 0 }
        })
        summary.openTimeline()
        val args = awaitValue {
            shadowOf(Looper.getMainLooper()).idle()
            activity.navController.currentBackStackEntry?.takeIf { it.destination.id == R.id.timelineFragment }?.arguments
        }
        // The first timeline item, a run, is named by its number and no lift is prompted for.
        assertFalse(args.getBoolean("firstActionIsLift"))
        assertEquals(app.getString(R.string.summary_timeline_run_label, 1), args.getString("firstActionLabel"))
        assertFalse(args.getBoolean("canShowLifts"))
    }

    @Test
    fun openingTheTimelineOfADayWithoutRunsOrLiftsNamesNoItem() {
        val (activity, summary) = openSummary(runs = emptyList())
        awaitValue { withState(summary.viewModel) { it.timelineData() } }
        summary.openTimeline()
        val args = awaitValue {
            shadowOf(Looper.getMainLooper()).idle()
            activity.navController.currentBackStackEntry?.takeIf { it.destination.id == R.id.timelineFragment }?.arguments
        }
        assertFalse(args.getBoolean("firstActionIsLift"))
        assertEquals(null, args.getString("firstActionLabel"))
    }

    @Test
    fun aSummaryOfTwoActivitiesNumbersTheLatersRunsOnFromTheEarliers() {
        val earlier = "cards-earlier-${System.nanoTime()}"
        StartedLogbook.addDay(earlier, Instant.parse("2025-01-15T07:00:00Z"), runs = listOf(10.0, 12.0))
        val (_, summary) = openSummary(start = Instant.parse("2025-01-15T09:00:00Z"), others = listOf(earlier))
        val timeline = awaitValue { withState(summary.viewModel) { it.timelineData() } }
        // Each activity has runs 1 and 2; over both they are runs 1 to 4.
        assertEquals(listOf(1, 2, 3, 4), timeline.timelineItems.filterIsInstance<app.activity.Run>().map { it.number })
    }

    @Test
    fun aPaidUsersDayThatStartsOnANamedLiftShowsTheLiftsNameOnTheTimeline() {
        // The test's own purchase (signed out): a pass current from yesterday for a month.
        val now = Instant.now()
        val start = Instant.parse("2025-01-12T09:00:00Z")
        val (activity, summary) = openSummary(runs = emptyList(), start = start) { id ->
            StartedApp().userStore.savePurchases(listOf(PassRange(now.minus(Duration.ofDays(1)), now.plus(Duration.ofDays(30)))), emptyList())
            // The day's one lift ride, on a resort's gondola.
            StartedLogbook.db.clock.insertOrIgnoreStub("resort-$id", LocalizedNames(mapOf("default" to "Alpha")), null, 46.0, 7.0, null)
            StartedLogbook.db.syncStore.upsert("lift-$id", "Gondola Alpha", "resort-$id", LiftType.GONDOLA, 8L, 46.0, 7.0, 46.002, 7.0, null)
            StartedLogbook.db.sessionStore.insert(
                duration = 120.0, max_alt = 2400.0, min_alt = 2300.0, number_of_type = 1L, time_of_day = ActionTimeOfDay.MORNING,
                activityId = id, avg_speed = 3.0, calories = null, distance = 400.0, end = start.plusSeconds(420), max_lat = 46.002,
                max_long = 7.0, min_lat = 46.0, min_long = 7.0, min_speed = 0.0, start = start.plusSeconds(300), top_speed = 5.0, top_speed_alt = 2400.0,
                top_speed_lat = 46.002, top_speed_long = 7.0, vertical = 100.0, track_ids = listOf("lift-$id"), type = ActionType.LIFT,
                gps_data = emptyList(), ascent = 100.0, descent = 0.0,
            )
        }
        awaitValue { withState(summary.viewModel) { it.timelineData() } }
        assertTrue(awaitValue { withState(summary.viewModel) { it.canShowLifts }.takeIf { it } })

        summary.openTimeline()
        val timeline = awaitValue {
            activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
                .childFragmentManager.fragments.filterIsInstance<TimelineFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        assertEquals("Gondola Alpha", (timeline.binding as FragmentTimelineBinding).statsInfo.statsBinding.liftLabel.text.toString())
    }

    @Test
    fun withHealthConnectAsTheHealthSourceTheSummaryLoadsTheHeartRateOnResuming() {
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putString("pref_health_source", "HEALTH_CONNECT").commit()
        val (_, summary) = openSummary()
        // Health Connect is not installed here, so the first resume asks for nothing; a later one loads.
        controller!!.pause().resume()
        val summaryOfDay = awaitAsync(summary.viewModel) { it.heartRateSummary }
        // The day has no heart-rate samples (no Garmin file, no Health Connect).
        assertEquals(null, summaryOfDay.peakBpm)
        assertEquals(OptionalDouble.empty(), awaitAsync(summary.viewModel) { it.averageHeartRateDuringRuns })
    }

    @Test
    fun aDaysRecordedPhotoIsInTheSummary() {
        val photo = byteArrayOf(-1, -40, -1, 7, 8, 9)
        val archive = File(app.filesDir, "summary-photo.zip")
        ZipOutputStream(archive.outputStream()).use { zip ->
            zip.setComment("photo=IMG_5.jpg")
            zip.putNextEntry(ZipEntry("IMG_5.jpg"))
            zip.write(photo)
            zip.closeEntry()
        }
        val (_, summary) = openSummary(gpsLogPath = archive.name, imageFilename = "IMG_5.jpg")
        val photos = awaitAsync(summary.viewModel) { it.filePhotos }
        val (id, file) = photos.single()
        assertEquals(summary.viewModel.activityIds.single(), id)
        assertTrue(photo.contentEquals(file!!.readBytes()))
    }

    /** The header's star makes the day's recording a favourite (SummaryClickHandler's kind for it). */
    @Test
    fun theHeadersStarMakesTheDayAFavourite() {
        val (_, summary) = openSummary()
        val id = summary.viewModel.activityIds.single()
        val list = summary.recyclerView!!
        val star = awaitValue {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }.flatMap { it.all() }
                .firstOrNull { it.contentDescription == app.getString(R.string.favorite_content_description) && it.hasOnClickListeners() }
        }
        star.performClick()
        awaitValue { StartedLogbook.db.authRepository.selectById(id).executeAsOne().is_favorite.takeIf { it } }
    }

    /** The longest-run card opens the timeline at the day's longest run (the card's StatCardClickHandler kind). */
    @Test
    fun theLongestRunCardOpensTheTimelineAtTheLongestRun() {
        val (activity, summary) = openSummary()
        val longestRun = awaitValue { withState(summary.viewModel) { it.summaryBestTimes() }?.longestRun?.first as Instant? }
        StartedLogbook.statCard(summary.recyclerView!!, "longest-run-card").performClick()
        val args = awaitValue {
            shadowOf(Looper.getMainLooper()).idle()
            activity.navController.currentBackStackEntry?.takeIf { it.destination.id == R.id.timelineFragment }?.arguments
        }
        assertEquals(longestRun.epochSecond, args.getLong("scrollStartTimeSeconds"))
    }

    /**
     * A Garmin day's heart-rate log (140 and 160 bpm in its two runs): the fitness card's first stat card
     * shows the average heart rate during runs, labelled so.
     */
    @Test
    fun theFitnessCardShowsAGarminDaysAverageHeartRateDuringRuns() {
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putString("pref_health_source", "HEALTH_CONNECT").commit()
        val start = Instant.parse("2025-01-10T09:00:00Z")
        val archive = File(app.filesDir, "summary-heart-rate.zip")
        ZipOutputStream(archive.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("HRLog.csv"))
            zip.write("${start.epochSecond + 30},140\n${start.epochSecond + 630},160\n".toByteArray())
            zip.closeEntry()
        }
        val (_, summary) = openSummary(start = start, gpsLogPath = archive.name, source = ActivitySource.IMPORT_GARMIN)
        controller!!.pause().resume()
        val list = summary.recyclerView!!
        val card = awaitValue {
            shadowOf(Looper.getMainLooper()).idle()
            val position = (list.adapter as EpoxyControllerAdapter).copyOfModels.indexOfFirst { it is SummaryFitnessItem_ }.takeIf { it >= 0 } ?: return@awaitValue null
            list.scrollToPosition(position)
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(position)?.itemView
                ?.takeIf { it.findViewById<android.view.View>(R.id.distance_card)?.findViewById<TextView>(com.zalmetix.slopes.ui.R.id.statLabelValue)?.text?.startsWith("150") == true }
        }
        val distance = card.findViewById<android.view.View>(R.id.distance_card)!!
        assertEquals("Avg heart rate", distance.findViewById<TextView>(com.zalmetix.slopes.ui.R.id.statLabelType)!!.text.toString())
        assertEquals("150 BPM", distance.findViewById<TextView>(com.zalmetix.slopes.ui.R.id.statLabelValue)!!.text.toString())
    }

    /**
     * A Garmin day's heart-rate log that starts two minutes before its recording (a sample a minute, all at 170 bpm):
     * the fitness card's zones hold more than the recorded hour, and its time outside the zones (the recorded time
     * less the zones') is none, not below zero.
     */
    @Test
    fun heartRateBeforeTheRecordingLeavesTheFitnessCardNoNegativeTimeOutsideTheZones() {
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putString("pref_health_source", "HEALTH_CONNECT").commit()
        val start = Instant.parse("2025-01-10T09:00:00Z")
        val archive = File(app.filesDir, "summary-heart-rate-zones.zip")
        ZipOutputStream(archive.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("HRLog.csv"))
            zip.write((-2..60).joinToString("") { "${start.epochSecond + it * 60},170\n" }.toByteArray())
            zip.closeEntry()
        }
        val (_, summary) = openSummary(start = start, gpsLogPath = archive.name, source = ActivitySource.IMPORT_GARMIN)
        controller!!.pause().resume()
        val zones = awaitAsync(summary.viewModel) { it.heartRateSummary }
        val inZones = zones.timeBreakdowns!!.sumOf { (it as Number).toDouble() }
        assertEquals(3720.0, inZones, 0.0)
        assertEquals(0.0, zones.recordingDuration!! - inZones, 0.0)
    }
}
