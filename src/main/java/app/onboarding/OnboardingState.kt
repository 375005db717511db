package app.onboarding

import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.android.billingclient.api.ProductDetails

/** A description of the onboarding state.
 * [bottomButtonSpacing] is applied as the bottom margin of the footer.
 */
data class OnboardingState(
    val topHeaderSpacing: Int = 0,
    val bottomButtonSpacing: Int = 0,

    val subscriptionProduct: ProductDetails? = null,

    val canShowMeltaVio: Boolean = true,

    val quickLoginRequest: Async<Nothing> = Uninitialized,

    /** The user is signed in (by any onboarding step): the onboarding can close. */
    val isAuthenticated: Boolean = false,

    /** The welcome step asked to go on to the sign-in step; the welcome screen goes and clears it. */
    val signInRequested: Boolean = false,
    /** Whether the location step's permission request was granted. */
    val locationPermissionsGranted: Boolean = false,

    /** The registration a friend's invitation link opened (its sharer greets the user), if any. */
    val deeplinkRegistration: DeeplinkRegistration? = null,
) : MavericksState {
    /** A quick login is running: the welcome screen's button waits for it. */
    val loading: Boolean get() = quickLoginRequest is com.airbnb.mvrx.Loading
}

/** An invitation to register, from the friend named [sharerName]. */
data class DeeplinkRegistration(val sharerName: String)
