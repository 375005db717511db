/*
 * Holds the navigation arguments for the Strava settings screen and rebuilds them from a Bundle. A
 * missing key falls back to the default, which is false for didConnect and null for errorMessage.
 */
package app.settings

import androidx.navigation.NavArgs
import android.os.Bundle

data class StravaSettingsFragmentArgs(
  val didConnect: Boolean = false,
  val errorMessage: String? = null
) : NavArgs {

  companion object {

    @JvmStatic
    fun fromBundle(bundle: Bundle): StravaSettingsFragmentArgs {
      val didConnect =
        if (com.mapbox.common.b_2.C(bundle, "bundle", StravaSettingsFragmentArgs::class.java, "didConnect")) {
          bundle.getBoolean("didConnect")
        } else {
          false
        }

      val errorMessage = if (bundle.containsKey("errorMessage")) bundle.getString("errorMessage") else null

      return StravaSettingsFragmentArgs(didConnect, errorMessage)
    }
  }
}
