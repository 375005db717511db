package app.account.manage

import com.airbnb.mvrx.Async

/** Puts a request's Async result into the friends screen's state; kind 4: removing a friend. */
class ManageStateReducer(private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(state: Any?, async: Any?): Any? = when (kind) {
        4 -> (state as ManageFriendsState).copy(removeResponse = async as Async<*>)
        else -> throw IllegalArgumentException("ManageStateReducer kind $kind")
    }
}
