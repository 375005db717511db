/*
 * Builds the navigation requests that leave the integrations screen, each as a NavDirections
 * pairing an action id with its argument Bundle. Actions to the Strava, Garmin and Ikon settings
 * screens are private data classes that pack two booleans into the Bundle. The backup-settings
 * action carries no arguments. The global actions are forwarded unchanged to
 * NavigationAccountDirections. Callers reach all of them only through the companion object's
 * factory functions.
 */
package com.zalmetix.slopes.ui.account

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalmetix.slopes.NavigationAccountDirections
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.R

/**
 * The private constructor blocks instances, so the companion functions are the only way in.
 */
class IntegrationsFragmentDirections private constructor() {
  /**
   * The data class compares only the two flags, because actionId is not a constructor property.
   * Each action has its own class, so two directions are equal only for the same action with the
   * same flags.
   */
  private data class ActionNavToGarminSettings(
    val didConnect: Boolean = false,
    val didError: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_nav_to_garmin_settings

    /**
     * Each read builds a new Bundle under the keys "didConnect" and "didError", and the receiver
     * must read them back under those names. For example, actionNavToGarminSettings(didConnect =
     * true) gives didConnect=true and didError=false.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("didConnect", this.didConnect)
        result.putBoolean("didError", this.didError)
        return result
      }
  }

  /**
   * Has the same shape and Bundle keys as the Garmin action, differing only in the action id.
   */
  private data class ActionNavToIkonSettings(
    val didConnect: Boolean = false,
    val didError: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_nav_to_ikon_settings

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("didConnect", this.didConnect)
        result.putBoolean("didError", this.didError)
        return result
      }
  }

  /**
   * Has the same shape and Bundle keys as the Garmin action, differing only in the action id.
   */
  private data class ActionNavToStravaSettings(
    val didConnect: Boolean = false,
    val didError: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_nav_to_strava_settings

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("didConnect", this.didConnect)
        result.putBoolean("didError", this.didError)
        return result
      }
  }

  companion object {
    /**
     * ActionOnlyNavDirections carries just the action id, with no arguments.
     */
    public fun actionNavToSlopesBackupSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_to_slopes_backup_settings)

    public fun actionNavToStravaSettings(
      didConnect: Boolean = false,
      didError: Boolean = false,
    ): NavDirections = ActionNavToStravaSettings(didConnect, didError)

    public fun actionNavToGarminSettings(
      didConnect: Boolean = false,
      didError: Boolean = false,
    ): NavDirections = ActionNavToGarminSettings(didConnect, didError)

    public fun actionNavToIkonSettings(
      didConnect: Boolean = false,
      didError: Boolean = false,
    ): NavDirections = ActionNavToIkonSettings(didConnect, didError)

    /**
     * The global actions below add nothing of their own, so this screen gets them through the same
     * companion as its local ones.
     */
    public fun actionGlobalAccount(): NavDirections =
        NavigationAccountDirections.actionGlobalAccount()

    /**
     * analyticsSource has no default, so every caller must pass it, though null is allowed.
     */
    public fun actionGlobalNavToRegistration(
      analyticsSource: String?,
      postSignInAction: PostSignInAction? = null,
      returnToLogbook: Boolean = false,
    ): NavDirections = NavigationAccountDirections.actionGlobalNavToRegistration(analyticsSource,
        postSignInAction, returnToLogbook)

    public fun actionGlobalNavToStravaSettings(
      didConnect: Boolean = false,
      didError: Boolean = false,
    ): NavDirections = NavigationAccountDirections.actionGlobalNavToStravaSettings(didConnect,
        didError)

    public fun actionGlobalNavToLogin(postSignInAction: PostSignInAction? = null): NavDirections =
        NavigationAccountDirections.actionGlobalNavToLogin(postSignInAction)

    public fun actionGlobalNavToGarminSettings(
      didConnect: Boolean = false,
      didError: Boolean = false,
    ): NavDirections = NavigationAccountDirections.actionGlobalNavToGarminSettings(didConnect,
        didError)

    public fun actionGlobalNavToIkonSettings(
      didConnect: Boolean = false,
      didError: Boolean = false,
    ): NavDirections = NavigationAccountDirections.actionGlobalNavToIkonSettings(didConnect,
        didError)

    public fun actionGlobalNavToMerch(): NavDirections =
        NavigationAccountDirections.actionGlobalNavToMerch()

    /**
     * The token has no default and is non-null, so a reset cannot be navigated to without one.
     */
    public fun actionGlobalNavToResetPassword(token: String): NavDirections =
        NavigationAccountDirections.actionGlobalNavToResetPassword(token)

    public fun actionGlobalNavToEditProfile(): NavDirections =
        NavigationAccountDirections.actionGlobalNavToEditProfile()
  }
}
