package app.guide

import android.content.Context
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.guide.GuideFragment
import com.zalmetix.slopes.ui.library.LibraryListFragment
import com.zalmetix.slopes.ui.search.GlobalSearchFragment
import com.zalmetix.slopes.ui.search.SearchRecent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import app.radar.LibraryItemInfoView
import app.radar.MapSpotInfoView
import com.airbnb.mvrx.withState
import org.junit.Test
import app.activity.StoreHolder
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.gestures.gestures
import java.time.Instant
import java.util.UUID
import testsupport.appComponent
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartApplication
import testsupport.all
import testsupport.awaitValue
import testsupport.tapOnWindow

/**
 * The global search's library results from the start: a saved item opens the home map (the
 * library graph, then the guide action), which gets the home map's entry and takes the search's
 * request: the item's sheet opens on it (a dropped pin: the spot sheet); a collection opens its
 * list in the same graph. The user's map items are drawn on the home map, and a tapped one opens in
 * its sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class GuideMapStartTest {

    private lateinit var activity: MainActivity

    private fun screen(): Fragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().childFragmentManager.primaryNavigationFragment

    private fun start() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** MainActivity with the global search open on it, then [recent] chosen there. */
    private fun choose(recent: SearchRecent) {
        start()
        activity.navController.navigate(R.id.globalSearchFragment)
        shadowOf(Looper.getMainLooper()).idle()
        awaitValue { screen() as? GlobalSearchFragment }.onRecentSelected(recent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aSavedItemOpensTheHomeMap() {
        val frame = listOf(LocationCoordinate2D(39.6, -106.35))
        choose(SearchRecent(SearchRecent.Kind.LIBRARY_ITEM, "Lunch spot", null, listOf("item-1"), "pin", frame))

        val home = awaitValue { activity.navController.currentBackStackEntry?.takeIf { it.destination.id == R.id.guideFragment } }
        assertEquals(R.id.destination_library, home.destination.parent?.id)
        val guide = awaitValue { screen() as? GuideFragment }
        val entry = awaitValue { activity.mapController!!.resortFilter?.takeIf { it.entryId == home.id } }
        assertEquals("FocusCoordinateState", entry.javaClass.simpleName)
        assertNotNull(activity.mapController!!.mapView.parent)
        // The request is taken once: the item's sheet shows it.
        awaitValue { guide.bottomSheetController?.currentView as? LibraryItemInfoView }
        assertNull(guide.guideMapRequests.pending)
        // The sheet's view is attached at once; the item's id reaches its view model's state off the main thread.
        assertEquals("item-1", awaitValue { withState(guide.itemViewModel) { it.featureId } })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aDroppedPinOpensTheSpotSheet() {
        choose(SearchRecent(SearchRecent.Kind.SPOT, "Meeting point", null, frame = listOf(LocationCoordinate2D(39.6, -106.35))))

        val guide = awaitValue { screen() as? GuideFragment }
        val spot = awaitValue { guide.bottomSheetController?.currentView as? MapSpotInfoView }
        assertEquals("Meeting point", spot.spot?.name)
        assertNull(guide.guideMapRequests.pending)
        // Its coordinate card shows the latitude and longitude.
        awaitValue { spot.all().filterIsInstance<android.widget.TextView>().map { it.text.toString() }.takeIf { "39.6" in it && "-106.35" in it } }
        // Its Save place, drawn over the home list, takes a tap: the place is saved.
        spot.findViewById<android.view.View>(R.id.secondaryButton)!!.tapOnWindow()
        val store = appComponent().libraryRepositoryProvider.get() as StoreHolder
        awaitValue { store.mapFeatureQueries.selectAll().executeAsList().firstOrNull { it.name == "Meeting point" } }
    }

    @Test
    fun aDroppedPinWithoutAPositionStaysInTheSearch() {
        choose(SearchRecent(SearchRecent.Kind.SPOT, "Nowhere", null))

        val search = awaitValue { screen() as? GlobalSearchFragment }
        assertNull(search.guideMapRequests.pending)
        assertEquals(R.id.globalSearchFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun aCollectionOpensItsList() {
        choose(SearchRecent(SearchRecent.Kind.COLLECTION, "Trip ideas", null, listOf("collection-1")))

        val list = awaitValue { activity.navController.currentBackStackEntry?.takeIf { it.destination.id == R.id.libraryListFragment } }
        assertEquals("collection-1", list.arguments?.getString("collectionId"))
        awaitValue { screen() as? LibraryListFragment }
        awaitValue { activity.mapController!!.resortFilter?.takeIf { it.entryId == list.id } }
        assertNotNull(activity.mapController!!.mapView.parent)
    }

    /** A place saved on this device at [at] (where the search's dropped pin brings the home map; [hidden] on maps); its id. */
    private fun savePlace(at: Point, hidden: Boolean = false): String {
        val id = "place-" + UUID.randomUUID()
        val now = Instant.now()
        (appComponent().libraryRepositoryProvider.get() as StoreHolder).mapFeatureQueries.insertLocal(
            id, "place", "map", "Ticket office", null, null, null, hidden, "self", "owner", at.toJson(),
            at.latitude(), at.longitude(), at.latitude(), at.latitude(), at.longitude(), at.longitude(), now, now,
        )
        return id
    }

    @Test
    fun aTappedMapItemOpensInTheSheet() {
        val at = Point.fromLngLat(-106.35, 39.6)
        val id = savePlace(at)
        val hiddenAt = Point.fromLngLat(-106.2, 39.7)
        val hidden = savePlace(hiddenAt, hidden = true)
        choose(SearchRecent(SearchRecent.Kind.SPOT, "Meeting point", null, frame = listOf(LocationCoordinate2D(39.6, -106.35))))
        val guide = awaitValue { screen() as? GuideFragment }
        awaitValue { guide.bottomSheetController?.currentView as? MapSpotInfoView }
        val presenter = activity.mapController!!
        awaitValue { presenter.styleReady.takeIf { it } }
        awaitValue { presenter.userContentController.features.takeIf { features -> features.any { it.id == id } } }
        // An item hidden on maps is kept (it shows while highlighted) but not drawn: a tap on it opens nothing.
        assertEquals(true, presenter.userContentController.features.single { it.id == hidden }.hiddenOnMap)
        presenter.mapView.gestures.clickListeners.any { it.onMapClick(hiddenAt) }
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(guide.bottomSheetController?.currentView as? MapSpotInfoView)

        // A tap on the item (the stand-in's map hands the tapped point to its click listeners).
        presenter.mapView.gestures.clickListeners.any { it.onMapClick(at) }
        shadowOf(Looper.getMainLooper()).idle()
        awaitValue { guide.bottomSheetController?.currentView as? LibraryItemInfoView }
        assertEquals(id, awaitValue { withState(guide.itemViewModel) { it.featureId } })

        // A tap where no item is leaves the sheet on it.
        presenter.mapView.gestures.clickListeners.any { it.onMapClick(Point.fromLngLat(-106.0, 39.9)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(id, withState(guide.itemViewModel) { it.featureId })
    }

    @Test
    fun aTappedMapItemOpensInTheListsSheet() {
        val at = Point.fromLngLat(-106.35, 39.6)
        val id = savePlace(at)
        // From the home map, the places list (the library list's action, as the home map's places
        // card takes it).
        choose(SearchRecent(SearchRecent.Kind.SPOT, "Meeting point", null, frame = listOf(LocationCoordinate2D(39.6, -106.35))))
        awaitValue { screen() as? GuideFragment }
        activity.navController.navigate(R.id.action_global_nav_to_library_list, android.os.Bundle().apply { putString("kind", "PLACES") })
        shadowOf(Looper.getMainLooper()).idle()
        val list = awaitValue { screen() as? LibraryListFragment }
        val presenter = activity.mapController!!
        awaitValue { presenter.resortFilter?.takeIf { it.entryId == list.tag } }
        awaitValue { presenter.styleReady.takeIf { it } }
        awaitValue { presenter.userContentController.features.takeIf { features -> features.any { it.id == id } } }

        presenter.mapView.gestures.clickListeners.any { it.onMapClick(at) }
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = awaitValue { list.bottomSheetHelper }
        awaitValue { sheet.currentView as? LibraryItemInfoView }
        assertEquals(id, awaitValue { withState(sheet.viewModel) { it.featureId } })
    }
}
