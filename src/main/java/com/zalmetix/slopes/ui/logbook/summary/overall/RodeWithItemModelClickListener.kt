/*
 * Callbacks for rode-with rows; handling add-friend clicks is optional and does nothing by
 * default.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall

interface RodeWithItemModelClickListener {
    fun onModelClick(friendId: String, friendName: String)
    fun onAddFriendClicked() {}
}
