/*
 * Immutable Mavericks state for the family screen, holding membership flags, a slot count and one
 * Async per request. Every request starts Uninitialized.
 */
package app.session

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.vo.FamilyResponse

data class ManageFamilyState(
    val inFamily: Boolean = false,
    val runsFamily: Boolean = false,
    val currentPassIsFamilyEnabled: Boolean = false,
    val allowedFamilyMemberSlots: Int = 0,
    val passAlreadyUsedInfo: Async<*> = Uninitialized,
    val removeFromFamilyResponse: Async<*> = Uninitialized,
    val familyResponse: Async<FamilyResponse> = Uninitialized,
    val leaveFamilyResponse: Async<*> = Uninitialized,
    val inviteResponse: Async<*> = Uninitialized,
) : MavericksState
