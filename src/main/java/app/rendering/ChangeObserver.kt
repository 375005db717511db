/*
 * Holds a delegated property value and runs a reaction after each assignment, chosen by the
 * integer kind given at construction. Kind 4 keeps the record screen's map, location publishing
 * and saved preference in step with a tracking-mode change. Every other kind only stores the
 * value. beforeChange leaves acceptance to ObservableProperty.
 */
package app.rendering

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

import app.recording.ui.ActiveRecordingUiManager
import app.recording.ui.TrackingMode

/**
 * The kind picks both the object that target is cast to and the reaction to a change (kind 4: the
 * record screen's location tracking mode); every change is accepted.
 */
class SwitchObservableProperty(@JvmField val kind: Int, initialValue: Any?, @JvmField val target: Any?) : ObservableProperty<Any?>(initialValue) {
    public override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        when (kind) {
            4 -> {
                // These casts throw ClassCastException if the stored value is not a TrackingMode
                // or target is not an ActiveRecordingUiManager.
                val newMode = newValue as TrackingMode?
                val oldMode = oldValue as TrackingMode?
                val manager = target as ActiveRecordingUiManager
                val fragment = manager.fragment
                // ObservableProperty calls afterChange on every assignment, so the selection is
                // cleared even when the new mode equals the old one.
                manager.clearMapSelection()
                if (oldMode == TrackingMode.POINTING) {
                    val mapHost = fragment.mapHost
                    if (mapHost != null && mapHost.isReady()) {
                        val presenter = mapHost.presenter!!
                        presenter.pendingTarget = null
                        if (!presenter.locked && presenter.anchor != null) {
                            val controller = presenter.controller
                            val savedLevel = presenter.savedLevel
                            // If there is no saved level, 0.0 is used instead, so leaving POINTING
                            // with savedLevel null calls applyLevel(0.0, true).
                            controller.applyLevel(savedLevel ?: 0.0, true)
                        }
                    }
                }
                if (newMode == TrackingMode.FOLLOWING) {
                    val sample = manager.locationTracker.location.value
                    manager.publish(sample, fragment.permissionLauncher)
                }
                // A null mode also passes this check and stores a null string. Switching to
                // DETACHED leaves the stored value alone, so the last non-detached mode stays
                // saved.
                if (newMode != TrackingMode.DETACHED) {
                    val sharedPreferences = manager.settings.sharedPreferences
                    val editor = sharedPreferences.edit()
                    val str = if (newMode == null) null else newMode.name
                    editor.putString("pref_location_tracking_mode", str).apply()
                }
            }
            else -> {}
        }
    }

    public override fun beforeChange(property: KProperty<*>, oldValue: Any?, newValue: Any?): Boolean {
        return when (kind) {
            else -> super.beforeChange(property, oldValue, newValue)
        }
    }
}

