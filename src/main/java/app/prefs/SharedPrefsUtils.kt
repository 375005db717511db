/*
 * Deletes the named SharedPreferences file and returns the Boolean result.
 */
package app.prefs

import android.content.Context

fun deletePrefs(context: Context, name: String) = context.deleteSharedPreferences(name)
