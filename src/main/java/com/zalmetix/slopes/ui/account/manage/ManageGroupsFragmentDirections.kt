package com.zalmetix.slopes.ui.account.manage

import androidx.navigation.NavDirections
import com.zalmetix.slopes.NavigationAccountDirections
import com.zalmetix.slopes.PostSignInAction

/**
 * Holds the same global account actions as the friends screen, delegating to
 * NavigationAccountDirections. An edit to the shared graph shows up in both.
 */
class ManageGroupsFragmentDirections private constructor() {
  companion object {
    fun actionGlobalAccount(): NavDirections = NavigationAccountDirections.actionGlobalAccount()

    fun actionGlobalNavToRegistration(
      analyticsSource: String?,
      postSignInAction: PostSignInAction? = null,
      returnToLogbook: Boolean = false
    ): NavDirections = NavigationAccountDirections.actionGlobalNavToRegistration(
      analyticsSource, postSignInAction, returnToLogbook
    )

    /**
     * Defaults of false open settings with no connect or error result.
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

    fun actionGlobalNavToResetPassword(token: String): NavDirections =
      NavigationAccountDirections.actionGlobalNavToResetPassword(token)

    fun actionGlobalNavToEditProfile(): NavDirections = NavigationAccountDirections.actionGlobalNavToEditProfile()
  }
}
