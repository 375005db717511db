package app.friends

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.NavHostFragment
import app.activity.AccountRepository
import app.dispatch2.CompareRunsFragmentArgs
import app.dispatch2.CompareRunsState
import app.injection.AppInjectorComponent
import app.injection.SwitchingProvider
import app.net.BackendStandIn
import app.records.ActivityType2
import app.records.SportType
import app.records.SportType2
import app.records.TimeOfDay
import app.records.TrackSource
import app.sync.SyncManager
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.withState
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.ui.logbook.LogbookFragmentDirections
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import com.zalmetix.slopes.ui.logbook.compare.bottomPager
import com.zalmetix.slopes.ui.logbook.compare.livePrimaryStat
import com.zalmetix.slopes.ui.logbook.compare.playbackPanel
import com.zalmetix.slopes.ui.logbook.compare.stopButton
import com.zalmetix.slopes.ui.logbook.compare.liveSecondaryStat
import com.zalmetix.slopes.ui.logbook.compare.statTopLeft
import com.zalmetix.slopes.ui.logbook.compare.topPager
import com.zalmetix.slopes.ui.logbook.compare.recycler
import com.zalmetix.slopes.ui.logbook.summary.SummaryClickHandler
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryRodeWithItem_
import com.zalmetix.slopes.vo.ActionResponse
import com.zalmetix.slopes.vo.ActivityResponse
import com.zalmetix.slopes.vo.TopSpeedLocation
import compare.CompareRunsViewModelFactory
import java.io.File
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import logbook.StartedLogbook
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppGraph
import testsupport.OtherSkier
import testsupport.awaitThat

/**
 * Comparing a run with a friend's on the compare screen, opened from a day's summary in MainActivity:
 * signed in, the screen loads the friends' runs of the day (the day's stats with their location files)
 * from the backend stand-in, and a friend's avatar puts their run in the bottom carousel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class CompareFriendRunTest {
    companion object {
        private lateinit var backend: BackendStandIn
        private const val PASS_HOLDER = "cara.pass@example.com"

        /** The stand-in shares friends' location files with pass holders only: it starts with one. */
        @BeforeClass @JvmStatic
        fun start() {
            val salt = ByteArray(16) { it.toByte() }
            val hash = javax.crypto.SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(javax.crypto.spec.PBEKeySpec("powder-day".toCharArray(), salt, 60000, 256)).encoded
            val user = JSONObject().put("id", "cara-pass").put("email", PASS_HOLDER).put("firstname", "Cara")
                .put("flags", JSONArray()).put("first_seen", 1_700_000_000).put("fav_resorts", JSONArray())
                .put("integrations", JSONObject()).put("devices", JSONArray()).put("iap_token", "cara-token")
                .put("pass_ranges", JSONArray().put(JSONObject().put("start", "2024-07-01T00:00:00Z").put("end", "2099-07-01T00:00:00Z")))
                .put("salt", salt.joinToString("") { "%02x".format(it) }).put("pw", hash.joinToString("") { "%02x".format(it) })
            val state = File.createTempFile("standin", ".json").apply { deleteOnExit() }
            state.writeText(JSONObject().put("users", JSONObject().put("cara-pass", user))
                .put("emails", JSONObject().put(PASS_HOLDER, "cara-pass")).toString())
            backend = BackendStandIn(state)
        }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val day = Instant.parse("2025-01-10T09:00:00Z")

    /** Signs the app in as the pass holder through its account repository; the sign-in's sync brings the friends. */
    private fun signInWithPass() {
        forgetEarlierWork()
        val sync = AppGraph.component.syncManagerProvider.get() as SyncManager
        runBlocking { (AppGraph.component.purchaseRepositoryProvider.get() as AccountRepository).login(PASS_HOLDER, "powder-day") }
        awaitThat("the sign-in") { AppGraph.userStore.isLoggedIn() && AppGraph.userStore.getUserId() != null }
        awaitThat("the sign-in's sync pass") { sync.lastActivitySyncToken != null && !sync.isSyncing }
    }

    /** WorkManager outlives each test's app with the work earlier tests queued; a sign-in's sync pass waits for all of it. */
    private fun forgetEarlierWork() = androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()

    /** The user's day [dayId] here and on the server, and the friend [fran]'s run of that day with its location file. */
    private fun daysOfUserAndFriend(fran: OtherSkier, dayId: String) {
        StartedLogbook.addDay(dayId, day, runs = listOf(12.0))
        OtherSkier.appUser(backend.baseUrl).call("POST", "activities",
            JSONObject().put("id", dayId).put("start", day.toString()).put("end", day.plusSeconds(3600).toString()))

        val franDay = "fran-${System.nanoTime()}"
        val url = fran.call("PUT", "activities/requestUploadEndpoints", JSONObject().put("activityId", franDay)
            .put("assets", JSONArray().put("GPS.csv"))).getJSONObject("uploadEndpoints").getString("GPS.csv")
        val log = (0..3).joinToString("\n") { "${day.epochSecond + 300 + it * 20},46.0${it},7.0,${2400 - it * 40},180,15,5,3" }
        OkHttpClient().newCall(Request.Builder().url(url).put(log.toRequestBody("text/csv".toMediaType())).build()).execute().close()
        val run = ActionResponse(averageSpeed = 10.0, distance = 400.0, duration = 60.0, end = day.plusSeconds(360), maxAltitude = 2400.0,
            maxLat = 46.03, maxLong = 7.0, minAltitude = 2280.0, minLat = 46.0, minLong = 7.0, minSpeed = 0.0, numberOfType = 1,
            start = day.plusSeconds(300), timeOfDay = TimeOfDay.MORNING, topSpeed = 17.5,
            topSpeedLocation = TopSpeedLocation(46.01, 7.0, 2360.0), type = ActivityType2.RUN, vertical = 120.0)
        val activity = ActivityResponse(id = franDay, originDevice = "phone", timezoneOffset = ZoneOffset.UTC, equipmentType = SportType2.SKIS,
            sportType = SportType.SNOW_DOWNHILL, source = TrackSource.SLOPES, start = day, end = day.plusSeconds(3600), recordStart = day,
            recordEnd = day.plusSeconds(3600), favorite = false, processedByBuild = 1, forceReprocess = false, actions = listOf(run),
            centerLat = 46.0, centerLong = 7.0, distance = 400.0, peakAltitude = 2400.0, altitudeOffset = 0.0, vertical = 120.0,
            topSpeed = 17.5, assetCleanLogUrl = url)
        val json = (AppGraph.component.sharedInstanceProvider.get() as Moshi).adapter(ActivityResponse::class.java).toJson(activity)
        fran.call("POST", "activities", JSONObject(json))
    }

    private fun compareScreenFromTheDaysSummary(dayId: String): CompareRunsFragment {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(LogbookFragmentDirections.actionGlobalNavToSummary(arrayOf(dayId)))
        fun <T> shown(type: Class<T>): T? = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance(type)?.firstOrNull()
        val summary = StartedLogbook.await("the day's summary") { shown(SummaryFragment::class.java) }
        StartedLogbook.await("the pass") { withState(summary.viewModel) { it.canCompareRuns }.takeIf { it } }
        // The rode-with card's compare button.
        SummaryClickHandler(summary, 5).d(SummaryRodeWithItem_(), Any(), View(activity))
        return StartedLogbook.await("the compare screen") { shown(CompareRunsFragment::class.java) }
    }

    @Test
    fun aFriendsAvatarPutsTheirRunOfTheDayInTheBottomCarousel() {
        // A friend since before this device signed in: the sign-in's sync brings them here.
        val fran = OtherSkier(backend.baseUrl, "Fran")
        fran.call("POST", "app/addFriend/cara-pass")
        signInWithPass()
        val dayId = "compare-friend-${System.nanoTime()}"
        daysOfUserAndFriend(fran, dayId)

        val screen = compareScreenFromTheDaysSummary(dayId)
        // The top carousel's avatar is the user's own.
        assertEquals(AppGraph.userStore.getUserId(), StartedLogbook.await("the user's own avatar") { withState(screen.viewModel) { it.user.id.takeIf(String::isNotBlank) } })
        // Its run's page is inset so that a neighbour can peek in, and before playing it shows the run's stats (its vertical
        // among them), not playback's live speed and altitude.
        val topPager = (screen.binding as com.zalmetix.slopes.databinding.FragmentCompareRunsBinding).topPager
        val page = StartedLogbook.await("the run's page") {
            shadowOf(Looper.getMainLooper()).idle()
            ((topPager.getChildAt(0) as ViewGroup).getChildAt(0) as? ViewGroup)?.getChildAt(0)?.takeIf { it.width > 0 }
        }
        assertTrue(page.width < topPager.width)
        // The user's carousel lies on the screen (it lay below it, under the list and the compared run's).
        assertTrue(topPager.top >= 0 && topPager.bottom <= screen.requireView().height)
        val map = com.zalmetix.slopes.databinding.FragmentCompareRunMapBinding.bind(page)
        assertEquals(listOf(0f, 0f), listOf(map.livePrimaryStat.alpha, map.liveSecondaryStat.alpha))
        assertEquals(com.zalmetix.slopes.ui.widget.StatLabel.Type.VERTICAL, map.statTopLeft.type)
        // The page's map has the page's size (it was 0x0) and its play button lies within the page (it lay below it).
        assertEquals(listOf(page.width, page.height), listOf(map.mapContainer.width, map.mapContainer.height))
        assertTrue(map.fab.bottom <= page.height)
        // Play on the untouched page shows playback's live stats and its stop button.
        map.fab.performClick()
        StartedLogbook.await("playback's stop button") { map.stopButton.alpha.takeIf { it == 1f } }
        assertEquals(listOf(1f, 1f), listOf(map.livePrimaryStat.alpha, map.playbackPanel.alpha))
        // The live altitude follows the run as it plays: its second fix (it stayed at the first).
        StartedLogbook.await("the run's second fix, live") { map.liveSecondaryStat.value?.takeIf { it == 2350.0 } }
        val runs = StartedLogbook.await("the friends' runs") { withState(screen.viewModel) { it.friendLocationData() } }
        assertEquals(1, runs.getValue(fran.id).activities.single().actions.size)
        assertEquals(4, runs.getValue(fran.id).locations.size)

        val list = screen.binding!!.let { it as com.zalmetix.slopes.databinding.FragmentCompareRunsBinding }.recycler
        val avatar = StartedLogbook.await("Fran's avatar") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 300)
            named(list, "Fran")
        }
        var row: View = avatar
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()

        val compared = StartedLogbook.await("Fran's run below") { withState(screen.viewModel) { it.takeIf { s -> s.compareUser.id == fran.id } } }
        val timeline = compared.compareTimelineData()!!
        assertEquals(17.5, timeline.topSpeed, 0.0)
        assertEquals(4, timeline.locations.size)
        assertEquals(1, compared.compareMapData()!!.mappableActions.size)
        assertEquals("Fran", compared.compareUser.shortName)
        val binding = screen.binding as com.zalmetix.slopes.databinding.FragmentCompareRunsBinding
        StartedLogbook.await("the bottom carousel") { binding.bottomPager.adapter?.itemCount?.takeIf { it == 1 } }

        // The compare card's clear button (not a map page's button of the same id) takes the friend's run off again.
        fun buttons(view: View): List<View> = (if (view.id == com.zalmetix.slopes.R.id.backButton) listOf(view) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { buttons(group.getChildAt(it)) } } ?: emptyList())
        buttons(binding.root).first { button -> generateSequence(button.parent as? View) { it.parent as? View }.none { it is androidx.viewpager2.widget.ViewPager2 } }.performClick()
        StartedLogbook.await("the cleared compare") { withState(screen.viewModel) { it.takeIf { s -> s.compareUser.id.isEmpty() && s.compareMapData() == null } } }
        assertEquals(null, binding.bottomPager.adapter)
    }

    @Test
    fun withoutAPassTheFriendsRunsComeLockedAndSignedOutNoneAreAskedFor() {
        // Signed out: the screen asks the server for nothing.
        val dayId = "locked-${System.nanoTime()}"
        val factory = SwitchingProvider(AppGraph.component, AppInjectorComponent(AppGraph.component), 7).viewModelFactoryProvider.get() as CompareRunsViewModelFactory
        fun screen() = factory.create(CompareRunsState(), NavArgsLazy(CompareRunsFragmentArgs::class) { bundleOf("activityIds" to arrayOf(dayId)) })
        val signedOut = screen()
        StartedLogbook.await("the friends") { withState(signedOut) { it.friends() } }
        assertEquals(Uninitialized, withState(signedOut) { it.friendLocationData })

        // Signed in without a pass, the friend's day comes without its runs, so their avatar can't be picked.
        forgetEarlierWork()
        val me = AppGraph.signIn()
        val fran = OtherSkier(backend.baseUrl, "Fran")
        fran.call("POST", "app/addFriend/$me")
        StartedLogbook.addDay(dayId, day, runs = listOf(11.0))
        OtherSkier.appUser(backend.baseUrl).call("POST", "activities",
            JSONObject().put("id", dayId).put("start", day.toString()).put("end", day.plusSeconds(3600).toString()))
        fran.call("POST", "activities", JSONObject().put("start", day.toString()).put("end", day.plusSeconds(1800).toString()))
        val signedIn = screen()
        val locked = StartedLogbook.await("the friends' runs") { withState(signedIn) { it.friendLocationData }.let { it as? Success } }
        assertTrue(locked().getValue(fran.id).activities.isEmpty())
        assertFalse(locked().containsKey(me))
    }

    private fun named(view: View, text: String): View? = if (view is TextView && view.text.toString() == text) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { named(group.getChildAt(it), text) } }
}
