package com.zalmetix.slopes.ui.resorts.favorites

import android.content.Context
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.dispatch5.MultiTypeHandler
import app.net.BackendStandIn
import android.text.Spanned
import app.callbacks.ActionDispatcher
import app.flow.suspend.ViewModelUtils
import app.resorts.FixedWidthSpan
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.withState
import com.google.android.material.appbar.MaterialToolbar
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.data.ResortStore
import com.zalmetix.slopes.ui.resorts.ResortsFragment
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import testsupport.AppGraph
import testsupport.OtherSkier
import testsupport.StartApplication
import testsupport.appComponent
import testsupport.awaitValue

/**
 * Editing the favourite resorts from the resorts tab (the sort menu's last entry): a favourite
 * dragged to another place and Done store the new order, and a signed-in user's order goes to the
 * account on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class EditFavoritesTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic fun startBackend() { backend = BackendStandIn() }

        @AfterClass @JvmStatic fun stopBackend() = backend.close()

        const val AURORA = "5e0c1a7b-0001-4c2e-9a1d-000000000001"
        const val CEDAR = "5e0c1a7b-0002-4c2e-9a1d-000000000002"
    }

    private lateinit var activity: MainActivity

    private fun screen(): Fragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().childFragmentManager.primaryNavigationFragment

    /** The two favourites stored (as the resort page's bookmark leaves them), then the edit screen opened from the resorts tab's sort menu. */
    private fun openEditFavorites(): EditFavoritesFragment {
        runBlocking { (appComponent().userRepositoryProvider.get() as ResortStore).getOrSync(listOf(AURORA, CEDAR)) }
        AppGraph.userStore.setResortIds(listOf(AURORA, CEDAR))
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_resorts
        shadowOf(Looper.getMainLooper()).idle()
        val resorts = awaitValue { screen() as? ResortsFragment }
        // The sort button's menu (ResortsClickListener kind 0): each order's title ends in a blank gap of the icon spacing.
        ViewModelUtils.runWith(resorts.viewModel(), ActionDispatcher(27, resorts, resorts.requireView()))
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val title = popup.menu.getItem(0).title as Spanned
        assertEquals(resorts.resources.getDimensionPixelSize(2131166409), title.getSpans(0, title.length, FixedWidthSpan::class.java).single().widthPx)
        assertTrue(shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(100)))
        shadowOf(Looper.getMainLooper()).idle()
        val edit = awaitValue { screen() as? EditFavoritesFragment }
        awaitValue { withState(edit.viewModel) { state -> state.resorts.takeIf { state.isLoaded } } }
        return edit
    }

    private fun order(edit: EditFavoritesFragment) = withState(edit.viewModel) { it.resorts.map { r -> r.id } }

    /** A drag of the row at [from] to [to] (the screen's drag callback, MultiTypeHandler kind 8), once the edit shows [expected]. */
    private fun drag(edit: EditFavoritesFragment, from: Int, to: Int, expected: List<String>) {
        val model = awaitValue { (edit.recyclerView!!.adapter as EpoxyControllerAdapter).copyOfModels.takeIf { it.size == 2 } }[from]
        MultiTypeHandler(8, edit).onModelMoved(from, to, model, null)
        awaitValue { order(edit).takeIf { it == expected } }
    }

    /** Done, then the save's answer (its failure thrown). */
    private fun done(edit: EditFavoritesFragment) {
        awaitValue { edit.favoriteMenuItem?.takeIf { it.isEnabled } }
        assertTrue(edit.requireView().findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_action_done, 0))
        awaitValue {
            when (val saved = withState(edit.viewModel) { it.saved }) {
                is Fail -> throw saved.error
                else -> saved()
            }
        }
    }

    @Test
    fun aReorderedFavouriteIsStoredAndSentToTheAccount() {
        AppGraph.signIn()
        val edit = openEditFavorites()
        assertEquals(listOf(AURORA, CEDAR), order(edit))

        drag(edit, 0, 1, listOf(CEDAR, AURORA))
        done(edit)

        assertEquals(listOf(CEDAR, AURORA), AppGraph.userStore.getResortIds())
        val account = OtherSkier.appUser(backend.baseUrl).call("GET", "account")
        assertEquals(listOf(CEDAR, AURORA), account.getJSONArray("fav_resorts").let { a -> List(a.length()) { a.getString(it) } })
    }

    @Test
    fun signedOutTheOrderStaysOnTheDeviceAndADragOffTheListChangesNothing() {
        val edit = openEditFavorites()

        // A move past the list's end leaves the order as it was.
        drag(edit, 1, 5, listOf(AURORA, CEDAR))
        drag(edit, 1, 0, listOf(CEDAR, AURORA))
        done(edit)

        assertEquals(listOf(CEDAR, AURORA), AppGraph.userStore.getResortIds())
    }
}
