/*
 * Exposes the account graph's global navigation actions to the Ikon settings screen by forwarding
 * each call, arguments unchanged and in the same order, to NavigationAccountDirections and
 * returning the NavDirections built there.
 */
package com.zalmetix.slopes.ui.account.integrations

import androidx.navigation.NavDirections
import com.zalmetix.slopes.NavigationAccountDirections
import com.zalmetix.slopes.PostSignInAction

/**
 * The private constructor blocks instances, so every action is reached through the companion.
 */
class IkonSettingsFragmentDirections private constructor() {
  companion object {
    fun actionGlobalAccount(): NavDirections = NavigationAccountDirections.actionGlobalAccount()

    /**
     * Only analyticsSource is required; when omitted, postSignInAction forwards as null and
     * returnToLogbook as false.
     */
    fun actionGlobalNavToRegistration(
      analyticsSource: String,
      postSignInAction: PostSignInAction? = null,
      returnToLogbook: Boolean = false,
    ): NavDirections = NavigationAccountDirections.actionGlobalNavToRegistration(
        analyticsSource, postSignInAction, returnToLogbook)

    /**
     * Both flags default to false and are passed through in the same order, so a call with no
     * arguments forwards false for each; the Garmin and Ikon actions below follow the same
     * pattern.
     */
    fun actionGlobalNavToStravaSettings(didConnect: Boolean = false, didError: Boolean = false):
        NavDirections = NavigationAccountDirections.actionGlobalNavToStravaSettings(didConnect,
        didError)

    fun actionGlobalNavToLogin(postSignInAction: PostSignInAction? = null): NavDirections =
        NavigationAccountDirections.actionGlobalNavToLogin(postSignInAction)

    fun actionGlobalNavToGarminSettings(didConnect: Boolean = false, didError: Boolean = false):
        NavDirections = NavigationAccountDirections.actionGlobalNavToGarminSettings(didConnect,
        didError)

    fun actionGlobalNavToIkonSettings(didConnect: Boolean = false, didError: Boolean = false):
        NavDirections = NavigationAccountDirections.actionGlobalNavToIkonSettings(didConnect,
        didError)

    fun actionGlobalNavToMerch(): NavDirections =
        NavigationAccountDirections.actionGlobalNavToMerch()

    /**
     * token has no default, so every caller must supply it; it is forwarded as given.
     */
    fun actionGlobalNavToResetPassword(token: String): NavDirections =
        NavigationAccountDirections.actionGlobalNavToResetPassword(token)

    fun actionGlobalNavToEditProfile(): NavDirections =
        NavigationAccountDirections.actionGlobalNavToEditProfile()
  }
}
