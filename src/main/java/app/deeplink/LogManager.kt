/*
 * Keeps exactly one logcat tree and one file tree planted in Timber. Both are rebuilt at
 * construction and whenever the verbose-logging preference changes. Verbose mode lowers both
 * trees' thresholds to VERBOSE, and otherwise only INFO and above pass.
 */
package app.deeplink

import android.app.Application
import android.util.Log
import timber.log.Timber
import java.io.File

class LogManager(private val application: Application, private val preferences: AppPreferences) {

    private var logcatTree: LogcatTree? = null
    private var fileTree: FileLogTree? = null

    init {
        // The subscription is made before the first reconfigure, so a change during start-up is
        // not missed.
        preferences.preferenceChanges
            .filter { key -> key == "pref_verbose_logging_enabled" }
            .subscribe { reconfigure() }

        reconfigure()
    }

    fun reconfigure() {
        val prefs = preferences.sharedPreferences
        // The old tree is uprooted before the new one is planted, so lines are never written
        // twice.
        logcatTree?.let { Timber.uproot(it) }
        val newLogcatTree = LogcatTree(prefs.getBoolean("pref_verbose_logging_enabled", false))
        Timber.plant(newLogcatTree)
        logcatTree = newLogcatTree

        try {
            val logsDir = File(application.cacheDir, DEBUG_LOG_DIRECTORY)
            if (!logsDir.exists()) {
                logsDir.mkdirs()
            }

            // The old handler is closed before a new one opens the same file pattern. This
            // releases its files for the replacement.
            fileTree?.apply {
                Timber.uproot(this)
                fileHandler.close()
            }

            // %g is replaced by the generation number, giving log.0.log through log.4.log.
            val path = File(logsDir, "log.%g.log").path
            val logLevel = if (prefs.getBoolean("pref_verbose_logging_enabled", false)) {
                Log.VERBOSE
            } else {
                Log.INFO
            }
            val newFileTree = FileLogTree(path, logLevel)
            Timber.plant(newFileTree)
            fileTree = newFileTree
        } catch (e: Throwable) {
            Log.e(TAG, "Something went wrong: ${e.localizedMessage}")
        }
    }

    companion object {

        private const val TAG = "LogManager"
        private const val DEBUG_LOG_DIRECTORY = "DebugLogs"
    }

}
