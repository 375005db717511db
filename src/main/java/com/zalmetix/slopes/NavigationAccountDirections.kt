/*
 * Builds the NavDirections objects for global navigation actions in the account area. Each
 * companion factory either wraps a bare action id in ActionOnlyNavDirections or builds a private
 * data class that pairs an action id with an argument Bundle. A new Bundle is built on every read
 * of arguments, using fixed string keys that the destination has to read back under the same
 * names. Callers pass the returned NavDirections to a navigation controller, and the private
 * constructor leaves the companion as the only entry point.
 */
package com.zalmetix.slopes

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable

/**
 * Never instantiated; the nested types are private, so callers reach them only through the
 * companion factories and see them only as NavDirections.
 */
public class NavigationAccountDirections private constructor() {
    /**
     * Data class, so two directions with equal arguments compare equal, which matters wherever
     * directions are compared or deduplicated.
     */
    private data class ActionGlobalNavToRegistration(
        public val analyticsSource: String?,
        public val postSignInAction: PostSignInAction? = null,
        public val returnToLogbook: Boolean = false
    ) : NavDirections {
        public override val actionId: Int = R.id.action_global_nav_to_registration

        /**
         * Recomputed on each access rather than cached, so every read gets a fresh Bundle
         * reflecting the current property values.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("analyticsSource", this.analyticsSource)
                // The storage path depends on the runtime type of PostSignInAction: Parcelable is
                // tried first, then Serializable, and if it implements neither, the key is not
                // written at all. A null postSignInAction is still written under the key by
                // whichever branch matches.
                if (Parcelable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
                    result.putParcelable("postSignInAction", this.postSignInAction as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
                    result.putSerializable("postSignInAction",
                            this.postSignInAction as Serializable?)
                }
                // Written unconditionally, so the destination always finds this key, false by
                // default.
                result.putBoolean("returnToLogbook", this.returnToLogbook)
                return result
            }
    }

    /**
     * Same two-flag shape and keys as the Garmin and Ikon directions, which differ only in
     * actionId.
     */
    private data class ActionGlobalNavToStravaSettings(
        public val didConnect: Boolean = false,
        public val didError: Boolean = false
    ) : NavDirections {
        public override val actionId: Int = R.id.action_global_nav_to_strava_settings

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("didConnect", this.didConnect)
                result.putBoolean("didError", this.didError)
                return result
            }
    }

    /**
     * Carries only postSignInAction, serialised by the same Parcelable-then-Serializable check as
     * the registration directions.
     */
    private data class ActionGlobalNavToLogin(
        public val postSignInAction: PostSignInAction? = null
    ) : NavDirections {
        public override val actionId: Int = R.id.action_global_nav_to_login

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
                    result.putParcelable("postSignInAction", this.postSignInAction as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
                    result.putSerializable("postSignInAction",
                            this.postSignInAction as Serializable?)
                }
                return result
            }
    }

    private data class ActionGlobalNavToGarminSettings(
        public val didConnect: Boolean = false,
        public val didError: Boolean = false
    ) : NavDirections {
        public override val actionId: Int = R.id.action_global_nav_to_garmin_settings

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("didConnect", this.didConnect)
                result.putBoolean("didError", this.didError)
                return result
            }
    }

    private data class ActionGlobalNavToIkonSettings(
        public val didConnect: Boolean = false,
        public val didError: Boolean = false
    ) : NavDirections {
        public override val actionId: Int = R.id.action_global_nav_to_ikon_settings

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("didConnect", this.didConnect)
                result.putBoolean("didError", this.didError)
                return result
            }
    }

    /**
     * token is non-null with no default, so a reset-password navigation cannot be built without
     * one.
     */
    private data class ActionGlobalNavToResetPassword(
        public val token: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_global_nav_to_reset_password

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("token", this.token)
                return result
            }
    }

    public companion object {
        /**
         * Used for destinations that take no arguments; only the action id is carried.
         */
        public fun actionGlobalAccount(): NavDirections =
                ActionOnlyNavDirections(R.id.action_global_account)

        /**
         * Defaults match the data class, so omitted arguments produce a null postSignInAction and
         * a false returnToLogbook.
         */
        public fun actionGlobalNavToRegistration(
            analyticsSource: String?,
            postSignInAction: PostSignInAction? = null,
            returnToLogbook: Boolean = false
        ): NavDirections = ActionGlobalNavToRegistration(analyticsSource, postSignInAction,
                returnToLogbook)

        public fun actionGlobalNavToStravaSettings(
            didConnect: Boolean = false,
            didError: Boolean = false
        ): NavDirections = ActionGlobalNavToStravaSettings(didConnect, didError)

        public fun actionGlobalNavToLogin(postSignInAction: PostSignInAction? = null): NavDirections =
                ActionGlobalNavToLogin(postSignInAction)

        public fun actionGlobalNavToGarminSettings(
            didConnect: Boolean = false,
            didError: Boolean = false
        ): NavDirections = ActionGlobalNavToGarminSettings(didConnect, didError)

        public fun actionGlobalNavToIkonSettings(
            didConnect: Boolean = false,
            didError: Boolean = false
        ): NavDirections = ActionGlobalNavToIkonSettings(didConnect, didError)

        public fun actionGlobalNavToMerch(): NavDirections =
                ActionOnlyNavDirections(R.id.action_global_nav_to_merch)

        public fun actionGlobalNavToResetPassword(token: String): NavDirections =
                ActionGlobalNavToResetPassword(token)

        public fun actionGlobalNavToEditProfile(): NavDirections =
                ActionOnlyNavDirections(R.id.action_global_nav_to_edit_profile)
    }
}
