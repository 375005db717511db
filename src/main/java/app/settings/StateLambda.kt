package app.settings

import account.ui.EditProfileState
import app.activity2.AccountState
import com.zalmetix.slopes.data.MetadataChange as StatusSource
import com.zalmetix.slopes.data.UserChange as ProgressSource

/**
 * Each caseIndex selects one unrelated function body, so one class can stand in for many
 * single-argument lambdas; the argument must have the type that case casts it to, or a
 * ClassCastException is thrown.
 */
class StateLambda(
   val caseIndex: Int
) : Function1<Any?, Any?> {

   override fun invoke(state: Any?): Any? {
      when (caseIndex) {
         3 -> {
            val action = state as ProgressSource
            // Filter predicate: true only for StatusSource actions; case 5 is the same test under
            // a separate index.
            return action is StatusSource
         }
         4 -> {
            val state2 = state as EditProfileState
            // The edit screen's state keeps the remove-avatar request as a flag: cleared here.
            return state2.copy(avatarRemove = false)
         }
         else -> {
            // Every index not listed above, including negative ones, falls back to an AccountState
            // test.
            val action = state as ProgressSource
            return action is AccountState
         }
      }
   }
}
