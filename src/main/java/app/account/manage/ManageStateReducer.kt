package app.account.manage

import com.airbnb.mvrx.Async

/** Puts a request's Async result into a manage screen's state; kind 4: removing a friend, 7: leaving a group. */
class ManageStateReducer(private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(state: Any?, async: Any?): Any? = when (kind) {
        4 -> (state as ManageFriendsState).copy(removeResponse = async as Async<*>)
        7 -> (state as ManageGroupsState).copy(leaveGroupResponse = async as Async<*>)
        else -> throw IllegalArgumentException("ManageStateReducer kind $kind")
    }
}
