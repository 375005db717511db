/*
 * Reports outstanding region sync: pendingPrefixes returns the resort ids missing from the
 * completed prefixes, and hasPendingSync is true when any resort stores map data or any region id
 * exists.
 */
package app.deeplink

class PendingSyncCheck(private val viewModel: AppContainer) {

    suspend fun pendingPrefixes(): List<String> {
        val completed = viewModel.featureFlags.getCompletedRegionPrefixes()
        return viewModel.resortRepository.selectAll().executeAsList().map { it.resortId }.filter { it !in completed }
    }

    suspend fun hasPendingSync(): Boolean {
        if (viewModel.resortRepository.selectAll().executeAsList().any { it.digitalMapStorageSize > 0 })
            return true
        return viewModel.featureFlags.getRegionIds().isNotEmpty()
    }
}
