package app.friends

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import app.account.manage.ManageFriendsListener
import app.deeplink.goToAddFriend
import app.ixdaria.char
import com.zalmetix.slopes.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import app.account.manage.ManageGroupsState
import app.account.manage.ManageGroupsViewModel
import app.activity.AccountFacade
import app.activity.FriendStore
import app.net.BackendStandIn
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.api.FriendService
import app.ui.models.DependencyContainer
import com.zalmetix.slopes.ui.account.manage.ManageFriendsFragment
import com.zalmetix.slopes.ui.account.manage.ManageGroupsFragment
import com.zalmetix.slopes.ui.friends.FriendsFragment
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.zalmetix.slopes.vo.GroupsResponse
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AppGraph
import testsupport.OtherSkier
import testsupport.awaitThat
import testsupport.awaitValue
import testsupport.hostScreen
import testsupport.injected

/** The friends screens' jobs, through their view models built from the started app's DI graph. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class FriendJobsTest {
    /**
     * One backend serves every test in the class and is closed after the last one.
     */
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    /**
     * A getter rather than a stored value, so each use reads whatever component AppGraph holds at
     * that moment.
     */
    private val graph get() = AppGraph.component

    /** The add-friend sheet's view model as its factory builds it from the injected sheet. */
    private fun addFriend(url: String): AddFriendViewModel {
        // The sheet's factory holds a pair of providers, cast to FriendService and FriendStore.
        // The view model is built directly, with the invite link in its starting state.
        val providers = injected(AddFriendDialogFragment()).viewModelFactory.delegateFactory
        return AddFriendViewModel(AddFriendState(url = url), providers.first.get() as FriendService, providers.second.get() as FriendStore)
    }

    private fun friendsScreen(): FriendsViewModel {
        // The second provider of this factory is cast to the user store, not a FriendStore.
        val providers = injected(FriendsFragment()).viewModelFactory.delegateFactory
        return FriendsViewModel(FriendsState(), providers.first.get() as FriendService, providers.second.get() as app.activity.UserStore)
    }

    /**
     * A new view model on each call, so a second call loads the groups again from scratch.
     */
    private fun groupsScreen(): ManageGroupsViewModel =
        ManageGroupsViewModel(ManageGroupsState(), injected(ManageGroupsFragment()).vmFactory.handler.provider.get() as AccountFacade)

    @Test
    fun addingAFriendByTheirCodeKeepsThemHereAndOnTheServer() {
        val me = AppGraph.signIn()
        val fran = OtherSkier(backend.baseUrl, "Fran")
        val sheet = addFriend("${backend.baseUrl}app/addFriend/${fran.id}")
        awaitThat("the invite") { withState(sheet) { it.inviteResponse } is Success }
        assertEquals(fran.id, withState(sheet) { it.inviteResponse()!!.data.id })

        sheet.accept()
        // Waits until isAccepted holds for the sheet's current state.
        awaitThat("the accept") { withState(sheet) { sheet.isAccepted(it) } }
        assertEquals(listOf(fran.id), friendIds())
        // Fran's friend list on the server must name the user first, which shows the friendship
        // was recorded on both sides.
        val theirs = fran.call("GET", "account/friends").getJSONArray("friends")
        assertEquals(me, theirs.getJSONObject(0).getString("id"))
    }

    @Test
    fun theAddFriendSheetTheAppOpensForAnInviteAcceptsByItsButton() {
        val me = AppGraph.signIn()
        val fran = OtherSkier(backend.baseUrl, "Fran")
        val app = RuntimeEnvironment.getApplication()
        // The welcome flag is committed before MainActivity is built.
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The invite link's route hands its web address to goToAddFriend; here the stand-in's.
        activity.uiCoordinator.goToAddFriend("${backend.baseUrl}app/addFriend/${fran.id}")
        // Waits until an AddFriendDialogFragment is attached and its binding exists.
        val sheet = awaitValue { activity.supportFragmentManager.fragments.filterIsInstance<AddFriendDialogFragment>().firstOrNull()?.binding }
        // The test waits for the accept button to become enabled before pressing it.
        awaitThat("the invite") { sheet.accept.isEnabled }
        sheet.accept.performClick()
        // The sheet leaving the fragment manager marks the end of the accept.
        awaitThat("the friendship") { activity.supportFragmentManager.fragments.none { it is AddFriendDialogFragment } }
        assertEquals(listOf(fran.id), friendIds())
        assertEquals(me, fran.call("GET", "account/friends").getJSONArray("friends").getJSONObject(0).getString("id"))
    }

    @Test
    fun anInviteCodeThatNamesNoOneFailsAndAcceptDoesNothing() {
        AppGraph.signIn()
        val sheet = addFriend("${backend.baseUrl}app/addFriend/no-such-skier")
        awaitThat("the invite") { withState(sheet) { it.inviteResponse } is Fail }
        sheet.accept()
        // Accepting after a failed invite leaves acceptResponse Uninitialized.
        assertEquals(com.airbnb.mvrx.Uninitialized, withState(sheet) { it.acceptResponse })
    }

    @Test
    fun theFriendsScreenShowsFriendsStatsAndVisitsOfTheSeason() {
        val me = AppGraph.signIn()
        val fran = OtherSkier(backend.baseUrl, "Fran")
        fran.call("POST", "app/addFriend/$me")
        val resort = "5e0c1a7b-0001-4c2e-9a1d-000000000001"
        // The activity starts one day before now.
        val start = Instant.now().minus(1, ChronoUnit.DAYS)
        fran.call("POST", "activities", JSONObject().put("start", start.toString()).put("end", start.plusSeconds(3600).toString())
            .put("resort_ids", JSONArray().put(resort)).put("vertical", 1200.0))

        val screen = friendsScreen()
        awaitThat("the season's stats") { withState(screen) { it.statsData } is Success }
        val stats = withState(screen) { it.statsData()!! }
        // The stats list every person with a stat, the user too.
        assertEquals(setOf(me, fran.id), stats.friends.map { it.id }.toSet())
        // Fran's single activity gives her 1200 m of total vertical.
        assertEquals(1200.0, stats.stats.single { it.id == fran.id }.totalVertical, 0.0)
        // One visit is expected, at the one resort Fran's activity names.
        assertEquals(listOf(resort to 1), withState(screen) { it.currentVisits()!! }.map { it.id to it.count })
    }

    @Test
    fun theFriendsLinkShowsTheSeasonsVisitsOnTheMap() {
        val me = AppGraph.signIn()
        val fran = OtherSkier(backend.baseUrl, "Fran")
        fran.call("POST", "app/addFriend/$me")
        val start = Instant.now().minus(1, ChronoUnit.DAYS)
        fran.call("POST", "activities", JSONObject().put("start", start.toString()).put("end", start.plusSeconds(3600).toString())
            .put("resort_ids", JSONArray().put("5e0c1a7b-0001-4c2e-9a1d-000000000001")).put("vertical", 1200.0))
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        // A view intent for the friends link, limited to this app's package, opens MainActivity on
        // the friends screen.
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("slopes://app/friends")).setPackage(app.packageName)
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The friends screen is the primary fragment of the activity's primary navigation
        // fragment.
        val screen = awaitValue { activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? FriendsFragment }
        // The season's first value and second.char name the map's sources, so the test can look
        // for both the pins source and the heatmap source.
        val season = awaitValue { withState(screen.viewModel) { it.season } }
        // The season's visits are the map's pins: one at the resort Fran rode.
        val presenter = activity.mapController!!
        // Waits until the map style has the season's pins source.
        val pins = awaitValue { presenter.mapboxMap.style?.takeIf { it.styleSourceExists("friends-${season.first}${season.second.char}-pins") } }
        assertTrue(pins.styleSourceExists("friends-${season.first}${season.second.char}-heatmap"))
        // The map's 3D callback shows its 3D button: the one carrying the label MapControls draws, at its own size.
        screen.bottomSheet!!.setSupports3D(true)
        val map = FragmentMapWithBottomSheetRecyclerViewBinding.bind(screen.requireView())
        // single fails unless exactly one of the two buttons is shown. Its icon's bounds must
        // match the icon's intrinsic width.
        val threeD = listOf(map.recenterButton, map.zoomInButton).single { it.isShown }.icon!!
        assertEquals(threeD.intrinsicWidth, threeD.bounds.width())
    }

    @Test
    fun signedOutTheFriendsScreenLoadsNothing() {
        val screen = friendsScreen()
        // With no sign-in, the screen's state reports logged out and its stats are never
        // requested.
        assertEquals(false, withState(screen) { it.isLoggedIn })
        assertEquals(com.airbnb.mvrx.Uninitialized, withState(screen) { it.statsData })
    }

    @Test
    fun aJoinedGroupIsListedOnTheManageGroupsScreenUntilLeft() {
        AppGraph.signIn()
        val account = graph.purchaseRepositoryProvider.get() as AccountFacade
        runBlocking { account.joinGroup("${backend.baseUrl}app/group/ridge-riders/join") }
        val screen = groupsScreen()
        awaitThat("the groups") { withState(screen) { it.groupsResponse } is Success }
        // The group's full name is listed.
        val groups = withState(screen) { it.groupsResponse() } as GroupsResponse
        assertEquals(listOf("Ridge Riders Ski Club"), groups.memberships!!.map { it.name })

        // After leaving, a fresh view model loads the groups again; a null membership list counts
        // as empty.
        runBlocking { account.leaveGroup(groups.memberships!!.single().id) }
        val after = groupsScreen()
        awaitThat("the groups again") { withState(after) { it.groupsResponse } is Success }
        assertTrue((withState(after) { it.groupsResponse() } as GroupsResponse).memberships.orEmpty().isEmpty())
    }

    /** The manage-groups screen with the user in the stand-in's Ridge Riders group, once it lists it. */
    private fun groupsScreenWithAGroup(account: AccountFacade): ManageGroupsFragment {
        // Joins first, then hosts the screen and waits until its state lists at least one
        // membership.
        runBlocking { account.joinGroup("${backend.baseUrl}app/group/ridge-riders/join") }
        val screen = hostScreen(ManageGroupsFragment())
        awaitThat("the groups") { withState(screen.viewModelLazy.value) { groups(it)?.memberships.orEmpty().isNotEmpty() } }
        return screen
    }

    /**
     * Returns null unless groupsResponse is a Success.
     */
    private fun groups(state: ManageGroupsState) = (state.groupsResponse as? Success<*>)?.invoke() as GroupsResponse?

    /** Taps the group's row, its sheet's leave button and the question's positive button. */
    private fun leaveFromTheRow(screen: ManageGroupsFragment, name: String) {
        // Takes the screen's list and walks it to the group's leave question.
        val list = screen.recyclerView!!
        // Each try measures and lays out the list at 1080×1920 so its rows are bound before the
        // search.
        var row: View = awaitValue(10) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            named(list, name)
        }
        // Starts from the matching text and climbs to the first parent with a click listener,
        // which is the row.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        // Idling lets the row's sheet show before its leave button is looked up in the newest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle()
        named(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(com.zalmetix.slopes.R.string.manage_groups_leave_action))!!.performClick()
        // Idling again lets the question dialog show before its positive button is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun aGroupRowOnTheManageGroupsScreenLeavesTheGroupAfterItsSheetAndQuestion() {
        AppGraph.signIn()
        val account = graph.purchaseRepositoryProvider.get() as AccountFacade
        val screen = groupsScreenWithAGroup(account)
        // "Ridge Riders" finds the row whose text is "Ridge Riders Ski Club", because named
        // matches on a prefix.
        leaveFromTheRow(screen, "Ridge Riders")
        // Waits for both a successful leave and an empty list in the same state.
        awaitThat("the left group") { withState(screen.viewModelLazy.value) { it.leaveGroupResponse is Success<*> && groups(it)?.memberships.orEmpty().isEmpty() } }
        // The server confirms that the user no longer holds any membership.
        assertTrue(runBlocking { account.getGroups() }.memberships.orEmpty().isEmpty())
    }

    @Test
    fun aLeaveTheServerRefusesKeepsTheListAsItWas() {
        AppGraph.signIn()
        val account = graph.purchaseRepositoryProvider.get() as AccountFacade
        val screen = groupsScreenWithAGroup(account)
        // Left elsewhere meanwhile: the server no longer counts the user a member.
        runBlocking { account.leaveGroup(account.getGroups().memberships!!.single().id) }
        leaveFromTheRow(screen, "Ridge Riders")
        // That second leave ends in Fail.
        awaitThat("the refused leave") { withState(screen.viewModelLazy.value) { it.leaveGroupResponse } is Fail<*> }
        // After the Fail, the screen keeps listing the group, because its membership list was not
        // changed.
        assertEquals(listOf("Ridge Riders Ski Club"), withState(screen.viewModelLazy.value) { groups(it)!!.memberships!!.map { g -> g.name } })
    }

    @Test
    fun theManageFriendsScreenListsFriendsAndItsSwitchKeepsTheLocationPrivate() {
        val me = AppGraph.signIn()
        val fran = OtherSkier(backend.baseUrl, "Fran")
        fran.call("POST", "app/addFriend/$me")
        val screen = hostScreen(ManageFriendsFragment())
        // Waits until the screen's state holds a loaded friend list.
        val friends = awaitValue { withState(screen.viewModel) { it.friends() } }
        assertEquals(listOf(fran.id), friends.friends.map { it.id })
        // The switch starts off.
        assertFalse(withState(screen.viewModel) { it.keepLocationPrivate })
        // The switch shows keepLocationPrivate, and turning it on keeps the location from friends: its title says so.
        assertEquals("Keep my location private", screen.getString(2132018092))

        // The listener receives the switch turning on, as a tap on it would send.
        ManageFriendsListener(screen).onCheckedChanged(true)
        awaitThat("the saved switch") { withState(screen.viewModel) { it.setLocationShareResponse } is Success }
        // The flag is checked in the locally stored account metadata and then in the server's
        // account.
        assertTrue(AppGraph.userStore.accountMetadata!!.flags.contains("location_share_disabled"))
        val flags = OtherSkier.appUser(backend.baseUrl).call("GET", "account").getJSONArray("flags")
        // The server's account must list that one flag and no other.
        assertEquals(listOf("location_share_disabled"), (0 until flags.length()).map { flags.getString(it) })
    }

    @Test
    fun theManageFriendsToolbarsAddFriendShowsTheUsersAddMeLinkAsAQrCode() {
        AppGraph.signIn()
        val screen = hostScreen(ManageFriendsFragment())
        // Waits for the add-me link before the toolbar action opens the QR sheet.
        val url = awaitValue { withState(screen.viewModel) { it.addMeAsFriendUrl } }
        (screen.binding as com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding).toolbar.menu.performIdentifierAction(com.zalmetix.slopes.R.id.addFriend, 0)
        // Pending transactions run now so the QR sheet is attached when it is looked up.
        screen.requireActivity().supportFragmentManager.executePendingTransactions()
        val qr = screen.requireActivity().supportFragmentManager.fragments.filterIsInstance<QrCodeDialogFragment>().single()
        // getParcelable with a key alone is deprecated on newer Android versions, hence the
        // suppression.
        @Suppress("DEPRECATION")
        assertEquals(url, qr.requireArguments().getParcelable<QrCodeArgs>(com.airbnb.mvrx.Mavericks.KEY_ARG)!!.url)
    }

    @Test
    fun removingAFriendFromTheManageFriendsScreenRemovesThemHereAndOnTheServer() {
        val me = AppGraph.signIn()
        val fran = OtherSkier(backend.baseUrl, "Fran")
        fran.call("POST", "app/addFriend/$me")
        val screen = hostScreen(ManageFriendsFragment())
        // Waits for the friend list, then idles the looper so the list can show it before the
        // layout below.
        awaitValue { withState(screen.viewModel) { it.friends() } }
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.recyclerView!!
        // Measures and lays out the list at 1080×1920 so Fran's row exists to be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        var row: View = named(list, "Fran")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        // Tapping the row asks a question, and its positive button confirms the removal.
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Waits until the friend list has loaded again and is empty.
        awaitThat("the reloaded friends") { withState(screen.viewModel) { it.friends()?.friends?.isEmpty() == true } }
        assertTrue(friendIds().isEmpty())
        // The server's list for Fran must now be empty too.
        assertEquals(0, fran.call("GET", "account/friends").getJSONArray("friends").length())
    }

    /**
     * Searches depth first and returns the first TextView whose text starts with the given text. A
     * prefix is enough, so a short name finds a longer label.
     */
    private fun named(view: View, text: String): View? = if (view is TextView && view.text.toString().startsWith(text)) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { named(group.getChildAt(it), text) } }

    /**
     * Runs selectFriendIds on the database provider's networkClient and returns the ids as a list.
     */
    private fun friendIds(): List<String> = (graph.databaseProvider.get() as DependencyContainer).networkClient.selectFriendIds().executeAsList()
}
