/*
 * Navigation request to the login screen with an optional PostSignInAction, stored under
 * "postSignInAction". navigateToLogin in ScreenNavigator builds it with null. Equality and hashing
 * follow that one value.
 */
package app.deeplink

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.R
import java.io.Serializable

class LoginNavAction(
    val postSignInAction: PostSignInAction?
) : NavDirections {
    override val arguments: Bundle get() {
        return Bundle().apply {
            // Which put is used depends on PostSignInAction's declared type, checked on each read.
            // If neither matches, the Bundle stays empty, and a null action is written as null.
            if (Parcelable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
                putParcelable("postSignInAction", postSignInAction as? Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
                putSerializable("postSignInAction", postSignInAction as? Serializable)
            }
        }
    }

    override val actionId: Int = R.id.action_global_nav_to_login

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginNavAction) return false
        if (postSignInAction != other.postSignInAction) return false
        return true
    }

    override fun hashCode(): Int = postSignInAction?.hashCode() ?: 0

    override fun toString(): String {
        return "ActionGlobalNavToLogin(postSignInAction=$postSignInAction)"
    }
}
