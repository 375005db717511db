/*
 * Writes a delegated property's new value into the sync manager's preferences after each change:
 * caseId 0 treats it as a nullable String token, and any other caseId treats it as a Boolean flag.
 */
package app.sync

import androidx.core.content.edit
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class SyncPrefObserver(initialValue: Any?, private val manager: SyncManager, private val caseId: Int) : ObservableProperty<Any?>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        when (caseId) {
            0 -> {
                val prefs = manager.preferences
                val token = newValue as String?
                if (token.isNullOrBlank()) {
                    prefs.edit { remove("KEY_LAST_ACTIVITY_SYNC_TOKEN") }
                } else {
                    prefs.edit { putString("KEY_LAST_ACTIVITY_SYNC_TOKEN", token) }
                }
            }
            else -> {
                val value = newValue as Boolean
                manager.preferences.edit { putBoolean("KEY_LAST_SYNC_TOKEN_SYNC_ENABLED", value) }
            }
        }
    }
}
