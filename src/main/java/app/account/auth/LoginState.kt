/*
 * Login screen state: the action to run after sign-in, the progress of the auth request, and
 * whether the attempt used Google.
 */
package app.account.auth

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.PostSignInAction

data class LoginState(
    val postLoginAction: PostSignInAction? = null,
    val authRequest: Async<Unit> = Uninitialized,
    val signInIsGoogle: Boolean = false
) : MavericksState
