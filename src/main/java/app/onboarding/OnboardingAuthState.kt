package app.onboarding

import app.activity.GoogleAuthResult
import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import app.bridge2.UiState
import com.zalmetix.slopes.vo.EmailCheckResponse

/**
 * Every request starts empty; the handlers act only on Loading, Success or Failure values.
 */
data class OnboardingAuthState(val emailCheckRequest: OptionalValue<EmailCheckResponse> = EmptyOptional,
                               val passwordResetRequest: OptionalValue<Any?> = EmptyOptional,
                               val googleAuthRequest: OptionalValue<GoogleAuthResult> = EmptyOptional,
                               val authRequest: OptionalValue<Any?> = EmptyOptional,
                               val hasAttemptedAutofill:Boolean=false) : UiState
