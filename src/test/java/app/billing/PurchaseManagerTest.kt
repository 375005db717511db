package app.billing

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.work.Configuration
import androidx.work.WorkManager
import app.util7.NetworkMonitor
import com.android.billingclient.api.BillingResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The purchase manager as MainActivity runs it: an observer of the activity's lifecycle that
 * connects the served billing client when the activity is created. The device has no store, so
 * nothing is bought: no products, no purchases.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseManagerTest {
    private val application: Application = RuntimeEnvironment.getApplication()

    @Before
    fun workManager() {
        try {
            WorkManager.initialize(application, Configuration.Builder().build())
        } catch (alreadyInitialized: IllegalStateException) {
            // An earlier test of this run initialized it.
        }
    }

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).setDebugMessage("test").build()

    @Test
    fun withoutTheStoreTheUserHasNoProductsAndNoPurchases() {
        val manager = PurchaseManager(application, NetworkMonitor(application))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.lifecycle.addObserver(manager)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(manager.productDetailsSubject.value!!.isEmpty())
        assertTrue(manager.purchases.isEmpty())
        // An unavailable store is not retried: the back-off stays at its start.
        assertEquals(5000L, manager.retryDelayMs)
    }

    @Test
    fun aServiceThatIsDownIsRetriedWithABackOff() {
        val manager = PurchaseManager(application, NetworkMonitor(application))
        manager.onBillingSetupFinished(result(2))
        assertEquals(10_000L, manager.retryDelayMs)
        manager.onBillingSetupFinished(result(2))
        assertEquals(20_000L, manager.retryDelayMs)
    }

    @Test
    fun aCancelledPurchaseIsReportedOnceAndTheCallbackCleared() {
        val manager = PurchaseManager(application, NetworkMonitor(application))
        val codes = mutableListOf<Int>()
        manager.purchaseCallback = object : PurchaseResultCallback {
            override fun onPurchaseResult(responseCode: Int, debugMessage: String) {
                codes += responseCode
            }

            override fun onPurchaseSynced(productId: String?) = Unit
        }
        manager.onPurchasesUpdated(result(1), null)
        manager.onPurchasesUpdated(result(1), null)
        assertEquals(listOf(1), codes)
        assertNull(manager.purchaseCallback)
    }
}
