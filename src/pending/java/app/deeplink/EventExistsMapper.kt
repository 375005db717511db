/*
 * Packs many small one-argument callbacks behind one function type: the kind given to the
 * constructor picks the branch, and invoke casts its argument to the type that branch expects.
 * Branches test the argument's type, log an error, set a progress style's color, or return a copy
 * of a screen state with flags or requests reset. A mismatched argument makes the cast throw, and
 * any kind outside 0 to 28, negative ones included, falls to the membership reset.
 */
package app.deeplink

import app.activity.AuthEvent
import app.activity.AvatarEvent
import app.activity.Combiner
import app.activity.LoginChange
import app.auth.AvatarState
import account.LoginState
import app.auth.PasswordResetState
import account.RegistrationState
import com.airbnb.mvrx.Uninitialized
import app.family.FamilyState
import app.logging.AppLog
import app.membership.MembershipState
import app.profile.ProfileState
import app.progress.ProgressStyle
import app.rx.UndeliveredError
import app.rx.UnhandledError

/**
 * Small callbacks for the account, family and settings screens; [kind] selects which one runs.
 */
class EventExistsMapper(val kind: Int) : (Any?) -> Any {

    /**
     * The result type is non-null Any, so branches that act only for their side effect return
     * Unit.
     */
    override fun invoke(value: Any?): Any = when (kind) {
        0 -> value is AuthEvent || value is LoginChange
        1 -> {
            // The nullable cast lets a null argument through without throwing.
            var error = value as Throwable?
            // Report the underlying cause of wrapped RxJava errors
            if (error is UndeliveredError) {
                // Only one level of wrapping is removed, so a cause that is itself wrapped is
                // logged as it stands.
                error = error.cause
            } else if (error is UnhandledError) {
                error = error.cause
            }
            AppLog.log.error(error, "RxJava default error handler")
            Unit
        }
        2 -> {
            val progress = value as ProgressStyle
            // Kinds 2, 4, 8, 13 and 16 all set this same value on the given style in place and
            // return Unit.
            progress.color = 2131100967
            Unit
        }
        3 -> {
            val progress = value as ProgressStyle
            // Kinds 3 and 7 set the other color value.
            progress.color = 2131099838
            Unit
        }
        4 -> {
            val progress = value as ProgressStyle
            progress.color = 2131100967
            Unit
        }
        // The argument is left unchanged, so callers must use the returned copy, which differs
        // only in the loading flag.
        5 -> (value as LoginState).copy(isLoading = true)
        6 -> (value as LoginState).copy(isLoading = false)
        7 -> {
            val progress = value as ProgressStyle
            progress.color = 2131099838
            Unit
        }
        8 -> {
            val progress = value as ProgressStyle
            progress.color = 2131100967
            Unit
        }
        9 -> (value as RegistrationState).copy(request = Uninitialized)
        10 -> (value as RegistrationState).copy(isLoading = false)
        11 -> (value as RegistrationState).copy(showErrors = true)
        // Ignores its argument and builds a fresh state with empty strings and uninitialized
        // requests.
        12 -> PasswordResetState(Uninitialized, "", "", Uninitialized)
        13 -> {
            val progress = value as ProgressStyle
            progress.color = 2131100967
            Unit
        }
        14 -> (value as AvatarState).copy(upload = Uninitialized)
        15 -> value is AvatarEvent || value is LoginChange
        16 -> {
            val progress = value as ProgressStyle
            progress.color = 2131100967
            Unit
        }
        // Kinds 17 to 20 ignore the argument and return a constant.
        17 -> false
        18 -> true
        19 -> Unit
        20 -> Unit
        21 -> {
            AppLog.log.error(value as Throwable?, "Failed to check for activities in pass range")
            Unit
        }
        22 -> value is Combiner
        // Clears all four family requests at once and keeps every other field.
        23 -> (value as FamilyState).copy(
            createRequest = Uninitialized,
            joinRequest = Uninitialized,
            leaveRequest = Uninitialized,
            removeRequest = Uninitialized
        )
        24 -> true
        25 -> (value as ProfileState).copy(isDeleting = true)
        26 -> (value as ProfileState).copy(isSaving = true)
        27 -> Unit
        28 -> Unit
        else -> (value as MembershipState).copy(
            request = Uninitialized,
            error = null,
            isLoading = false,
            saveRequest = Uninitialized
        )
    }
}
