/*
 * Carries the required featureId navigation argument for the place-move screen and rebuilds it
 * from a Bundle, throwing IllegalArgumentException when the key is absent or maps to null.
 */
package app.placemove

import androidx.navigation.NavArgs
import android.os.Bundle

data class PlaceMoveFragmentArgs(val featureId: String) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): PlaceMoveFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.setClassLoader(PlaceMoveFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("featureId")) {
                throw IllegalArgumentException(
                    "Required argument \"featureId\" is missing and does not have an android:defaultValue"
                )
            }
            val featureId = bundle.getString("featureId")
                ?: throw IllegalArgumentException(
                    "Argument \"featureId\" is marked as non-null but was passed a null value."
                )
            return PlaceMoveFragmentArgs(featureId)
        }
    }
}
