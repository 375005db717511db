/*
 * Hosts each integration settings fragment under Robolectric and reads its Mavericks view model
 * with withState. Four tests need no account and check the not-connected flags and a non-empty row
 * list. A backend seeded once per class from a JSON state file, holding one account marked as
 * connected to Insta360, serves the tests that sign in: one follows the Insta360 flag through
 * login, sync and logout with the screen open, and two check that a disconnect's outcome gives its
 * toast and then returns to Uninitialized.
 */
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
import com.zalmetix.slopes.ui.account.integrations.disconnectFromGarmin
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

        /** An account the stand-in holds as connected to Insta360 (connected elsewhere: its sign-in page refuses here). */
        private const val INSTA360_EMAIL = "ida.insta360@example.com"

        @BeforeClass @JvmStatic
        fun start() {
            // A fixed 16-byte salt hashed with PBKDF2-HMAC-SHA256, 60000 iterations and 256 bits;
            // both go into the user hex-encoded as salt and pw.
            val salt = ByteArray(16) { it.toByte() }
            val hash = javax.crypto.SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(javax.crypto.spec.PBEKeySpec("powder-day".toCharArray(), salt, 60000, 256)).encoded
            // integrations.insta360 set true is the state the open screen must show after sign-in.
            val user = org.json.JSONObject().put("id", "insta360-ida").put("email", INSTA360_EMAIL).put("firstname", "Ida")
                .put("flags", org.json.JSONArray()).put("first_seen", 1_700_000_000).put("fav_resorts", org.json.JSONArray())
                .put("integrations", org.json.JSONObject().put("insta360", true)).put("devices", org.json.JSONArray())
                .put("pass_ranges", org.json.JSONArray()).put("iap_token", "insta360-ida-token")
                .put("salt", salt.joinToString("") { "%02x".format(it) }).put("pw", hash.joinToString("") { "%02x".format(it) })
            // A temporary file, deleted when the JVM exits, holding users keyed by id and emails
            // mapping the address to that id.
            val state = java.io.File.createTempFile("standin", ".json").apply { deleteOnExit() }
            state.writeText(org.json.JSONObject().put("users", org.json.JSONObject().put("insta360-ida", user))
                .put("emails", org.json.JSONObject().put(INSTA360_EMAIL, "insta360-ida")).toString())
            backend = BackendStandIn(state)
        }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    @Test
    fun garminIsNotConnected() {
        // The Garmin and Ikon fragments are given an empty Bundle as arguments; the other two are
        // hosted without one.
        val screen = hostScreen(GarminSettingsFragment(), android.os.Bundle())
        // No one is signed in here, so state shows no sign-in, no Garmin link and no auth error.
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

    /**
     * The Insta360 screen follows the account: signing in to an account the server reports connected
     * (the sign-in's and a sync's answers) shows it on, signing out turns it off.
     */
    @Test
    fun insta360FollowsTheAccountWhileTheScreenIsOpen() {
        val screen = hostScreen(Insta360SettingsFragment())
        withState(screen.viewModel) { assertFalse(it.isInsta360Enabled) }

        val accounts = AppGraph.component.purchaseRepositoryProvider.get() as app.activity.AccountRepository
        // Runs login on Dispatchers.IO and blocks until it returns; the screen learns of the
        // account through its state, which awaitValue polls.
        kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) { accounts.login(INSTA360_EMAIL, "powder-day") }
        awaitValue { withState(screen.viewModel) { it.isInsta360Enabled }.takeIf { it } }
        val sync = AppGraph.component.syncManagerProvider.get() as app.sync.SyncManager
        // The sign-in's own sync must end first so the explicit sync below does not overlap it.
        testsupport.awaitThat("the sign-in's sync pass") { sync.lastActivitySyncToken != null && !sync.isSyncing }
        // After an explicit sync the stored account metadata still reports Insta360 connected.
        kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) { accounts.sync() }
        assertTrue(AppGraph.userStore.accountMetadata!!.insta360Enabled == true)
        val store = AppGraph.userStore
        // Logging out must turn the open screen's flag back to false.
        store.logout()
        awaitValue { withState(screen.viewModel) { it.isInsta360Enabled }.takeIf { !it } }
    }

    /** A disconnect the server refuses (the account is gone) is told once: the Insta360 error toast, and the outcome is cleared. */
    @Test
    fun aRefusedInsta360DisconnectIsToldOnce() {
        AppGraph.signIn("Jon")
        val screen = hostScreen(Insta360SettingsFragment())
        // Deletes the signed-in account on the server, so the disconnect below is refused.
        OtherSkier.appUser(backend.baseUrl).call("DELETE", "account")
        screen.disconnectInsta360()
        // takeIf waits until the latest toast is the Insta360 error text.
        awaitValue { ShadowToast.getTextOfLatestToast()?.takeIf { it == screen.getString(R.string.instashot_disconnect_error) } }
        // Reset to Uninitialized after the toast, so a later render does not show it again.
        awaitValue { withState(screen.viewModel) { it.disconnectResponse }.takeIf { it is Uninitialized } }
    }

    /** A disconnect the server accepts is told once: the "Disconnected" toast, and the outcome is cleared. */
    @Test
    fun aGarminDisconnectIsToldOnce() {
        AppGraph.signIn("Gus")
        // Garmin's disconnect is accepted for a signed-in account; the toast is the Disconnected
        // text.
        val screen = hostScreen(GarminSettingsFragment(), android.os.Bundle())
        screen.disconnectFromGarmin()
        awaitValue { ShadowToast.getTextOfLatestToast()?.takeIf { it == screen.getString(R.string.disconnected) } }
        // The Garmin response is likewise reset to Uninitialized after its toast.
        awaitValue { withState(screen.viewModel) { it.garminDisconnectedResponse }.takeIf { it is Uninitialized } }
    }
}
