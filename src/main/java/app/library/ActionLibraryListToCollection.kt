/*
 * Describes one navigation step from the library list to a collection: a fixed action id plus a
 * bundle whose kind is always COLLECTION and whose collectionId may be null.
 */
package app.library

import android.os.Bundle
import app.lambda.NavAction
import com.zalmetix.slopes.R

data class ActionLibraryListToCollection(val collectionId: String?) : NavAction {
    override val actionId: Int
        get() = R.id.action_libraryList_to_collection

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // These keys match the ones LibraryListFragmentArgs.fromBundle reads.
            bundle.putString("kind", "COLLECTION")
            bundle.putString("collectionId", this.collectionId)
            return bundle
        }

    // The kind is always "COLLECTION", so its share of the hash is a fixed number.
    override fun hashCode(): Int {
        return -288114398 + (collectionId?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "ActionLibraryListToCollection(kind=COLLECTION, collectionId=" + collectionId + ")"
    }
}
