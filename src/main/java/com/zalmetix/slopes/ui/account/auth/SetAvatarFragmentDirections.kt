/*
 * Builds NavDirections for the global destinations reachable from the avatar screen. Each factory
 * forwards its arguments unchanged to NavigationAccountDirections, so the targets and argument
 * handling are defined there and stay consistent across screens. The private constructor leaves
 * the companion functions as the only entry points.
 */
package com.zalmetix.slopes.ui.account.auth

import androidx.navigation.NavDirections
import com.zalmetix.slopes.NavigationAccountDirections
import com.zalmetix.slopes.PostSignInAction

class SetAvatarFragmentDirections private constructor() {
  companion object {
    fun actionGlobalAccount(): NavDirections = NavigationAccountDirections.actionGlobalAccount()

    /**
     * analyticsSource is required, while the action and logbook flag default to null and false,
     * matching SetAvatarFragmentArgs.
     */
    fun actionGlobalNavToRegistration(analyticsSource: String, postSignInAction: PostSignInAction? =
        null, returnToLogbook: Boolean = false): NavDirections =
        NavigationAccountDirections.actionGlobalNavToRegistration(analyticsSource, postSignInAction,
        returnToLogbook)

    /**
     * Both flags default to false; the Garmin and Ikon factories below take the same pair with the
     * same defaults.
     */
    fun actionGlobalNavToStravaSettings(didConnect: Boolean = false, didError: Boolean =
        false): NavDirections =
        NavigationAccountDirections.actionGlobalNavToStravaSettings(didConnect, didError)

    fun actionGlobalNavToLogin(postSignInAction: PostSignInAction? = null): NavDirections =
        NavigationAccountDirections.actionGlobalNavToLogin(postSignInAction)

    fun actionGlobalNavToGarminSettings(didConnect: Boolean = false, didError: Boolean =
        false): NavDirections =
        NavigationAccountDirections.actionGlobalNavToGarminSettings(didConnect, didError)

    fun actionGlobalNavToIkonSettings(didConnect: Boolean = false, didError: Boolean =
        false): NavDirections =
        NavigationAccountDirections.actionGlobalNavToIkonSettings(didConnect, didError)

    fun actionGlobalNavToMerch(): NavDirections = NavigationAccountDirections.actionGlobalNavToMerch()

    /**
     * The token has no default and must always be supplied by the caller.
     */
    fun actionGlobalNavToResetPassword(token: String): NavDirections =
        NavigationAccountDirections.actionGlobalNavToResetPassword(token)

    fun actionGlobalNavToEditProfile(): NavDirections =
        NavigationAccountDirections.actionGlobalNavToEditProfile()
  }
}
