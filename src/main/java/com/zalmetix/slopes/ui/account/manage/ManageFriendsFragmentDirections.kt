/*
 * Supplies the navigation targets reachable from the manage-friends screen as NavDirections
 * objects. Every global action passes its arguments unchanged to the matching
 * NavigationAccountDirections function, so the two stay in step. Only the last function builds its
 * own action: an ActionOnlyNavDirections around a resource id, carrying no arguments.
 */
package com.zalmetix.slopes.ui.account.manage

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalmetix.slopes.NavigationAccountDirections
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.R

/**
 * The private constructor leaves the companion's functions as the only way in, so no instance is
 * ever made.
 */
class ManageFriendsFragmentDirections private constructor() {
  companion object {
    fun actionGlobalAccount(): NavDirections = NavigationAccountDirections.actionGlobalAccount()

    /**
     * Only analyticsSource must be given; leaving out the other two sends null and false.
     */
    fun actionGlobalNavToRegistration(
      analyticsSource: String?,
      postSignInAction: PostSignInAction? = null,
      returnToLogbook: Boolean = false
    ): NavDirections = NavigationAccountDirections.actionGlobalNavToRegistration(
      analyticsSource, postSignInAction, returnToLogbook
    )

    /**
     * Both flags default to false, so a plain call reports neither a connection nor an error.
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
     * The token is a non-null String with no default, handed on as it is.
     */
    fun actionGlobalNavToResetPassword(token: String): NavDirections =
      NavigationAccountDirections.actionGlobalNavToResetPassword(token)

    fun actionGlobalNavToEditProfile(): NavDirections = NavigationAccountDirections.actionGlobalNavToEditProfile()

    /** The friends list, where friends are found and added. */
    fun actionManageFriendsToListManageFriends(): NavDirections = ActionOnlyNavDirections(R.id.action_manage_friends_to_list_manage_friends)
  }
}
