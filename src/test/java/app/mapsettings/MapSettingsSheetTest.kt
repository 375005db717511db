package app.mapsettings

import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.dispatch3.PremiumUpsellFragment
import app.net.BackendStandIn
import app.records.MapStyleSatellite
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.resorts.ResortFragment
import com.zalmetix.slopes.ui.resorts.ResortsFragment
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
import testsupport.StartApplication
import testsupport.awaitThat
import testsupport.awaitValue
import testsupport.all

/**
 * The map controls' settings button on a resort opened from the resorts tab: the map settings
 * sheet stores a changed option, which the resort's view model applies; a premium style stays
 * locked for an unpaid user and opens the premium upsell instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class MapSettingsSheetTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic fun startBackend() { backend = BackendStandIn() }

        @AfterClass @JvmStatic fun stopBackend() = backend.close()
    }


    @Test
    fun theResortMapsSettingsButtonOpensTheSheetWhoseOptionIsStoredAndApplied() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        fun screen(): Fragment? = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().childFragmentManager.primaryNavigationFragment

        // The resorts tab's Aurora Peak row opens its page.
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_resorts
        shadowOf(Looper.getMainLooper()).idle()
        val list = awaitValue { screen() as? ResortsFragment }.binding!!.firstRecyclerView
        awaitValue {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 2400)
            list.all().firstOrNull { it.hasOnClickListeners() && it.all().filterIsInstance<TextView>().any { t -> t.text.toString() == "Aurora Peak" } }
        }.performClick()
        val page = awaitValue { shadowOf(Looper.getMainLooper()).idle(); screen() as? ResortFragment }
        awaitValue { withState(page.viewModel) { it.resort } }

        // The map controls' first button shows the settings sheet with the resort's upsell source.
        page.requireView().findViewById<View>(R.id.zoomOutButton)!!.performClick()
        val sheet = awaitValue {
            shadowOf(Looper.getMainLooper()).idle()
            page.childFragmentManager.fragments.filterIsInstance<UpsellSheet>().singleOrNull()?.takeIf { it.binding != null }
        }
        assertEquals("interactive_settings_learn_more", sheet.requireArguments().getString("upsell_source"))
        val rows = sheet.binding!!
        assertEquals(activity.getString(R.string.map_settings_live_status), rows.fourthOptionRow.titleText.text.toString())

        // The locked rows' badge leaves their titles readable.
        for (row in listOf(rows.firstOptionRow, rows.secondOptionRow, rows.sixthOptionRow)) {
            awaitValue { shadowOf(Looper.getMainLooper()).idle(); row.titleText.takeIf { it.width > 0 && row.secondIconView.width > 0 } }
            val icon = row.secondIconView
            assertFalse(row.titleText.text.toString(), Rect.intersects(Rect(icon.left, icon.top, icon.right, icon.bottom), row.titleText.let { Rect(it.left, it.top, it.right, it.bottom) }))
        }

        // Live status (on by default) turned off: stored, the row drawn as off, and the resort's view model follows.
        assertTrue(rows.fourthOptionRow.root.isSelected)
        fun View.drawn() = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888).also { draw(android.graphics.Canvas(it)) }
        val on = rows.fourthOptionRow.root.drawn()
        rows.fourthOptionRow.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.settings.showLiveStatusOnMaps)
        assertFalse(rows.fourthOptionRow.root.isSelected)
        assertFalse(on.sameAs(rows.fourthOptionRow.root.drawn()))
        awaitThat("live status off in the resort's state") { !withState(page.viewModel) { it.showLiveStatus } }

        // Satellite needs premium: the unpaid user's tap stores nothing and shows the premium upsell; the sheet stays.
        assertEquals(View.VISIBLE, rows.secondOptionRow.secondIconView.visibility)
        rows.secondOptionRow.root.performClick()
        awaitValue { shadowOf(Looper.getMainLooper()).idle(); activity.supportFragmentManager.fragments.filterIsInstance<PremiumUpsellFragment>().singleOrNull() }
        assertFalse(sheet.settings.lastRecordingMapStyle is MapStyleSatellite)
        assertTrue(sheet.dialog!!.isShowing)
    }
}
