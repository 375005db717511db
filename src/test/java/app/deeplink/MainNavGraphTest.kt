/*
 * Checks the main navigation graph by loading it into a plain NavController whose "fragment"
 * navigator only records destinations, so each test reads just the current destination and its
 * back-stack arguments. Each test builds a fresh controller through mainGraph. Tab switches go
 * through openTab, which pops back to the graph's deepest start destination before pushing the
 * tab. The tab ids come from inflating the bottom navigation menu, so the tests follow the menu's
 * order.
 */
package app.deeplink

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.zalmetix.slopes.NavigationAccountDirections
import com.zalmetix.slopes.NavigationLogbookDirections
import com.zalmetix.slopes.NavigationResortsDirections
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * MainActivity's navigation graph and bottom tabs: the graph the nav host loads, the tabs' graphs,
 * and the destinations the app's navigation actions (the generated directions and the numbered
 * nav actions the navigator and deep links use) open. Screens stand in for their fragments.
 */
@RunWith(RobolectricTestRunner::class)
class MainNavGraphTest {

    /** Takes the graph's fragment destinations without creating fragments. */
    @Navigator.Name("fragment")
    class Screens : Navigator<NavDestination>() {
        /**
         * Returns a bare NavDestination owned by this navigator. Navigate is not overridden, so
         * the base Navigator hands back the destination as is, and navigating to a fragment
         * destination makes it current without building any screen.
         */
        override fun createDestination(): NavDestination = NavDestination(this)
    }

    /**
     * The Robolectric application serves both the controller and the menu inflation.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Order matters here. The "fragment" navigator must be registered before setGraph, because
     * inflating the graph looks up a navigator by that name for each destination. setGraph also
     * navigates to the start destination, so a new controller already sits on the record screen.
     */
    private fun mainGraph(): NavController = NavController(context).apply {
        navigatorProvider.addNavigator(Screens())
        setGraph(R.navigation.nav_main)
    }

    /** The tab switch MainActivity.navigateTo makes: single-top, back to the start destination. */
    private fun NavController.openTab(tabId: Int) = navigate(
        tabId,
        null,
        NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(graph.findStartDestination().id, false).build(),
    )

    /**
     * The PopupMenu only supplies an empty Menu to inflate into; the anchor View is never shown.
     */
    private fun bottomTabs(): List<Int> {
        val menu = PopupMenu(context, View(context)).menu
        android.view.MenuInflater(context).inflate(R.menu.bottom_navigation, menu)
        // Item ids come out in menu order, which is what the tab-order assertion below relies on.
        return (0 until menu.size()).map { menu.getItem(it).itemId }
    }

    @Test
    fun theAppOpensOnTheRecordTab() {
        val nav = mainGraph()
        // The graph's start destination is a nested graph. Its own start, recordFragment, becomes
        // current, and that screen's parent is the record tab's graph.
        assertEquals(R.id.recordFragment, nav.currentDestination?.id)
        assertEquals(R.id.navigation_record, nav.currentDestination?.parent?.id)
    }

    @Test
    fun eachBottomTabOpensItsGraphsFirstScreenAndBackLeavesTheRecordTab() {
        val tabs = bottomTabs()
        assertEquals(
            listOf(R.id.navigation_record, R.id.navigation_logbook, R.id.navigation_resorts, R.id.navigation_account),
            tabs,
        )
        val nav = mainGraph()
        for (tab in tabs) {
            // The cast throws ClassCastException if a tab id names a plain destination rather than
            // a nested graph.
            val tabGraph = nav.graph.findNode(tab) as NavGraph
            nav.openTab(tab)
            // Navigating to a nested graph lands on that graph's start destination, not on the
            // graph itself.
            assertEquals(tabGraph.startDestinationId, nav.currentDestination?.id)
            assertEquals(tab, nav.currentDestination?.parent?.id)
        }
        // Tabs replace each other above the record tab, so back from any tab returns to Record.
        nav.openTab(R.id.navigation_logbook)
        nav.openTab(R.id.navigation_account)
        // Trace: the stack starts as recordFragment. Opening logbook pushes its start screen above
        // it. Opening account first pops back to recordFragment (not inclusive), removing logbook,
        // and then pushes account. One pop therefore returns true and leaves recordFragment.
        assertTrue(nav.popBackStack())
        assertEquals(R.id.recordFragment, nav.currentDestination?.id)
    }

    @Test
    fun generatedDirectionsOpenTheirScreensWithTheirArguments() {
        val nav = mainGraph()
        val action = PostSignInAction("POST_SIGN_IN_ACTION_JOIN_GROUP", "https://example/group/1/join")
        nav.navigate(NavigationAccountDirections.actionGlobalNavToLogin(action))
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)
        // The action travels as a Parcelable under "postSignInAction". The comparison uses
        // PostSignInAction's equals on the read-back copy.
        assertEquals(action, nav.currentBackStackEntry?.arguments?.getParcelable<PostSignInAction>("postSignInAction"))

        nav.navigate(NavigationResortsDirections.actionGlobalNavToResort("r1", "whistler"))
        assertEquals(R.id.resortFragment, nav.currentDestination?.id)
        // Only the second argument, stored as "resortSlug", is checked.
        assertEquals("whistler", nav.currentBackStackEntry?.arguments?.getString("resortSlug"))

        // For the array argument only the destination is checked.
        nav.navigate(NavigationLogbookDirections.actionGlobalNavToSummary(arrayOf("a1", "a2")))
        assertEquals(R.id.summaryFragment, nav.currentDestination?.id)
    }

    @Test
    fun numberedNavActionsOpenTheScreensTheNavigatorAsksFor() {
        // Each pair is an action object and the destination id it must open. The numbered actions
        // are navigated to directly as NavDirections.
        val cases = listOf(
            LoginNavAction(null) to R.id.loginFragment,
            RegistrationNavAction("signup_deeplink", null) to R.id.registrationFragment,
            ResetPasswordNavAction("token-1") to R.id.resetPasswordFragment,
            InboxNavAction("n1") to R.id.inboxFragment,
            ResortNavAction("", "whistler", "run", "42", true) to R.id.resortFragment,
            GarminSettingsNavAction(null, true) to R.id.garminSettingsFragment,
            StravaSettingsNavAction("failed", false) to R.id.stravaSettingsFragment,
            PremiumDirections(showClose = true, fromOnboarding = false) to R.id.premiumInfoFragment,
            // The post-sign-in logbook step (ConnectionFollowUpRunnable kind 2) writes its action as a number.
            app.lambda.SimpleNavAction(2131361893) to R.id.logbookFragment,
        )
        for ((directions, screen) in cases) {
            // Each case gets a new controller, so one case's back stack cannot affect where the
            // next one lands.
            val nav = mainGraph()
            nav.navigate(directions)
            // The failure message is the action's toString, which names the case that went wrong.
            assertEquals("$directions", screen, nav.currentDestination?.id)
        }
        val nav = mainGraph()
        nav.navigate(ResortNavAction("", "whistler", "run", "42", true))
        // The force unwrap makes the test fail with a NullPointerException if the entry carries no
        // arguments.
        val args: Bundle = nav.currentBackStackEntry?.arguments!!
        assertEquals("run", args.getString("featureType"))
        assertTrue(args.getBoolean("showNorvavex"))
    }

    @Test
    fun anInboxLinkWithoutANotificationStillOpensTheInbox() {
        val nav = mainGraph()
        nav.navigate(InboxNavAction(null))
        assertEquals(R.id.inboxFragment, nav.currentDestination?.id)
        val args = nav.currentBackStackEntry?.arguments
        // Even with a null id, the entry still gets an arguments bundle, and the key reads back as
        // null.
        assertNotNull(args)
        assertEquals(null, args!!.getString("notificationId"))
    }

    @Test
    fun anIdTheGraphLacksIsRefusedSoTheTabSwitchCanReportIt() {
        val nav = mainGraph()
        // MainActivity.navigateTo catches this and leaves the tab unselected.
        val refused = try {
            // rootLayout is an id that the graph does not contain, so navigate throws
            // IllegalArgumentException before the back stack changes.
            nav.openTab(R.id.rootLayout)
            false
        } catch (e: IllegalArgumentException) {
            true
        }
        assertTrue(refused)
        // The refused navigation leaves the controller on the record screen.
        assertEquals(R.id.recordFragment, nav.currentDestination?.id)
    }
}
