/*
 * Builds the navigation request to the set-avatar destination, carrying an optional post-sign-in
 * action and a logbook flag; the navigation controller reads actionId for the route and arguments
 * for the Bundle.
 */
package app.account.auth

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.R
import java.io.Serializable

data class ActionNavToSetAvatar(
    val postSignInAction: PostSignInAction? = null,
    val returnToLogbook: Boolean
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_nav_to_set_avatar

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() = Bundle().apply {
            // Chooses the Bundle method by PostSignInAction's type at run time; if it is neither
            // Parcelable nor Serializable, the key is left out.
            if (Parcelable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
                putParcelable("postSignInAction", this@ActionNavToSetAvatar.postSignInAction as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
                putSerializable("postSignInAction", this@ActionNavToSetAvatar.postSignInAction as Serializable?)
            }
            putBoolean("returnToLogbook", this@ActionNavToSetAvatar.returnToLogbook)
        }
}
