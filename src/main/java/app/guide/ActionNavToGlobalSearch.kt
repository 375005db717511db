/*
 * Builds the arguments for the global search navigation action and stores args under the key
 * "args", as a Parcelable if GlobalSearchArgs is one, otherwise as a Serializable.
 */
package app.guide

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalmetix.slopes.ui.search.GlobalSearchArgs
import java.io.Serializable

data class ActionNavToGlobalSearch(val args: GlobalSearchArgs?) : NavDirections {

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // The test is on the class, not the value, so a null args is still stored under the
            // key; if the class is neither type, the bundle stays empty.
            when {
                Parcelable::class.java.isAssignableFrom(GlobalSearchArgs::class.java) -> {
                    bundle.putParcelable("args", args)
                }
                Serializable::class.java.isAssignableFrom(GlobalSearchArgs::class.java) -> {
                    bundle.putSerializable("args", args as Serializable?)
                }
            }
            return bundle
        }

    override val actionId: Int
        get() = 2131361930
}
