/*
 * Callbacks for a friend picker; both default to doing nothing.
 */
package app.edit

interface OnFriendsSelectedListener {
    fun onFriendsSelected(activityId: String, currentFriendIds: ArrayList<String>) {}
    fun onFriendsChanged(activityId: String, currentFriendIds: ArrayList<String>) {}
}
