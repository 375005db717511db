/*
 * Rebuilds the Garmin settings navigation arguments from a Bundle, using defaults for keys that
 * are absent.
 */
package app.settings

import android.os.Bundle
import androidx.navigation.NavArgs

public data class GarminSettingsFragmentArgs(
  public val didConnect: Boolean, public val errorMessage: String?
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): GarminSettingsFragmentArgs {
      bundle.classLoader = GarminSettingsFragmentArgs::class.java.classLoader
      val __didConnect: Boolean
      // A missing key gives false, so a bundle without this key reads as not connected.
      if (bundle.containsKey("didConnect")) {
        __didConnect = bundle.getBoolean("didConnect")
      } else {
        __didConnect = false
      }
      val __errorMessage: String?
      if (bundle.containsKey("errorMessage")) {
        // If the key is present but maps to null, the result is still null.
        __errorMessage = bundle.getString("errorMessage")
      } else {
        __errorMessage = null
      }
      return GarminSettingsFragmentArgs(__didConnect, __errorMessage)
    }
  }
}
