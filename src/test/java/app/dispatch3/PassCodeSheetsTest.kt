package app.dispatch3

import app.activity.AccountRepository
import app.activity.EmptyFailure
import app.activity.UserStore
import app.net.ApiClients
import app.net.BackendStandIn
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksViewModelConfigFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.withState
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.api.AccountService
import com.zalmetix.slopes.api.AuthService
import com.zalmetix.slopes.data.ResortStore
import com.zalmetix.slopes.lifecycle.LifecycleTracker
import com.zalmetix.slopes.vo.ErrorResponse
import java.lang.reflect.Proxy
import java.time.Instant
import java.time.LocalDate
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The redeem-code and claim-pass sheets' view models against the backend stand-in (which knows no
 * code or pass): opening a link looks it up, and only the sheet's button redeems or claims.
 */
@RunWith(RobolectricTestRunner::class)
class PassCodeSheetsTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    @Before
    fun setUp() {
        Mavericks.viewModelConfigFactory = MavericksViewModelConfigFactory(debugMode = false)
    }

    private val application = RuntimeEnvironment.getApplication()
    private val moshi = Moshi.Builder()
        .add(Instant::class.java, ra.J_2(9))
        .add(LocalDate::class.java, ra.J_2(10))
        .build()
    private val userStore = UserStore(application, moshi)

    /** The sheets fetch no resort. */
    private val resorts = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ResortStore::class.java)) { _, method, _ ->
        throw AssertionError("unexpected resort call ${method.name}")
    } as ResortStore

    private val accounts: AccountRepository by lazy {
        val okHttp = ApiClients.okHttpClient { userStore.token }
        val retrofit = ApiClients.retrofit(okHttp, moshi)
        AccountRepository(
            retrofit.create(AuthService::class.java),
            retrofit.create(AccountService::class.java),
            retrofit.responseBodyConverter(ErrorResponse::class.java, arrayOf()),
            userStore,
            resorts,
            LifecycleTracker(),
            application.packageManager,
            application.packageName,
            okHttp,
        )
    }

    /** Runs the main looper (the view models' requests land there) until [done] holds for [read]. */
    private fun <S> settle(read: () -> S, done: (S) -> Boolean): S {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = read()
            if (done(value)) return value
            check(System.currentTimeMillis() < deadline) { "still $value" }
            Thread.sleep(10)
        }
    }

    @Test
    fun anUnknownCodeIsRefusedOnOpeningAndNothingIsRedeemedUntilAsked() {
        val viewModel = RedeemCodeViewModel(RedeemCodeState(url = backend.baseUrl + "app/code/NOPE"), accounts)
        val opened = settle({ withState(viewModel) { it } }) { it.codeResponse is Fail<*> }
        // The server answers 404: the code is unknown.
        assertTrue((opened.codeResponse as Fail<*>).error is EmptyFailure)
        // Looking the code up redeems nothing.
        assertEquals(Uninitialized, opened.redeemResponse as Async<*>)

        viewModel.redeem()
        val redeemed = settle({ withState(viewModel) { it } }) { it.redeemResponse is Fail<*> }
        assertTrue(redeemed.redeemResponse is Fail<*>)
    }

    @Test
    fun claimingAPassTheServerDoesNotKnowFails() {
        val viewModel = ClaimPassViewModel(ClaimPassState(url = backend.baseUrl + "app/pass/NOPE/claim"), accounts)
        settle({ withState(viewModel) { it } }) { it.claimResponse is Fail<*> }
        viewModel.accept()
        val claimed = settle({ withState(viewModel) { it } }) { it.acceptResponse is Fail<*> }
        assertTrue(claimed.acceptResponse is Fail<*>)
    }
}
