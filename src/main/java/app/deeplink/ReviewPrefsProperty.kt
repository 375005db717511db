/*
 * Keeps a property's value mirrored in the manager's shared preferences. After each assignment,
 * prefType 0 stores the value as a String under the last-review-version key, and any other
 * prefType stores a ZonedDateTime as its toString text under the last-review-date key. Assigning
 * null removes the key instead of storing anything.
 */
package app.deeplink

import java.time.ZonedDateTime
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ReviewPrefsProperty<T : Any?> (
    initialValue: T,
    private val manager: InAppReviewManager,
    private val prefType: Int
) : ObservableProperty<T>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        when (prefType) {
            0 -> {
                // For prefType 0, T must be String or String?, or this cast throws
                // ClassCastException.
                val version = newValue as String?
                if (version != null) {
                    val editor = manager.sharedPreferences.edit()
                    editor.putString("KEY_LAST_REVIEW_VERSION", version)
                    // apply updates the in-memory preferences at once and writes them to disk in
                    // the background.
                    editor.apply()
                } else {
                    val editor = manager.sharedPreferences.edit()
                    editor.remove("KEY_LAST_REVIEW_VERSION")
                    editor.apply()
                }
            }

            else -> {
                val time = newValue as ZonedDateTime?
                if (time != null) {
                    val editor = manager.sharedPreferences.edit()
                    editor.putString("KEY_LAST_REVIEW_DATE", time.toString())
                    editor.apply()
                } else {
                    val editor = manager.sharedPreferences.edit()
                    editor.remove("KEY_LAST_REVIEW_DATE")
                    editor.apply()
                }
            }
        }
    }
}
