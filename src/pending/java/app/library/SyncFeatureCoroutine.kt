/*
 * Runs one library sync step for featureId. Kind 0 inserts it through the facade at once, and any
 * other kind waits two seconds, then runs a FeatureStoreAction for it.
 */
package app.library

import app.activity.FeatureStoreAction
import app.activity.PreferenceRepositoryImpl
import kotlinx.coroutines.delay

class SyncFeatureCoroutine(
  private val kind: Int,
  private val viewModel: LibraryItemViewModel,
  private val featureId: String,
) {
  suspend fun sync() =
    when (kind) {
      0 ->
        viewModel.userLibraryFacade.insertAll(listOf(featureId))

      else -> {
        delay(2_000)
        val facade = viewModel.userLibraryFacade as PreferenceRepositoryImpl
        PreferenceRepositoryImpl.runSuspend(FeatureStoreAction(facade, featureId, 6))
      }
    }
}
