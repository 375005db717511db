package settings

import android.content.Context
import android.content.Intent
import android.provider.Settings

/** Opens the system's location settings, where location can be switched on. */
fun showLocationSettings(context: Context) {
    context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
}
