package account.settings

import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import app.deeplink.RecordFabController
import app.premium.PremiumUpsellDialogFragment as UpsellSheet
import app.net.BackendStandIn
import app.records.ShareTarget
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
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
import org.robolectric.shadows.ShadowDialog
import testsupport.StartedApp
import testsupport.awaitThat
import testsupport.awaitValue

/**
 * What an unpaid user (signed in on the backend stand-in, no store on the device) meets on touching
 * a premium feature in MainActivity: comparing runs opens the premium screen, and the premium upsell
 * sheet offers no product; buying from it leaves the user unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class PremiumUpsellTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private fun signedInMainActivity(): MainActivity {
        StartedApp().signIn()
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun comparingRunsOpensThePremiumScreenForAnUnpaidUser() {
        val activity = signedInMainActivity()
        val navigator = activity.uiCoordinator as RecordFabController
        assertFalse(navigator.isPremium())
        // What the day summary's compare rows do.
        navigator.showCompareScreen("summary_compare_resorts", true)
        awaitValue { activity.navController.currentDestination?.id?.takeIf { it == R.id.premiumInfoFragment } }
    }

    @Test
    fun theUpsellSheetOffersNoProductAndBuyingLeavesTheUserUnpaid() {
        val activity = signedInMainActivity()
        // The premium sheet, as the map settings sheet's locked options show it.
        val sheet = UpsellSheet().apply { arguments = bundleOf("upsell_source" to "map_upsell", "warn_against_consumables" to false) }
        sheet.show(activity.supportFragmentManager, null)
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.dialog!!.isShowing)
        // The sheet's list is on screen (a confetti view took the whole sheet) and no thank-you card shows before a purchase.
        assertTrue(sheet.binding!!.recyclerView.height > 0)
        assertFalse(sheet.binding!!.thankYouView.isShown)
        // The footer links read light on the sheet's dark gradient (they were the light theme's purple).
        val list = sheet.binding!!.recyclerView.apply { scrollToPosition(adapter!!.itemCount - 1) }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(Color.luminance(list.findViewById<TextView>(R.id.faqButton)!!.currentTextColor) > 0.5f)
        val state = withState(sheet.viewModel) { it }
        assertTrue(state.products.isEmpty())
        assertNull(state.subscriptionProduct)
        assertEquals(ShareTarget.NONE, state.currentSubscriptionType)

        // The subscription card's buy: no product to buy, no purchase flow, still unpaid.
        fun started() = generateSequence { shadowOf(activity).nextStartedActivity }
            .filter { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }.toList()
        started()
        sheet.binding!!.fourthProductCard.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Any>(), started())
        assertFalse((activity.uiCoordinator as RecordFabController).isPremium())
        assertNull(withState(sheet.viewModel) { it.subscriptionProduct })
    }

    @Test
    fun theUpsellRefreshRetriesThenShowsTheNoProductsErrorAndTheUserStaysUnpaid() {
        val activity = signedInMainActivity()
        val sheet = UpsellSheet().apply { arguments = bundleOf("upsell_source" to "map_upsell", "warn_against_consumables" to false) }
        sheet.show(activity.supportFragmentManager, null)
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        val viewModel = sheet.viewModel
        // The store's products at opening (none) are the first refresh; each further answer without
        // products retries, up to three, and the next one gives up.
        awaitThat("first retry") { withState(viewModel) { it.productsRetries } == 1 }
        for (retries in 2..3) {
            viewModel.billingManager.productDetailsSubject.onNext(emptyMap())
            awaitThat("retry $retries") { withState(viewModel) { it.productsRetries } == retries }
        }
        assertNull(withState(viewModel) { it.productsError })
        viewModel.billingManager.productDetailsSubject.onNext(emptyMap())
        // The sheet shows the no-products error in a dialog and then clears it from the state.
        val message = awaitValue {
            (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing }
                ?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()
        }
        assertEquals(activity.getString(2132017354), message)
        awaitThat("error cleared") { withState(viewModel) { it.productsError } == null }
        assertEquals(3, withState(viewModel) { it.productsRetries })
        assertTrue(withState(viewModel) { it.products.isEmpty() })
        assertFalse((activity.uiCoordinator as RecordFabController).isPremium())
    }
}
