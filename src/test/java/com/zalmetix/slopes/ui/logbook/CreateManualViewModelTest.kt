/*
 * Tests CreateManualViewModel, mostly as filledForm builds it. filledForm injects a
 * CreateManualFragment through AppInjectorComponent over StartedLogbook.component and creates the
 * view model in that fragment's context. It then sets the place, times, sport and date and waits
 * for the time zone offset lookup to load. Saved days are read back through the activity store
 * provider as DefaultActivityFacade. One test instead opens the real screen from MainActivity and
 * fills it through navigation and a fragment result.
 */
package com.zalmetix.slopes.ui.logbook

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import app.deeplink.RecordFabController
import com.zalmetix.slopes.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.activity.DefaultActivityFacade
import app.activity.LocationSelection
import app.activity.ResortLookup
import app.bridge2.setState
import app.injection.AppInjectorComponent
import app.net.BackendStandIn
import app.records.SportType
import app.records.SportType2
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.LocalizedNames
import favorites.edit.ReorderStateUpdater
import java.time.Instant
import logbook.StartedLogbook
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The manual-day form's view model as CreateManualFragment gets it (the fragment injected by
 * MainActivity's injector table), filled as its pickers fill it, against the backend stand-in's
 * time zone lookup.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class CreateManualViewModelTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    /**
     * The resort used as the day's place; the backcountry test copies it under another id.
     */
    private val aurora = ResortLookup("5e0c1a7b-0001-4c2e-9a1d-000000000001", LocalizedNames(emptyMap()), "Aurora Peak",
        LocationCoordinate2D(39.6012, -106.3541), 0.0, null, "United States", "Colorado", null, false, null)

    /** The form with a day, a place and a sport picked, and the times [start]..[end] (hours). */
    private fun filledForm(start: Int, end: Int, place: ResortLookup = aurora): CreateManualViewModel {
        // A plain ComponentActivity hosts the view model context; the fragment is never added to
        // it.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val fragment = CreateManualFragment()
        // Injection comes before create, which is given this fragment in its view model context.
        AppInjectorComponent(StartedLogbook.component).createInjectorMap().inject(fragment)
        val vm = CreateManualViewModel.create(FragmentViewModelContext(activity, null, fragment), CreateManualState())
        vm.setState { copy(location = LocationSelection(place, true)) }
        // Start at start:00 and end at end:30; for example, filledForm(9, 15) gives 09:00 to
        // 15:30.
        vm.dispatch(ReorderStateUpdater(start, 0, 2))
        vm.dispatch(ReorderStateUpdater(end, 30, 1))
        vm.setState { copy(sportType = SportType.SNOW_DOWNHILL, equipmentType = SportType2.SNOWBOARD) }
        // Midnight UTC on the day; the times above are taken at the resort on that date.
        vm.setState { copy(date = Instant.parse("2025-02-01T00:00:00Z")) }
        // Starts the time zone offset lookup for the picked place.
        vm.reverseGeocode()
        // A failed lookup throws with its cause instead of waiting on; a loaded offset ends the
        // wait.
        StartedLogbook.await("the zone offset") { withState(vm) { (it.offsetResponse as? com.airbnb.mvrx.Fail)?.let { f -> throw AssertionError("the zone offset lookup failed", f.error) }; it.offsetResponse() } }
        return vm
    }

    @Test
    fun aSavedManualDayIsStoredAtItsPlaceAndTimesAndQueuedForTheServer() {
        val vm = filledForm(9, 15)
        // takeIf turns false into null, so the wait lasts until saving is allowed.
        StartedLogbook.await("a form that can be saved") { withState(vm) { it.canSave.takeIf { it } } }
        vm.save()
        // newActivityId is read as a String once the save has stored the day.
        val id = StartedLogbook.await("the new day") { withState(vm) { it.newActivityId() } } as String

        val store = StartedLogbook.component.activityStoreProvider.get() as DefaultActivityFacade
        val day = store.get(id)!!
        assertEquals(ActivitySource.MANUAL, day.source)
        assertEquals(listOf("Aurora Peak"), day.location_name)
        // 09:00 and 15:30 at the resort (UTC-7 in February).
        assertEquals(Instant.parse("2025-02-01T16:00:00Z"), day.start)
        // 15:30 at UTC-7 is 15:30 + 7 h = 22:30 UTC, just as 09:00 becomes 16:00 UTC.
        assertEquals(Instant.parse("2025-02-01T22:30:00Z"), day.end)
        // The new day is queued for upload under its id.
        assertTrue(store.getPendingActivityUploads().any { it.first == id })
    }

    @Test
    fun theResortPickedInTheLocationSearchBecomesTheDaysPlace() {
        // Not stored yet: the pick syncs it from the backend stand-in.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().packageName + ".SETTINGS", android.content.Context.MODE_PRIVATE)
            .edit().putBoolean("pref_has_shown_welcome", true).commit()
        // The welcome flag set just before lets MainActivity start without showing the welcome.
        val activity = Robolectric.buildActivity(com.zalmetix.slopes.MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(R.id.action_nav_to_create_manual)
        // Waits for the manual-day fragment inside the current navigation host to have a view.
        val fragment = StartedLogbook.await("the manual-day screen") {
            activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
                ?.filterIsInstance<CreateManualFragment>()?.lastOrNull()?.takeIf { it.view != null }
        }
        // The place field opens the location search; back from it, the form shows again.
        (fragment.binding as com.zalmetix.slopes.databinding.FragmentCreateManualBinding).fifthEditText.performClick()
        // Clicking the place field navigates to globalSearchFragment.
        StartedLogbook.await("the place search") { activity.navController.currentDestination?.id?.takeIf { it == R.id.globalSearchFragment } }
        // Going back returns to the form, and the fragment must be resumed before the result is
        // sent.
        activity.onBackPressedDispatcher.onBackPressed()
        StartedLogbook.await("the form again") { fragment.view?.takeIf { fragment.isResumed } }
        // Sends the resort's id under EDIT_LOCATION_KEY, as the search would on a pick.
        fragment.parentFragmentManager.setFragmentResult(RecordFabController.EDIT_LOCATION_KEY, bundleOf("resortId" to aurora.id))
        shadowOf(Looper.getMainLooper()).idle()
        val place = StartedLogbook.await("the picked place") { withState(fragment.viewModel) { it.location } }
        // The picked resort is the form's place and is marked selected.
        assertEquals(aurora.id, place.location.id)
        assertTrue(place.selected)
        // Saved with the rest filled in, the day is stored under the resort's name (not its region).
        fragment.viewModel.dispatch(ReorderStateUpdater(9, 0, 2))
        fragment.viewModel.dispatch(ReorderStateUpdater(15, 30, 1))
        fragment.viewModel.setState { copy(sportType = SportType.SNOW_DOWNHILL, equipmentType = SportType2.SKIS, date = Instant.parse("2025-02-01T00:00:00Z")) }
        fragment.viewModel.reverseGeocode()
        // Save needs both a valid form and a loaded offset.
        StartedLogbook.await("Save enabled") { withState(fragment.viewModel) { it.canSave && it.offsetResponse() != null }.takeIf { it } }
        (fragment.binding as com.zalmetix.slopes.databinding.FragmentCreateManualBinding).toolbar.menu.performIdentifierAction(R.id.action_save, 0)
        // The toolbar's save action stored the day; its id is read from the state.
        val id = StartedLogbook.await("the new day") { withState(fragment.viewModel) { it.newActivityId() } } as String
        assertEquals(listOf("Aurora Peak"), (StartedLogbook.component.activityStoreProvider.get() as DefaultActivityFacade).get(id)!!.location_name)
        // The form closed: the screen under it shows its map entry again.
        StartedLogbook.await("the screen under the form") { activity.navController.currentDestination?.id?.takeIf { it != R.id.createManualFragment } }
        // The map fragment belongs to the destination now on top.
        assertEquals(activity.navController.currentBackStackEntry!!.id, StartedLogbook.component.mapHost().mapFragment?.entryId)
    }

    @Test
    fun aDayEndingBeforeItStartsCannotBeSaved() {
        // Starts at 15:00 and ends at 09:30, before it starts.
        val vm = filledForm(15, 9)
        assertFalse(withState(vm) { it.canSave })
        vm.save()
        // Reads the state once after the save call.
        StartedLogbook.await("the form") { withState(vm) { it } }
        // No day with source MANUAL is in the store.
        assertEquals(0, (StartedLogbook.component.activityStoreProvider.get() as DefaultActivityFacade).getAll().count { it.source == ActivitySource.MANUAL })
    }

    @Test
    fun aDayAtThePlaceholderResortIsSavedAsBackcountry() {
        // Same resort under another id; the stored sport is expected as SNOW_BACKCOUNTRY rather
        // than downhill.
        val vm = filledForm(9, 15, aurora.copy(id = "00000000-0000-0000-0000-000000000000"))
        StartedLogbook.await("a form that can be saved") { withState(vm) { it.canSave.takeIf { it } } }
        vm.save()
        val id = StartedLogbook.await("the new day") { withState(vm) { it.newActivityId() } } as String
        val day = (StartedLogbook.component.activityStoreProvider.get() as DefaultActivityFacade).get(id)!!
        assertEquals(com.zalmetix.slopes.vo.SportType.SNOW_BACKCOUNTRY, day.sport)
    }
}
