package app.account.manage

import M2.F_2
import M2.b_2
import M2.i0_2
import com.zalmetix.slopes.vo.FriendsResponse
import librarymembers.*

/**
 * addMeAsFriendUrl stays null until ManageFriendsCallback kind 2 sets it.
 */
data class ManageFriendsState(
    val friends: b_2<FriendsResponse> = i0_2.c,
    val keepLocationPrivate: Boolean = false,
    val removeResponse: b_2<*> = i0_2.c,
    val setLocationShareResponse: b_2<*> = i0_2.c,
    val addMeAsFriendUrl: String? = null,
) : F_2
