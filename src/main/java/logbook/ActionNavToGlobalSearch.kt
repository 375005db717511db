/*
 * Describes navigation to the global search destination, putting the optional search arguments in
 * a Bundle under "args".
 */
package logbook

import android.os.Bundle
import android.os.Parcelable
import app.lambda.NavAction
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.search.GlobalSearchArgs
import java.io.Serializable

data class ActionNavToGlobalSearch(
        val args: GlobalSearchArgs?
) : NavAction {
    override val actionId: Int
        get() = R.id.actionNavToGlobalSearch

    override val arguments: Bundle
        get() {
        val result = Bundle()
        // Tests the class, not the value, so null args is still stored; a type that is neither
        // leaves the Bundle empty.
        if (Parcelable::class.java.isAssignableFrom(GlobalSearchArgs::class.java)) {
            result.putParcelable("args", this.args as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GlobalSearchArgs::class.java)) {
            result.putSerializable("args", this.args as Serializable?)
        }
        return result
    }
}
