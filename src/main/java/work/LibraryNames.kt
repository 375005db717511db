// WorkManager under the names the code uses in package work: WorkConfig is its Configuration
// (which WorkConfigProvider gives as workConfig), the request builders, constraints, network type
// and the policies for unique work.
@file:Suppress("unused")

package work

typealias WorkConfig = androidx.work.Configuration
typealias OneTimeRequestBuilder = androidx.work.OneTimeWorkRequest.Builder
typealias PeriodicRequestBuilder = androidx.work.PeriodicWorkRequest.Builder
typealias WorkConstraints = androidx.work.Constraints
typealias NetworkRequirement = androidx.work.NetworkType
typealias UniqueWorkPolicy = androidx.work.ExistingWorkPolicy
typealias ExistingWorkPolicy = androidx.work.ExistingPeriodicWorkPolicy

/** Configuration.Provider, with the configuration named workConfig. */
interface WorkConfigProvider : androidx.work.Configuration.Provider {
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
    if (request == null || android.os.Build.VERSION.SDK_INT < 28) {
        return androidx.work.Constraints(
            requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow,
            contentTriggerUpdateDelayMillis, contentTriggerMaxDelayMillis, contentUriTriggers,
        )
    }
    val builder = androidx.work.Constraints.Builder()
        .setRequiredNetworkRequest(request as android.net.NetworkRequest, requiredNetworkType)
        .setRequiresCharging(requiresCharging)
        .setRequiresBatteryNotLow(requiresBatteryNotLow)
        .setRequiresStorageNotLow(requiresStorageNotLow)
        .setRequiresDeviceIdle(requiresDeviceIdle)
    if (contentTriggerUpdateDelayMillis >= 0) {
        builder.setTriggerContentUpdateDelay(contentTriggerUpdateDelayMillis, java.util.concurrent.TimeUnit.MILLISECONDS)
    }
    if (contentTriggerMaxDelayMillis >= 0) {
        builder.setTriggerContentMaxDelay(contentTriggerMaxDelayMillis, java.util.concurrent.TimeUnit.MILLISECONDS)
    }
    contentUriTriggers.forEach { builder.addContentUriTrigger(it.uri, it.isTriggeredForDescendants) }
    return builder.build()
}
