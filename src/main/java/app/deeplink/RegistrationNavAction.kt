/*
 * Navigation request to registration with an optional analytics source and an optional
 * PostSignInAction. navigateToRegistration in ScreenNavigator builds it with the source and action
 * it receives. A third argument, returnToLogbook, is not a field and is always false.
 */
package app.deeplink

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.R
import java.io.Serializable

class RegistrationNavAction(
    val analyticsSource: String?,
    val postSignInAction: PostSignInAction?
) : NavDirections {
    override val arguments: Bundle get() {
        return Bundle().apply {
            putString("analyticsSource", analyticsSource)
            // As in the login request, the branch follows PostSignInAction's declared type. If
            // that type is neither Parcelable nor Serializable, the action is left out.
            if (Parcelable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
                putParcelable("postSignInAction", postSignInAction as? Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
                putSerializable("postSignInAction", postSignInAction as? Serializable)
            }
            putBoolean("returnToLogbook", false)
        }
    }

    override val actionId: Int = R.id.action_global_nav_to_registration

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegistrationNavAction) return false
        if (analyticsSource != other.analyticsSource) return false
        if (postSignInAction != other.postSignInAction) return false
        return true
    }

    override fun hashCode(): Int {
        var result = analyticsSource?.hashCode() ?: 0
        result = 31 * result + (postSignInAction?.hashCode() ?: 0)
        // Folds in the constant false (1237): with both fields null the result is 31 * 0 + 1237 =
        // 1237.
        result = 31 * result + false.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionGlobalNavToRegistration(analyticsSource=$analyticsSource, postSignInAction=$postSignInAction, returnToLogbook=false)"
    }
}
