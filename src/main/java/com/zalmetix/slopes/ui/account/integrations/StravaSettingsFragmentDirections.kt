/*
 * Supplies the navigation actions available from the Strava settings screen. Each companion
 * function forwards its arguments unchanged to the matching function in
 * NavigationAccountDirections and returns the NavDirections built there. The actions reachable
 * here therefore match that shared account graph.
 */
package com.zalmetix.slopes.ui.account.integrations

import androidx.navigation.NavDirections
import com.zalmetix.slopes.NavigationAccountDirections
import com.zalmetix.slopes.PostSignInAction

/**
 * The private constructor blocks instantiation, so every action is reached through the companion
 * object.
 */
public class StravaSettingsFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalAccount(): NavDirections = NavigationAccountDirections.actionGlobalAccount()

    /**
     * analyticsSource has no default and must be passed explicitly, though it may be null;
     * postSignInAction defaults to null and returnToLogbook to false.
     */
    public fun actionGlobalNavToRegistration(
      analyticsSource: String?,
      postSignInAction: PostSignInAction? = null,
      returnToLogbook: Boolean = false,
    ): NavDirections = NavigationAccountDirections.actionGlobalNavToRegistration(analyticsSource,
        postSignInAction, returnToLogbook)

    /**
     * Both flags default to false, so a plain call carries neither a connect nor an error result;
     * the Garmin and Ikon actions below follow the same pattern.
     */
    public fun actionGlobalNavToStravaSettings(didConnect: Boolean = false, didError: Boolean =
        false): NavDirections = NavigationAccountDirections.actionGlobalNavToStravaSettings(didConnect,
        didError)

    public fun actionGlobalNavToLogin(postSignInAction: PostSignInAction? = null): NavDirections =
        NavigationAccountDirections.actionGlobalNavToLogin(postSignInAction)

    public fun actionGlobalNavToGarminSettings(didConnect: Boolean = false, didError: Boolean =
        false): NavDirections = NavigationAccountDirections.actionGlobalNavToGarminSettings(didConnect,
        didError)

    public fun actionGlobalNavToIkonSettings(didConnect: Boolean = false, didError: Boolean = false):
        NavDirections = NavigationAccountDirections.actionGlobalNavToIkonSettings(didConnect,
        didError)

    public fun actionGlobalNavToMerch(): NavDirections = NavigationAccountDirections.actionGlobalNavToMerch()

    /**
     * The token is a non-null String and is passed through without checks.
     */
    public fun actionGlobalNavToResetPassword(token: String): NavDirections =
        NavigationAccountDirections.actionGlobalNavToResetPassword(token)

    public fun actionGlobalNavToEditProfile(): NavDirections =
        NavigationAccountDirections.actionGlobalNavToEditProfile()
  }
}
