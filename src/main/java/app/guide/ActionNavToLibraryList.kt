/*
 * Navigation directions to the library list that carry kind and an optional collectionId as string
 * arguments in a new Bundle on every read.
 */
package app.guide

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmetix.slopes.R

data class ActionNavToLibraryList(
    val kind: String,
    val collectionId: String?
) : NavDirections {

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("kind", kind)
            bundle.putString("collectionId", collectionId)
            return bundle
        }

    override val actionId: Int
        get() = R.id.nav_action_library_list
}
