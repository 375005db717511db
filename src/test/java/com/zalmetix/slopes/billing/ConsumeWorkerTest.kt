package com.zalmetix.slopes.billing

import testsupport.directWorkerParameters
import android.content.Context
import android.os.Looper
import androidx.work.Data
import androidx.work.ListenableWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.annotation.Config
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The worker that consumes a one-time pass purchase, built the way WorkManager gets it: through
 * the started app's worker factory, with the creator SlopesComponent registers for it. The served billing
 * client runs on a device without the store, so no purchase is ever consumed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class ConsumeWorkerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** The worker factory of the started app. */
    private val factory = (context as com.zalmetix.slopes.SlopesApplication).workConfig.workerFactory

    private fun worker(token: String?): ConsumeWorker {
        val input = Data.Builder().apply { if (token != null) putString("KEY_PURCHASE_TOKEN", token) }.build()
        val parameters = directWorkerParameters(factory, input)
        val worker = factory.createWorkerWithDefaultFallback(context, ConsumeWorker::class.java.name, parameters)
        assertTrue(worker is ConsumeWorker)
        return worker as ConsumeWorker
    }

    /** Runs the work off the main thread while the main looper delivers the billing client's callbacks. */
    private fun run(worker: ConsumeWorker): ListenableWorker.Result {
        val work = CoroutineScope(Dispatchers.IO).async { worker.doWork() }
        val deadline = System.currentTimeMillis() + 20_000
        while (!work.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("the consumption never finished", work.isCompleted)
        return runBlocking { work.await() }
    }

    @Test
    fun aPurchaseIsNotConsumedWhereTheStoreIsUnavailable() {
        assertEquals(ListenableWorker.Result.failure(), run(worker("purchase-token-0123456789")))
    }

    @Test
    fun aBlankPurchaseTokenFailsTheWork() {
        assertEquals(ListenableWorker.Result.failure(), run(worker("   ")))
    }
}
