package com.zalmetix.slopes.ui.account.auth

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalmetix.slopes.NavigationAccountDirections
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.R
import java.io.Serializable

class RegistrationFragmentDirections private constructor() {
    /**
     * Pairs the set-avatar action id with its two arguments. Being a data class, two instances
     * with equal arguments compare equal.
     */
    private data class ActionNavToSetAvatar(
        val postSignInAction: PostSignInAction? = null,
        val returnToLogbook: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = R.id.action_nav_to_set_avatar

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tested before Serializable. If PostSignInAction implements
                // neither, the Bundle carries no postSignInAction entry.
                if (Parcelable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
                    result.putParcelable("postSignInAction", this.postSignInAction as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
                    result.putSerializable("postSignInAction",
                        this.postSignInAction as Serializable?)
                }
                // returnToLogbook is always written, even when false, so the receiving side always
                // finds the key.
                result.putBoolean("returnToLogbook", this.returnToLogbook)
                return result
            }
    }

    companion object {
        /**
         * The return type is NavDirections, which keeps the private class hidden from callers.
         */
        fun actionNavToSetAvatar(
            postSignInAction: PostSignInAction? = null,
            returnToLogbook: Boolean = false,
        ): NavDirections = ActionNavToSetAvatar(postSignInAction, returnToLogbook)

        /**
         * The remaining factories pass their arguments straight to NavigationAccountDirections,
         * which builds the Bundle for each global action.
         */
        fun actionGlobalAccount(): NavDirections = NavigationAccountDirections.actionGlobalAccount()

        fun actionGlobalNavToRegistration(
            analyticsSource: String?,
            postSignInAction: PostSignInAction? = null,
            returnToLogbook: Boolean = false,
        ): NavDirections =
            NavigationAccountDirections.actionGlobalNavToRegistration(analyticsSource,
                postSignInAction, returnToLogbook)

        fun actionGlobalNavToStravaSettings(
            didConnect: Boolean = false,
            didError: Boolean = false,
        ): NavDirections =
            NavigationAccountDirections.actionGlobalNavToStravaSettings(didConnect, didError)

        fun actionGlobalNavToLogin(postSignInAction: PostSignInAction? = null): NavDirections =
            NavigationAccountDirections.actionGlobalNavToLogin(postSignInAction)

        fun actionGlobalNavToGarminSettings(
            didConnect: Boolean = false,
            didError: Boolean = false,
        ): NavDirections =
            NavigationAccountDirections.actionGlobalNavToGarminSettings(didConnect, didError)

        fun actionGlobalNavToIkonSettings(
            didConnect: Boolean = false,
            didError: Boolean = false,
        ): NavDirections =
            NavigationAccountDirections.actionGlobalNavToIkonSettings(didConnect, didError)

        fun actionGlobalNavToMerch(): NavDirections =
            NavigationAccountDirections.actionGlobalNavToMerch()

        /**
         * token has no default, so callers must always supply one.
         */
        fun actionGlobalNavToResetPassword(token: String): NavDirections =
            NavigationAccountDirections.actionGlobalNavToResetPassword(token)

        fun actionGlobalNavToEditProfile(): NavDirections =
            NavigationAccountDirections.actionGlobalNavToEditProfile()
    }
}
