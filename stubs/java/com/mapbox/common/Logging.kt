// Stand-in for Mapbox Common's logging (com.mapbox.common.Log, LoggingLevel, LogConfiguration,
// LogThrottler; not served): messages go to android.util.Log under the category as tag, filtered
// by the configured level.
package com.mapbox.common

enum class LoggingLevel { DEBUG, INFO, WARNING, ERROR }

object LogConfiguration {
    private var level: LoggingLevel? = LoggingLevel.INFO
    private val categories = HashMap<String, LoggingLevel>()

    @JvmStatic fun getLoggingLevel(): LoggingLevel? = level
    @JvmStatic fun getLoggingLevel(category: String): LoggingLevel? = synchronized(categories) { categories[category] }
    @JvmStatic fun setLoggingLevel(level: LoggingLevel?) { this.level = level }
    @JvmStatic fun setLoggingLevel(category: String, level: LoggingLevel) { synchronized(categories) { categories[category] = level } }
    @JvmStatic fun resetLoggingLevel(category: String) { synchronized(categories) { categories.remove(category) } }
}

object Log {
    private fun write(priority: Int, level: LoggingLevel, message: String, category: String?) {
        val configured = category?.let { LogConfiguration.getLoggingLevel(it) } ?: LogConfiguration.getLoggingLevel()
        if (configured != null && configured <= level) {
            android.util.Log.println(priority, category ?: "Mapbox", message)
        }
    }

    @JvmStatic @JvmOverloads fun debug(message: String, category: String? = null) = write(android.util.Log.DEBUG, LoggingLevel.DEBUG, message, category)
    @JvmStatic @JvmOverloads fun info(message: String, category: String? = null) = write(android.util.Log.INFO, LoggingLevel.INFO, message, category)
    @JvmStatic @JvmOverloads fun warning(message: String, category: String? = null) = write(android.util.Log.WARN, LoggingLevel.WARNING, message, category)
    @JvmStatic @JvmOverloads fun error(message: String, category: String? = null) = write(android.util.Log.ERROR, LoggingLevel.ERROR, message, category)
}

/** Lets one message through per period; onLog returns the number of messages dropped since the
 *  last one let through, or null while the period has not passed. */
class LogThrottler(private val periodMillis: Long) {
    private var last = 0L
    private var dropped = 0

    @Synchronized
    fun onLog(): Int? {
        val now = android.os.SystemClock.elapsedRealtime()
        if (last != 0L && now - last < periodMillis) {
            dropped++
            return null
        }
        last = now
        val count = dropped
        dropped = 0
        return count
    }
}
