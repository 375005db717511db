package account.settings

import android.widget.TextView
import app.net.BackendStandIn
import com.google.android.material.appbar.MaterialToolbar
import com.melvinia.beacon.model.BeaconScreens
import com.melvinia.beacon.ui.BeaconActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.PremiumInfoFragment
import com.zalmetix.slopes.ui.epoxy.SimpleItem_
import com.zalmetix.slopes.ui.epoxy.SubtitleItem_
import com.zalmetix.slopes.vo.PassRange
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartedApp
import testsupport.awaitValue
import testsupport.hostScreen
import testsupport.rows

/**
 * The premium screen, shown with MainActivity's injector for a signed-in user of the backend
 * stand-in (unpaid), and its help button, which opens the support chat (the Beacon stand-in) with
 * the debug info and the log attached.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class PremiumInfoAndSupportTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    @Test
    fun anUnpaidUserSeesNoPassOrSubscriptionOnlyWhatPremiumOffers() {
        StartedApp().signIn()
        val screen = hostScreen(PremiumInfoFragment())
        val rows = awaitValue { screen.rows().takeIf { rows -> rows.any { it is SimpleItem_ } } }
        assertEquals(listOf(screen.getString(2132017180)), rows.filterIsInstance<SimpleItem_>().map { it.title() })
        assertTrue(rows.filterIsInstance<SubtitleItem_>().isEmpty())
    }

    /**
     * A pass holder (the pass set by this test's own call: billing answers unpaid) sees the pass's
     * status, expiry and passes left; tapping these information rows changes nothing.
     */
    @Test
    fun aPassHolderSeesThePassRowsAndTheirTapDoesNothing() {
        val now = java.time.Instant.now()
        StartedApp().userStore.updatePurchases(listOf(PassRange(now.minus(java.time.Duration.ofDays(1)), now.plus(java.time.Duration.ofDays(60)))), emptyList(), emptyList())
        val screen = hostScreen(PremiumInfoFragment())
        val titles = awaitValue { screen.rows().filterIsInstance<SubtitleItem_>().map { it.title().toString() }.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(screen.getString(2132017243), screen.getString(2132017242), screen.getString(2132017249)), titles)

        val status = awaitValue { screen.requireView().findTextView(screen.getString(2132017243)) }
        generateSequence<android.view.View>(status) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(screen.isAdded)
        assertEquals(null, shadowOf(screen.requireActivity()).nextStartedActivity)
    }

    /** A Google Play subscriber's manage-subscription row opens the store's subscriptions page. */
    @Test
    fun aGooglePlaySubscribersManageSubscriptionRowOpensTheStoresSubscriptions() {
        val now = java.time.Instant.now()
        StartedApp().userStore.updatePurchases(listOf(PassRange(now.minus(java.time.Duration.ofDays(1)), now.plus(java.time.Duration.ofDays(30)),
            subscriptionOriginString = "google", autoRenewingString = "true")), emptyList(), emptyList())
        val screen = hostScreen(PremiumInfoFragment())
        val manage = awaitValue { screen.requireView().findTextView(screen.getString(2132017223)) }
        generateSequence<android.view.View>(manage) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // No browser is installed under Robolectric, so the page opens in the in-app web view.
        val opened = shadowOf(screen.requireActivity()).nextStartedActivity
        assertEquals("https://play.google.com/store/account/subscriptions", opened?.getStringExtra(saschpe.android.customtabs.WebViewActivity.u))
    }

    private fun android.view.View.findTextView(text: String): TextView? = when {
        this is TextView && this.text.toString() == text -> this
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findTextView(text) }
        else -> null
    }

    @Test
    fun helpOpensTheSupportChatWithTheFormAndItsDebugFiles() {
        // Signed out: a signed-in user's chat is opened with a signature keyed by KeyHelper's Beacon key,
        // which the native-lib stand-in answers empty.
        val screen = hostScreen(PremiumInfoFragment())
        screen.requireView().findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_help, 0)
        val opened = awaitValue { shadowOf(screen.requireActivity()).nextStartedActivity }
        assertEquals(BeaconActivity::class.java.name, opened.component?.className)

        val chat = Robolectric.buildActivity(BeaconActivity::class.java, opened).setup().get()
        assertEquals(BeaconScreens.DEFAULT, chat.screen)
        chat.show(BeaconScreens.CONTACT_FORM_SCREEN, emptyList())
        assertEquals("", chat.emailField!!.text.toString())
        assertTrue(chat.subjectField!!.text.contains("2026.19"))
        val texts = (0 until (chat.emailField!!.parent as android.view.ViewGroup).childCount)
            .map { (chat.emailField!!.parent as android.view.ViewGroup).getChildAt(it) }.filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.contains("Attachments: 2"))
        // An email and a message are needed before it is sent.
        chat.messageField!!.setText("My day did not sync")
        assertFalse(chat.send())
        chat.emailField!!.setText("ann@example.com")
        assertTrue(chat.send())
    }
}
