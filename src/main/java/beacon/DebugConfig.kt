package beacon

import beaconcore.BeaconCore

/**
 * The support SDK's logging switch: on when the Beacon's stored "logs_enabled" flag is set.
 * Before the SDK has a context there is nothing to read, and logging counts as off.
 */
object DebugConfig {
    @JvmStatic
    val instance: DebugConfig
        get() = this

    @JvmStatic
    fun isLoggingEnabled(): Boolean =
        runCatching { BeaconCore.stores().config.prefs.getBoolean("logs_enabled", false) }.getOrDefault(false)

    val isEnabled: Boolean
        get() = isLoggingEnabled()

    val isDebug: Boolean
        get() = isLoggingEnabled()

    val debugMode: Boolean
        get() = isLoggingEnabled()
}
