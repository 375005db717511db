/*
 * Observable property delegate whose reaction to assignment is fixed by the constructor used. The
 * one-argument form watches a BeaconTrackingSession, starting from null. It saves tracker state
 * when the session changes to a new non-null value and launches a SessionCoroutine on the IO
 * dispatcher when the session is cleared. The two-argument form writes each assigned Boolean to
 * the alerts-prompt preference.
 */
package app.beacon

import app.coroutine.CoroutineScopes
import app.map.search.StateMapper
import app.recording3.FunctionAdapter
import app.rx.CallbackPair
import com.zalmetix.slopes.recording.plugin.vo.BeaconTrackingSession
import kotlinx.coroutines.Dispatchers
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SessionTrackingProperty : ObservableProperty<Any?> {

    private val caseIndex: Int
    private val controller: BeaconTracker


    constructor(controller: BeaconTracker) : super(null) {
        caseIndex = 0
        this.controller = controller
    }

    constructor(b: Boolean?, controller: BeaconTracker) : super(b) {
        caseIndex = 1
        this.controller = controller
    }

    override fun afterChange(
        property: KProperty<*>,
        oldValue: Any?,
        newValue: Any?
    ) {
        when (caseIndex) {
            0 -> {
                val i = newValue as BeaconTrackingSession?
                if ((oldValue as BeaconTrackingSession?) != i && i != null) {
                    controller.saveState()
                } else if (i == null) {
                    CoroutineScopes.launch(Dispatchers.IO, SessionCoroutine(controller, null, 1)).subscribe(
                        CallbackPair(0, FunctionAdapter(15, StateMapper(8)), NoopCallback(1))
                    )
                }
            }

            else -> {
                // A null assignment throws here. apply() writes the preference asynchronously.
                val bool = newValue as Boolean
                controller.prefs.edit().putBoolean("pref_has_prompted_for_alerts", bool).apply()
            }
        }
    }
}
