package theme

import android.content.res.Resources

/** Whether the resources' configuration is in night mode (as app.util.isDarkMode). */
val Resources.isDarkMode: Boolean
    get() = app.util.isDarkMode(this)

/** Whether the resources' configuration is in night mode (as [isDarkMode]). */
fun Resources.isNightMode(): Boolean = app.util.isDarkMode(this)
