package app.map3

import android.content.SharedPreferences
import app.deeplink.AppPreferences
import app.records.MapStyle
import app.stats2.MetricType
import io.reactivex.rxjava3.core.Observable

/**
 * The app's preferences as the map reads them: the chosen map style, the units, the shared
 * preferences themselves and the keys that change.
 */
class MapPreferences(val settings: AppPreferences) {
    val preferences: SharedPreferences
        get() = settings.preferences

    val prefs: SharedPreferences
        get() = settings.preferences

    /** Every changed preference key. */
    val changes: Observable<String> = Observable.create { emitter ->
        val subscription = settings.preferenceChanges.subscribe { emitter.onNext(it) }
        emitter.setCancellable { subscription.dispose() }
    }

    /** The style the user last chose for the map. */
    fun mapStyle(): MapStyle = settings.lastRecordingMapStyle

    fun unitSystem(): MetricType = settings.metricType
}
