/*
 * Builds the sheets' MvRx view models as MainActivity would. Each fragment is filled by an
 * injector map made from the application's own component, which is read through reflection, and
 * then wrapped in a FragmentViewModelContext hosted by a bare ComponentActivity. Requests land on
 * the main looper, so settle idles it and polls the state until a condition holds or 20 seconds
 * pass. The claim test first registers a new account and waits for the user store to settle before
 * opening the claim sheet and then the premium screen's view model.
 */
package app.dispatch3

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import app.account.PremiumInfoState
import app.account.PremiumInfoViewModel
import app.activity.AccountFacade
import app.activity.EmptyFailure
import app.activity.UserStore
import app.injection.AppInjectorComponent
import app.injection.SlopesComponent
import app.net.BackendStandIn
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.SlopesApplication
import com.zalmetix.slopes.ui.account.PremiumInfoFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
 * The redeem-code and claim-pass sheets' view models, made by their factories from the sheets as
 * MainActivity's injector fills them, against the backend stand-in (which knows no code or pass):
 * opening a link looks it up, only the sheet's button redeems or claims, and the user stays unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class PassCodeSheetsTest {
    /**
     * A single backend is shared by all tests in the class.
     */
    companion object {
        private lateinit var backend: BackendStandIn

        /**
         * It starts before the first test and is closed after the last.
         */
        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val app = RuntimeEnvironment.getApplication() as SlopesApplication
    /**
     * The component is a private field of SlopesApplication, so it is read through reflection with
     * its access check turned off.
     */
    private val component = SlopesApplication::class.java.getDeclaredField("component").apply { isAccessible = true }.get(app) as SlopesComponent
    /**
     * The injector map comes from the same component the running app uses, so the injected fields
     * share its stores.
     */
    private val injector = AppInjectorComponent(component).createInjectorMap()
    /**
     * The activity only hosts the view model context and is never shown.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /**
     * The fragment is injected before the context is built, so the factory finds its fields
     * already set.
     */
    private fun context(fragment: Fragment): FragmentViewModelContext {
        injector.inject(fragment)
        return FragmentViewModelContext(activity, null, fragment)
    }

    /** Runs the main looper (the view models' requests land there) until [done] holds for [read]. */
    private fun <S> settle(read: () -> S, done: (S) -> Boolean): S {
        // The deadline is 20,000 ms after the first call.
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            // Each round idles the main looper first, so callbacks the requests posted run before
            // the state is read.
            shadowOf(Looper.getMainLooper()).idle()
            val value = read()
            if (done(value)) return value
            // Once past the deadline, check throws IllegalStateException with the last state read.
            check(System.currentTimeMillis() < deadline) { "still $value" }
            // The 10 ms sleep gives background threads time to post their results between rounds.
            Thread.sleep(10)
        }
    }

    @Test
    fun anUnknownCodeIsRefusedOnOpeningAndNothingIsRedeemedUntilAsked() {
        val viewModel = RedeemCodeViewModel.create(context(RedeemCodeDialog()), RedeemCodeState(url = backend.baseUrl + "app/code/NOPE"))
        // The lookup starts without any call from the test, and the loop waits for its Fail.
        val opened = settle({ withState(viewModel) { it } }) { it.codeResponse is Fail<*> }
        // The server answers 404: the code is unknown.
        assertTrue((opened.codeResponse as Fail<*>).error is EmptyFailure)
        // Looking the code up redeems nothing.
        assertEquals(Uninitialized, opened.redeemResponse as Async<*>)

        // Redeeming happens only here, after the lookup failed.
        viewModel.redeem()
        val redeemed = settle({ withState(viewModel) { it } }) { it.redeemResponse is Fail<*> }
        assertTrue(redeemed.redeemResponse is Fail<*>)
    }

    @Test
    fun aSignedInUserWhosePassClaimFailsStaysUnpaid() {
        // The store is taken from the same component as the injector, so it sees the registration
        // below.
        val userStore = component.userStoreProvider.get() as UserStore
        runBlocking {
            (component.purchaseRepositoryProvider.get() as AccountFacade).register("Ann", "Lee", "skier${System.nanoTime()}@example.com", "powder-day", false, false)
            // withTimeout throws TimeoutCancellationException if the store has not settled within
            // 20 seconds.
            withTimeout(20_000) {
                // The loop waits until the user is logged in, at most one child job of the store's
                // scope is unfinished, and the first data the encrypted store emits equals prefs.
                while (!userStore.isLoggedIn() || userStore.scope.coroutineContext[Job]!!.children.count { !it.isCompleted } > 1 ||
                    userStore.encryptedStore.value.data.first() != userStore.prefs) delay(10)
            }
        }
        val viewModel = ClaimPassViewModel.create(context(ClaimPassDialog()), ClaimPassState(url = backend.baseUrl + "app/pass/NOPE/claim"))
        // The claim lookup must fail before accept is called.
        settle({ withState(viewModel) { it } }) { it.claimResponse is Fail<*> }
        viewModel.accept()
        val claimed = settle({ withState(viewModel) { it } }) { it.acceptResponse is Fail<*> }
        assertTrue(claimed.acceptResponse is Fail<*>)

        // The premium screen: no current pass, and with no store on the device no family offer.
        val premium = PremiumInfoViewModel.create(context(PremiumInfoFragment()), PremiumInfoState())
        // accessState being non-null marks the premium state as loaded before its fields are
        // checked.
        val state = settle({ withState(premium) { it } }) { it.accessState != null }
        assertFalse(state.accessState!!.passIsCurrent)
        assertNull(state.familySubscriptionProduct)
    }
}
