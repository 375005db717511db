/*
 * Backs InAppReviewManager's version and date delegates. Each assignment writes the new value to
 * the manager's preferences, or removes the key when the value is null.
 */
package app.deeplink

import java.time.ZonedDateTime
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// Persists the review state: kind 0 stores the last review version, any other kind the last review date.
class ReviewPrefObserver<V>(
    initialValue: V,
    val manager: InAppReviewManager,
    val kind: Int
) : ObservableProperty<V>(initialValue) {

    /**
     * ObservableProperty calls this after every assignment, even one with an equal value; apply()
     * queues the write without blocking the setter.
     */
    override fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {
        when (kind) {
            0 -> {
                val sharedPreferences = manager.sharedPreferences
                val version = newValue as String?
                if (version != null) {
                    val editor = sharedPreferences.edit()
                    // These literal keys must stay equal to the manager's private constants, which
                    // it reads at startup.
                    editor.putString("KEY_LAST_REVIEW_VERSION", version)
                    editor.apply()
                } else {
                    val editor = sharedPreferences.edit()
                    editor.remove("KEY_LAST_REVIEW_VERSION")
                    editor.apply()
                }
            }
            else -> {
                val sharedPreferences = manager.sharedPreferences
                val zonedDateTime = newValue as ZonedDateTime?
                if (zonedDateTime != null) {
                    val editor = sharedPreferences.edit()
                    // toString() gives the ISO form that the manager's ZonedDateTime.parse reads
                    // back.
                    editor.putString("KEY_LAST_REVIEW_DATE", zonedDateTime.toString())
                    editor.apply()
                } else {
                    val editor = sharedPreferences.edit()
                    editor.remove("KEY_LAST_REVIEW_DATE")
                    editor.apply()
                }
            }
        }
    }
}
