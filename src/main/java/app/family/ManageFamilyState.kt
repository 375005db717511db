package app.family

import C2.N_2
import C2.b_2
import C2.v0_2
import librarymembers.*

/**
 * Every async field starts in the same initial response state; defaults give an empty,
 * not-in-family screen.
 */
data class ManageFamilyState(
    val inFamily: Boolean = false,
    val runsFamily: Boolean = false,
    val currentPassIsFamilyEnabled: Boolean = false,
    val allowedFamilyMemberSlots: Int = 0,
    val passAlreadyUsedInfo: b_2<*> = v0_2.b,
    val removeFromFamilyResponse: b_2<*> = v0_2.b,
    val familyResponse: b_2<*> = v0_2.b,
    val leaveFamilyResponse: b_2<*> = v0_2.b,
    val inviteResponse: b_2<*> = v0_2.b,
) : N_2
