/*
 * Builds the list and item view models from fragment contexts, saves a spot through the item view
 * model, then polls the list view model's rows. The list's rows change with no further call on the
 * list after it is created. The list fragment is injected with the app's injector map and given
 * the PLACES kind before its view model is created.
 */
package app.library

import android.os.Bundle
import app.injection.AppInjectorComponent
import app.map.MapIcon
import app.map.MapSpot
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.library.LibraryListFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.appComponent
import testsupport.awaitValue
import testsupport.viewModelContext

/**
 * The library of saved places with the view models its screens build from the running app: the
 * map sheet saves a spot, the places list shows it, a swipe deletes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class LibraryPlacesTest {
    /**
     * The injector map is built once per test instance from the running app's component.
     */
    private val injector = AppInjectorComponent(appComponent()).createInjectorMap()

    private fun placesList(): LibraryListViewModel {
        // The kind argument is the enum's name, "PLACES", set before injection and before the view
        // model is created.
        val fragment = LibraryListFragment().apply { arguments = Bundle().apply { putString("kind", SourceKind.PLACES.name) } }
        injector.inject(fragment)
        return LibraryListViewModel.create(viewModelContext(fragment), LibraryListState())
    }

    @Test
    fun aSavedPlaceIsListedUntilItIsDeleted() {
        // Unlike the list's, the item view model's fragment is neither injected nor given a kind.
        val item = LibraryItemViewModel.create(viewModelContext(LibraryListFragment()), LibraryItemState())
        val list = placesList()

        item.savePlace(MapSpot("Top of Comet", LocationCoordinate2D(39.6093, -106.3553), MapIcon.DROPPED_PIN, null))

        // singleOrNull stays null while the list is empty or holds more than one row, so the wait
        // also proves there is exactly one.
        val row = awaitValue { withState(list) { it.rows.singleOrNull() } }
        assertEquals("Top of Comet", row.name)

        // The listed row's id is the one the delete takes.
        item.delete(row.id)

        // takeIf turns false into null, so the wait lasts until the list is empty.
        awaitValue { withState(list) { it.rows.isEmpty().takeIf { empty -> empty } } }
    }

    @Test
    fun aSpotWithoutANameIsSavedUnderItsCoordinate() {
        val item = LibraryItemViewModel.create(viewModelContext(LibraryListFragment()), LibraryItemState())
        val list = placesList()

        item.savePlace(MapSpot(null, LocationCoordinate2D(39.6093, -106.3553), MapIcon.DROPPED_PIN, null))

        // A spot with a null name is listed under its coordinate, latitude first, in the same form
        // the item sheet's copy puts on the clipboard.
        assertEquals("39.6093, -106.3553", awaitValue { withState(list) { it.rows.singleOrNull() } }.name)
    }
}
