/*
 * Holds the navigation arguments for the collective screen and rebuilds them from a Bundle.
 * fromBundle requires a "collectiveId" entry that is present and non-null, and throws
 * IllegalArgumentException otherwise.
 */
package app.resorts

import android.os.Bundle
import app.callbacks.NavArgs

data class CollectiveFragmentArgs(
    @JvmField val collectiveId: String
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CollectiveFragmentArgs {
            // The class loader is set on the bundle before anything is read from it.
            bundle.setClassLoader(CollectiveFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("collectiveId")) {
                throw IllegalArgumentException("Required argument \"collectiveId\" is missing and does not have an android:defaultValue")
            } else {
                val collectiveId: String? = bundle.getString("collectiveId")
                if (collectiveId == null) {
                    throw IllegalArgumentException("Argument \"collectiveId\" is marked as non-null but was passed a null value.")
                } else {
                    return CollectiveFragmentArgs(collectiveId)
                }
            }
        }
    }
}
