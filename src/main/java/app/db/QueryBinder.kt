/*
 * Packs four strings with a kind number into one single-argument function, so the same object type
 * can either bind a statement or derive a new screen state.
 */
package app.db

import account.EmailRegistrationAttempt
import account.RegistrationState
import app.cancel.OneArgFunction
import app.library.LibraryItemState
import app.onboarding.OnboardingRegistrationState
import app.sql.SqlStatement

// Kinds 0 and 1 bind the four values to a statement; the others build a screen state from them
internal class QueryBinder(
  val paramIndex: Int,
  val firstValue: String,
  val secondValue: String,
  val thirdValue: String,
  val fourthValue: String
) : OneArgFunction {
  /**
   * Any paramIndex other than 0 to 3 falls through to the RegistrationState branch, so a wrong
   * index gives a ClassCastException there, not a no-op.
   */
  override operator fun invoke(input: Any?): Any = when(this.paramIndex) {
    0 -> when(input) {
      else -> {
        (input as SqlStatement).bindString(0, firstValue)
        // After the cast on the line above, input is smart-cast to SqlStatement, so placeholders 1
        // to 3 take the second to fourth values in order.
        input.bindString(1, secondValue)
        input.bindString(2, thirdValue)
        input.bindString(3, fourthValue)
      }
    }
    // Kind 1 runs the same four binds as kind 0.
    1 -> when(input) {
      else -> {
        (input as SqlStatement).bindString(0, firstValue)
        input.bindString(1, secondValue)
        input.bindString(2, thirdValue)
        input.bindString(3, fourthValue)
      }
    }
    // Ignores input and builds a fresh LibraryItemState from the four values.
    2 -> when(input) {
      else -> LibraryItemState(featureId = firstValue, userId =
          secondValue, userInitials = thirdValue, userAvatarUrl =
          fourthValue)
    }
    // copy keeps every other field of the incoming state and replaces only its registration
    // attempt.
    3 -> when(input) {
      else -> (input as OnboardingRegistrationState).copy(registrationAttempt =
          EmailRegistrationAttempt(firstValue, secondValue, thirdValue,
          fourthValue))
    }
    else -> when(input) {
      else -> (input as RegistrationState).copy(registrationAttempt =
          EmailRegistrationAttempt(firstValue, secondValue, thirdValue,
          fourthValue))
    }
  }
}
