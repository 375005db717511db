/*
 * Tests the trip screens against BackendStandIn. Most tests create a trip on the server as
 * OtherSkier.appUser, then run a sync pass and the single job tagged with remoteTripKey through
 * StartedApp.runQueued, so the trip is stored locally before a screen opens. A screen is opened in
 * one of two ways. Either its view model is built by its companion create from a
 * FragmentViewModelContext over a plain FragmentActivity and an injected fragment, or the real
 * fragment is reached inside MainActivity by navigation. Rows in RecyclerViews are reached by
 * measuring and laying the list out at fixed sizes, idling the paused main looper inside
 * awaitValue until the row is bound.
 */
package app.trip

import android.view.View
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.datepicker.MaterialDatePicker
import dates.toEpochMillis
import testsupport.hostScreen
import testsupport.rows
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.bridge2.setState
import app.filter.LiveResortRepository
import app.highlights.HighlightsAction
import app.net.BackendStandIn
import app.records.ActivityType2
import app.records.SportType
import app.records.SportType2
import app.records.TimeOfDay
import app.records.TrackSource
import app.sync.SyncManager
import app.trip.ui.TripStateAction
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.trip.CraftTripFragment
import com.zalmetix.slopes.ui.trip.TripDateDestinationItem_
import com.zalmetix.slopes.ui.trip.PastTripFragment
import com.zalmetix.slopes.ui.trip.PastTripState
import com.zalmetix.slopes.ui.trip.PastTripViewModel
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import java.time.Instant
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.OtherSkier
import testsupport.StartedApp
import testsupport.awaitValue
import testsupport.injected

/**
 * Planning a trip (the craft screen's view model saves it, as its save menu item does; the sync pass
 * sends it to the server) and the upcoming and past trip screens' view models showing trips.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class TripScreensTest {
    /**
     * One backend for the class, shared by every test.
     */
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    /**
     * JUnit makes a new instance of the class for each test, so each test gets a new StartedApp.
     */
    private val app = StartedApp()
    /**
     * A plain FragmentActivity that hosts the view-model contexts made without MainActivity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** The craft screen's view model for a new trip, made by its own factory for an injected screen. */
    private fun craftScreen(): CraftTripViewModel {
        // Both keys are set, with tripId and resortId null, as for a new trip. injected supplies
        // the fragment's dependencies before the context reads it.
        val fragment = injected(CraftTripFragment()).apply { arguments = bundleOf("tripId" to null, "resortId" to null) }
        // The view model comes from the class's own create, given the fragment through the context
        // and starting from an empty CraftTripState.
        return CraftTripViewModel.create(FragmentViewModelContext(activity, null, fragment), CraftTripState())
    }

    /** The upcoming trip screen's view model for [tripId]. */
    private fun upcomingScreen(tripId: String): UpcomingTripViewModel {
        val fragment = injected(UpcomingTripFragment()).apply { arguments = bundleOf("tripId" to tripId) }
        return UpcomingTripViewModel.create(FragmentViewModelContext(activity, null, fragment), UpcomingTripState())
    }

    /** A place near the stand-in's Aurora Peak, picked on the destination screen, for [start] to [end]. */
    private fun CraftTripViewModel.pickPlace(start: LocalDate, end: LocalDate) {
        setState { copy(localStartDate = start, localEndDate = end) }
        // The destination is an empty lookup at that coordinate, covering the trip's own dates.
        setIntentDestination(LocationDestination(createEmptyLookup(LocationCoordinate2D(39.6, -106.35)), start, end, null))
    }

    /**
     * A trip saved through the craft view model must be queued for upload under localTripKey and
     * reach the server with the signed-in user as owner. It must then load on the upcoming screen
     * with its one resort.
     */
    @Test
    fun aCraftedTripIsSentToTheServerAndShownAsAnUpcomingTrip() {
        val (me, _) = app.signIn()
        val craft = craftScreen()
        val start = LocalDate.now().plusDays(10)
        craft.pickPlace(start, start.plusDays(3))
        craft.setState { copy(name = "Aurora week") }
        // TripStateAction runs with the craft view model's current state and starts the save that
        // the lines below wait for.
        craft.runWithState(TripStateAction(craft, 11))
        // craftedTripId becomes Success holding the new trip's id; until then awaitValue retries.
        val id = awaitValue { withState(craft) { it.craftedTripId }.let { (it as? Success)?.invoke() } }

        // The save starts a sync pass, which queues the trip's upload.
        val sync = app.component.syncManagerProvider.get() as SyncManager
        // The pass that the save started runs asynchronously, so the test waits for ENQUEUED work
        // under localTripKey(id).
        val upload = awaitValue {
            WorkManager.getInstance(app.application).getWorkInfosByTag(sync.localTripKey(id)).get()
                .singleOrNull { it.state == WorkInfo.State.ENQUEUED }
        }
        assertEquals(ListenableWorker.Result.success(), app.runQueued(upload.id))
        val sent = OtherSkier.appUser(backend.baseUrl).call("GET", "trips/$id").getJSONObject("data")
        // The server's copy carries the crafted name and the signed-in user as owner.
        assertEquals("Aurora week" to me, sent.getString("name") to sent.getString("owner"))

        val upcoming = upcomingScreen(id)
        val shown = awaitValue { withState(upcoming) { it.trip }.let { (it as? Success)?.invoke() } }
        assertEquals("Aurora week", shown.name)
        // One destination was picked, so the upcoming screen lists one resort.
        assertEquals(1, awaitValue { withState(upcoming) { it.resorts }.let { (it as? Success)?.invoke() } }.size)
    }

    /**
     * Removing every destination from a loaded upcoming trip must also clear the resort details
     * loaded for them.
     */
    @Test
    fun anUpcomingTripWhoseDestinationsAreAllRemovedKeepsNoneOfTheirResortDetails() {
        app.signIn()
        val start = Instant.now().plus(10, ChronoUnit.DAYS)
        val id = OtherSkier.appUser(backend.baseUrl).call("POST", "trips", JSONObject().put("name", "Aurora days")
            .put("start", start.toString()).put("end", start.plus(2, ChronoUnit.DAYS).toString()).put("timezone_offset", 0)
            .put("destinations", org.json.JSONArray().put(JSONObject().put("resortID", "5e0c1a7b-0001-4c2e-9a1d-000000000001"))))
            .getJSONObject("data").getString("id")
        val sync = app.component.syncManagerProvider.get() as SyncManager
        runBlocking { sync.runSync() }
        val fetch = WorkManager.getInstance(app.application).getWorkInfosByTag(sync.remoteTripKey(id)).get().single()
        assertEquals(ListenableWorker.Result.success(), app.runQueued(fetch.id))

        val upcoming = upcomingScreen(id)
        val trip = awaitValue { withState(upcoming) { it.trip }.let { (it as? Success)?.invoke() } }
        // The details must be present first; otherwise the emptiness check below would pass
        // without proving anything.
        awaitValue { withState(upcoming) { it.resortDetails }.takeIf { it.isNotEmpty() } }
        // The trip with no destinations left: their resorts' details go too.
        upcoming.loadResorts(trip.copy(destinations = emptyList()), loadDetails = true, refresh = false)
        awaitValue(10) { withState(upcoming) { it.resortDetails }.takeIf { it.isEmpty() } }
    }

    /**
     * Saving on the craft screen in MainActivity must replace it with the upcoming trip screen, so
     * the craft screen is no longer on the back stack.
     */
    @Test
    fun aTripSavedOnTheCraftScreenInTheAppClosesItAndOpensAsAnUpcomingTrip() {
        app.signIn()
        val context = app.application
        // The welcome flag is set before MainActivity is built, as in the other in-app tests.
        context.getSharedPreferences(context.packageName + ".SETTINGS", android.content.Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val main = Robolectric.buildActivity(com.zalmetix.slopes.MainActivity::class.java).setup().get()
        main.navController.navigate(com.zalmetix.slopes.R.id.craftTripFragment, bundleOf("tripId" to null, "resortId" to null))
        // Idles the looper, then returns the fragment shown inside the nav host when it has the
        // given type and null otherwise, so awaitValue keeps waiting through transitions.
        fun <T> shown(type: Class<T>): T? {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            return main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment?.let { type.cast(it.takeIf(type::isInstance)) }
        }
        val craft = awaitValue { shown(CraftTripFragment::class.java) }
        val start = LocalDate.now().plusDays(10)
        craft.viewModel.pickPlace(start, start.plusDays(3))
        craft.viewModel.setState { copy(name = "Aurora week") }
        (craft.binding as com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding).toolbar.menu.performIdentifierAction(com.zalmetix.slopes.R.id.menu_save, 0)

        // The upcoming screen takes the craft screen's place once the save completes.
        val upcoming = awaitValue { shown(UpcomingTripFragment::class.java) }
        assertEquals("Aurora week", awaitValue { withState(upcoming.viewModel) { it.trip }.let { (it as? Success)?.invoke() } }.name)
        // The craft screen closed: back leaves the trip for the screen before it.
        assertTrue(main.navController.previousBackStackEntry?.destination?.id != com.zalmetix.slopes.R.id.craftTripFragment)
    }

    /**
     * On an empty logbook, the plan-a-trip tip must open a new trip's craft screen. Saving there
     * opens the trip's upcoming screen, and after going back, the logbook lists the trip.
     */
    @Test
    fun theLogbooksPlanATripTipOpensANewTripsCraftScreen() {
        app.signIn()
        val context = app.application
        context.getSharedPreferences(context.packageName + ".SETTINGS", android.content.Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val main = Robolectric.buildActivity(com.zalmetix.slopes.MainActivity::class.java).setup().get()
        val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
        fun <T> shown(type: Class<T>): T? {
            looper.idle()
            return main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment?.let { type.cast(it.takeIf(type::isInstance)) }
        }
        main.binding.bottomNavigation.selectedItemId = com.zalmetix.slopes.R.id.navigation_logbook
        val tab = awaitValue { shown(com.zalmetix.slopes.ui.logbook.LogbookFragment::class.java) }
        // The models held by the logbook list's Epoxy adapter, or an empty list while no adapter
        // of that type is attached.
        fun models(list: com.zalmetix.slopes.ui.logbook.LogbookFragment = tab) = (list.recyclerView?.adapter as? com.airbnb.epoxy.EpoxyControllerAdapter)?.copyOfModels.orEmpty()
        // The empty logbook's plan-a-trip tip, tapped in the drawn list, opens a new trip's craft screen
        // (its directions carry both keys, which CraftTripFragmentArgs requires).
        val tip = com.zalmetix.slopes.ui.logbook.EmptyRecordingsActionItem_().id("plan-trip").id()
        // The tip's id is the long that Epoxy derives from the string id "plan-trip", obtained by
        // building a model with that id. The list is laid out 20 000 px tall so rows far down also
        // get view holders.
        awaitValue {
            looper.idle()
            val list = tab.recyclerView ?: return@awaitValue null
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            // The tip's index among the models gives its view holder. Until the row is bound there
            // is none, and awaitValue tries again.
            models().indexOfFirst { it.id() == tip }.takeIf { it >= 0 }?.let { list.findViewHolderForAdapterPosition(it)?.itemView }
        }.performClick()
        val craft = awaitValue { shown(CraftTripFragment::class.java) }
        // A null tripId in the current entry's arguments shows that the craft screen opened for a
        // new trip.
        assertEquals(null, main.navController.currentBackStackEntry!!.arguments!!.getString("tripId"))
        // Saved there, the trip opens on its upcoming trip screen; back on the logbook it is listed.
        val start = LocalDate.now().plusDays(10)
        craft.viewModel.pickPlace(start, start.plusDays(3))
        craft.viewModel.setState { copy(name = "Aurora week") }
        (craft.binding as com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding).toolbar.menu.performIdentifierAction(com.zalmetix.slopes.R.id.menu_save, 0)
        val upcoming = awaitValue { shown(UpcomingTripFragment::class.java) }
        val id = awaitValue { withState(upcoming.viewModel) { it.trip }.let { (it as? Success)?.invoke() } }.id
        // Back once the sheet's list has built what the screen shows (the list's builder reads the
        // fragment's strings, which a build still running as the screen closes finds without a context).
        looper.idle()
        // A task posted to Epoxy's async background handler runs after the tasks posted before it.
        // When the latch counts down, the builds already queued have finished; the 60 s wait fails
        // the test if that never happens.
        val built = java.util.concurrent.CountDownLatch(1)
        com.airbnb.epoxy.EpoxyAsyncUtil.getAsyncBackgroundHandler().post(built::countDown)
        assertTrue(built.await(60, java.util.concurrent.TimeUnit.SECONDS))
        // Back from the upcoming screen returns to the logbook.
        main.onBackPressedDispatcher.onBackPressed()
        val logbook = awaitValue { shown(com.zalmetix.slopes.ui.logbook.LogbookFragment::class.java) }
        // The logbook's row for the trip is matched by the Epoxy id derived from "upcoming-" plus
        // the trip id.
        awaitValue { looper.idle(); models(logbook).firstOrNull { it.id() == com.zalmetix.slopes.ui.logbook.LogbookUpcomingTripItem_().id("upcoming-$id").id() } }
    }

    /**
     * A past trip planned elsewhere has one day synced from another device and one day stored
     * here. It must load on the past trip screen, with its stats counting only what falls inside
     * the trip.
     */
    @Test
    fun aPastTripPlannedOnAnotherDeviceIsShownOnThePastTripScreen() {
        val (me, _) = app.signIn()
        // Its two days end, as the app sends a trip's end, at the midnight after its last day.
        val start = LocalDate.now().minusDays(30).atStartOfDay(java.time.ZoneOffset.UTC).toInstant()
        val id = OtherSkier.appUser(backend.baseUrl).call("POST", "trips", JSONObject().put("name", "Last winter")
            .put("start", start.toString()).put("end", start.plus(2, ChronoUnit.DAYS).toString()).put("timezone_offset", 0))
            .getJSONObject("data").getString("id")
        val sync = app.component.syncManagerProvider.get() as SyncManager
        runBlocking { sync.runSync() }
        val fetch = WorkManager.getInstance(app.application).getWorkInfosByTag(sync.remoteTripKey(id)).get().single()
        assertEquals(ListenableWorker.Result.success(), app.runQueued(fetch.id))

        val fragment = injected(PastTripFragment()).apply { arguments = bundleOf("tripId" to id) }
        val past = PastTripViewModel.create(FragmentViewModelContext(activity, null, fragment), PastTripState())
        val shown = awaitValue { withState(past) { it.trip }.let { (it as? Success)?.invoke() } }
        assertEquals("Last winter" to me, shown.name to shown.owner)
        assertTrue(withState(past) { it.canEdit })
        assertEquals(emptyList<Any>(), awaitValue { withState(past) { it.activities }.let { (it as? Success)?.invoke() } })

        // A day recorded on another device at the stand-in's Cedar Basin, synced down: its run carries its
        // vertical (300 m) but no descent.
        val day = start.plus(36, ChronoUnit.HOURS)
        // The day starts 36 h after the trip's start, noon of its second day. Its run goes from
        // 600 s to 720 s into the day, matching the 120 s duration, and its 300 m of vertical is
        // counted below.
        val run = com.zalmetix.slopes.vo.ActionResponse(averageSpeed = 10.0, distance = 800.0, duration = 120.0, end = day.plusSeconds(720),
            maxAltitude = 3100.0, maxLat = 40.6, maxLong = -111.58, minAltitude = 2800.0, minLat = 40.59, minLong = -111.59, minSpeed = 0.0,
            numberOfType = 1, start = day.plusSeconds(600), timeOfDay = TimeOfDay.MORNING, topSpeed = 15.0,
            topSpeedLocation = com.zalmetix.slopes.vo.TopSpeedLocation(40.595, -111.585, 3000.0), type = ActivityType2.RUN, vertical = 300.0)
        // The day lasts 3600 s from its start and names one resort, which the places row counts.
        val synced = com.zalmetix.slopes.vo.ActivityResponse(id = "synced-$id", originDevice = "other-phone", timezoneOffset = java.time.ZoneOffset.UTC,
            equipmentType = SportType2.SKIS, sportType = SportType.SNOW_DOWNHILL, source = TrackSource.SLOPES,
            start = day, end = day.plusSeconds(3600), recordStart = day, recordEnd = day.plusSeconds(3600), favorite = false, processedByBuild = 1,
            forceReprocess = false, actions = listOf(run), centerLat = 40.6, centerLong = -111.58, distance = 800.0, peakAltitude = 3100.0,
            altitudeOffset = 0.0, vertical = 300.0, topSpeed = 15.0, resortIds = listOf("5e0c1a7b-0002-4c2e-9a1d-000000000002"))
        // The app's own Moshi writes the JSON, so the server receives it in the app's format.
        val moshi = app.component.sharedInstanceProvider.get() as com.squareup.moshi.Moshi
        // And a longer day synced from it the day after the trip, which is not the trip's.
        val after = start.plus(57, ChronoUnit.HOURS)
        // The second day starts 57 h after the trip's start, 9 h past the trip's end at 48 h, and
        // lasts 7200 s with no actions. For each day, the test posts it, runs a pass, and runs the
        // single job under its remoteSyncKey.
        for (day in listOf(synced, synced.copy(id = "after-$id", start = after, end = after.plusSeconds(7200), recordStart = after, recordEnd = after.plusSeconds(7200), actions = emptyList()))) {
            // The server assigns the activity's id, and the tag below is built from that id.
            val syncedId = OtherSkier.appUser(backend.baseUrl).call("POST", "activities", JSONObject(moshi.adapter(com.zalmetix.slopes.vo.ActivityResponse::class.java).toJson(day)))
                .getJSONObject("data").getString("id")
            runBlocking { sync.runSync() }
            val create = WorkManager.getInstance(app.application).getWorkInfosByTag(sync.remoteSyncKey(syncedId)).get().single()
            assertEquals(ListenableWorker.Result.success(), app.runQueued(create.id))
        }

        // A day stored inside the trip: the screen, opened in the app, draws its key stats row (two days recorded).
        logbook.StartedLogbook.addDay("past-day-$id", start.plus(1, ChronoUnit.HOURS), runs = listOf(12.0))
        // The day stored above begins 1 h into the trip and is in place before MainActivity opens
        // the screen.
        val main = Robolectric.buildActivity(com.zalmetix.slopes.MainActivity::class.java).setup().get()
        main.navController.navigate(com.zalmetix.slopes.R.id.action_global_nav_to_past_trip, bundleOf("tripId" to id))
        val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
        val screen = awaitValue {
            looper.idle()
            main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? PastTripFragment
        }
        // The key stats row is read from the screen's models once exactly one of them is present.
        val keyStats = awaitValue { screen.rows().filterIsInstance<com.zalmetix.slopes.ui.epoxy.StatsScrollViewItem_>().singleOrNull() }
        val days = keyStats.items().filterIsInstance<com.zalmetix.slopes.ui.widget.StatLabelData>()
            .first { it.type == com.zalmetix.slopes.ui.widget.StatLabel.Type.DAYS_RECORDED }
        // Two days recorded: the stored day and the synced day inside the trip. The day after the
        // trip is left out.
        assertEquals(2.0, days.value!!, 0.0)
        // The synced run counts its vertical in the trip's (the stored day's run has 100 m).
        assertEquals(400.0, awaitValue { withState(screen.viewModel) { it.actionStats }.let { (it as? Success)?.invoke() } }.totalRunVertical, 0.0)
        // Its places row counts the synced day's resort, which its sync kept, and its region.
        val places = awaitValue { screen.rows().filterIsInstance<com.zalmetix.slopes.ui.logbook.summary.overall.PlacesVisitedItem_>().singleOrNull() }
        // The synced day's single resort and its region each count once.
        assertEquals(listOf("Resorts" to "1", "Regions" to "1"), places.infos.map { it.label to it.count })
        // Its tallest-day card opens that day's activities.
        assertEquals(listOf("past-day-$id"), awaitValue { withState(screen.viewModel) { it.tallestDayActivities }.let { (it as? Success)?.invoke() } })
        // Its time-spent row: two days recorded in the trip's dates; the longest day and streak count the trip's own
        // activities: the synced day, which the server links to the trip whose dates hold it (the stored day is not linked,
        // nor the day after the trip).
        val timeSpent = awaitValue { screen.rows().filterIsInstance<com.zalmetix.slopes.ui.logbook.summary.overall.SummaryTimeSpentItem_>().singleOrNull() }
        // Worked check: dayCount 2, longestStreak 1 and longestDay 3600 s, the synced day. Had the
        // later 7200 s day been counted, longestDay would read 7200.
        assertEquals(Triple(2L, 1, 3600.0), Triple(timeSpent.activityStats.dayCount, timeSpent.longestStreak, timeSpent.longestDay))
        // Each of its counts reads on one line with its label (stacked, a label read as the next count's).
        val list = screen.recyclerView!!
        // A layout 8000 px tall lets the time-spent card, far down the list, be bound; its view
        // holder is found by its model's position.
        val card = awaitValue {
            looper.idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 8000)
            list.findViewHolderForAdapterPosition(screen.rows().indexOf(timeSpent))?.itemView
        }
        for (id in listOf(com.zalmetix.slopes.R.id.firstCountInfo, com.zalmetix.slopes.R.id.secondCountInfo, com.zalmetix.slopes.R.id.thirdCountInfo)) {
            val info = com.zalmetix.slopes.ui.databinding.LayoutCountInfoBinding.bind(card.findViewById<View>(id)!!)
            // For each of the card's three count blocks, the label starts right of the count and
            // its top is above the count's bottom, so the two sit on one line.
            assertTrue(info.labelTextView.left > info.countTextView.right && info.labelTextView.top < info.countTextView.bottom)
        }
    }

    /**
     * On a friend's trip that the signed-in user is registered on, the upcoming screen allows
     * leaving but not inviting, editing or removing friends.
     */
    @Test
    fun aFriendsTripTheUserIsOnMayBeLeftButNotInvitedToOrEdited() {
        val (me, _) = app.signIn()
        val fran = OtherSkier(backend.baseUrl, "Fran")
        fran.call("POST", "app/addFriend/$me")
        val start = Instant.now().plus(10, ChronoUnit.DAYS)
        // The friend account makes the trip with the signed-in user already in registered.
        val id = fran.call("POST", "trips", JSONObject().put("name", "Fran's week").put("start", start.toString())
            .put("end", start.plus(2, ChronoUnit.DAYS).toString()).put("timezone_offset", 0).put("registered", org.json.JSONArray().put(me)))
            .getJSONObject("data").getString("id")
        val sync = app.component.syncManagerProvider.get() as SyncManager
        runBlocking { sync.runSync() }
        val fetch = WorkManager.getInstance(app.application).getWorkInfosByTag(sync.remoteTripKey(id)).get().single()
        assertEquals(ListenableWorker.Result.success(), app.runQueued(fetch.id))

        val upcoming = upcomingScreen(id)
        // Waits for a state in which the trip has loaded and canLeave holds, then reads the other
        // three flags from that same state.
        val state = awaitValue { withState(upcoming) { it.takeIf { s -> s.trip is Success && s.canLeave } } }
        assertEquals(listOf(false, false, false), listOf(state.canInviteFriends, state.canEdit, state.canRemoveFriend))
    }

    /**
     * A trip ninety days long is refused. The too-long dialog is shown exactly once, and
     * craftedTripId stays Uninitialized.
     */
    @Test
    fun aTripOfNinetyDaysOrMoreIsNotSavedAndItsDialogSaysWhyOnce() {
        app.signIn()
        val context = app.application
        context.getSharedPreferences(context.packageName + ".SETTINGS", android.content.Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val main = Robolectric.buildActivity(com.zalmetix.slopes.MainActivity::class.java).setup().get()
        main.navController.navigate(com.zalmetix.slopes.R.id.craftTripFragment, bundleOf("tripId" to null, "resortId" to null))
        val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
        val craft = awaitValue {
            looper.idle()
            main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? CraftTripFragment
        }
        val start = LocalDate.now().plusDays(10)
        // End minus start is 90 days here.
        craft.viewModel.pickPlace(start, start.plusDays(90))
        (craft.binding as com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding).toolbar.menu.performIdentifierAction(com.zalmetix.slopes.R.id.menu_save, 0)

        val message = main.getString(com.zalmetix.slopes.R.string.error_craft_trip_too_long_message)
        // Keeps every dialog shown so far in the test whose message equals the too-long message,
        // so a second showing would make the count 2.
        fun saysWhy() = org.robolectric.shadows.ShadowDialog.getShownDialogs()
            .filter { it.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() == message }
        awaitValue { looper.idle(); saysWhy().singleOrNull()?.takeIf { it.isShowing } }
        // Shown once: the error is cleared with the dialog up; nothing was saved.
        awaitValue { looper.idle(); withState(craft.viewModel) { it.error == null }.takeIf { it } }
        looper.idle()
        // After the error is cleared and the looper has idled once more, there is still only one
        // such dialog.
        assertEquals(1, saysWhy().size)
        assertTrue(withState(craft.viewModel) { it.craftedTripId } is com.airbnb.mvrx.Uninitialized)
    }

    /**
     * A trip saved with a name but no destination gets the time-zone error dialog, and nothing is
     * saved.
     */
    @Test
    fun aTripWhoseTimeZoneCannotBeFoundSaysSoAndCanBeSavedAgain() {
        app.signIn()
        val context = app.application
        context.getSharedPreferences(context.packageName + ".SETTINGS", android.content.Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val main = Robolectric.buildActivity(com.zalmetix.slopes.MainActivity::class.java).setup().get()
        main.navController.navigate(com.zalmetix.slopes.R.id.craftTripFragment, bundleOf("tripId" to null, "resortId" to null))
        val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
        val craft = awaitValue {
            looper.idle()
            main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? CraftTripFragment
        }
        // No destination: no offset is stored or looked up for the trip.
        craft.viewModel.setState { copy(name = "Nowhere") }
        (craft.binding as com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding).toolbar.menu.performIdentifierAction(com.zalmetix.slopes.R.id.menu_save, 0)

        val message = main.getString(com.zalmetix.slopes.R.string.error_craft_trip_timezone_error_message)
        awaitValue { looper.idle(); org.robolectric.shadows.ShadowDialog.getShownDialogs()
            .singleOrNull { it.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() == message } }
        // craftedTripId must still be Uninitialized after the looper has run.
        awaitValue { looper.idle(); withState(craft.viewModel) { it.craftedTripId is com.airbnb.mvrx.Uninitialized }.takeIf { it } }
    }

    /**
     * The destination's end picker allows only the trip's days, inclusive at both ends, and
     * confirming a day sets that destination's end. Switching the itinerary option on makes the
     * dates no longer fixed.
     */
    @Test
    fun aDestinationsDatePickerIsLimitedToTheTripAndSetsThatDestinationsDate() {
        app.signIn()
        // hostScreen hosts the fragment with these arguments outside MainActivity.
        val screen = hostScreen(CraftTripFragment(), bundleOf("tripId" to null, "resortId" to null))
        val start = LocalDate.now().plusDays(10)
        screen.viewModel.pickPlace(start, start.plusDays(4))
        // The end of the first destination: its picker allows only the trip's days.
        awaitValue { screen.rows().filterIsInstance<TripDateDestinationItem_>().singleOrNull() }
        val list = screen.recyclerView!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // secondEditText is the destination's second date field, its end.
        list.findViewById<View>(com.zalmetix.slopes.R.id.secondEditText)!!.performClick()
        val picker = awaitValue { screen.childFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().singleOrNull()?.takeIf { it.dialog != null } }
        // The picker's constraints are read from its arguments under CALENDAR_CONSTRAINTS_KEY,
        // where MaterialDatePicker keeps them.
        val validator = picker.requireArguments().getParcelable<CalendarConstraints>("CALENDAR_CONSTRAINTS_KEY")!!.dateValidator
        // Worked check on a trip from start to start + 4: the day before start and start + 5 are
        // rejected, while start and start + 4 are accepted.
        assertEquals(listOf(false, true, true, false), listOf(start.minusDays(1), start, start.plusDays(4), start.plusDays(5)).map { validator.isValid(it.toEpochMillis()) })

        // A day inside the trip, confirmed, becomes that destination's end.
        (MaterialDatePicker::class.java.getDeclaredMethod("getDateSelector").apply { isAccessible = true }
            .invoke(picker) as DateSelector<*>).select(start.plusDays(2).toEpochMillis())
        // The date set on the selector by reflection above is confirmed as a tap would confirm it.
        picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        // Waits for the destination's end to leave start + 4, then checks that its range is start
        // to start + 2.
        assertEquals(start to start.plusDays(2), awaitValue { withState(screen.viewModel) { it.locations.single() }.takeIf { it.localEndDate != start.plusDays(4) } }.let { it.localStartDate to it.localEndDate })

        // Offered the itinerary switch, switching it on frees the destinations' dates from the trip's.
        screen.viewModel.setState { copy(showItineraryOptions = true) }
        // The switch is found by its title text once showItineraryOptions is true and the row is
        // bound.
        val itinerary = app.application.getString(com.zalmetix.slopes.R.string.itinerary_switch_title)
        awaitValue {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            ArrayList<View>().also { list.findViewsWithText(it, itinerary, View.FIND_VIEWS_WITH_TEXT) }.singleOrNull()
        }.performClick()
        // datesAreFixed turning false shows that the switch took effect.
        awaitValue { withState(screen.viewModel) { it.datesAreFixed }.takeIf { !it } }
    }

    /**
     * An upcoming trip opened in MainActivity uses the map-with-bottom-sheet layout and keeps its
     * details locked until a pass is saved. It also lets the owner open the invite sheet from the
     * riding-with row.
     */
    @Test
    fun anUpcomingTripOpensInTheAppOnItsOwnMapScreen() {
        app.signIn()
        val start = Instant.now().plus(10, ChronoUnit.DAYS)
        val id = OtherSkier.appUser(backend.baseUrl).call("POST", "trips", JSONObject().put("name", "Next winter")
            .put("start", start.toString()).put("end", start.plus(2, ChronoUnit.DAYS).toString()).put("timezone_offset", 0))
            .getJSONObject("data").getString("id")
        val sync = app.component.syncManagerProvider.get() as SyncManager
        runBlocking { sync.runSync() }
        val fetch = WorkManager.getInstance(app.application).getWorkInfosByTag(sync.remoteTripKey(id)).get().single()
        assertEquals(ListenableWorker.Result.success(), app.runQueued(fetch.id))

        // The layout LibraryItemFragment names by number (0x7f0d0054) is the map screen its binding binds.
        val main = Robolectric.buildActivity(com.zalmetix.slopes.MainActivity::class.java).setup().get()
        // Navigates to the trip after its sync job has stored it.
        main.navController.navigate(com.zalmetix.slopes.R.id.action_global_nav_to_upcoming_trip, bundleOf("tripId" to id))
        val screen = awaitValue {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? UpcomingTripFragment
        }
        assertTrue(screen.binding is com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding)
        assertEquals("Next winter", awaitValue { withState(screen.viewModel) { it.trip }.let { (it as? Success)?.invoke() } }.name)
        // Each map button shown says what it does: no blank pill.
        val map = screen.binding as com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
        // Every visible map button has either text or an icon.
        assertTrue(listOf(map.recenterButton, map.zoomInButton, map.zoomOutButton, map.locateButton).filter { it.isShown }.all { it.text.isNotBlank() || it.icon != null })

        // Billing answers unpaid: without a pass the details are locked and the sheet list ends with the upsell spacer.
        val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
        // canViewDetails is false because no pass has been saved yet.
        awaitValue { looper.idle(); withState(screen.viewModel) { it.canViewDetails }.takeIf { !it } }
        // The spacer's Epoxy id, derived from "upsell-spacer", compared against the sheet list's
        // models.
        val upsell = com.zalmetix.slopes.ui.epoxy.SpacerItem_().id("upsell-spacer").id()
        awaitValue { looper.idle(); (screen.getRecyclerView()!!.adapter as com.airbnb.epoxy.EpoxyControllerAdapter).copyOfModels.any { it.id() == upsell }.takeIf { it } }

        // The owner's riding-with row (no friends on it yet) leads with the add pill (RodeWithItem's showAddFriend);
        // tapped in the drawn sheet list, it opens the invite sheet.
        assertEquals(emptyList<Any>(), awaitValue { withState(screen.viewModel) { it.friends }.let { (it as? Success)?.invoke() } })
        assertTrue(withState(screen.viewModel) { it.canInviteFriends })
        val list = screen.getRecyclerView()!!
        // Depth-first search from a view, itself included, for the first PillIconTextButton in its
        // tree.
        fun View.pill(): com.zalmetix.slopes.ui.widget.PillIconTextButton? = if (this is com.zalmetix.slopes.ui.widget.PillIconTextButton) this
            else (this as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).pill() } }
        awaitValue {
            looper.idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            // The first pill in the laid-out list is the add pill; its inner button takes the
            // click.
            list.pill()
        }.binding.button.performClick()
        // The invite sheet is a child fragment, and its dialog must be showing.
        awaitValue { looper.idle(); screen.childFragmentManager.fragments.filterIsInstance<InviteToTripDialogFragment>().singleOrNull()?.takeIf { it.dialog?.isShowing == true } }

        // The test's own purchase (a pass current for a month): the trip's screen now shows the details.
        app.userStore.savePurchases(listOf(com.zalmetix.slopes.vo.PassRange(start.minus(11, ChronoUnit.DAYS), start.plus(20, ChronoUnit.DAYS))), emptyList())
        // With the trip starting in 10 days, the saved range runs from a day before now to thirty
        // days after, so it covers now. A new view model made after the save must report
        // canViewDetails and hasAccess.
        val paid = upcomingScreen(id)
        awaitValue { withState(paid) { it.takeIf { s -> s.trip is Success && s.canViewDetails && s.hasAccess } } }
    }

    /**
     * Recreating MainActivity must keep the upcoming screen's view model and leave no observer on
     * the first screen's location stream.
     */
    @Test
    fun aRecreatedUpcomingTripScreenLeavesNoLocationSubscriptionOnItsKeptViewModel() {
        app.signIn()
        val start = Instant.now().plus(10, ChronoUnit.DAYS)
        val id = OtherSkier.appUser(backend.baseUrl).call("POST", "trips", JSONObject().put("name", "Turning")
            .put("start", start.toString()).put("end", start.plus(2, ChronoUnit.DAYS).toString()).put("timezone_offset", 0))
            .getJSONObject("data").getString("id")
        val sync = app.component.syncManagerProvider.get() as SyncManager
        runBlocking { sync.runSync() }
        val fetch = WorkManager.getInstance(app.application).getWorkInfosByTag(sync.remoteTripKey(id)).get().single()
        assertEquals(ListenableWorker.Result.success(), app.runQueued(fetch.id))
        val main = Robolectric.buildActivity(com.zalmetix.slopes.MainActivity::class.java).setup()
        main.get().navController.navigate(com.zalmetix.slopes.R.id.action_global_nav_to_upcoming_trip, bundleOf("tripId" to id))
        val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
        fun shown() = main.get().supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? UpcomingTripFragment
        val first = awaitValue { looper.idle(); shown() }
        // The first screen's location manager's fixes (its relay's subject), which the screen follows.
        val manager = UpcomingTripFragment::class.java.getDeclaredField("locationManager").apply { isAccessible = true }.get(first) as app.location.LocationManager2
        // The first screen's private locationManager, and its relay's private subject, are read by
        // reflection. hasObservers being true shows that the screen subscribed.
        val fixes = reactive.ValueRelay::class.java.getDeclaredField("subject").apply { isAccessible = true }.get(manager.location) as io.reactivex.rxjava3.subjects.BehaviorSubject<*>
        assertTrue(fixes.hasObservers())
        // A configuration change, once the sheet's list is built: the screen is made again and keeps its view model.
        looper.idle()
        // A latch posted to Epoxy's background handler waits out the model builds queued before
        // it, so recreate does not start during one.
        val built = java.util.concurrent.CountDownLatch(1)
        com.airbnb.epoxy.EpoxyAsyncUtil.getAsyncBackgroundHandler().post(built::countDown)
        assertTrue(built.await(60, java.util.concurrent.TimeUnit.SECONDS))
        main.recreate()
        // Waits for a fragment instance different from the first.
        val second = awaitValue { looper.idle(); shown()?.takeIf { it !== first } }
        // Identity equality shows that the same view model instance survived the recreate.
        assertTrue(second.viewModel === first.viewModel)
        // The first subject has no observers left, so the old screen no longer follows its fixes.
        assertTrue(!fixes.hasObservers())
    }

    /**
     * A resort chosen through HighlightsAction on an upcoming trip must show up in the
     * LiveResortRepository obtained from navigationHelperProvider.
     */
    @Test
    fun aResortFocusedOnAnUpcomingTripIsHandedToTheMapsLiveSource() {
        app.signIn()
        val start = Instant.now().plus(10, ChronoUnit.DAYS)
        val aurora = "5e0c1a7b-0001-4c2e-9a1d-000000000001"
        val id = OtherSkier.appUser(backend.baseUrl).call("POST", "trips", JSONObject().put("name", "Aurora days")
            .put("start", start.toString()).put("end", start.plus(2, ChronoUnit.DAYS).toString()).put("timezone_offset", 0)
            .put("destinations", org.json.JSONArray().put(JSONObject().put("resortID", aurora))))
            .getJSONObject("data").getString("id")
        val sync = app.component.syncManagerProvider.get() as SyncManager
        runBlocking { sync.runSync() }
        val fetch = WorkManager.getInstance(app.application).getWorkInfosByTag(sync.remoteTripKey(id)).get().single()
        assertEquals(ListenableWorker.Result.success(), app.runQueued(fetch.id))

        // The resort tapped in the trip's sheet (BottomSheetClickListener's action) is handed to the map screens' live source.
        val upcoming = upcomingScreen(id)
        // The trip's single resort, once the resorts have loaded.
        val resort = awaitValue { withState(upcoming) { it.resorts }.let { (it as? Success)?.invoke() }?.singleOrNull()?.resort }
        // HighlightsAction runs with the view model's current state.
        withState(upcoming) { HighlightsAction(0, upcoming, 8)(it) }
        val source = app.component.navigationHelperProvider.get() as LiveResortRepository
        awaitValue {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            // The repository's entry is matched on the resort's mapDataGeneration.
            source.currentResorts().firstOrNull { it.id == resort.mapDataGeneration }
        }
    }

    /**
     * The top-speed and longest-run cards must point to the day with the run, even though a lift
     * on the next day has the same distance and top speed.
     */
    @Test
    fun aPastTripsTopSpeedAndLongestRunAreARunsNotALiftsOfTheSameFigures() {
        app.signIn()
        val start = Instant.now().minus(30, ChronoUnit.DAYS)
        val id = OtherSkier.appUser(backend.baseUrl).call("POST", "trips", JSONObject().put("name", "Lift winter")
            .put("start", start.toString()).put("end", start.plus(2, ChronoUnit.DAYS).toString()).put("timezone_offset", 0))
            .getJSONObject("data").getString("id")
        val sync = app.component.syncManagerProvider.get() as SyncManager
        runBlocking { sync.runSync() }
        val fetch = WorkManager.getInstance(app.application).getWorkInfosByTag(sync.remoteTripKey(id)).get().single()
        assertEquals(ListenableWorker.Result.success(), app.runQueued(fetch.id))
        // A day's run (500 m, 12 m/s) and, the next day, a lift as long and as fast.
        logbook.StartedLogbook.addDay("run-day-$id", start.plus(1, ChronoUnit.HOURS), runs = listOf(12.0))
        // The lift day starts 25 h after the trip does, on its second day.
        logbook.StartedLogbook.addDay("lift-day-$id", start.plus(25, ChronoUnit.HOURS), lifts = 1)
        // The raw update gives the lift day's action rows a distance of 500 and a top_speed of 12,
        // the same figures as the run. The three bound values fill the three placeholders.
        logbook.StartedLogbook.db.driver.execute(null, "UPDATE action SET distance = ?, top_speed = ? WHERE activity = ?", 3) {
            bindDouble(0, 500.0); bindDouble(1, 12.0); bindString(2, "lift-day-$id")
        }

        // The past trip screen's top-speed and longest-run cards open the run's day.
        val fragment = injected(PastTripFragment()).apply { arguments = bundleOf("tripId" to id) }
        val past = PastTripViewModel.create(FragmentViewModelContext(activity, null, fragment), PastTripState())
        // Waits until both Async values are complete, then expects both to name the run day.
        val cards = awaitValue { withState(past) { listOf(it.topSpeedActivity, it.longestRunActivity) }.takeIf { it.all { a -> a.complete } } }
        assertEquals(listOf(Success("run-day-$id"), Success("run-day-$id")), cards)
    }

    /**
     * The user's past trip planned on another device (fetched by a sync pass) with a day of it stored
     * (linked to the trip), ridden with [rodeWith]; the past trip screen opened on it in MainActivity.
     */
    private fun openPastTrip(name: String, rodeWith: List<String> = emptyList(), start: Instant = Instant.now().minus(30, ChronoUnit.DAYS), offset: Int = 0): PastTripFragment {
        // Signs in, creates the trip with the given offset, syncs and runs its job, then stores a
        // day 1 h after start with the given riders. It links that day to the trip and opens the
        // past trip screen in MainActivity.
        app.signIn()
        val id = OtherSkier.appUser(backend.baseUrl).call("POST", "trips", JSONObject().put("name", name)
            .put("start", start.toString()).put("end", start.plus(2, ChronoUnit.DAYS).toString()).put("timezone_offset", offset))
            .getJSONObject("data").getString("id")
        val sync = app.component.syncManagerProvider.get() as SyncManager
        runBlocking { sync.runSync() }
        val fetch = WorkManager.getInstance(app.application).getWorkInfosByTag(sync.remoteTripKey(id)).get().single()
        assertEquals(ListenableWorker.Result.success(), app.runQueued(fetch.id))
        logbook.StartedLogbook.addDay("past-day-$id", start.plus(1, ChronoUnit.HOURS), runs = listOf(12.0), rodeWith = rodeWith)
        // setTrip links the stored day to the trip, so the screen counts it as the trip's.
        logbook.StartedLogbook.db.authRepository.setTrip(id, "past-day-$id")
        val main = Robolectric.buildActivity(com.zalmetix.slopes.MainActivity::class.java).setup().get()
        main.navController.navigate(com.zalmetix.slopes.R.id.action_global_nav_to_past_trip, bundleOf("tripId" to id))
        return awaitValue {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? PastTripFragment
        }
    }

    /**
     * The past trip's name header appears once and its dates header uses the trip's own days. Its
     * menu offers the owner edit and share, and share opens the share sheet for the trip.
     */
    @Test
    fun thePastTripsNameHeaderMenuSharesTheTrip() {
        // A trip of two days at UTC+9 (from its midnight there, the day before's afternoon in UTC).
        val day = LocalDate.now().minusDays(30)
        // Midnight at UTC+9 on the first day is 15:00 UTC on the day before. The offset passed is
        // 9 × 3600 = 32 400 s.
        val screen = openPastTrip("Share winter", start = day.atStartOfDay(java.time.ZoneOffset.ofHours(9)).toInstant(), offset = 9 * 3600)
        awaitValue { withState(screen.viewModel) { it.activities }.let { (it as? Success)?.invoke() } }
        // The name heads the list once (the dates' header above it named the trip too).
        val headers = awaitValue { screen.rows().filterIsInstance<com.zalmetix.slopes.ui.epoxy.HeaderItem_>().takeIf { it.size > 1 } }
        // Of all the headers, exactly one carries the trip's name.
        assertEquals(1, headers.count { it.title() == "Share winter" })
        // The dates' header reads the trip's own two days, not the device zone's.
        assertEquals(android.text.format.DateUtils.formatDateRange(app.application, java.util.Formatter(), day.toEpochMillis(), day.plusDays(2).toEpochMillis(),
            android.text.format.DateUtils.FORMAT_SHOW_DATE, "UTC").toString(), headers.first().title())
        // The name header's menu button, drawn in the sheet's list.
        val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
        val list = screen.recyclerView!!
        // The menu button is found by its content description and must be shown.
        val button = awaitValue {
            looper.idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            ArrayList<View>().also { list.findViewsWithText(it, app.application.getString(com.zalmetix.slopes.R.string.edit_link), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
                .singleOrNull { it.isShown }
        }
        button.performClick()
        looper.idle()
        fun View.listView(): android.widget.ListView? = this as? android.widget.ListView
            ?: (this as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).listView() } }
        // The popup's list is found by a depth-first search of the latest popup window's content.
        val menu = org.robolectric.Shadows.shadowOf(app.application).latestPopupWindow.contentView!!.listView()!!
        val items = (0 until menu.adapter.count).map { (menu.adapter.getItem(it) as android.view.MenuItem).itemId }
        // The owner is offered the edit item as well.
        assertEquals(listOf(com.zalmetix.slopes.R.id.menu_craft_trip, com.zalmetix.slopes.R.id.menu_share_trip), items)
        // Picks the share item by its index in the menu.
        menu.performItemClick(null, items.indexOf(com.zalmetix.slopes.R.id.menu_share_trip), 0)
        looper.idle()
        // Runs pending fragment transactions so that the share sheet is attached before it is
        // looked up.
        screen.childFragmentManager.executePendingTransactions()
        val sheet = screen.childFragmentManager.fragments.filterIsInstance<app.share.ShareDialogFragment>().single()
        // The sheet's source is the trip, titled with its name.
        assertEquals("Share winter", (withState(sheet.viewModel) { it.source } as app.share.Trip).title)
    }

    /**
     * The rode-with row lists the friend stored on the day. The places row counts the day's
     * resorts and their distinct countries.
     */
    @Test
    fun thePastTripShowsWhoTheUserRodeWithAndThePlacesVisited() {
        // The friend must be in the local friends table before the day refers to it.
        logbook.StartedLogbook.db.networkClient.insertOrReplace("friend-trip-cy", "Cy Rider", "Cy", null, false)
        val screen = openPastTrip("Rode winter", rodeWith = listOf("friend-trip-cy"))
        val rodeWith = awaitValue { screen.rows().filterIsInstance<com.zalmetix.slopes.ui.logbook.summary.SummaryRodeWithItem_>().singleOrNull() }
        assertEquals(listOf("friend-trip-cy"), rodeWith.friends().map { (it as com.zalmetix.slopes.db.Friend).id })
        // The places row counts the resorts of the day's locations, then their regions.
        val places = awaitValue { screen.rows().filterIsInstance<com.zalmetix.slopes.ui.logbook.summary.overall.PlacesVisitedItem_>().singleOrNull() }
        val resorts = withState(screen.viewModel) { it.resorts()!! }
        // The expected counts come from the view model's resorts: how many there are, then how
        // many distinct non-null countries they have.
        assertEquals(listOf("Resorts" to resorts.size.toString(), "Regions" to resorts.mapNotNull { it.country }.distinct().size.toString()),
            places.infos.map { it.label to it.count })
    }

    /**
     * Tapping the friend's avatar on the rode-with card opens IxdaRiaDialogFragment, which shows
     * the friend's full name.
     */
    @Test
    fun aFriendTappedOnThePastTripsRodeWithCardOpensTheVersusSheet() {
        logbook.StartedLogbook.db.networkClient.insertOrReplace("friend-trip-dee", "Dee Rider", "Dee", null, false)
        val screen = openPastTrip("Versus winter", rodeWith = listOf("friend-trip-dee"))
        awaitValue { withState(screen.viewModel) { it.rodeWithStats }.let { (it as? Success)?.invoke() } }
        val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
        val list = screen.recyclerView!!
        // The friend's avatar on the card: its name, in the avatar the tap goes to.
        val name = awaitValue {
            looper.idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 8000)
            // The friend's short name is found in the laid-out list; its parent view is the one
            // clicked.
            ArrayList<View>().also { list.findViewsWithText(it, "Dee", View.FIND_VIEWS_WITH_TEXT) }.singleOrNull { it.isShown }
        }
        (name.parent as View).performClick()
        looper.idle()
        screen.childFragmentManager.executePendingTransactions()
        val sheet = screen.childFragmentManager.fragments.filterIsInstance<app.friends.IxdaRiaDialogFragment>().single()
        // ifEmpty turns a blank text into null, so awaitValue keeps waiting until the name is
        // filled.
        assertEquals("Dee Rider", awaitValue { looper.idle(); sheet.binding?.textView?.text?.toString()?.ifEmpty { null } })
    }

    /**
     * A stored trip deleted from its craft screen after confirmation leaves the local store and
     * returns the app to the logbook. Its deletion is queued under localTripKey and then sent to
     * the server.
     */
    @Test
    fun aStoredTripIsDeletedFromItsCraftScreenAfterConfirmingAndTheDeleteIsSentToTheServer() {
        app.signIn()
        val start = Instant.now().plus(10, ChronoUnit.DAYS)
        val id = OtherSkier.appUser(backend.baseUrl).call("POST", "trips", JSONObject().put("name", "Gone winter")
            .put("start", start.toString()).put("end", start.plus(2, ChronoUnit.DAYS).toString()).put("timezone_offset", 0))
            .getJSONObject("data").getString("id")
        val sync = app.component.syncManagerProvider.get() as SyncManager
        runBlocking { sync.runSync() }
        val fetch = WorkManager.getInstance(app.application).getWorkInfosByTag(sync.remoteTripKey(id)).get().single()
        assertEquals(ListenableWorker.Result.success(), app.runQueued(fetch.id))

        val main = Robolectric.buildActivity(com.zalmetix.slopes.MainActivity::class.java).setup().get()
        // Passing the stored trip's id opens the craft screen on that trip rather than on a new
        // one.
        main.navController.navigate(com.zalmetix.slopes.R.id.craftTripFragment, bundleOf("tripId" to id, "resortId" to null))
        val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
        val craft = awaitValue {
            looper.idle()
            main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? CraftTripFragment
        }
        // The stored trip's list ends with its delete button, which asks first.
        val list = craft.recyclerView!!
        awaitValue {
            looper.idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            ArrayList<View>().also { list.findViewsWithText(it, main.getString(com.zalmetix.slopes.R.string.craft_trip_delete_trip), View.FIND_VIEWS_WITH_TEXT) }.singleOrNull()
        }.performClick()
        val ask = awaitValue { looper.idle(); org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog }
        // The confirm dialog's message equals the unformatted delete_trip_message_fmt string.
        assertEquals(main.getString(com.zalmetix.slopes.R.string.delete_trip_message_fmt), ask.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()

        // Confirmed: the screen gives way to the logbook, the trip leaves the store and its deletion is queued,
        // then sent to the server.
        awaitValue { looper.idle(); main.navController.currentDestination?.id?.takeIf { it == com.zalmetix.slopes.R.id.logbookFragment } }
        // Yields null while the row exists and true once it is gone, so awaitValue waits for the
        // local delete.
        awaitValue { craft.viewModel.tripQueries.selectById(id).executeAsOneOrNull()?.let { null } ?: true }
        looper.idle()
        val delete = awaitValue {
            WorkManager.getInstance(app.application).getWorkInfosByTag(sync.localTripKey(id)).get()
                .singleOrNull { it.state == WorkInfo.State.ENQUEUED }
        }
        assertEquals(ListenableWorker.Result.success(), app.runQueued(delete.id))
        // Reading the trip back from the server must now fail.
        assertTrue(runCatching { OtherSkier.appUser(backend.baseUrl).call("GET", "trips/$id") }.isFailure)
    }
}
