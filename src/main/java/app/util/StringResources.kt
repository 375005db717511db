package app.util

import android.content.res.Resources
import androidx.annotation.StringRes

/** Wrapper for obtaining strings from a resources object */
class StringResources(val resources: Resources) {
    /** Pull the string value from the current resources object */
    fun getString(@StringRes id: Int): String = resources.getString(id)

    /** Pull the string value from the current resources object with formatting arguments */
    fun getFormattedString(@StringRes id: Int, vararg formatArgs: Any?): String =
        resources.getString(id, *formatArgs)
}
