package app.state
import app.altitude.SimulatedLocationManager
import app.analytics.AnalyticsTracker
import app.recording.coroutines.RecommendedActivities
import app.recording.ui.ActiveRecordingUiManager
import app.recording.ui.TrackingMode
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// The rest of SettingsObserver.afterChange (issue4, session 6): the kinds no file builds (app.state.LifecycleTracker builds kind 0). A kind goes back once a caller builds it.
// Parked kinds: 1 2 3
// Session 30: no built caller builds these; the built SimulatedLocationManager keeps its index with its own
// Delegates.observable (kind 1's job) and ActiveRecordingUiManager's tracking mode goes through app.rendering.ChangeObserver
// (kind 3's job); kind 2's RecommendedActivities and the else kind's AnalyticsTracker exist nowhere.
private fun <T> SettingsObserver<T>.afterChangeParked(owner: Any, newValue: T) {
    when (kind) {
        1 -> {
            val manager = owner as SimulatedLocationManager
            val newIdx = (newValue as Number).toInt()
            // The preference key includes sourceKey, so each source keeps its own saved index.
            manager.prefs.edit().putInt("pref_index_${manager.sourceKey}", newIdx).apply()
        }
        2 -> {
            val activities = owner as RecommendedActivities
            @Suppress("UNCHECKED_CAST")
            val list = newValue as List<RecommendedActivity>
            activities.prefs.edit()
                .putString("KEY_RECENT_ACTIVITIES", activities.serializer.serialize(list))
                .apply()
            // updateRecent runs only after the edit is queued, so it runs after the new list
            // is written to the in-memory preferences.
            activities.updateRecent()
        }
        3 -> {
            val manager = owner as ActiveRecordingUiManager
            val mode = newValue as TrackingMode?
            val old = oldValue as TrackingMode?
            val fragment = manager.fragment
            manager.updateTrackingIcon()
            // Leaving POINTING clears the stored bearing and, unless the tracking mode is
            // focused or no map layers exist, moves the camera bearing to pendingZoomLevel, or
            // 0.0 when that is null.
            if (old == TrackingMode.POINTING) {
                fragment.mapCallbacks()?.let { controller ->
                    if (controller.isActive()) {
                        controller.hostController.lastBearing = null
                        if (!controller.hostController.isTrackingModeFocused && controller.hostController.mapLayers != null) {
                            val controller2 = controller.hostController.mapController
                            val zone = controller.hostController.pendingZoomLevel
                            controller2.setCameraBearing(zone ?: 0.0, true)
                        }
                    }
                }
            }
            // Entering FOLLOWING pushes the latest known location at once instead of waiting
            // for the next update.
            if (mode == TrackingMode.FOLLOWING) {
                manager.onLocationUpdate(manager.permissions?.locationSubject?.m(), fragment.getRecordingService())
            }
            // Detached mode is not remembered across sessions.
            if (mode != TrackingMode.DETACHED) {
                // A null mode stores a null string under the key.
                manager.preferences.sharedPreferences.edit()
                    .putString("pref_location_tracking_mode", mode?.name)
                    .apply()
            }
        }
        // Any other kind (R8's else): the analytics tracker's queued server events.
        else -> {
            val tracker = owner as AnalyticsTracker
            @Suppress("UNCHECKED_CAST")
            val events = newValue as List<AnalyticsEvent>?
            tracker.analyticsPrefs.edit().let { editor ->
                if (events != null) {
                    // A null list removes the key entirely rather than storing an empty
                    // serialized list.
                    editor.putString("KEY_SERVER_EVENTS", tracker.eventsCodec.serialize(events)).apply()
                } else {
                    editor.remove("KEY_SERVER_EVENTS").apply()
                }
            }
        }
    }
}
