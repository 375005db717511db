/*
 * Turns one argument into a result chosen by the variant. Some variants return copies of the
 * registration state with one field changed. Others pass the argument through, test it for null,
 * or merge friend lists. Many pass a Throwable and a fixed message to Ze.d_2.a.d and return Unit.
 */
package app.onboarding

import com.zalmetix.slopes.data.PassChange
import com.zalmetix.slopes.data.UserChange
import com.zalmetix.slopes.db.Friend

// One class serves many single-argument callbacks; the variant picks which one runs.
class OnboardingStateReducer(private val variant: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?): Any? = when (variant) {
        // Variants 1, 2 and 3 each return a copy that differs in one field and leave the input
        // state unchanged.
        1 -> (state as OnboardingRegistrationState).copy(hasSetOriginalEmail = true)
        2 -> (state as OnboardingRegistrationState).copy(authRequest = M2.i0_2)
        7 -> state
        // Returns a Boolean, true only when the argument is null.
        8 -> state == null
        18 -> {
            Ze.d_2.a.d(state as Throwable, "Failed to resolve activity access")
            Unit
        }
        19 -> {
            Ze.d_2.a.d(state as Throwable, "Failed to update date of birth")
            Unit
        }
        20 -> {
            Ze.d_2.a.d(state as Throwable, "Failed to get activities for heart rate data")
            Unit
        }
        21 -> {
            Ze.d_2.a.d(state as Throwable, "Health Connect calories read failed")
            Unit
        }
        23 -> {
            Ze.d_2.a.d(state as Throwable, "Unable to get resorts & actions for drive away")
            Unit
        }
        24 -> {
            Ze.d_2.a.d(state as Throwable, "Health Connect average heart rate read failed")
            Unit
        }
        25 -> {
            Ze.d_2.a.d(state as Throwable, "Health Connect heart rate summary read failed")
            Unit
        }
        // Each array element is cast to List<Friend> and the lists are joined, keeping the first
        // friend for each id. For example, [[A(id 1), B(id 2)], [C(id 1)]] gives [A, B].
        27 -> (state as Array<*>)
            .map { it as List<Friend> }
            .flatten()
            .distinctBy { it.id }
        3 -> (state as OnboardingRegistrationState).copy(allowEmailSuggestions = false)
        // Variants 14 and 22 return a Boolean, not a state: 14 tells whether a user change is one
        // of the account's passes (the premium sheet refreshes its access on those).
        14 -> (state as UserChange) is PassChange
        // The variants listed here throw. Any other unlisted number, such as 29 or a negative
        // value, falls through to the "Failed to save friends" branch below.
        0, 4, 5, 6, 9, 10, 11, 12, 13, 15, 16, 17, 22, 26, 28 -> throw IllegalArgumentException("OnboardingStateReducer has no variant $variant")
        else -> {
            Ze.d_2.a.d(state as Throwable, "Failed to save friends")
            Unit
        }
    }
}
