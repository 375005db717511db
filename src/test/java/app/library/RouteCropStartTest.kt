package app.library

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.activity.StoreHolder
import app.radar.LibraryItemInfoView
import com.airbnb.mvrx.withState
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentGarvaTecBinding
import com.zalmetix.slopes.ui.library.LibraryListFragment
import com.zalmetix.slopes.ui.library.crop.GarvaTecFragment
import java.time.Instant
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.StartApplication
import testsupport.appComponent
import testsupport.awaitValue
import testsupport.tapOnWindow

/**
 * The route crop from the start: a saved route opens in the routes list's item sheet, its menu's
 * crop opens the crop screen (the global action GarvaTecNavAction names), the map draws the route,
 * the handles keep its middle half and the overwrite saves it shorter; cancel keeps it whole.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", application = StartApplication::class)
class RouteCropStartTest {

    private lateinit var activity: MainActivity

    private val store get() = appComponent().libraryRepositoryProvider.get() as StoreHolder

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun screen(): Fragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().childFragmentManager.primaryNavigationFragment

    /** A route of two 1 km legs north, saved on this device; its id. */
    private fun saveRoute(): String {
        val id = "route-" + UUID.randomUUID()
        val line = LineString.fromLngLats(listOf(Point.fromLngLat(7.0, 46.0), Point.fromLngLat(7.0, 46.009), Point.fromLngLat(7.0, 46.018)))
        val now = Instant.now()
        store.mapFeatureQueries.insertLocal(
            id, "route", "map", "Ridge walk", null, null, null, false, "self", "owner", line.toJson(),
            46.009, 7.0, 46.0, 46.018, 7.0, 7.0, now, now,
        )
        return id
    }

    private fun length(id: String) =
        TurfMeasurement.length(LineString.fromJson(store.mapFeatureGeometry(id)!!), TurfConstants.UNIT_METERS)

    /** MainActivity, the routes list, the route's sheet and its menu's crop: the crop screen's views. */
    private fun openCrop(id: String): FragmentGarvaTecBinding {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // The library (its graph opens on the home map), then its routes list.
        activity.navController.navigate(R.id.destination_library)
        idle()
        awaitValue { activity.navController.currentDestination?.takeIf { it.id == R.id.guideFragment } }
        activity.navController.navigate(R.id.action_global_nav_to_library_list, Bundle().apply { putString("kind", "ROUTES") })
        idle()
        val list = awaitValue { screen() as? LibraryListFragment }
        val sheet = awaitValue { list.bottomSheetHelper }
        sheet.openItem(id)
        val info = awaitValue { sheet.currentView as? LibraryItemInfoView }
        awaitValue { withState(sheet.viewModel) { it.feature } }
        // The sheet shows over the routes list, its menu button on the window, where a tap opens the menu.
        info.findViewById<View>(R.id.primaryButton)!!.tapOnWindow()
        idle()
        val menu = shadowOf(app).latestPopupWindow.contentView!!.find { it is ListView } as ListView
        val crop = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).itemId == 9 }
        menu.performItemClick(null, crop, 0)
        val screen = awaitValue { (screen() as? GarvaTecFragment)?.takeIf { it.view != null } }
        assertEquals(R.id.routeCropFragment, activity.navController.currentDestination?.id)
        val binding = screen.binding as FragmentGarvaTecBinding
        // The handles unlock once the elevation profile has settled (no DEM host here: the footer shows).
        awaitValue { binding.cropHandles.takeIf { it.isEnabled && binding.progressIndicator.visibility == View.GONE } }
        // The buttons that show the cropped or the original route say so, on the window.
        assertEquals(listOf("Cropped", "Original"), listOf(binding.layoutTargetButton, binding.layoutOriginalButton).map { it.text.toString() })
        listOf(binding.layoutTargetButton, binding.layoutOriginalButton).forEach { button ->
            val at = IntArray(2).also { button.getLocationInWindow(it) }
            assertTrue(at[1] + button.height <= binding.root.height)
        }
        return binding
    }

    @Test
    fun aRouteCroppedFromTheLibraryIsStoredShorter() {
        val id = saveRoute()
        val whole = length(id)
        val crop = openCrop(id)
        // The map draws the route into its loaded style.
        val presenter = activity.mapController!!
        awaitValue { presenter.mapboxMap.style?.takeIf { it.styleSourceExists("route_crop_source") } }

        crop.cropHandles.setRange(0.25, 0.75)
        // The title tells what the crop removes (its distance) once the range is in the screen's state.
        awaitValue { crop.titleText.takeIf { it.visibility == View.VISIBLE && Regex("\\d").containsMatchIn(it.text) && crop.secondButton.isEnabled } }
        crop.secondButton.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Once saved, the screen goes back to the list.
        awaitValue { activity.navController.currentDestination?.takeIf { it.id == R.id.libraryListFragment } }
        assertEquals(whole / 2, length(id), 1.0)
    }

    @Test
    fun cancelKeepsTheRouteWhole() {
        val id = saveRoute()
        val whole = length(id)
        val crop = openCrop(id)

        crop.cropHandles.setRange(0.25, 0.75)
        // The title tells what the crop removes once the range is in the screen's state.
        awaitValue { crop.titleText.takeIf { it.visibility == View.VISIBLE && it.text.isNotEmpty() && crop.secondButton.isEnabled } }
        crop.firstButton.performClick()

        awaitValue { activity.navController.currentDestination?.takeIf { it.id == R.id.libraryListFragment } }
        assertEquals(whole, length(id), 0.001)
    }

    @Test
    fun backAcceptsTheCropSessionAndLeaves() {
        openCrop(saveRoute())
        val crop = screen() as GarvaTecFragment

        activity.onBackPressedDispatcher.onBackPressed()

        awaitValue { withState(crop.viewModel) { it.acceptedSession }.takeIf { it } }
        awaitValue { activity.navController.currentDestination?.takeIf { it.id == R.id.libraryListFragment } }
    }

    private fun View.find(match: (View) -> Boolean): View? = if (match(this)) this
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(match) } }
}
