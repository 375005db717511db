package app.rendering

import app.activities.RecommendedActivities

import analytics.AnalyticsManager

import camera.LifecycleState
import camera.MapSettleController

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

import app.location.SimulatedLocationProvider

import app.recording.ui.ActiveRecordingUiManager
import app.recording.ui.TrackingMode

/**
 * The kind picks both the object that target is cast to and the reaction to a change; kind 0 is
 * the only one that can veto a change, and every other kind accepts all changes.
 */
class SwitchObservableProperty(@JvmField val kind: Int, initialValue: Any?, @JvmField val target: Any?) : ObservableProperty<Any?>(initialValue) {
    public override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        when (kind) {
            5 -> {
                val manager = target as AnalyticsManager
                val sharedPreferences = manager.sharedPreferences
                val events = newValue as List<*>?
                val previousEvents = oldValue as List<*>?
                if (events != null) {
                    val editor = sharedPreferences.edit()
                    val encodedValue = manager.serializer.encode(events)
                    editor.putString("KEY_SERVER_EVENTS", encodedValue).apply()
                } else {
                    sharedPreferences.edit().remove("KEY_SERVER_EVENTS").apply()
                }
            }
            4 -> {
                val newMode = newValue as TrackingMode?
                val oldMode = oldValue as TrackingMode?
                val manager = target as ActiveRecordingUiManager
                val fragment = manager.fragment
                manager.clearMapSelection()
                // Leaving POINTING clears the pending target, and on an unlocked presenter that
                // has an anchor it restores the saved level, using 0.0 when none was saved.
                if (oldMode == TrackingMode.POINTING) {
                    val mapHost = fragment.mapHost()
                    if (mapHost != null && mapHost.isReady()) {
                        val presenter = mapHost.presenter
                        presenter.pendingTarget = null
                        if (!presenter.locked && presenter.anchor != null) {
                            val controller = presenter.controller
                            val savedLevel = presenter.savedLevel
                            controller.applyLevel(savedLevel ?: 0.0, true)
                        }
                    }
                }
                if (newMode == TrackingMode.FOLLOWING) {
                    val sample = manager.locationProvider?.updates?.latest()
                    manager.publish(sample, fragment.permissionLauncher)
                }
                // DETACHED is never stored, so the saved preference keeps the last mode other than
                // DETACHED; a null mode is written as null.
                if (newMode != TrackingMode.DETACHED) {
                    val sharedPreferences = manager.settings.sharedPreferences
                    val editor = sharedPreferences.edit()
                    val str = if (newMode == null) null else newMode.name
                    editor.putString("pref_location_tracking_mode", str).apply()
                }
            }
            3 -> {
                val activities = target as RecommendedActivities
                val previous = oldValue as List<*>?
                val recent = newValue as List<*>?
                val sharedPreferences = activities.sharedPreferences
                val editor: SharedPreferencesEditor = sharedPreferences.edit()
                val encodedValue = activities.serializer.encode(recent)
                editor.putString("KEY_RECENT_ACTIVITIES", encodedValue).apply()
                // The new list is written to preferences before being published.
                activities.publishRecent()
            }
            2 -> {
                val provider = target as SimulatedLocationProvider
                val index = newValue as Int
                val previousIndex = oldValue as Int
                val sharedPreferences = provider.sharedPreferences
                // The key includes the provider name, so each provider keeps its own index.
                sharedPreferences.edit().putInt("pref_index_" + provider.name, index).apply()
            }
            1 -> {
                val controller = target as MapSettleController
                val previous = oldValue as LifecycleState?
                val state = newValue as LifecycleState?
                controller.observers.onNext(state)
            }
            else -> {}
        }
    }

    public override fun beforeChange(property: KProperty<*>, oldValue: Any?, newValue: Any?): Boolean {
        return when (kind) {
            0 -> {
                // Once the options are locked, every write throws; before that, all changes pass.
                if ((target as DescriptorRendererOptionsImpl).isLocked) throw IllegalStateException("Cannot modify readonly DescriptorRendererOptions")
                true
            }
            else -> super.beforeChange(property, oldValue, newValue)
        }
    }
}

private typealias SharedPreferencesEditor = android.content.SharedPreferences.Editor
