/*
 * Navigation request to global search whose only argument is an optional GlobalSearchArgs, stored
 * in the Bundle under "args". Equality and hashing follow that one value, and null hashes to 0.
 */
package app.deeplink

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalmetix.slopes.ui.search.GlobalSearchArgs
import java.io.Serializable

class GlobalSearchNavAction(
    val args: GlobalSearchArgs?
) : NavDirections {
    override val arguments: Bundle get() {
        return Bundle().apply {
            // The test is on the declared class, not the instance, so the same branch runs on
            // every call. If the class is neither Parcelable nor Serializable, the Bundle stays
            // empty, and a null args is stored as a null value.
            if (Parcelable::class.java.isAssignableFrom(GlobalSearchArgs::class.java)) {
                putParcelable("args", args as? Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(GlobalSearchArgs::class.java)) {
                putSerializable("args", args as? Serializable)
            }
        }
    }

    override val actionId: Int get() = 2131361888

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlobalSearchNavAction) return false
        if (args != other.args) return false
        return true
    }

    override fun hashCode(): Int = args?.hashCode() ?: 0

    override fun toString(): String {
        return "ActionGlobalNavToGlobalSearch(args=$args)"
    }
}
