package account

import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import app.bridge2.UiState
import com.zalmetix.slopes.PostSignInAction

/**
 * Defaults describe a fresh screen: no attempt yet, success not handled, suggestions on, and
 * source "Unknown".
 */
public data class RegistrationState(public val postRegistrationAction: PostSignInAction? = null, public val authRequest: OptionalValue<*> = EmptyOptional.EMPTY, public val registrationAttempt: RegistrationAttempt? = null, public val analyticsSource: String = "Unknown", public val returnToLogbook: Boolean = false, public val hasHandledAuthSuccess: Boolean = false, public val allowEmailSuggestions: Boolean = true) : UiState
