/*
 * Navigation action to a collection's contents; its argument bundle carries only the non-null
 * collectionId, under the key "collectionId", next to a fixed action id.
 */
package app.library

import android.os.Bundle
import app.lambda.NavAction
import com.zalmetix.slopes.R

data class ActionLibraryListToCollectionContents(val collectionId: String) : NavAction {
    override val actionId: Int
        get() = R.id.action_libraryList_to_collectionContents

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("collectionId", this.collectionId)
            return bundle
        }
}
