/*
 * Reads the required resortId navigation argument from a Bundle into a typed holder. fromBundle
 * sets the bundle's class loader before reading. It throws IllegalArgumentException both when the
 * key is absent and when it maps to null, so every instance it builds has a non-null id.
 */
package app.renrivia

import android.os.Bundle
import androidx.navigation.NavArgs

data class ResortMapsFragmentArgs(
    val resortId: String,
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        fun fromBundle(bundle: Bundle): ResortMapsFragmentArgs {
            bundle.classLoader = ResortMapsFragmentArgs::class.java.classLoader
            val __resortId : String?
            if (bundle.containsKey("resortId")) {
                __resortId = bundle.getString("resortId")
                if (__resortId == null) {
                    throw IllegalArgumentException("Argument \"resortId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"resortId\" is missing and does not have an android:defaultValue")
            }
            return ResortMapsFragmentArgs(__resortId)
        }
    }
}
