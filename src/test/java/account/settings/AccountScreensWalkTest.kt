package account.settings

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.net.BackendStandIn
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.awaitValue

/**
 * Screens one tap inside the account tab's rows: the sign-in screen's create-account button opens
 * registration; the edit-profile screen shows the signed-in profile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class AccountScreensWalkTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun accountTab(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_account
        idle()
        return activity
    }

    private val MainActivity.screen: Fragment get() = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

    private fun View.recycler(): RecyclerView? =
        this as? RecyclerView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).recycler() } }

    private fun View.text(): String = (this as? TextView)?.text?.toString()
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("|") { g.getChildAt(it).text() } } ?: ""

    /** Taps the shown screen's row that shows [title], once the list shows it. */
    private fun MainActivity.tap(title: String) {
        awaitValue {
            val list = screen.requireView().recycler()!!
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }.firstOrNull { title in it.text() }
        }.performClick()
        idle()
    }

    @Test
    fun signInsCreateAccountButtonOpensRegistration() {
        val activity = accountTab()
        activity.tap(activity.getString(R.string.login))
        assertEquals(R.id.loginFragment, activity.navController.currentDestination!!.id)
        // The sign-in screen's buttons say what they do: sign in, create account, forgot password.
        assertEquals(listOf(R.string.login, R.string.create_account, R.string.forgot_password_button).map(activity::getString),
            listOf(R.id.loginButton, R.id.continueButton, R.id.tertiaryButton).map { activity.screen.requireView().findViewById<View>(it)!!.text() })
        // Its fields say what they take, and the password is hidden.
        assertEquals(listOf(R.string.field_hint_email, R.string.field_hint_password).map(activity::getString),
            listOf(R.id.emailInput, R.id.passwordInput).map { activity.screen.requireView().findViewById<TextView>(it)!!.hint.toString() })
        assertTrue(activity.screen.requireView().findViewById<TextView>(R.id.passwordInput)!!.transformationMethod is android.text.method.PasswordTransformationMethod)
        activity.screen.requireView().findViewById<View>(R.id.continueButton)!!.performClick()
        idle()
        val screen = activity.screen as RegistrationFragment
        // Registration's second button leads back to sign-in, and its boxes name what they accept.
        assertEquals(listOf(R.string.title_already_have_account, R.string.newsletter_opt_in, R.string.terms_agree).map(activity::getString),
            listOf(R.id.googleButton, R.id.newsletterCheckBox, R.id.termsCheckBox).map { screen.requireView().findViewById<View>(it)!!.text() })
        // No analytics source is named: the view model records "Unknown".
        assertEquals("Unknown", withState(screen.viewModel) { it.analyticsSource })
        // Signed up, the avatar step's back arrow leads to the account screen, not to the sign-in form.
        val form = com.zalmetix.slopes.databinding.FragmentRegistrationBinding.bind(screen.requireView())
        listOf(form.nameInput to "Zoe Park", form.emailInput to "zoe${System.nanoTime()}@example.com", form.passwordInput to "powder-day", form.confirmPasswordInput to "powder-day").forEach { (field, text) -> field.setText(text) }
        form.termsCheckBox.isChecked = true
        form.submitButton.performClick()
        awaitValue(30) { (activity.screen as? com.zalmetix.slopes.ui.account.auth.SetAvatarFragment)?.view?.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar) }.let { toolbar ->
            (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is android.widget.ImageButton }.performClick() }
        idle()
        assertEquals(R.id.accountFragment, activity.navController.currentDestination!!.id)
        assertTrue(testsupport.AppGraph.userStore.isLoggedIn())
    }

    /**
     * The mailed reset link opened while the app's process lives on (a MainActivity ran before): the
     * reset screen collapses the tab bar before its first layout, and its back arrow leads to the
     * Record tab with the bar shown again (the bar's first, collapsed height was taken as its full one).
     */
    @Test
    fun theResetLinksBackArrowLeadsToTheTabsWithTheBarShown() {
        accountTab()
        val app = RuntimeEnvironment.getApplication()
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://skiapp.example/password/reset/tok-69")).setPackage(app.packageName)
        val controller = Robolectric.buildActivity(MainActivity::class.java, link).create().start().postCreate(null).resume()
        idle()
        val activity = controller.visible().get()
        awaitValue { activity.screen.view?.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)?.takeIf { activity.navController.currentDestination!!.id == R.id.resetPasswordFragment } }
            .let { toolbar -> (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is android.widget.ImageButton }.performClick() }
        testsupport.awaitThat("the tab bar on the Record tab") { activity.navController.currentDestination!!.id == R.id.recordFragment && activity.binding.bottomNavigation.height > 0 }
    }

    /** Edit profile opens with the stored name and email in its fields (they stayed empty: the fields read only a save attempt), hinted, under a toolbar with a back arrow. */
    @Test
    fun editProfileShowsTheSignedInProfile() {
        testsupport.AppGraph.signIn("Ann")
        val activity = accountTab()
        activity.navController.navigate(R.id.action_global_nav_to_edit_profile)
        idle()
        val fields = awaitValue {
            val binding = com.zalmetix.slopes.databinding.FragmentEditProfileBinding.bind(activity.screen.requireView())
            listOf(binding.firstEditText, binding.secondEditText, binding.thirdEditText).map { it.text.toString() }.takeIf { it[0].isNotEmpty() }
        }
        assertEquals(listOf("Ann", "Lee", testsupport.AppGraph.userStore.getEmail()), fields)
        // The fields say what they take, and the toolbar leads back (its navigation icon).
        val binding = com.zalmetix.slopes.databinding.FragmentEditProfileBinding.bind(activity.screen.requireView())
        assertEquals(listOf(R.string.field_hint_first_name, R.string.field_hint_last_name, R.string.field_hint_email).map(activity::getString),
            listOf(binding.firstEditText, binding.secondEditText, binding.thirdEditText).map { it.hint.toString() })
        assertTrue(binding.toolbar.navigationIcon != null)
    }
}
