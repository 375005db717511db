package app.account.manage

import M2.F_2
import M2.b_2
import M2.i0_2
import librarymembers.*

/**
 * Both responses start as i0_2.c, the same default the other manage states use.
 */
data class ManageGroupsState(
    val groupsResponse: b_2<*> = i0_2.c,
    val leaveGroupResponse: b_2<*> = i0_2.c,
) : F_2
