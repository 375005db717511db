package appauth

import android.content.Context
import android.util.Log
import app.util3.PropertyReader
import holder.ValueHolder
import modules.ModuleVersion
import reflection.PropertyRef
import versions.VersionProbe

class AppAuthLogger : VersionProbe, PropertyReader<ValueHolder, Any?> {
    @JvmField
    val level: Int

    constructor(level: Int, flag: Boolean) {
        this.level = level
    }

    constructor(kind: Int) {
        level = when (kind) {
            4 -> ModuleVersion.current()
            else -> defaultLevel()
        }
    }

    override fun remoteVersion(context: Context, name: String, flag: Boolean): Int = 0

    override fun localVersion(context: Context, name: String): Int = level

    fun println(priority: Int, s: String, vararg args: Any?) {
        // A message is printed only when its priority is at least level. Level 2 (VERBOSE) lets
        // everything through, and 7 lets only ASSERT through.
        if (level <= priority) {
            // The message is formatted only when arguments are given, so a bare message containing
            // "%" is printed as written.
            Log.println(priority, "AppAuth", if (args.isNotEmpty()) s.format(*args) else s)
        }
    }

    override fun getValue(thisRef: ValueHolder, property: PropertyRef): Any? = thisRef.values.get(level)

    companion object {
        @JvmField
        var instance: AppAuthLogger? = null

        @JvmStatic
        fun log(s: String, vararg args: Any?) =
            getInstance().println(Log.DEBUG, s, *args)

        // The lock ensures only one instance is created. Kind 0 takes its level from defaultLevel.
        @JvmStatic
        @Synchronized
        fun getInstance(): AppAuthLogger =
            instance ?: AppAuthLogger(0).also { instance = it }

    }
}

// Lowest priority from which every higher priority is loggable for the tag
private fun defaultLevel(): Int {
    // Scans from ASSERT down. The first priority that is not loggable gives the level as that
    // priority plus one. For example, if only 4 fails, the level is 5. If all priorities pass, the
    // level is 2.
    return (7 downTo 2)
        .firstOrNull { !Log.isLoggable("AppAuth", it) }
        ?.inc()
        ?: 2
}
