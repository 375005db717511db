package m

/** The support SDK's debug switch (beacon.DebugConfig) under the name its text loader reads. */
object DebugFlags {
    @JvmStatic
    val instance: DebugFlags
        get() = this

    fun isEnabled(): Boolean = beacon.DebugConfig.isLoggingEnabled()
}
