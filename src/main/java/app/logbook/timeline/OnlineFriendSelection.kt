/*
 * Pairs an online friend with a flag saying whether it is selected.
 */
package app.logbook.timeline

import com.zalmetix.slopes.vo.OnlineFriend

data class OnlineFriendSelection(val friend: OnlineFriend, val selected: Boolean)
