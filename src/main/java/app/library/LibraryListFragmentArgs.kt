/*
 * Rebuilds the library list's arguments from a Bundle: kind is required and must be non-null,
 * while collectionId is optional.
 */
package app.library

import android.os.Bundle
import app.lambda.NavArgs
import com.mapbox.common.b_2

data class LibraryListFragmentArgs(val kind: String, val collectionId: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LibraryListFragmentArgs {
            if (!b_2.C(bundle, "bundle", LibraryListFragmentArgs::class.java, "kind")) throw IllegalArgumentException("Required argument \"kind\" is missing and does not have an android:defaultValue")
            val string = bundle.getString("kind")
            if (string == null) throw IllegalArgumentException("Argument \"kind\" is marked as non-null but was passed a null value.")
            // A missing collectionId key and a key stored with null both give null; e.g. a bundle
            // holding only kind="COLLECTION" yields ("COLLECTION", null).
            return LibraryListFragmentArgs(string, if (bundle.containsKey("collectionId")) bundle.getString("collectionId") else null)
        }
    }
}
