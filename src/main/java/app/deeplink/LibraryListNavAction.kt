/*
 * Navigation request to the library list, fixed to the COLLECTION kind, with an optional
 * collection id.
 */
package app.deeplink

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmetix.slopes.R

class LibraryListNavAction(
    val collectionId: String?
) : NavDirections {
    override val arguments: Bundle get() {
        return Bundle().apply {
            // The kind is not a field: every instance sends COLLECTION, which is why equals
            // compares only collectionId.
            putString("kind", "COLLECTION")
            putString("collectionId", collectionId)
        }
    }

    override val actionId: Int get() = R.id.action_global_nav_to_library_list

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LibraryListNavAction) return false
        if (collectionId != other.collectionId) return false
        return true
    }

    override fun hashCode(): Int {
        // The constant is the same for every instance, so only collectionId changes the hash, and
        // a null id gives the constant itself.
        return -288114398 + (collectionId?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return com.mapbox.common.b_2.p("ActionGlobalNavToLibraryList(kind=COLLECTION, collectionId=", collectionId, ")")
    }
}
