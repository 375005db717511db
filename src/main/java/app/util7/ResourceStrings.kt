/*
 * Wraps Android Resources for plain and format-argument string lookups by resource id.
 */
package app.util7

import android.content.res.Resources

class ResourceStrings(private val resources: Resources) {
    fun getString(resId: Int): String = resources.getString(resId)

    fun getFormattedString(resId: Int, vararg formatArgs: Any?): String = resources.getString(resId, *formatArgs)
}
