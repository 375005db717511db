/*
 * Holds the one navigation argument for a collective screen and rebuilds it from a Bundle. It
 * throws IllegalArgumentException when the collectiveId key is absent or holds null.
 */
package app.resort

import android.os.Bundle
import androidx.navigation.NavArgs

data class CollectiveFragmentArgs(
  val collectiveId: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CollectiveFragmentArgs {
      // Lets the bundle unmarshal its values with this app's class loader before any key is read.
      bundle.setClassLoader(CollectiveFragmentArgs::class.java.classLoader)
      val _collectiveId : String?
      if (bundle.containsKey("collectiveId")) {
        _collectiveId = bundle.getString("collectiveId")
        if (_collectiveId == null) {
          throw IllegalArgumentException("Argument \"collectiveId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"collectiveId\" is missing and does not have an android:defaultValue")
      }
      return CollectiveFragmentArgs(_collectiveId)
    }
  }
}
