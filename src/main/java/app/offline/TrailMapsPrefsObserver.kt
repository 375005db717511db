/*
 * Mirrors a delegated trail maps property in shared preferences. After each assignment, the new
 * value is serialized to JSON with the owner's adapter and stored under a fixed key, or the key is
 * removed when the value is null.
 */
package app.offline

import androidx.core.content.edit
import com.zalmetix.slopes.data.TrailMapsCache
import com.zalmetix.slopes.data.TrailMapsState
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Persists the trail maps cache (kind 0) or state (any other kind) to the
 * repository's shared preferences whenever the delegated property changes.
 */
class TrailMapsPrefsObserver<T>(
    initialValue: T,
    val owner: TrailMapsRepository,
    val kind: Int,
) : ObservableProperty<T>(initialValue) {
    /**
     * Runs after every set, even when the new value equals the old one, so each assignment
     * rewrites preferences. edit without commit applies the change asynchronously.
     */
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        when (kind) {
            0 -> {
                val prefs = owner.prefs
                // kind must match the property's type: a non-null value of the other type throws
                // ClassCastException here.
                val value = newValue as TrailMapsCache?
                if (value != null) {
                    prefs.edit {
                        putString("KEY_TRAIL_MAPS_CACHE", owner.cacheAdapter.toJson(value))
                    }
                } else {
                    // Removing the key lets the repository's getString default of null apply on
                    // the next construction, which restores a null property.
                    prefs.edit { remove("KEY_TRAIL_MAPS_CACHE") }
                }
            }
            else -> {
                val prefs = owner.prefs
                val value = newValue as TrailMapsState?
                if (value != null) {
                    prefs.edit {
                        putString("KEY_TRAIL_MAPS_STATE", owner.stateAdapter.toJson(value))
                    }
                } else {
                    prefs.edit { remove("KEY_TRAIL_MAPS_STATE") }
                }
            }
        }
    }
}
