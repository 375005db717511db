package com.zalmetix.slopes.ui.onboarding

import android.Manifest
import android.content.Intent
import androidx.fragment.app.Fragment
import app.deeplink.RecordFabController
import app.net.BackendStandIn
import app.sync.SyncManager
import com.airbnb.mvrx.withState
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalmetix.slopes.databinding.FragmentOnboardingAuthBinding
import com.zalmetix.slopes.databinding.FragmentOnboardingLocationBinding
import com.zalmetix.slopes.databinding.FragmentOnboardingLoginBinding
import com.zalmetix.slopes.databinding.FragmentOnboardingMeltaVioBinding
import com.zalmetix.slopes.databinding.FragmentOnboardingRegistrationBinding
import com.zalmetix.slopes.databinding.FragmentOnboardingStartTrialBinding
import com.zalmetix.slopes.databinding.FragmentOnboardingWelcomeBinding
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppGraph
import testsupport.awaitThat

/**
 * The onboarding's sign-in from the first launch: the welcome step's sign-in goes to the auth
 * step, whose email check (against the backend stand-in) leads a new address to registration and
 * a known one to login; once signed in, the onboarding goes on through its location, trial and
 * nearby-friends steps, and after the last is marked shown and closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class OnboardingSignInTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private lateinit var activity: OnboardingActivity

    private val shown: Fragment? get() = activity.navHostFragment.childFragmentManager.primaryNavigationFragment

    /** Opens the onboarding as MainActivity does on a first launch and goes from the welcome step to the auth step with [email]. */
    private fun continueWith(email: String) {
        val controller = Robolectric.buildActivity(OnboardingActivity::class.java, Intent(RuntimeEnvironment.getApplication(), OnboardingActivity::class.java)).create()
        (AppGraph.component.appCoordinatorProvider.get() as RecordFabController).bottomNav = BottomNavigationView(controller.get())
        activity = controller.start().resume().visible().get()
        awaitThat("the welcome step") { shown is OnboardingWelcomeFragment && shown!!.view != null }
        FragmentOnboardingWelcomeBinding.bind(shown!!.requireView()).textViewSignIn.performClick()
        awaitThat("the auth step") { shown is OnboardingAuthFragment && shown!!.view != null }
        val auth = FragmentOnboardingAuthBinding.bind(shown!!.requireView())
        auth.emailInput.setText(email)
        auth.continueButton.performClick()
    }

    /** Waits until the onboarding has gone on from the sign-in to its location step, and for the sync pass the sign-in starts. */
    private fun awaitSignedIn(email: String) {
        awaitThat("the location step") { shown is OnboardingLocationFragment && shown!!.view != null }
        assertFalse(activity.isFinishing)
        assertTrue(AppGraph.userStore.isLoggedIn())
        assertEquals(email, AppGraph.userStore.accountMetadata?.email)
        val sync = AppGraph.component.syncManagerProvider.get() as SyncManager
        awaitThat("the sign-in's sync pass") { sync.lastActivitySyncToken != null && !sync.isSyncing }
    }

    /** From the location step: the permission (granted), the trial offer (skipped) and nearby friends (later) close the onboarding. */
    private fun walkTheStepsAfterSigningIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The step's Continue is on screen to tap (the hero image took the whole step: it lay at the bottom edge, 0 high).
        val location = FragmentOnboardingLocationBinding.bind(shown!!.requireView())
        assertTrue(location.skipButton.isShown && location.skipButton.height > 0 && location.skipButton.bottom <= location.root.height)
        location.skipButton.performClick()
        awaitThat("the trial step") { shown is OnboardingStartTrialFragment && shown!!.view != null }
        // No thank-you card before a purchase.
        assertFalse(FragmentOnboardingStartTrialBinding.bind(shown!!.requireView()).thankYouView.isShown)
        assertTrue(withState((shown as OnboardingStartTrialFragment).onboardingViewModel) { it.locationPermissionsGranted })
        assertFalse(activity.isFinishing)
        FragmentOnboardingStartTrialBinding.bind(shown!!.requireView()).skipButton.performClick()
        awaitThat("the nearby friends step") { shown is OnboardingMeltaVioFragment && shown!!.view != null }
        assertFalse(activity.isFinishing)
        FragmentOnboardingMeltaVioBinding.bind(shown!!.requireView()).skipButton.performClick()
        awaitThat("the onboarding to close") { activity.isFinishing }
        assertTrue(activity.slopesSettings.sharedPreferences.getBoolean("pref_has_shown_welcome", false))
    }

    @Test
    fun aNewAddressRegistersAndAnEmptyPasswordIsRefusedFirst() {
        val email = "una${System.nanoTime()}@example.com"
        continueWith(email)
        awaitThat("the registration step") { shown is OnboardingRegistrationFragment && shown!!.view != null }
        val form = FragmentOnboardingRegistrationBinding.bind(shown!!.requireView())
        // The address checked on the auth step is filled in.
        awaitThat("the email filled in") { form.emailInput.text.toString() == email }
        assertEquals(listOf("Email", "First name", "Last name", "Password"),
            listOf(form.emailInput, form.nameInput, form.upFieldSurname, form.passwordInput).map { it.hint.toString() })
        form.nameInput.setText("Una")
        form.upFieldSurname.setText("Lee")
        // No password: the field tells so and nothing is sent.
        form.submitButton.performClick()
        assertNotNull(form.passwordLayout.error)
        assertFalse(AppGraph.userStore.isLoggedIn())

        form.passwordInput.setText("powder-day")
        form.submitButton.performClick()
        awaitSignedIn(email)
        walkTheStepsAfterSigningIn()
    }

    @Test
    fun anAddressTakenMeanwhileIsRefusedAndTheFailureShown() {
        val email = "wes${System.nanoTime()}@example.com"
        continueWith(email)
        awaitThat("the registration step") { shown is OnboardingRegistrationFragment && shown!!.view != null }
        val form = FragmentOnboardingRegistrationBinding.bind(shown!!.requireView())
        awaitThat("the email filled in") { form.emailInput.text.toString() == email }
        // Someone registers the address before this form is sent.
        register(email)
        form.nameInput.setText("Wes")
        form.upFieldSurname.setText("Ray")
        form.passwordInput.setText("powder-day")
        form.submitButton.performClick()

        awaitThat("the failure shown") { snackbarText() != null }
        assertFalse(AppGraph.userStore.isLoggedIn())
        assertFalse(activity.isFinishing)
        assertTrue(shown is OnboardingRegistrationFragment)
    }

    private fun register(email: String) {
        val body = """{"email":"$email","password":"powder-day","firstname":"Vic"}"""
        OkHttpClient().newCall(Request.Builder().url(backend.baseUrl + "account/register")
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute().use { check(it.isSuccessful) }
    }

    /** The text of the snackbar the onboarding shows, if one is shown. */
    private fun snackbarText(): CharSequence? =
        activity.window.decorView.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)?.text

    @Test
    fun aKnownAddressSignsIn() {
        val email = "vic${System.nanoTime()}@example.com"
        register(email)
        continueWith(email)
        awaitThat("the login step") { shown is OnboardingLoginFragment && shown!!.view != null }
        val form = FragmentOnboardingLoginBinding.bind(shown!!.requireView())
        // The address checked on the auth step is filled in.
        awaitThat("the email filled in") { form.usernameInput.text.toString() == email }
        // A wrong password is refused and the server's answer shown; the step stays.
        // Its fields say what they take, and the password is hidden.
        assertEquals(listOf("Email", "Password"), listOf(form.usernameInput, form.passwordInput).map { it.hint.toString() })
        assertTrue(form.passwordInput.transformationMethod is android.text.method.PasswordTransformationMethod)
        form.passwordInput.setText("wrong-password")
        form.loginButton.performClick()
        awaitThat("the refusal shown") { snackbarText()?.toString() == "These credentials do not match our records." }
        assertFalse(AppGraph.userStore.isLoggedIn())
        assertTrue(shown is OnboardingLoginFragment && form.loginButton.isEnabled)

        form.passwordInput.setText("powder-day")
        form.loginButton.performClick()
        awaitSignedIn(email)
    }
}
