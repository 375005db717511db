/*
 * Gives the Garmin settings screen the global account-graph actions. Each function passes its
 * arguments straight to the matching NavigationAccountDirections function and returns the
 * NavDirections built there. The private constructor means these companion functions are the only
 * way in.
 */
package com.zalmetix.slopes.ui.account.integrations

import androidx.navigation.NavDirections
import com.zalmetix.slopes.NavigationAccountDirections
import com.zalmetix.slopes.PostSignInAction

class GarminSettingsFragmentDirections private constructor() {
  companion object {
    fun actionGlobalAccount(): NavDirections = NavigationAccountDirections.actionGlobalAccount()

    /**
     * Only analyticsSource is required; if the other two are left out, null and false are passed
     * on.
     */
    fun actionGlobalNavToRegistration(
      analyticsSource: String,
      postSignInAction: PostSignInAction? = null,
      returnToLogbook: Boolean = false
    ): NavDirections = NavigationAccountDirections.actionGlobalNavToRegistration(analyticsSource,
        postSignInAction, returnToLogbook)

    fun actionGlobalNavToStravaSettings(didConnect: Boolean = false, didError: Boolean = false):
        NavDirections = NavigationAccountDirections.actionGlobalNavToStravaSettings(didConnect,
        didError)

    fun actionGlobalNavToLogin(postSignInAction: PostSignInAction? = null): NavDirections =
        NavigationAccountDirections.actionGlobalNavToLogin(postSignInAction)

    /**
     * Both flags default to false, so a call with no arguments navigates with neither a connection
     * nor an error result; the Strava and Ikon actions take the same pair.
     */
    fun actionGlobalNavToGarminSettings(didConnect: Boolean = false, didError: Boolean = false):
        NavDirections = NavigationAccountDirections.actionGlobalNavToGarminSettings(didConnect,
        didError)

    fun actionGlobalNavToIkonSettings(didConnect: Boolean = false, didError: Boolean = false):
        NavDirections = NavigationAccountDirections.actionGlobalNavToIkonSettings(didConnect,
        didError)

    fun actionGlobalNavToMerch(): NavDirections = NavigationAccountDirections.actionGlobalNavToMerch()

    /**
     * The reset token is passed on as given, with no check for an empty value.
     */
    fun actionGlobalNavToResetPassword(token: String): NavDirections =
        NavigationAccountDirections.actionGlobalNavToResetPassword(token)

    fun actionGlobalNavToEditProfile(): NavDirections = NavigationAccountDirections.actionGlobalNavToEditProfile()
  }
}
