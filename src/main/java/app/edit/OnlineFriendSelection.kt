/*
 * Pairs an online friend with whether it is currently picked.
 */
package app.edit

import com.zalmetix.slopes.vo.OnlineFriend

data class OnlineFriendSelection(
    val friend: OnlineFriend,
    val selected: Boolean
)
