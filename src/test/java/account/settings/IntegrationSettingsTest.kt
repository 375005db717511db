package account.settings

import com.airbnb.mvrx.withState
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.Insta360SettingsFragment
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import app.net.BackendStandIn
import testsupport.AppGraph
import testsupport.OtherSkier
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.integrations.disconnectInsta360
import org.robolectric.shadows.ShadowToast
import testsupport.awaitValue
import testsupport.hostScreen
import testsupport.rows

/**
 * The integrations' settings screens (Garmin, Ikon, Insta360, Slopes backup), each shown with
 * MainActivity's injector for a signed-out user: not connected, and the screen lists its rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class IntegrationSettingsTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    @Test
    fun garminIsNotConnected() {
        val screen = hostScreen(GarminSettingsFragment(), android.os.Bundle())
        withState(screen.viewModel) { assertFalse(it.isLoggedIn); assertFalse(it.isGarminEnabled); assertEquals(null, it.authErrorMessage) }
        assertTrue(screen.rows().isNotEmpty())
    }

    @Test
    fun ikonIsNotConnected() {
        val screen = hostScreen(IkonSettingsFragment(), android.os.Bundle())
        withState(screen.viewModel) { assertFalse(it.isLoggedIn); assertFalse(it.isIkonEnabled); assertFalse(it.isConnecting) }
        assertTrue(screen.rows().isNotEmpty())
    }

    @Test
    fun insta360IsNotConnected() {
        val screen = hostScreen(Insta360SettingsFragment())
        withState(screen.viewModel) { assertFalse(it.isInsta360Enabled) }
        assertTrue(screen.rows().isNotEmpty())
    }

    @Test
    fun backupIsOffForASignedOutUser() {
        val screen = hostScreen(SlopesBackupSettingsFragment())
        withState(screen.viewModel) { assertFalse(it.isLoggedIn); assertFalse(it.syncEnabled) }
        assertTrue(screen.rows().isNotEmpty())
    }

    /** The Insta360 screen follows the account: a sync that reports the connection shows it on, signing out turns it off. */
    @Test
    fun insta360FollowsTheAccountWhileTheScreenIsOpen() {
        AppGraph.signIn("Ida")
        val screen = hostScreen(Insta360SettingsFragment())
        withState(screen.viewModel) { assertFalse(it.isInsta360Enabled) }

        val store = AppGraph.userStore
        store.updateMetadata(store.accountMetadata!!.copy(insta360Enabled = true))
        awaitValue { withState(screen.viewModel) { it.isInsta360Enabled }.takeIf { it } }
        store.logout()
        awaitValue { withState(screen.viewModel) { it.isInsta360Enabled }.takeIf { !it } }
    }

    /** A disconnect the server refuses (the account is gone) is told once: the Insta360 error toast, and the outcome is cleared. */
    @Test
    fun aRefusedInsta360DisconnectIsToldOnce() {
        AppGraph.signIn("Jon")
        val screen = hostScreen(Insta360SettingsFragment())
        OtherSkier.appUser(backend.baseUrl).call("DELETE", "account")
        screen.disconnectInsta360()
        awaitValue { ShadowToast.getTextOfLatestToast()?.takeIf { it == screen.getString(R.string.instashot_disconnect_error) } }
        awaitValue { withState(screen.viewModel) { it.disconnectResponse }.takeIf { it is Uninitialized } }
    }
}
