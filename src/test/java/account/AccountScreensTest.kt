/*
 * Drives each account screen's view model through sign-up, sign-in, password reset, password
 * change, profile edit, deletion and sign-out against a BackendStandIn server that the companion
 * opens once for the whole class. Most tests start with registered(), which signs up a fresh email
 * with the password powder-day and waits until the user store has finished writing. Further view
 * models come from context(), which injects the fragment before the view model's own factory reads
 * it. settle() pumps the main looper until the chosen Async field ends as Success or Fail, and
 * login() reuses it so a test can see which password the server accepts.
 */
package account

import android.os.Bundle
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import app.activity.UserStore
import app.injection.AppInjectorComponent
import app.injection.SlopesComponent
import app.net.BackendStandIn
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.SlopesApplication
import com.zalmetix.slopes.databinding.FragmentChangePasswordBinding
import com.zalmetix.slopes.ui.account.auth.ChangePasswordFragment
import com.zalmetix.slopes.ui.account.auth.ForgotPasswordFragment
import com.zalmetix.slopes.ui.account.auth.LoginFragment
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment
import com.zalmetix.slopes.ui.account.auth.ResetPasswordFragment
import com.zalmetix.slopes.ui.account.manage.DeleteAccountFragment
import com.zalmetix.slopes.ui.account.manage.EditProfileFragment
import app.account.manage.DeleteAccountState
import app.account.manage.DeleteAccountViewModel
import account.ui.EditProfileState
import account.ui.EditProfileViewModel
import account.ui.ManageAccountState
import account.ui.ManageAccountViewModel
import com.zalmetix.slopes.ui.account.manage.ManageAccountFragment
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The account screens' view models as their fragments make them: each fragment injected by the
 * table MainActivity's injector builds (AppInjectorComponent), its view model made by the view
 * model's own factory, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class AccountScreensTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val app = RuntimeEnvironment.getApplication() as SlopesApplication
    /**
     * Reads the application's private component field by reflection, so the injector and the user
     * store below come from the graph the running app built.
     */
    private val component = SlopesApplication::class.java.getDeclaredField("component").apply { isAccessible = true }.get(app) as SlopesComponent
    /**
     * The injector map built from that component is what context() uses to fill each fragment's
     * injected fields.
     */
    private val injector = AppInjectorComponent(component).createInjectorMap()
    /**
     * One created and resumed activity backs every FragmentViewModelContext; context() does not
     * add the fragments to it.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * A getter, so each read asks the provider again; the cast exposes isLoggedIn, scope,
     * encryptedStore and the other members the tests poll.
     */
    private val userStore get() = component.userStoreProvider.get() as UserStore
    /**
     * nanoTime makes the address differ per test instance, so a new registration does not collide
     * with an account an earlier test left on the shared backend.
     */
    private val email = "skier${System.nanoTime()}@example.com"

    private fun <F : Fragment> context(fragment: F, args: Bundle = Bundle()): FragmentViewModelContext {
        // The same Bundle becomes both the fragment's arguments and the context's args, so the
        // view model factory sees the analyticsSource or token that the registration and reset
        // calls pass.
        fragment.arguments = args
        injector.inject(fragment)
        return FragmentViewModelContext(activity, args, fragment)
    }

    /** Runs the main looper until [read] of the view model's state is no longer loading or unasked. */
    private fun <S : MavericksState> settle(viewModel: MavericksViewModel<S>, read: (S) -> Async<*>): Async<*> {
        // The deadline is checked only after a read that is not final, so a value that settles on
        // the last turn is still returned; past 20 s, check throws IllegalStateException naming
        // the last value.
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            // Under Robolectric's paused looper, posted main-thread work runs only when idle() is
            // called, so each turn drains it before reading state; the sleep gives background work
            // time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            val value = withState(viewModel) { read(it) }
            // Uninitialized and Loading both keep the loop going, so a request that never starts
            // ends in the timeout rather than a returned value.
            if (value is Success<*> || value is Fail<*>) return value
            check(System.currentTimeMillis() < deadline) { "still $value" }
            Thread.sleep(10)
        }
    }

    private fun login(password: String): Async<*> {
        // A new LoginViewModel per call means each attempt starts from an empty LoginState,
        // whatever an earlier attempt left.
        val viewModel = LoginViewModel.create(context(LoginFragment()), LoginState())
        viewModel.signIn(email, password)
        return settle(viewModel) { it.authRequest }
    }

    private fun registered() {
        val viewModel = RegistrationViewModel.create(context(RegistrationFragment(), Bundle().apply { putString("analyticsSource", "Account") }), RegistrationState())
        viewModel.register("Ann", "Lee", email, "powder-day", false)
        assertTrue(settle(viewModel) { it.authRequest } is Success<*>)
        // The session's writes land in the store (its collector replaces the snapshot it reads).
        runBlocking {
            withTimeout(20_000) {
                // Waits until the store reports a signed-in user, at most one child job of its
                // scope is still running, and the first value of encryptedStore's data equals
                // prefs; withTimeout throws after 20 s if that never happens.
                while (!userStore.isLoggedIn() || userStore.scope.coroutineContext[Job]!!.children.count { !it.isCompleted } > 1 ||
                    userStore.encryptedStore.value.data.first() != userStore.prefs) delay(10)
            }
        }
    }

    @Test
    fun registeringSignsInAndOnlyTheRightPasswordSignsInAgain() {
        registered()
        assertTrue(userStore.isLoggedIn())
        assertTrue(login("not-the-password") is Fail<*>)
        // The right password still works after the wrong one was refused.
        assertTrue(login("powder-day") is Success<*>)
        assertEquals(email, userStore.getEmail())
    }

    @Test
    fun aForgottenPasswordIsMailedAndAResetWithAWrongTokenIsRefused() {
        registered()
        val forgot = ForgotPasswordViewModel.create(context(ForgotPasswordFragment()), ForgotPasswordState())
        forgot.submitEmail(email)
        assertTrue(settle(forgot) { it.resetRequest } is Success<*>)

        // The reset screen reads the token from its arguments; this one was never mailed, so the
        // reset is expected to be refused.
        val reset = ResetPasswordViewModel.create(context(ResetPasswordFragment(), Bundle().apply { putString("token", "not-the-token") }), ResetPasswordState())
        reset.resetPassword(email, "fresh-snow")
        assertTrue(settle(reset) { it.resetPasswordResult } is Fail<*>)
        // With no successful reset, nothing signs in.
        reset.loginAfterReset()
        assertEquals(Uninitialized, withState(reset) { it.loginResult })
        // fresh-snow fails because the refused reset left powder-day as the password.
        assertTrue(login("fresh-snow") is Fail<*>)
    }

    @Test
    fun anEmptyEmailAsksForNoReset() {
        val forgot = ForgotPasswordViewModel.create(context(ForgotPasswordFragment()), ForgotPasswordState())
        // No registration is needed here: the empty address is expected to fail whatever accounts
        // exist.
        forgot.submitEmail("")
        assertTrue(settle(forgot) { it.resetRequest } is Fail<*>)
    }

    @Test
    fun aChangedPasswordIsTheOneThatSignsIn() {
        registered()
        val change = ChangePasswordViewModel.create(context(ChangePasswordFragment()), ChangePasswordState())
        // The new password comes first and the current one second, as the logins below confirm:
        // fresh-snow replaces powder-day.
        change.submitPassword("fresh-snow", "powder-day")
        assertTrue(settle(change) { it.changePasswordResponse } is Success<*>)
        assertTrue(login("powder-day") is Fail<*>)
        assertTrue(login("fresh-snow") is Success<*>)
    }

    @Test
    fun aChangeWithAWrongCurrentPasswordIsRefused() {
        registered()
        // hostScreen gives the fragment a real view, so the save click goes through the fragment's
        // own handling rather than a direct view model call.
        val screen = testsupport.hostScreen(ChangePasswordFragment())
        with(FragmentChangePasswordBinding.bind(screen.requireView())) {
            newPasswordInput.setText("fresh-snow")
            confirmPasswordInput.setText("fresh-snow")
            currentPasswordInput.setText("not-the-password")
            saveButton.performClick()
        }
        // The view model is reached through its private getter by reflection, so the test reads
        // the very instance the click fed.
        val change = ChangePasswordFragment::class.java.getDeclaredMethod("getViewModel").apply { isAccessible = true }.invoke(screen) as ChangePasswordViewModel
        assertTrue(settle(change) { it.changePasswordResponse } is Fail<*>)
        // Both sign-ins confirm that the refused change left powder-day as the password.
        assertTrue(login("fresh-snow") is Fail<*>)
        assertTrue(login("powder-day") is Success<*>)
    }

    @Test
    fun anEditedProfileReachesTheServerAndTheStore() {
        registered()
        val edit = EditProfileViewModel.create(context(EditProfileFragment()), EditProfileState())
        // The store's values reach the state through a reducer, off the test's thread (2000 turns of 10 ms or more: 20 s).
        repeat(2000) { if (withState(edit) { it.email } != email) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        // If all 2000 turns pass without the email arriving, this assertion is the one that fails.
        assertEquals(email, withState(edit) { it.email })
        edit.saveProfile("Bea", "Ray", email)
        assertTrue(settle(edit) { it.updateAccountResponse } is Success<*>)
        assertEquals("Bea Ray", userStore.getFullName())
        // A fresh sign-in reads the name back from the server.
        assertTrue(login("powder-day") is Success<*>)
        assertEquals("BR", userStore.getInitials())
    }

    @Test
    fun aDeletedAccountCanNoLongerSignIn() {
        registered()
        val delete = DeleteAccountViewModel.create(context(DeleteAccountFragment()), DeleteAccountState())
        delete.deleteAccount()
        val deleted = settle(delete) { it.deleteResponse }
        // The message prints the Async, so a failure shows the Fail and its error rather than a
        // bare false.
        assertTrue("$deleted", deleted is Success<*>)
        assertTrue(login("powder-day") is Fail<*>)
    }

    @Test
    fun signingOutEndsTheSessionButKeepsTheAccount() {
        registered()
        val manage = ManageAccountViewModel.create(context(ManageAccountFragment()), ManageAccountState())
        // What the log-out row's confirmation does.
        manage.logout()
        // logout completes off the test thread, so the loop polls the store for up to 20 s before
        // asserting.
        runBlocking { withTimeout(20_000) { while (userStore.isLoggedIn()) delay(10) } }
        assertFalse(userStore.isLoggedIn())
        // A later sign-in succeeding shows that logout ended only the local session and left the
        // account on the backend.
        assertTrue(login("powder-day") is Success<*>)
    }

    @Test
    fun aClearedManageAccountModelStopsListeningToTheStore() {
        // Counts subscribers of userChanges through PublishSubject's private subscribers field, an
        // AtomicReference to an array that RxJava replaces on each subscribe and dispose.
        fun listeners() = (PublishSubject::class.java.getDeclaredField("subscribers").apply { isAccessible = true }
            .get(userStore.userChanges) as AtomicReference<*>).get() as Array<*>
        val before = listeners().size
        val manage = ManageAccountViewModel.create(context(ManageAccountFragment()), ManageAccountState())
        // Creating the view model adds exactly one subscriber, so the next check can tell whether
        // onCleared removes it.
        assertEquals(before + 1, listeners().size)
        // What leaving the screen does to its view model.
        manage.onCleared()
        assertEquals(before, listeners().size)
    }
}
