/*
 * Builds the navigation action to the set-avatar screen, packing the optional post-sign-in action
 * and the logbook-return flag into the argument bundle under the keys the destination reads back.
 */
package account

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.R
import java.io.Serializable

internal data class ActionNavToSetAvatar(public val postSignInAction: PostSignInAction?, public val returnToLogbook: Boolean) : NavDirections {

    override val actionId: Int
        get() = R.id.action_nav_to_set_avatar

    override val arguments: Bundle
        get() {
        val bundle = Bundle()
        // The type check picks the bundle writer; if PostSignInAction is neither Parcelable nor
        // Serializable, the postSignInAction key is left out entirely.
        if (Parcelable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
            bundle.putParcelable("postSignInAction", this.postSignInAction as Parcelable?)
        } else {
            if (Serializable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
                bundle.putSerializable("postSignInAction", this.postSignInAction as Serializable?)
            }
        }
        bundle.putBoolean("returnToLogbook", this.returnToLogbook)
        return bundle
        }

}
