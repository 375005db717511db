package account

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.PostSignInAction

/**
 * LoginViewModel's init fills postLoginAction from the navigation arguments. Every field is
 * defaulted. authRequest holds the sign-in request: Loading while it runs, then Success or Fail.
 */
data class LoginState(
  val postLoginAction: PostSignInAction? = null,
  val authRequest: Async<Any?> = Uninitialized,
  val signInIsGoogle: Boolean = false
) : MavericksState
