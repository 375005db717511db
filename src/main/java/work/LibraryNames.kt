// WorkManager's Configuration.Provider with the configuration named workConfig, and its
// Constraints built from a network request spec, in package work.
@file:Suppress("unused")

package work

/** Configuration.Provider, with the configuration named workConfig. */
interface WorkConfigProvider : androidx.work.Configuration.Provider {
    /**
     * Implementers supply only this property; WorkManager reads workManagerConfiguration, whose
     * getter below reads workConfig again on each access.
     */
    val workConfig: androidx.work.Configuration

    override val workManagerConfiguration: androidx.work.Configuration get() = workConfig
}

/**
 * Constraints(networkRequest, networkType, requiresCharging, requiresDeviceIdle,
 * requiresBatteryNotLow, requiresStorageNotLow, contentTriggerUpdateDelayMillis,
 * contentTriggerMaxDelayMillis, contentUriTriggers).
 */
fun WorkConstraints(
    networkRequest: network.NetworkRequestSpec,
    requiredNetworkType: androidx.work.NetworkType,
    requiresCharging: Boolean,
    requiresDeviceIdle: Boolean,
    requiresBatteryNotLow: Boolean,
    requiresStorageNotLow: Boolean,
    contentTriggerUpdateDelayMillis: Long,
    contentTriggerMaxDelayMillis: Long,
    contentUriTriggers: Set<androidx.work.Constraints.ContentUriTrigger>,
): androidx.work.Constraints {
    val request = networkRequest.networkRequest
    // Without a network request, or below API 28 where
    // Constraints.Builder.setRequiredNetworkRequest is unavailable, the plain constructor is used;
    // it takes only the network type, so the request is dropped.
    if (request == null || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
        // This path passes both delays and all triggers through as given, negative delays
        // included.
        return androidx.work.Constraints(
            requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow,
            contentTriggerUpdateDelayMillis, contentTriggerMaxDelayMillis, contentUriTriggers,
        )
    }
    // Reached only on API 28 or higher, which also covers the API 23 and 24 levels that the
    // device-idle and content-trigger setters need.
    val builder = androidx.work.Constraints.Builder()
        .setRequiredNetworkRequest(request as android.net.NetworkRequest, requiredNetworkType)
        .setRequiresCharging(requiresCharging)
        .setRequiresBatteryNotLow(requiresBatteryNotLow)
        .setRequiresStorageNotLow(requiresStorageNotLow)
        .setRequiresDeviceIdle(requiresDeviceIdle)
    // A negative delay counts as unset and keeps the builder's default, while zero is applied: 0
    // sets no delay and -1 leaves the default untouched.
    if (contentTriggerUpdateDelayMillis >= 0) {
        builder.setTriggerContentUpdateDelay(contentTriggerUpdateDelayMillis, java.util.concurrent.TimeUnit.MILLISECONDS)
    }
    if (contentTriggerMaxDelayMillis >= 0) {
        builder.setTriggerContentMaxDelay(contentTriggerMaxDelayMillis, java.util.concurrent.TimeUnit.MILLISECONDS)
    }
    // Each trigger is copied with its uri and descendant flag; an empty set adds none.
    contentUriTriggers.forEach { builder.addContentUriTrigger(it.uri, it.isTriggeredForDescendants) }
    return builder.build()
}
