/*
 * Builds the feature edit view model directly from an injected FeatureEditDialog and its
 * arguments, then drives it through its setters. Save is pressed by invoking ActionHandler on a
 * snapshot of the current state, and the result is read back from the app's store. State changes
 * land asynchronously, so each step waits with awaitValue until the draft shows the edit before
 * saving. One test instead shows the real dialog in a host activity and checks that a back press
 * removes it.
 */
package app.library

import androidx.fragment.app.FragmentActivity
import app.activity.StoreHolder
import app.db.ActionHandler
import app.library.edit.FeatureEditArgs
import app.library.edit.FeatureEditDialog
import app.library.edit.FeatureEditState
import app.library.edit.ResortViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.withState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.zalmetix.slopes.location.LocationCoordinate2D
import testsupport.ScreenHostActivity
import testsupport.appComponent
import testsupport.awaitValue
import testsupport.injected

/**
 * The library's feature edit sheet (FeatureEditDialog, as the map's "save place" opens it and a
 * library item's edit), its view model built by its factory from the injected dialog and its
 * arguments; its save button runs ActionHandler kind 25 on the state, as the button does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class FeatureEditTest {
    /**
     * The activity is built but not set up; it only serves as the owner passed to each view model
     * context.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).get()

    /**
     * Injects the dialog and attaches the arguments before the context is built, so create
     * receives a fragment carrying the same arguments as the initial FeatureEditState.
     */
    private fun sheet(args: FeatureEditArgs): ResortViewModel {
        val dialog = injected(FeatureEditDialog()).apply { arguments = args.asMavericksArgs() }
        return ResortViewModel.create(FragmentViewModelContext(activity, args, dialog), FeatureEditState(args))
    }

    /**
     * Hands the handler the state as it stands at this moment. Edits still in flight are missing
     * from that snapshot, which is why each test waits for its draft before calling this.
     */
    private fun save(vm: ResortViewModel) = withState(vm) { ActionHandler(25, vm).invoke(it) }

    /**
     * A getter, so every use asks the component's provider again instead of keeping one instance.
     */
    private val store get() = appComponent().storeHolderProvider.get() as StoreHolder

    @Test
    fun aNewPlaceIsSavedAndItsEditIsKeptWithItsCollection() {
        // A new place has a null id, one latitude and one longitude, and a default name that
        // setName replaces below.
        val created = sheet(FeatureEditArgs(null, LibraryItemType.PLACE.raw, listOf(39.6093), listOf(-106.3553), "Dropped pin"))
        created.setName("Top of Comet")
        // The notes carry surrounding spaces; the stored value checked below is "meet here",
        // trimmed.
        created.setNotes("  meet here  ")
        // Returns the notes only once the name has also changed, so the wait ends when both
        // setters have reached the draft.
        awaitValue { withState(created) { it.draft.notes.takeIf { notes -> notes.isNotEmpty() && it.draft.name == "Top of Comet" } } }
        save(created)
        // savedId is set when the save finishes, and it is the key the store looks the place up
        // by.
        val id = awaitValue { withState(created) { it.savedId } }
        val place = store.getFeatureById(id)!!
        assertEquals("Top of Comet" to "meet here", place.name to place.notes)
        assertEquals(39.6093, place.center_lat!!, 1e-9)

        // Opening with an id alone, the view model loads the stored place into original; the next
        // line waits for that before editing.
        val edited = sheet(FeatureEditArgs(id, LibraryItemType.PLACE.raw))
        awaitValue { withState(edited) { it.original.name.takeIf { name -> name == "Top of Comet" } } }
        edited.setName("Comet summit")
        // dispatch applies a reducer to the state, used here to set the draft's color directly.
        edited.dispatch { it.copy(draft = it.draft.copy(color = LabelColor.BLUE)) }
        // createCollection adds the new collection's id to the draft, which the next wait checks
        // by expecting exactly one id.
        edited.createCollection("Meeting points")
        awaitValue { withState(edited) { it.draft.collectionIds.singleOrNull()?.takeIf { _ -> it.draft.name == "Comet summit" && it.draft.color == LabelColor.BLUE } } }
        save(edited)

        // Saving an existing place keeps its id rather than creating a new feature.
        assertEquals(id, awaitValue { withState(edited) { it.savedId } })
        val saved = store.getFeatureById(id)!!
        // LabelColor.BLUE is stored as "blue", and the notes from the first save survive the edit.
        assertEquals(listOf("Comet summit", "blue", "meet here"), listOf(saved.name, saved.color, saved.notes))
        assertEquals(1, store.collectionQueries.selectForFeature(id).executeAsList().size)
    }

    @Test
    fun backOnTheShownSheetClosesAnUnchangedPlace() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        FeatureEditDialog.show(host.supportFragmentManager, LibraryItemType.PLACE, listOf(LocationCoordinate2D(39.6093, -106.3553)), "Dropped pin")
        // The dialog reaches the fragment manager asynchronously; the wait ends once it is present
        // and its window is showing.
        val dialog = awaitValue { host.supportFragmentManager.fragments.filterIsInstance<FeatureEditDialog>().singleOrNull()?.dialog?.takeIf { it.isShowing } }

        // The shown sheet's window takes the key, as a back press reaches it.
        dialog.onBackPressed()

        // Passes once no FeatureEditDialog remains in the manager, which means back dismissed the
        // sheet.
        awaitValue { host.supportFragmentManager.fragments.none { it is FeatureEditDialog }.takeIf { it } }
    }

    @Test
    fun aBlankNameSavesNothing() {
        // A route with two points and an empty default name.
        val sheet = sheet(FeatureEditArgs(null, LibraryItemType.ROUTE.raw, listOf(39.60, 39.61), listOf(-106.35, -106.36), ""))
        sheet.setName("   ")
        // Waits for the spaces to reach the draft, so save sees a name that is not empty but
        // blank.
        awaitValue { withState(sheet) { it.draft.name.takeIf { name -> name.isNotEmpty() } } }
        save(sheet)

        val state = withState(sheet) { it }
        // After save, no save is running and none completed, so the blank name produced no stored
        // feature.
        assertFalse(state.saving)
        assertNull(state.savedId)
    }
}
