/*
 * Builds the invite and join sheets' view models by hand from the services held by their dialog
 * fragments' injected factories. Trips and friendships are made on the server by OtherSkier
 * accounts over HTTP, and each outcome is checked by reading the trip's registered ids back from
 * the server. The last test goes through MainActivity and the join sheet's own button instead.
 */
package app.trip

import app.net.BackendStandIn
import app.sync.SyncManager
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.api.FriendService
import com.zalmetix.slopes.api.TripService
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.content.Context
import android.os.Looper
import app.deeplink.goToJoinTrip
import com.zalmetix.slopes.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppGraph
import testsupport.awaitValue
import testsupport.OtherSkier
import testsupport.awaitThat
import testsupport.injected

/** Inviting friends to a trip and joining one, through the sheets' view models from the app's DI. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class TripJobsTest {
    /**
     * One backend for the class, shared by every test in it.
     */
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    /** A trip a week from now, planned by [owner] on the server; its JSON. */
    private fun plannedTrip(owner: OtherSkier): JSONObject {
        // A start one week ahead keeps the trip upcoming. It ends three days later, at offset 0.
        val start = Instant.now().plus(7, ChronoUnit.DAYS)
        return owner.call("POST", "trips", JSONObject().put("name", "Powder week").put("start", start.toString())
            .put("end", start.plus(3, ChronoUnit.DAYS).toString()).put("timezone_offset", 0)).getJSONObject("data")
    }

    private fun registered(owner: OtherSkier, tripId: String): List<String> {
        // The registered array of the owner's view of the trip, returned as a list of user ids.
        val ids = owner.call("GET", "trips/$tripId").getJSONObject("data").getJSONArray("registered")
        return (0 until ids.length()).map { ids.getString(it) }
    }

    private fun inviteSheet(tripId: String): InviteToTripViewModel {
        // delegateFactory holds its providers in a fixed order, cast here to TripService,
        // FriendService and SyncManager. A different order would fail with a ClassCastException.
        val providers = injected(InviteToTripDialogFragment()).viewModelFactory.delegateFactory
        return InviteToTripViewModel(InviteToTripState(tripId = tripId), providers.first.get() as TripService,
            providers.second.get() as FriendService, providers.third.get() as SyncManager)
    }

    private fun joinSheet(url: String): JoinTripViewModel {
        val providers = injected(JoinTripDialogFragment()).vmFactory.delegateFactory
        // The join sheet's factory holds a pair, cast as TripService then SyncManager.
        return JoinTripViewModel(JoinTripState(url = url), providers.first.get() as TripService, providers.second.get() as SyncManager)
    }

    @Test
    fun invitingAPickedFriendAddsThemToTheTrip() {
        val me = AppGraph.signIn()
        val fran = OtherSkier(backend.baseUrl, "Fran")
        fran.call("POST", "app/addFriend/$me")
        val owner = OtherSkier.appUser(backend.baseUrl)
        val trip = plannedTrip(owner).getString("id")

        val sheet = inviteSheet(trip)
        // The friend made by the addFriend call must be offered before it can be selected.
        awaitThat("the friends to pick") { withState(sheet) { it.friendsToSelect }.isNotEmpty() }
        // Nothing picked: inviting does nothing.
        sheet.inviteFriends()
        assertEquals(com.airbnb.mvrx.Uninitialized, withState(sheet) { it.addedSuccess })

        sheet.selectFriend(fran.id)
        sheet.inviteFriends()
        awaitThat("the invite") { withState(sheet) { it.addedSuccess } is Success }
        // Exactly the picked friend, and nobody else, is registered on the owner's trip.
        assertEquals(listOf(fran.id), registered(owner, trip))
    }

    @Test
    fun joiningByTheInviteLinkMakesTheUserAMember() {
        val me = AppGraph.signIn()
        val gus = OtherSkier(backend.baseUrl, "Gus")
        val trip = plannedTrip(gus)

        // The invite URL comes from the trip JSON the server returned. The join runs only after
        // the invite has loaded as Success.
        val sheet = joinSheet(trip.getString("inviteURL"))
        awaitThat("the invite") { withState(sheet) { it.inviteResponse } is Success }
        sheet.joinTrip()
        awaitThat("the join") { withState(sheet) { it.joinResponse } is Success }
        assertEquals(listOf(me), registered(gus, trip.getString("id")))
    }

    @Test
    fun aLinkToNoTripFailsAndJoinDoesNothing() {
        AppGraph.signIn()
        // A join URL that names no trip. Loading it fails, and joinTrip afterwards leaves
        // joinResponse Uninitialized.
        val sheet = joinSheet("${backend.baseUrl}app/trip/no-such-trip/join")
        awaitThat("the invite") { withState(sheet) { it.inviteResponse } is Fail }
        sheet.joinTrip()
        assertTrue(withState(sheet) { it.joinResponse } is com.airbnb.mvrx.Uninitialized)
    }

    @Test
    fun theJoinSheetTheAppOpensForATripInviteJoinsByItsButton() {
        val me = AppGraph.signIn()
        val gus = OtherSkier(backend.baseUrl, "Gus")
        val trip = plannedTrip(gus)
        val app = RuntimeEnvironment.getApplication()
        // The welcome flag is set before the activity is built, as the other tests that launch
        // MainActivity do.
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The invite link's route hands its web address to goToJoinTrip; here the stand-in's.
        activity.uiCoordinator.goToJoinTrip(trip.getString("inviteURL"))
        val sheet = awaitValue { activity.supportFragmentManager.fragments.filterIsInstance<JoinTripDialogFragment>().firstOrNull()?.binding }
        // The button is pressed only once it is enabled. The server is then polled until its
        // registered list is exactly the signed-in user.
        awaitThat("the invite") { sheet.joinButton.isEnabled }
        sheet.joinButton.performClick()
        awaitThat("the join") { registered(gus, trip.getString("id")) == listOf(me) }
    }
}
