/*
 * Checks that the merch screen's state carries the same item list the injected merch manager
 * holds, plus a signed store link for exactly the items that have a store id. The manager is
 * fetched first and its items awaited, so the screen is hosted only once there is something to
 * compare against.
 */
package account.settings

import app.merch.MerchManager
import app.net.BackendStandIn
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.ui.account.MerchFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.awaitValue
import testsupport.hostScreen
import testsupport.injected

/**
 * The merch screen, shown with MainActivity's injector: the items the merch manager built at start
 * (none unlocked for a new user) with each store item's signed link from the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class MerchTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    @Test
    fun theItemsShowWithTheirSignedStoreLinksAndNoneIsUnlocked() {
        // The manager comes from a separately injected fragment's view model factory provider; the
        // cast assumes that provider yields a MerchManager.
        val manager = injected(MerchFragment()).viewModelFactory.providerHolder.provider.get() as MerchManager
        // takeIf yields null while the list is empty, so the wait lasts until the manager has
        // built its items.
        val items = awaitValue { manager.merchItems.takeIf { it.isNotEmpty() } }
        val screen = hostScreen(MerchFragment())
        // Items with a blank store id get no link, so only store items' product ids are expected;
        // repeated product ids collapse into one key.
        val inStore = items.filter { it.storeId.isNotBlank() }.map { it.productId }.toSet()
        // The whole state snapshot is kept so that the items and the links checked below come from
        // the same moment.
        val state = awaitValue { withState(screen.viewModel) { it }.takeIf { it.storeUrls.keys == inStore } }
        assertEquals(items, state.merchItems)
        // A link must start with the backend's base URL up to "/api/", so a base ending in
        // "/api/v1" contributes only the part before it.
        state.storeUrls.values.forEach { assertTrue(it, it.startsWith(backend.baseUrl.substringBefore("/api/")) && it.contains("/store/checkout/")) }
        assertTrue(MerchManager.itemIds(state.merchItems).isEmpty())
    }
}
