/*
 * Robolectric tests of the edit screen's photo, run against a day seeded through StartedLogbook.
 * Both tests open the screen with openEdit, which builds MainActivity, navigates to the edit
 * destination and waits until the fragment has a view. They then wait on the view model's state,
 * which lands asynchronously, before reading the binding or tapping. The second test walks the
 * sheet dialog's view tree with buttons to find the removal action by its label.
 */
package com.zalmetix.slopes.ui.logbook.edit

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.airbnb.mvrx.Success
import app.bridge2.setState
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.withState
import com.google.android.material.button.MaterialButton
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentEditActivityBinding
import com.zalmetix.slopes.ui.logbook.summary.ActionNavToEditActivity
import java.io.File
import java.time.Instant
import logbook.StartedLogbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.StartApplication

/**
 * The edit screen's photo: with a photo shown its tap offers another photo or its removal
 * (EditActivityClickListener kind 0, EditFragmentAction), with none it opens the picker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class EditActivityPhotoTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Depth-first: a ViewGroup yields its children's buttons in child order, and a leaf yields
     * itself only if it is a MaterialButton. A sheet with two buttons nested in layouts gives
     * both, in layout order.
     */
    private fun buttons(v: View): List<MaterialButton> =
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { buttons(g.getChildAt(it)) } } ?: listOfNotNull(v as? MaterialButton)

    private fun openEdit(id: String): Pair<MainActivity, EditActivityFragment> {
        // The flag is written with commit, which is synchronous, so it is stored before the
        // activity below is created.
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the main looper's pending work so setup is finished before navigating.
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(ActionNavToEditActivity(id, false))
        // Waits for an attached EditActivityFragment with a view; lastOrNull takes the newest if
        // more than one is present.
        return activity to StartedLogbook.await("the edit screen") {
            activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
                ?.filterIsInstance<EditActivityFragment>()?.lastOrNull()?.takeIf { it.view != null }
        }
    }

    @Test
    fun theActivitysStoredPhotoAndRecordedStartLoadWhenEditing() {
        // The nanoTime suffix keeps each test's id distinct, so rows and files left by other tests
        // never match it.
        val id = "stored-${System.nanoTime()}"
        // A one-byte file at cacheDir/ActivityPhotos/<id>.jpg; the assertion below expects
        // originalPhoto to be this exact file.
        val cached = File(app.cacheDir, "ActivityPhotos/$id.jpg").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1)) }
        StartedLogbook.addDay(id, Instant.parse("2025-01-12T09:00:00Z"), gpsLogPath = "$id.slopes", imageFilename = "IMG_1.jpg")
        val edit = openEdit(id).second
        // Polls until originalPhoto is set, because the stored photo is loaded off the main
        // thread.
        val state = StartedLogbook.await("the stored photo") { withState(edit.viewModel) { it.takeIf { s -> s.originalPhoto != null } } }
        assertEquals(cached, state.originalPhoto)
        assertEquals(Instant.parse("2025-01-12T09:00:00Z"), state.recordStartDateTime!!.toInstant())
        // The render of that state is posted after it lands: wait until it hid the placeholder.
        val binding = StartedLogbook.await("the stored photo's render") {
            (edit.binding as FragmentEditActivityBinding).takeIf { it.photoPlaceholder.visibility == View.INVISIBLE }
        }
        assertEquals(View.VISIBLE, binding.photoImage.visibility)
        // The time row shows the split time, none picked yet.
        assertEquals("No split", binding.startTimeText.text.toString())
    }

    @Test
    fun aShownPhotoIsRemovedFromItsSheetAndWithoutOneTheTapOpensThePicker() {
        val id = "photo-${System.nanoTime()}"
        StartedLogbook.addDay(id, Instant.parse("2025-01-11T09:00:00Z"), runs = listOf(10.0))
        val (activity, edit) = openEdit(id)
        val vm = edit.viewModel
        val binding = edit.binding as FragmentEditActivityBinding

        val picked = File.createTempFile("picked", ".jpg").apply { deleteOnExit() }
        // Puts a photo in state directly, so the next tap sees a photo shown.
        vm.setState { copy(newPhoto = Success(picked)) }
        StartedLogbook.await("the picked photo") { withState(vm) { it.newPhoto as? Success<*> } }
        binding.photoContainer.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog()
        // single fails unless exactly one button carries the removal label.
        buttons(sheet.window!!.decorView).single { it.text == edit.getString(R.string.photo_remove) }.performClick()
        StartedLogbook.await("the removal") { withState(vm) { it.takeIf { s -> s.removeOriginalPhoto } } }
        // Removing also resets newPhoto to Uninitialized.
        assertSame(Uninitialized, withState(vm) { it.newPhoto })

        // Nothing shown now: the tap opens the picker at once, no sheet.
        shadowOf(activity).clearNextStartedActivities()
        binding.photoContainer.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The latest dialog is still the earlier sheet, so this tap showed no new one.
        assertSame(sheet, ShadowDialog.getLatestDialog())
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }
}
