/*
 * Holds the single featureId navigation argument and rebuilds it from a Bundle; fromBundle
 * requires the key to be present and its string value to be non-null.
 */
package app.garvatec

import android.os.Bundle
import androidx.navigation.NavArgs

data class GarvaTecArgs (
    val featureId: String,
) : NavArgs {

    override fun toString(): String {
        return "GarvaTecFragmentArgs(featureId=$featureId" + ")"
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): GarvaTecArgs {
            bundle.classLoader = GarvaTecArgs::class.java.classLoader
            val featureId : String
            // A missing key and a key stored with a null value each throw
            // IllegalArgumentException, with different messages.
            if (bundle.containsKey("featureId")) {
                featureId = bundle.getString("featureId")
                    ?: throw IllegalArgumentException("Argument \"featureId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"featureId\" is missing and does not have an android:defaultValue")
            }
            return GarvaTecArgs(featureId)
        }
    }
}
