package app.onboarding
import app.flow.suspend.Uninitialized
import app.premium.PremiumUpsellState
import app.resort.map.ResolvedMapping
import app.activity3.OfflineMap
import app.activity3.Resort
import app.activity2.SourceResort
import app.logging.Logger3
import progressbutton.ProgressDialogScope

// The rest of StateReducer2: the branch values no caller in the build makes (0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 20, 21, 22, 23, 24, 25, 26, 28). Each goes back into
// the `when` of StateReducer2.kt once a caller constructs it and its names compile.
internal fun StateReducer2.rest(state: Any?): Any? = when (branch) {
            0 -> {
                state as OnboardingAuthState
                state.copy(googleAuthRequest = Uninitialized)
            }
            1 -> {
                state as OnboardingAuthState
                state.copy(authRequest = Uninitialized)
            }
            2 -> {
                state as ProgressDialogScope
                // Mutates the scope in place and returns Unit, unlike the copy branches that
                // return a new state.
                state.colorRes = 2131101315
                Unit
            }
            3 -> {
                state as OnboardingLoginState
                state.copy(passwordResetRequest = Uninitialized)
            }
            4 -> {
                state as OnboardingLoginState
                state.copy(hasSetOriginalEmail = true)
            }
            5 -> {
                state as OnboardingLoginState
                state.copy(authRequest = Uninitialized)
            }
            6 -> {
                state as OnboardingMeltaVioState
                state.copy(avatarUpload = Uninitialized, updateAccountResponse = Uninitialized)
            }
            7 -> {
                state as ProgressDialogScope
                state.colorRes = 2131101315
                Unit
            }
            8 -> {
                state as OnboardingRegistrationState
                state.copy(hasSetOriginalEmail = true)
            }
            9 -> {
                state as OnboardingRegistrationState
                state.copy(authRequest = Uninitialized)
            }
            10 -> {
                state as OnboardingRegistrationState
                state.copy(allowEmailSuggestions = false)
            }
            11 -> {
                state as ProgressDialogScope
                state.colorRes = 2131101315
                Unit
            }
            // Branches 12 to 17 ignore their input.
            12 -> Unit
            13 -> Unit
            14 -> Unit
            15 -> Unit
            16 -> Unit
            17 -> Unit
            20 -> {
                state as Throwable
                Logger3.logger.d(state, "Error performing auto updates for offline maps")
            }
            21 -> {
                state as Throwable
                Logger3.logger.d(state, "Error loading offline maps")
            }
            22 -> {
                state as Throwable
                Logger3.logger.d(state, "Error initializing map statuses")
            }
            23 -> {
                (state as List<OfflineMap>).map { it.resortId }.toSet()
            }
            24 -> {
                state as Throwable
                Logger3.logger.d(state, "Error updating work requests with new network type for offline maps")
            }
            25 -> {
                state as ProgressDialogScope
                state.colorRes = 2131101315
                Unit
            }
            26 -> {
                state as ProgressDialogScope
                state.colorRes = 2131101315
                Unit
            }
            28 -> {
                // Type test only; returns a Boolean and never throws.
                state is SourceResort
            }
            else -> throw IllegalArgumentException("StateReducer2 branch $branch is not in the build")
}
