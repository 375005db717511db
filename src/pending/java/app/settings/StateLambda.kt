package app.settings

import account.ui.EditProfileState
import app.activity2.AccountState
import app.activity2.ProgressSource
import app.activity2.StatusSource
import app.core.Uninitialized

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
            return state2.copy(avatarRemove = Uninitialized)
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
