package com.zalmetix.slopes.sync

import androidx.work.ListenableWorker
import androidx.work.workDataOf
import app.net.BackendStandIn
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StartedApp

/**
 * The purchase sync job of the started app, built by the app's worker factory, sending a store
 * purchase to the signed-in account on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class PurchaseSyncWorkerTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val app = StartedApp()

    @Test
    fun aStorePurchaseReachesTheAccount() {
        app.signIn()
        val purchase = """{"orderId":"GPA.1","productId":"season_pass","purchaseToken":"token-${System.nanoTime()}"}"""
        val input = workDataOf(KEY_SIGNATURE to "sig", KEY_ORIGINAL_JSON to purchase)
        assertEquals(ListenableWorker.Result.success(), app.run(PurchaseSyncWorker::class.java, input))
    }

    @Test
    fun aPurchaseTheServerCannotTakeNowIsRetried() {
        // Signed out: the server refuses the purchase for now.
        val input = workDataOf(KEY_ORIGINAL_JSON to """{"purchaseToken":"token-1"}""")
        assertEquals(ListenableWorker.Result.retry(), app.run(PurchaseSyncWorker::class.java, input))
    }

    @Test
    fun aJobWithAnEmptyPurchaseFailsWithoutAsking() {
        assertEquals(ListenableWorker.Result.failure(), app.run(PurchaseSyncWorker::class.java, workDataOf(KEY_ORIGINAL_JSON to "")))
    }
}
