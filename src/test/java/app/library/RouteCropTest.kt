package app.library

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.activity.StoreHolder
import app.db.ActionHandler
import app.garvatec.GarvaTecState
import app.garvatec.GarvaTecViewModel
import app.library.edit.FeatureEditArgs
import app.library.edit.FeatureEditDialog
import app.library.edit.FeatureEditState
import app.library.edit.ResortViewModel
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.withState
import com.mapbox.geojson.LineString
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import com.zalmetix.slopes.ui.library.crop.GarvaTecFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.appComponent
import testsupport.awaitValue
import testsupport.injected

/**
 * The library's route crop screen (GarvaTecFragment) with the view model its factory builds from
 * the injected fragment and its feature id: a route drawn and saved through the feature edit sheet
 * is cropped to its middle half, which the library store keeps as the route's line.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class RouteCropTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).get()

    private val store get() = appComponent().storeHolderProvider.get() as StoreHolder

    /** A route of two 1 km legs north, saved as the map's feature edit sheet saves a drawn one; its id. */
    private fun savedRoute(): String {
        val args = FeatureEditArgs(null, LibraryItemType.ROUTE.raw, listOf(46.0, 46.009, 46.018), listOf(7.0, 7.0, 7.0), "Ridge walk")
        val dialog = injected(FeatureEditDialog()).apply { arguments = args.asMavericksArgs() }
        val sheet = ResortViewModel.create(FragmentViewModelContext(activity, args, dialog), FeatureEditState(args))
        withState(sheet) { ActionHandler(25, sheet).invoke(it) }
        return awaitValue { withState(sheet) { it.savedId } }
    }

    private fun cropScreen(featureId: String): GarvaTecViewModel {
        val fragment = injected(GarvaTecFragment()).apply { arguments = Bundle().apply { putString("featureId", featureId) } }
        return GarvaTecViewModel.create(FragmentViewModelContext(activity, null, fragment), GarvaTecState())
    }

    private fun length(featureId: String) =
        TurfMeasurement.length(LineString.fromJson(store.mapFeatureGeometry(featureId)!!), TurfConstants.UNIT_METERS)

    @Test
    fun aCroppedRouteKeepsItsMiddleHalf() {
        val id = savedRoute()
        val whole = length(id)
        val crop = cropScreen(id)
        // The elevation profile needs the DEM host, which is not reached here: the profile fails.
        awaitValue { withState(crop) { it.profile as? Fail<*> } }

        crop.setRange(0.25, 0.75)
        awaitValue { withState(crop) { it.isTrimmed.takeIf { trimmed -> trimmed } } }
        withState(crop) { ActionHandler(22, crop).invoke(it) }

        awaitValue { withState(crop) { it.saved.takeIf { saved -> saved } } }
        assertEquals(whole / 2, length(id), 1.0)
    }

    @Test
    fun anUntrimmedRouteIsNotSaved() {
        val id = savedRoute()
        val crop = cropScreen(id)
        awaitValue { withState(crop) { it.coordinates.takeIf { points -> points.size == 3 } } }

        crop.setRange(0.0005, 0.9995)
        awaitValue { withState(crop) { it.end.takeIf { end -> end < 1.0 } } }
        withState(crop) { ActionHandler(22, crop).invoke(it) }

        val state = withState(crop) { it }
        assertFalse(state.saving || state.saved)
        assertTrue(store.mapFeatureGeometry(id)!!.contains("46.018"))
    }
}
