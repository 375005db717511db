/*
 * Tests FriendManager on a database opened by openStartPathDatabase, with the signed-in account
 * supplied by a dynamic proxy of UserStore2. syncFriends and addNewFriends write friends through
 * db.networkClient. A test subscriber on manager.subject counts the change notifications. Each
 * test opens its own database and closes its driver afterwards.
 */
package app.activity

import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.ui.models.openStartPathDatabase
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.vo.OnlineFriend
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The friends kept on this device, as the app builds their store (ModuleFactory case 14). */
@RunWith(RobolectricTestRunner::class)
class FriendManagerTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * openStartPathDatabase returns the database and its driver as a pair; the driver is kept so
     * close() can shut it after each test.
     */
    private val opened = openStartPathDatabase(application, Moshi.Builder().build(), null)
    private val db = opened.first
    private val driver: AndroidSqliteDriver = opened.second

    @After
    fun close() = driver.close()

    /** The account answers only what the friend store asks: who is signed in. */
    private fun account(userId: String?): UserStore2 =
        Proxy.newProxyInstance(UserStore2::class.java.classLoader, arrayOf(UserStore2::class.java)) { _, method, args ->
            when (method.name) {
                "isLoggedIn" -> userId != null
                "getUserId" -> userId
                "isCurrentUser" -> args!![0] == userId
                else -> throw UnsupportedOperationException(method.name)
            }
        } as UserStore2

    private fun friend(id: String, name: String) = OnlineFriend(id = id, name = name, hasPremium = false)

    @Test
    fun aSyncReplacesTheFriendshipsLeavesOutTheUserAndPublishesTheChange() {
        val manager = FriendManager(db.networkClient, db.analytics, account("me"))
        val changes = manager.subject.test()
        manager.syncFriends(listOf(friend("f1", "Fran"), friend("me", "Me")))
        // The second sync leaves f1 out, and only f2 remains afterwards, so a sync replaces the
        // stored set rather than adding to it.
        manager.syncFriends(listOf(friend("f2", "Gus")))

        assertEquals(listOf("f2"), db.networkClient.selectFriendIds().executeAsList())
        assertEquals(listOf("Gus"), db.networkClient.selectFriends().executeAsList().map { it.name })
        // The signed-in user is never kept as a friend; each sync that changed something is told.
        assertEquals(emptyList<Any>(), db.networkClient.selectByIds(listOf("me")).executeAsList())
        changes.assertValues(true, true)

        // The same friends again change nothing and tell nothing.
        manager.syncFriends(listOf(friend("f2", "Gus")))
        changes.assertValueCount(2)
    }

    @Test
    fun signedOutASyncKeepsNothing() {
        val manager = FriendManager(db.networkClient, db.analytics, account(null))
        manager.syncFriends(listOf(friend("f1", "Fran")))
        // With account(null), isLoggedIn is false and the sync stores no friend.
        assertEquals(emptyList<String>(), db.networkClient.selectFriendIds().executeAsList())
    }

    @Test
    fun addingPeopleTellsOnlyOfNewOnesAndAMissingShortNameFallsBackToTheName() {
        val manager = FriendManager(db.networkClient, db.analytics, account("me"))
        val changes = manager.subject.test()
        manager.addNewFriends(listOf(friend("f1", "Fran")))
        // f1 is already stored the second time, so subject receives one value in total.
        manager.addNewFriends(listOf(friend("f1", "Fran")))
        changes.assertValueCount(1)
        // friend() never sets a short name, so the stored short_name is the name, Fran.
        assertEquals("Fran", db.networkClient.selectByIds(listOf("f1")).executeAsOne().short_name)
    }
}
