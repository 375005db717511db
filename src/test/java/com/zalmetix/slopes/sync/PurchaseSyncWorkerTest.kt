package com.zalmetix.slopes.sync

import testsupport.directWorkerParameters
import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.activity.AccountRepository
import app.activity.UserStore
import app.net.ApiClients
import app.net.BackendStandIn
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.api.AccountService
import com.zalmetix.slopes.api.AuthService
import com.zalmetix.slopes.data.AccountFacade.AuthResult
import com.zalmetix.slopes.data.ResortStore
import com.zalmetix.slopes.lifecycle.LifecycleTracker
import com.zalmetix.slopes.vo.ErrorResponse
import java.lang.reflect.Proxy
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The purchase sync job, built by a worker factory the way the app's factory builds it, sending a
 * store purchase to the signed-in account on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseSyncWorkerTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val application = RuntimeEnvironment.getApplication()
    private val moshi = Moshi.Builder()
        .add(Instant::class.java, ra.J_2(9))
        .add(LocalDate::class.java, ra.J_2(10))
        .build()
    private val userStore = UserStore(application, moshi)

    /** No resort is fetched here. */
    private val resorts = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ResortStore::class.java)) { _, method, _ ->
        throw AssertionError("unexpected resort call ${method.name}")
    } as ResortStore

    private val accounts: AccountRepository by lazy {
        val okHttp = ApiClients.okHttpClient { userStore.token }
        val retrofit = ApiClients.retrofit(okHttp, moshi)
        AccountRepository(
            retrofit.create(AuthService::class.java), retrofit.create(AccountService::class.java),
            retrofit.responseBodyConverter(ErrorResponse::class.java, arrayOf()), userStore, resorts, LifecycleTracker(),
            application.packageManager, application.packageName, okHttp,
        )
    }

    private fun run(input: Data): ListenableWorker.Result {
        val factory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, params: WorkerParameters) =
                if (workerClassName == PurchaseSyncWorker::class.java.name) PurchaseSyncWorker(appContext, params, accounts) else null
        }
        val parameters = directWorkerParameters(factory, input)
        val worker = factory.createWorkerWithDefaultFallback(application, PurchaseSyncWorker::class.java.name, parameters) as PurchaseSyncWorker
        return runBlocking { worker.doWork() }
    }

    private fun signedUp() = runBlocking {
        assertEquals(AuthResult.Success, accounts.register("Ann", "Lee", "buyer${System.nanoTime()}@example.com", "powder-day", false, false))
        withTimeout(10_000) { while (!userStore.isLoggedIn()) delay(10) }
    }

    @Test
    fun aStorePurchaseReachesTheAccount() {
        signedUp()
        val purchase = """{"orderId":"GPA.1","productId":"season_pass","purchaseToken":"token-${System.nanoTime()}"}"""
        val input = workDataOf(KEY_SIGNATURE to "sig", KEY_ORIGINAL_JSON to purchase)
        assertEquals(ListenableWorker.Result.success(), run(input))
    }

    @Test
    fun aPurchaseTheServerCannotTakeNowIsRetried() {
        // Signed out: the server refuses the purchase for now.
        userStore.clear()
        val input = workDataOf(KEY_ORIGINAL_JSON to """{"purchaseToken":"token-1"}""")
        assertEquals(ListenableWorker.Result.retry(), run(input))
    }

    @Test
    fun aJobWithAnEmptyPurchaseFailsWithoutAsking() {
        assertEquals(ListenableWorker.Result.failure(), run(workDataOf(KEY_ORIGINAL_JSON to "")))
    }
}
