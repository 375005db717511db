/*
 * Tests IxdaRiaViewModel and IxdaRiaStatTypes, which compare the user with one friend. Each test
 * builds its own state from IxdaRiaArgs: a stat map and the chosen friend's id. The view model
 * picks the entry flagged as self for the user's side, and the chosen friend's entry for the other
 * side. IxdaRiaStatTypes then lists everyone else once, ordered by value and then by rank.
 */
package app.friends

import app.stats2.StatType
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksViewModelConfigFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Comparing the user with one friend: the two sides the compare sheet shows, and the others' order. */
@RunWith(RobolectricTestRunner::class)
class IxdaRiaViewModelTest {

    @Before
    fun setUp() {
        // Installs a config factory with debug mode off before each test, because Mavericks needs
        // one before any view model can be built.
        Mavericks.viewModelConfigFactory = MavericksViewModelConfigFactory(debugMode = false)
    }

    /**
     * Only the id, the self flag, the value and the rank change between rows; the name and
     * initials come from the id, so "ana" gives "Skier ana" and "AN".
     */
    private fun stat(id: String, value: Double, rank: Int, self: Boolean = false) =
        IxdaRiaStat(id, self, "Skier $id", null, id.take(2).uppercase(), null, false, value, rank)

    /**
     * A linkedMapOf keeps insertion order, so TOTAL_VERTICAL is read before DAYS. That is why "bo"
     * first appears with 3000.0, not with the 12.0 days.
     */
    private val stats = IxdaRiaStatTypes(
        linkedMapOf(
            StatType.TOTAL_VERTICAL to listOf(stat("me", 9000.0, 2, self = true), stat("ana", 12000.0, 1), stat("bo", 3000.0, 3)),
            StatType.DAYS to listOf(stat("bo", 12.0, 1), stat("me", 9.0, 2, self = true)),
        )
    )

    private fun compare(friendId: String) = runBlocking {
        // awaitState suspends, so runBlocking returns the state once the view model has settled
        // it.
        IxdaRiaViewModel(IxdaRiaState(IxdaRiaArgs(listOf("a1"), "Season 2026", friendId, stats))).awaitState()
    }

    @Test
    fun comparingWithAFriendShowsTheUserAndThatFriend() {
        val state = compare("bo")
        assertEquals("me", state.yourself?.friendId)
        assertEquals("bo", state.friend?.friendId)
        // The first stat type that lists the friend gives their side.
        assertEquals(3000.0, state.friend!!.value, 0.0)
    }

    @Test
    fun aFriendWithoutStatsOrNoFriendChosenLeavesTheirSideEmpty() {
        val missing = compare("cy")
        assertEquals("me", missing.yourself?.friendId)
        assertNull(missing.friend)

        // An empty friend id is treated like an unknown one: the friend's side is null.
        assertNull(compare("").friend)
    }

    @Test
    fun othersAreListedOnceEachBestValueFirst() {
        // Higher values first; a friend under several stat types keeps their best-sorted entry.
        assertEquals(listOf("ana" to 12000.0, "bo" to 3000.0), stats.getDistinctStats().map { it.friendId to it.value })
        // Both values are 5.0, so rank breaks the tie: y (rank 2) comes before x (rank 3).
        val tie = IxdaRiaStatTypes(mapOf(StatType.RUNS to listOf(stat("x", 5.0, 3), stat("y", 5.0, 2))))
        assertEquals(listOf("y", "x"), tie.getSortedOtherStats().map { it.friendId })
    }
}
