/*
 * Sends messages to the Android log under the AppAuth tag when their priority reaches a minimum
 * level. The shared instance is created on first use, takes its level from the tag's loggable
 * settings, and log sends debug-level messages through it.
 */
package appauth

import android.util.Log

class AppAuthLogger {
    @JvmField
    val level: Int

    constructor(level: Int, flag: Boolean) {
        this.level = level
    }

    /**
     * kind is not used, so every value takes its level from defaultLevel.
     */
    constructor(kind: Int) {
        level = when (kind) {
            else -> defaultLevel()
        }
    }

    fun println(priority: Int, s: String, vararg args: Any?) {
        // Priorities at or above level print, and args, when given, are applied with
        // String.format.
        if (level <= priority) {
            Log.println(priority, "AppAuth", if (args.isNotEmpty()) s.format(*args) else s)
        }
    }

    companion object {
        @JvmField
        var instance: AppAuthLogger? = null

        @JvmStatic
        fun log(s: String, vararg args: Any?) =
            getInstance().println(Log.DEBUG, s, *args)

        @JvmStatic
        @Synchronized
        fun getInstance(): AppAuthLogger =
            instance ?: AppAuthLogger(0).also { instance = it }

    }
}

// Lowest priority from which every higher priority is loggable for the tag
private fun defaultLevel(): Int {
    // For example, if 7 down to 4 are loggable but 3 is not, the result is 4. If all are loggable,
    // the result is 2. If 7 is not loggable, the level is 8 and println prints nothing.
    return (7 downTo 2)
        .firstOrNull { !Log.isLoggable("AppAuth", it) }
        ?.inc()
        ?: 2
}
