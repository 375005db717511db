/*
 * Applies one of many small state steps, picked by the fixed `branch` number, to an untyped input
 * and returns the untyped result. Most steps return a copy of an onboarding or premium state with
 * an async request field set to `Uninitialized` or a flag changed. Other steps set `colorRes` on a
 * `ProgressDialogScope` in place, log a `Throwable`, collect resort ids into a set, or build a
 * string key. The caller must pass the type the chosen branch casts to.
 */
package app.onboarding

import com.airbnb.mvrx.Uninitialized
import app.premium.PremiumUpsellState
import app.resort.map.ResolvedMapping
import app.activity3.Resort
import app.activity3.OfflineMap
import app.logging.Logger3
import progressbutton.ProgressDialogScope
import progressbutton.colorRes

/**
 * `branch` is fixed at construction, so every call on one instance runs the same case.
 */
class StateReducer2(
    val branch : Int,
) : (Any?) -> Any? {
    /**
     * Each branch casts `state` with `as`, so an input of the wrong type, or null where a non-null
     * type is expected, throws `ClassCastException` or `NullPointerException`.
     */
    override fun invoke(state: Any?) : Any? {
        return when(branch) {
            0 -> {
                state as OnboardingAuthState
                state.copy(googleAuthRequest = Uninitialized)
            }
            1 -> {
                state as OnboardingAuthState
                state.copy(authRequest = Uninitialized)
            }
            2 -> {
                // Changes the passed scope directly instead of copying it and returns `Unit`;
                // branches 2, 7, 11, 25 and 26 are identical.
                state as ProgressDialogScope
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
                // Clears both requests in one copy, so no later state shows one cleared and the
                // other not.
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
            // Branches 12 through 17 ignore the input and return `Unit`.
            12 -> Unit
            13 -> Unit
            14 -> Unit
            15 -> Unit
            16 -> Unit
            17 -> Unit
            20 -> {
                // The logging branches return whatever `Logger3.logger.d` returns.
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
            // Duplicate resort ids collapse in the set: maps for resorts 5, 5 and 9 give {5, 9},
            // and an empty list gives an empty set.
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
            18 -> {
                // For a mapping with `resort` 7 and `id` 3, this gives "R-7:G-3".
                state as ResolvedMapping
                "R-${state.resort}:G-${state.id}"
            }
            19 -> {
                // A resort with `id` 7 and `mapDataGeneration` 3 also gives "R-7:G-3", so keys
                // from this branch and branch 18 match when those values match.
                state as Resort
                "R-${state.id}:G-${state.mapDataGeneration}"
            }
            27 -> {
                state as PremiumUpsellState
                state.copy(webBillingDashboard = Uninitialized)
            }
            else ->{
                // Reached for 28 and for any other unlisted value, negatives included.
                state as PremiumUpsellState
                state.copy(productsError = null)
            }

        }
    }
}
