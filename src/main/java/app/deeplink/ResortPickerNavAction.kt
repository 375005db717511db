/*
 * Navigation request for the resort picker carrying an optional GlobalSearchArgs under "args". It
 * is built the same way as the global search request but sent with its own actionId. Equality and
 * hashing follow the single args value, with null hashing to 0.
 */
package app.deeplink

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.search.GlobalSearchArgs
import java.io.Serializable

class ResortPickerNavAction(
    val args: GlobalSearchArgs?
) : NavDirections {
    override val arguments: Bundle get() {
        return Bundle().apply {
            // The branch depends on GlobalSearchArgs' declared type, not on args, and a null args
            // is written as a null value.
            if (Parcelable::class.java.isAssignableFrom(GlobalSearchArgs::class.java)) {
                putParcelable("args", args as? Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(GlobalSearchArgs::class.java)) {
                putSerializable("args", args as? Serializable)
            }
        }
    }

    override val actionId: Int get() = R.id.action_mode_close_button

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResortPickerNavAction) return false
        if (args != other.args) return false
        return true
    }

    override fun hashCode(): Int = args?.hashCode() ?: 0

    override fun toString(): String {
        return "ActionGlobalNavToResortPicker(args=$args)"
    }
}
