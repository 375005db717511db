package app.resort

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.map3.BaseMapEntry
import app.net.BackendStandIn
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.resorts.ResortFragment
import com.airbnb.mvrx.withState
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import kotlin.math.abs
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartApplication
import testsupport.appComponent
import testsupport.awaitValue

/**
 * A resort page opened from a link: MainActivity's map host gives the page's back stack entry the
 * map (its entry is the one shown), the map shows the resort's style and layers, and its camera
 * goes to the resort.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ResortMapStartTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun startBackend() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.close()
    }

    @Test
    fun theResortPageShowsItsMapUnderTheSheet() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        // A new user's link: the resort is not stored yet, the page syncs it by its slug.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("slopes://app/resorts/aurora-peak")).setPackage(app.packageName)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = awaitValue { activity.navController.currentBackStackEntry?.takeIf { it.destination.id == R.id.resortFragment } }
        val resortPage = awaitValue { activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? ResortFragment }
        assertEquals("aurora-peak", awaitValue { withState(resortPage.viewModel) { it.resort } }.slug)

        val presenter = activity.mapController!!
        val entry: BaseMapEntry = awaitValue { presenter.resortFilter }
        assertEquals(page.id, entry.entryId)
        assertTrue(entry.isActive)
        assertNotNull(presenter.mapView.parent)
        awaitValue { presenter.styleReady.takeIf { it } }
        val style = presenter.mapboxMap.style!!
        // The resort preset's sources and layers on the loaded style: amenities, trail status, the user's map items.
        val sources = style.styleSources.map { it.id }
        assertTrue(sources.containsAll(listOf("slopes-amenities", "slopes-trail-status", "user_content_source")))
        assertTrue(style.styleLayers.any { it.id == "user_content_line" })
        // The page's map is brought to the resort (the stand-in's Aurora Peak), fitted above the sheet's inset.
        awaitValue { presenter.mapboxMap.cameraState.center.takeIf { abs(it.latitude() - 39.6012) < 0.02 && abs(it.longitude() + 106.3541) < 0.02 } }
    }
}
