/*
 * Provides observable property delegates for a BeaconRecorder, and the constructor used decides
 * how each change is handled. In the session variant, a new non-null session that differs from the
 * old one saves the recorder's state. A null session hands SessionCheckLambda(owner, 1), which
 * deletes the backup file, to Ac.d_2.a together with Dispatchers.IO. The Boolean variant writes
 * each new value to shared preferences.
 */
package app.recording2

import librarymembers.*
import com.zalmetix.slopes.recording.plugin.vo.BeaconTrackingSession
import kotlinx.coroutines.Dispatchers
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SessionObservable : ObservableProperty<Any?> {
    private val kind: Int
    private val owner: BeaconRecorder

    constructor(owner: BeaconRecorder) : super(null) {
        kind = 0

        this.owner = owner
    }

    constructor(initialValue: Boolean?, owner: BeaconRecorder) : super(initialValue) {
        kind = 1

        this.owner = owner
    }

    override fun afterChange(
        property: KProperty<*>,
        oldValue: Any?,
        newValue: Any?
    ) {
        when (kind) {
            0 -> {
                // Setting null again after null still hands off the deletion, while reassigning
                // the same session does nothing.
                val session = newValue as BeaconTrackingSession?
                if (oldValue as BeaconTrackingSession? != session && session != null) {
                    owner.saveState()
                } else if (session == null) {
                    Ac.d_2.a(Dispatchers.IO, SessionCheckLambda(owner, 1))
                        .b(Na.d_2(0, M4.w(Kc.n(18), 17), SubscribeCallback(1)))
                }
            }
            else -> {
                val hasPrompted = newValue as Boolean
                androidx.datastore.preferences.protobuf.e0_2.y(
                    owner.sharedPreferences,
                    "access\$getSharedPreferences\$p(...)",
                    "pref_has_prompted_for_alerts",
                    hasPrompted
                )
            }
        }
    }
}
