/*
 * Rebuilds the navigation arguments for the resort maps screen from a Bundle. The resortId entry
 * is required: a missing key or a null value throws IllegalArgumentException, because there is no
 * default to fall back on.
 */
package app.dispatch3

import android.os.Bundle
import androidx.navigation.NavArgs

data class ResortMapsFragmentArgs(val resortId: String) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ResortMapsFragmentArgs {
      bundle.setClassLoader(ResortMapsFragmentArgs::class.java.classLoader)
      return ResortMapsFragmentArgs(
        if (bundle.containsKey("resortId"))
          bundle.getString("resortId") ?: throw IllegalArgumentException("Argument \"resortId\" is marked as non-null but was passed a null value.")
        else
          throw IllegalArgumentException("Required argument \"resortId\" is missing and does not have an android:defaultValue")
      )
    }
  }
}
