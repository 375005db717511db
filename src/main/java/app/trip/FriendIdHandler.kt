/*
 * Serves two callers through one function shape: a reducer for the invite-to-trip screen state and
 * a callback that works on a prepared SQL statement. The kind value fixed at construction picks
 * the branch, and each branch casts its argument to the type it needs.
 */
package app.trip

import app.cash.sqldelight.db.SqlPreparedStatement
import librarymembers.*

// kind 0 toggles the selection of the friend with friendId; otherwise binds friendId to a statement.
class FriendIdHandler(
    val friendId: String,
    val kind: Int,
) : (Any?) -> Any? {
    override operator fun invoke(s: Any?): Any? {
        when (kind) {
            0 -> {
                val state = s as InviteToTripState
                // Every entry is mapped, so the list keeps its size and order; only entries whose
                // friend id equals friendId flip their selected flag, and duplicates of that id
                // all flip together.
                val updatedFriends = state.friendsToSelect.map { friend ->
                    if (friend.friend.id == friendId) {
                        friend.copy(selected = !friend.selected)
                    } else {
                        friend
                    }
                }
                return state.copy(friendsToSelect = updatedFriends)
            }

            else -> {
                val st = s as SqlPreparedStatement
                st.a(0, friendId)
                // Returns Unit because this branch yields no new value and acts only on the
                // statement.
                return Unit
            }
        }
    }
}
