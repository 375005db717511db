/*
 * Registers itself on the app's private feature-flag preferences file when constructed, then logs
 * each changed key and emits it on changes for subscribers.
 */
package app.deeplink

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.logging.AppLog
import subjects.ChangeSubject

class FeatureFlagListener(application: Application) : SharedPreferences.OnSharedPreferenceChangeListener {
    val changes = ChangeSubject<String>()

    init {
        application.getSharedPreferences(application.packageName + ".FEATURE_FLAGS", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        // A null key, as Android sends when the file is cleared, emits nothing.
        if (key != null) {
            AppLog.log("Pref change for ".plus(key))
            changes.onNext(key)
        }
    }
}
