package app.family

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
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
    val passAlreadyUsedInfo: Async<*> = Uninitialized.b,
    val removeFromFamilyResponse: Async<*> = Uninitialized.b,
    val familyResponse: Async<*> = Uninitialized.b,
    val leaveFamilyResponse: Async<*> = Uninitialized.b,
    val inviteResponse: Async<*> = Uninitialized.b,
) : MavericksState
