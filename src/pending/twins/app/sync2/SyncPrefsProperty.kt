/*
 * Mirrors each assigned value into the coordinator's shared preferences once the property changes,
 * with type choosing which key is written.
 */
package app.sync2

import androidx.core.content.edit
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SyncPrefsProperty(
    initialValue: Any?,
    private val manager: SyncCoordinator,
    private val type: Int
) : ObservableProperty<Any?>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        when (type) {
            0 -> {
                val prefs = manager.sharedPreferences
                // Type 0 holds a sync token: a null, empty or blank token removes the stored key
                // instead of saving it, so a later read finds no token.
                val newToken = newValue as String?
                if (newToken != null && !newToken.isBlank()) {
                    prefs.edit {
                        putString("KEY_LAST_ACTIVITY_SYNC_TOKEN", newToken)
                    }
                } else {
                    prefs.edit {
                        remove("KEY_LAST_ACTIVITY_SYNC_TOKEN")
                    }
                }
            }

            else -> {
                // Every type other than 0 treats the value as a Boolean flag and always writes it,
                // whatever the old value was.
                val newEnabled = newValue as Boolean
                val prefs = manager.sharedPreferences
                prefs.edit {
                    putBoolean("KEY_LAST_SYNC_TOKEN_SYNC_ENABLED", newEnabled)
                }
            }
        }
    }
}
