package mapui

import android.content.Context
import app.map.util.styleFromUrl
import app.records.MapStyle
import app.records.MapStyleWinter

/** The map style the user chose, read from the app's settings. */
object MapStyles {
    /** The stored map style; a missing or unknown one is Winter. */
    fun forContext(context: Context): MapStyle =
        styleFromUrl(context.getSharedPreferences(context.packageName + ".SETTINGS", Context.MODE_PRIVATE)
            .getString("pref_last_map_style", null)) ?: MapStyleWinter.WINTER
}
