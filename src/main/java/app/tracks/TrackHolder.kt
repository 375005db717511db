package app.tracks

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

/**
 * A merged holder: [kind] says what [target] holds. Used: kind 28, the beacon's device
 * preferences (the device id and the push-token flag). Its other roles (GPX import, SQL binding,
 * indoor floors, loaders, insets, type descriptors, ...) have no member here.
 */
class TrackHolder {
    val kind: Int
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            // Using the application context keeps these preferences independent of any activity's
            // lifetime.
            28 -> target = context.applicationContext.getSharedPreferences("com.melvinia.beacon.devicePrefs", Context.MODE_PRIVATE)
            else -> throw IllegalArgumentException("TrackHolder has no kind $kind")
        }
    }

    fun getOrCreateDeviceId(): String {
        // Synchronized so that two concurrent first calls can't create and return two different
        // ids. apply writes to disk later, but the in-memory value is updated at once, so a
        // following call sees the new id.
        synchronized(this) {
            val prefs = target as SharedPreferences
            val existingId = prefs.getString("device_id", null)
            if (existingId == null) {
                val newId = UUID.randomUUID().toString()
                val editor = prefs.edit()
                editor.putString("device_id", newId)
                editor.apply()
                return newId
            }
            return existingId
        }
    }

    fun setPushTokenRegistered(registered: Boolean) {
        androidx.fragment.app.t_2.x(target as SharedPreferences, "prefs", "push_token_registered", registered)
    }

    /** The device preferences, under the name the beacon's push registration reads them by. */
    val prefs: Any?
        get() = target

    /** The device id, created on first use (the push registration's name for [getOrCreateDeviceId]). */
    fun deviceId(): String = getOrCreateDeviceId()
}
