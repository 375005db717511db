/*
 * Supplies the navigation targets reachable from the manage-groups screen as NavDirections
 * objects. The global actions pass their arguments unchanged to the matching
 * NavigationAccountDirections function. The join-group action instead builds an argument-free
 * ActionOnlyNavDirections from a resource id.
 */
package com.zalmetix.slopes.ui.account.manage

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalmetix.slopes.NavigationAccountDirections
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.R

/**
 * Only the companion's functions are usable, since the private constructor stops instantiation.
 */
class ManageGroupsFragmentDirections private constructor() {
  companion object {
    fun actionGlobalAccount(): NavDirections = NavigationAccountDirections.actionGlobalAccount()

    /**
     * Both screens' versions call the same NavigationAccountDirections function with the same
     * defaults, so registration opens the same way from either screen.
     */
    fun actionGlobalNavToRegistration(
      analyticsSource: String?,
      postSignInAction: PostSignInAction? = null,
      returnToLogbook: Boolean = false
    ): NavDirections = NavigationAccountDirections.actionGlobalNavToRegistration(
      analyticsSource, postSignInAction, returnToLogbook
    )

    /**
     * The Strava, Garmin and Ikon settings actions take the same two flags, each false unless the
     * caller sets it.
     */
    fun actionGlobalNavToStravaSettings(didConnect: Boolean = false, didError: Boolean = false):
        NavDirections = NavigationAccountDirections.actionGlobalNavToStravaSettings(didConnect, didError)

    fun actionGlobalNavToLogin(postSignInAction: PostSignInAction? = null): NavDirections =
      NavigationAccountDirections.actionGlobalNavToLogin(postSignInAction)

    fun actionGlobalNavToGarminSettings(didConnect: Boolean = false, didError: Boolean = false): NavDirections =
      NavigationAccountDirections.actionGlobalNavToGarminSettings(didConnect, didError)

    fun actionGlobalNavToIkonSettings(didConnect: Boolean = false, didError: Boolean = false): NavDirections =
      NavigationAccountDirections.actionGlobalNavToIkonSettings(didConnect, didError)

    fun actionGlobalNavToMerch(): NavDirections = NavigationAccountDirections.actionGlobalNavToMerch()

    /**
     * The reset-password action needs a token on every call, because this parameter has no
     * default.
     */
    fun actionGlobalNavToResetPassword(token: String): NavDirections =
      NavigationAccountDirections.actionGlobalNavToResetPassword(token)

    /**
     * Like actionGlobalAccount and actionGlobalNavToMerch, this takes no arguments and returns
     * what the shared function builds.
     */
    fun actionGlobalNavToEditProfile(): NavDirections = NavigationAccountDirections.actionGlobalNavToEditProfile()

    /**
     * Joining a group by [code]: this app has no join-group screen, so the action leads nowhere and
     * the screen's safe navigation leaves the tap without effect (as the admin dashboard's).
     */
    @Suppress("UNUSED_PARAMETER")
    fun actionAccountGroupsToJoinGroup(code: String): NavDirections = ActionOnlyNavDirections(R.id.action_account_groups_to_join_group)
  }
}
