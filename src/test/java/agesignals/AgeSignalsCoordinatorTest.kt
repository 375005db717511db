/*
 * Checks how AgeSignalsCoordinator, given the answer AgeSignalsService is set to return, either
 * runs the registration callback passed to checkRegistrationAndConsent at once or first shows a
 * consent dialog. Each test sets the answer, builds a themed activity and adds a fragment whose
 * lifecycle the coordinator observes. It then calls the check and idles the main looper before
 * reading the callback count and the latest dialog. The service's answer is shared across tests,
 * so it is reset after each one.
 */
package agesignals

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.util.StringResources
import com.zalmetix.slopes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The registration screen's age gate, observing a fragment's lifecycle as the screen adds it in
 * onCreate: what runs the registration at once and what asks for consent first.
 */
@RunWith(RobolectricTestRunner::class)
class AgeSignalsCoordinatorTest {

    /**
     * Puts the service back to a null answer, so no answer stubbed by one test leaks into the
     * next; the first test sets none and relies on this.
     */
    @After
    fun deviceWithoutTheService() = AgeSignalsService.answerWith(null)

    private fun coordinatorOnAFragment(): AgeSignalsCoordinator {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the unstarted activity, so it is in place before setup() runs
        // onCreate and the dialogs inflate against it.
        controller.get().setTheme(R.style.Theme_Slopes)
        val activity = controller.setup().get()
        val coordinator = AgeSignalsCoordinator(StringResources(activity.resources))
        val fragment = Fragment()
        // The observer is registered before the fragment is committed, so the coordinator receives
        // every lifecycle event from the fragment's creation on.
        fragment.lifecycle.addObserver(coordinator)
        // commitNow adds the fragment synchronously, so its lifecycle has reached the activity's
        // state before the check is called.
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
        return coordinator
    }

    /**
     * Returns a reader instead of a number: the counter lives in the closure, so a test can read
     * it again after pressing a dialog button.
     */
    private fun check(coordinator: AgeSignalsCoordinator): () -> Int {
        var registrations = 0
        coordinator.checkRegistrationAndConsent { registrations++ }
        // Runs whatever the coordinator posted to the main looper, so the callback or the dialog
        // has appeared before the counts are read.
        shadowOf(Looper.getMainLooper()).idle()
        return { registrations }
    }

    @Test
    fun onADeviceWithoutTheServiceRegistrationGoesOn() {
        val registrations = check(coordinatorOnAFragment())
        assertEquals(1, registrations())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun anUnknownStatusAsksForConsentAndOnlyTheContinueButtonRegisters() {
        AgeSignalsService.answerWith(AgeSignalsResult(4, null, null, null, null))
        val registrations = check(coordinatorOnAFragment())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(0, registrations())

        // Only the positive button runs the stored callback, which brings the count from 0 to 1.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, registrations())
    }

    @Test
    fun aDeclaredAgeUnderThirteenIsNotRegisteredWhenTheUserSaysNotNow() {
        AgeSignalsService.answerWith(AgeSignalsResult(5, 10, 12, null, null))
        val registrations = check(coordinatorOnAFragment())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog

        // The negative button only dismisses the dialog: the count stays 0.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, registrations())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aVerifiedAdultRegistersWithoutADialog() {
        AgeSignalsService.answerWith(AgeSignalsResult(0, 18, null, null, null))
        val registrations = check(coordinatorOnAFragment())
        assertEquals(1, registrations())
        assertNull(ShadowDialog.getLatestDialog())
    }
}
