package app.account.manage

import com.airbnb.mvrx.Async
import com.zalmetix.slopes.vo.FriendsResponse

/**
 * Puts a request's Async result into the friends screen's state; kind 3: turning location sharing
 * on or off, 5: loading the friends.
 */
class DemService(private val kind: Int) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?, async: Any?): Any? = when (kind) {
        3 -> (state as ManageFriendsState).copy(setLocationShareResponse = async as Async<*>)
        5 -> (state as ManageFriendsState).copy(friends = async as Async<FriendsResponse>)
        else -> throw IllegalArgumentException("DemService kind $kind")
    }
}
