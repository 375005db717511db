/*
 * Each StateReducer instance holds one AccessState. By id, it returns a copy of a
 * PremiumUpsellState (0), a RecordState (1) or, for any other id, a PremiumInfoState.
 * PremiumUpsellViewModel and ResultHandler both use id 0.
 */
package app.dispatch3

import app.account.PremiumInfoState
import app.cancel.OneArgFunction
import app.records.AccessState
import app.recording4.RecordState

// Copies the access state into the state of the screen selected by id
class StateReducer(private val access: AccessState, private val id: Int) : OneArgFunction {
   /**
    * p1 must be the state type that matches id, or the cast throws ClassCastException; copy keeps
    * every field that is not named.
    */
   override fun invoke(p1: Any?): Any? {
      when (id) {
         0 -> {
            val state = p1 as PremiumUpsellState
            return state.copy(
               currentSubscriptionType = access.currentSubscriptionType,
               allowedFamilyMembersSlots = access.allowedFamilyMemberSlots,
               isFamilyMember = access.isFamilyMember,
               isEligibleForTrial = access.isEligibleForTrial
            )
         }
         1 -> {
            val state = p1 as RecordState
            return state.copy(
               isEligibleForTrial = access.isEligibleForTrial,
               isInTrial = access.isInTrial,
               passIsCurrent = access.passIsCurrent,
               hasEverHadPass = access.hasEverHadPass
            )
         }
         else -> {
            val state = p1 as PremiumInfoState
            // Unlike ids 0 and 1, this stores the whole AccessState instead of picking single
            // fields.
            return state.copy(accessState = access)
         }
      }
   }
}
