package app.theme

import android.content.res.Resources

/** Theme checks the map controller makes (as app.util's). */
object ThemeUtils {
    /** Whether the resources' configuration is in night (dark) mode. */
    @JvmStatic
    fun isDarkMode(resources: Resources): Boolean = app.util.isDarkMode(resources)
}

/** Whether these resources' configuration is in night (dark) mode. */
val Resources.isDarkMode: Boolean
    get() = app.util.isDarkMode(this)
