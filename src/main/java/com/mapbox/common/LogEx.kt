/*
 * Provides level-filtered logging through `Log`, with each message built by a lambda only after
 * the configured level has accepted it. Every public logging method asks `logLevelAccepts`, which
 * reads `LogConfiguration` for the category or, failing that, for the global setting. The
 * overloads that take a `LogThrottler` also require `onLog()` to return non-null before they log.
 * No state is kept here; any suppression state lives in the caller's throttler.
 */
package com.mapbox.common

object LogEx {
    public fun logD(category: String? = null, lazyMsg: () -> String) {
        if (logLevelAccepts(LoggingLevel.DEBUG, category)) Log.debug(
            lazyMsg(), category
        )
    }

    public fun logE(category: String? = null, lazyMsg: () -> String) {
        if (logLevelAccepts(LoggingLevel.ERROR, category)) Log.error(
            lazyMsg(), category
        )
    }

    public fun logI(category: String? = null, lazyMsg: () -> String) {
        if (logLevelAccepts(LoggingLevel.INFO, category)) Log.info(
            lazyMsg(), category
        )
    }

    public fun logW(category: String? = null, lazyMsg: () -> String) {
        if (logLevelAccepts(LoggingLevel.WARNING, category)) Log.warning(
            lazyMsg(), category
        )
    }

    public fun logD(
        throttler: LogThrottler,
        category: String? = null,
        lazyMsg: () -> String
    ) {
        // The `&&` short-circuits, so `onLog()` runs only after the level check passes, and
        // `lazyMsg` runs only after both checks pass; a level-rejected call never touches the
        // throttler.
        if (logLevelAccepts(
                LoggingLevel.DEBUG, category
            ) && throttler.onLog() != null
        ) {
            Log.debug(lazyMsg(), category)
        }
    }

    public fun logE(
        throttler: LogThrottler,
        category: String? = null,
        lazyMsg: () -> String
    ) {
        if (logLevelAccepts(
                LoggingLevel.ERROR, category
            ) && throttler.onLog() != null
        ) {
            Log.error(lazyMsg(), category)
        }
    }

    public fun logI(
        throttler: LogThrottler,
        category: String? = null,
        lazyMsg: () -> String
    ) {
        if (logLevelAccepts(
                LoggingLevel.INFO, category
            ) && throttler.onLog() != null
        ) {
            Log.info(lazyMsg(), category)
        }
    }

    public fun logW(
        throttler: LogThrottler,
        category: String? = null,
        lazyMsg: () -> String
    ) {
        if (logLevelAccepts(
                LoggingLevel.WARNING, category
            ) && throttler.onLog() != null
        ) {
            Log.warning(lazyMsg(), category)
        }
    }

    public fun logLevelAccepts(level: LoggingLevel, category: String?): Boolean {
        // A category with no level of its own yields null here, so `?:` falls back to the global
        // level.
        val logLevel = category?.let { LogConfiguration.getLoggingLevel(it) }
            ?: LogConfiguration.getLoggingLevel()
        // With no level configured at all, nothing is logged; otherwise the configured level must
        // not rank above the requested one in `LoggingLevel`'s ordering.
        return logLevel != null && logLevel <= level
    }
}
