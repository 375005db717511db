/*
 * Tests UserStore with Robolectric's application and a Moshi instance carrying Instant and
 * LocalDate adapters. It covers sign-in and sign-out, persistence into a later store, the user
 * stream on mutex, initials and names, recent resorts and the sync flag. Writes land
 * asynchronously on the store's coroutine scope, so tests wait with settled or timed polling loops
 * before reading back. Stores in one test share the application's files, which is how a second
 * store reads the first one's session.
 */
package app.activity

import com.squareup.moshi.Moshi
import com.zalmetix.slopes.data.AccountMetadata
import com.zalmetix.slopes.data.LoginChange
import com.zalmetix.slopes.data.UserChange
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The account store the start path builds (ModuleFactory case 5: the application and Moshi). */
@RunWith(RobolectricTestRunner::class)
class UserStoreTest {
    private val application = RuntimeEnvironment.getApplication()
    // Instants and dates as the app's Moshi instance (MoshiProvider) reads and writes them.
    private val moshi = Moshi.Builder()
        .add(Instant::class.java, ra.J_2(9))
        .add(LocalDate::class.java, ra.J_2(10))
        .build()

    /**
     * The names default to ann and lee; either can be set to null or empty to test initials.
     */
    private fun metadata(flags: List<String> = emptyList(), first: String? = "ann", last: String? = "lee") = AccountMetadata(
        identifier = "user-1", email = "ann@example.invalid", firstName = first, lastName = last, avatarUrl = null,
        flags = flags, firstSeen = Instant.ofEpochSecond(1_700_000_000),
    )

    /** Waits until the store's writes have landed and [check] holds. */
    private fun UserStore.settled(check: (UserStore) -> Boolean) = runBlocking {
        withTimeout(20_000) {
            // Polls every 10 ms, for up to 20 seconds, until check holds, no write is pending, and
            // the encrypted store's current data equals the store's prefs.
            while (!check(this@settled) || writesPending() || encryptedStore.value.data.first() != prefs) delay(10)
        }
    }

    /** A write is launched on the store's scope next to the one job that keeps reading it. */
    private fun UserStore.writesPending() = scope.coroutineContext[Job]!!.children.count { !it.isCompleted } > 1

    @Test
    fun aSignInIsKeptAcrossStoresAndASignOutForgetsIt() {
        val store = UserStore(application, moshi)
        val changes = mutableListOf<UserChange>()
        // Subscribing before sign-in makes sure the LoginChange(true) publication is captured.
        store.changes.subscribe { changes += it }
        assertFalse(store.isLoggedIn())
        store.loginWithTokenAndMetadata("Bearer abc", metadata(flags = listOf("ambassador")))
        store.setWeight(70.0, LocalDate.of(2025, 1, 10))
        // Waiting on the metadata, weight and install-date keys makes sure all three writes are
        // stored before the next store reads them.
        store.settled { it.isLoggedIn() && it.prefs[UserStore.ACCOUNT_METADATA_KEY] != null && it.prefs[UserStore.USER_WEIGHTS_KEY] != null && it.prefs[UserStore.INSTALL_DATE_KEY] != null }
        // The store takes a snapshot into its preferences first, then publishes what changed in it.
        runBlocking { withTimeout(20_000) { while (LoginChange(true) !in changes) delay(10) } }
        assertTrue(changes.contains(LoginChange(true)))

        // The file holds the session sealed: the token's text is not in it.
        val file = java.io.File(application.filesDir, "datastore/encrypted_user_store")
        // ISO-8859-1 maps each byte to one character, so the raw bytes can be searched for the
        // token's text.
        runBlocking { withTimeout(20_000) { while (!file.exists() || file.length() == 0L) delay(10) } }
        assertFalse(String(file.readBytes(), Charsets.ISO_8859_1).contains("Bearer abc"))

        // A store built later reads the session back from the store.
        val next = UserStore(application, moshi)
        assertTrue(next.isLoggedIn())
        assertEquals("Bearer abc", next.token)
        assertEquals("user-1", next.getUserId())
        // The first letters of ann and lee, upper-cased, give AL.
        assertEquals("AL", next.getInitials())
        assertEquals("ann lee", next.getFullName())
        assertTrue(next.isAmbassador())
        // The install date equals the metadata's firstSeen, 1,700,000,000 epoch seconds.
        assertEquals(1_700_000_000L, next.getInstallDateSeconds())
        // The weight recorded on 10 January 2025 still applies on 1 March 2025.
        assertEquals(70.0, next.getWeightOn(LocalDate.of(2025, 3, 1))!!, 0.0)

        next.clear()
        next.settled { !it.isLoggedIn() }
        // A store built after clear() finds no user id, so the sign-out was persisted.
        assertNull(UserStore(application, moshi).getUserId())
    }

    @Test
    fun theScreensGetTheSignedInUserFromTheUserStream() {
        val store = UserStore(application, moshi)
        val users = java.util.concurrent.CopyOnWriteArrayList<app.records.UserInfo>()
        store.mutex.subscribe { users += it }
        store.loginWithTokenAndMetadata("Bearer abc", metadata())
        runBlocking { withTimeout(20_000) { while (users.none { it.isLoggedIn && it.fullName == "ann lee" }) delay(10) } }
        // The last signed-in value is taken because earlier emissions can be signed out.
        val user = users.last { it.isLoggedIn }
        assertEquals("user-1", user.id)
        assertEquals("AL", user.initials)
        // No pass range is stored, so the user has no premium.
        assertFalse(user.hasPremium)
    }

    @Test
    fun initialsUseWhicheverNamesThereAre() {
        val store = UserStore(application, moshi)
        store.loginWithTokenAndMetadata("Bearer abc", metadata(first = null, last = "lee"))
        store.settled { it.isLoggedIn() }
        // With only a last name, the initials are L and the full name is lee, with no leading
        // space.
        assertEquals("L", store.getInitials())
        assertEquals("lee", store.getFullName())
        store.saveAccountMetadata(metadata(first = "", last = null))
        assertEquals("", store.getInitials())
    }

    @Test
    fun recentResortsMoveToTheFrontAndTheReservedIdsAreNeverRecent() {
        val store = UserStore(application, moshi)
        store.addRecentResort("a")
        store.addRecentResort("b")
        store.addRecentResort("a")
        store.addRecentResort("00000000-0000-0000-0000-000000000000")
        // Adding a again moves it in front of b without a duplicate, and the reserved id is left
        // out.
        assertEquals(listOf("a", "b"), store.getRecentResortIds())
    }

    @Test
    fun syncStaysOnUnlessTheAccountTurnsItOff() {
        val store = UserStore(application, moshi)
        assertFalse(store.isSyncEnabled())
        store.loginWithTokenAndMetadata("Bearer abc", metadata())
        store.settled { it.isLoggedIn() }
        assertTrue(store.isSyncEnabled())
        // The sync_disabled flag turns sync off even while signed in.
        store.saveAccountMetadata(metadata(flags = listOf("sync_disabled")))
        assertFalse(store.isSyncEnabled())
    }
}
