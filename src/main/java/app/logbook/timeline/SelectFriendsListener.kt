/*
 * Callbacks that report a new friend selection for an activity; both default to doing nothing.
 */
package app.logbook.timeline

interface SelectFriendsListener {
    fun onFriendsSelected(activityId: String, selectedFriendIds: ArrayList<String>) {}

    fun onFriendsDeselected(activityId: String, selectedFriendIds: ArrayList<String>) {}
}
