/*
 * Runs one library operation for a single resort as a suspending function whose coroutine scope
 * argument goes unused. The action code fixed at construction picks remove, copy or refresh, and
 * whether the resort has a trail map picks which facade call carries it out.
 */
package app.guide

import com.zalmetix.slopes.db.Resort
import app.library.hasTrailMap
import kotlinx.coroutines.CoroutineScope

class ResortSyncSuspendLambda(
    val resortSource: Resort,
    val viewModel: GuideHomeViewModel,
    val action: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val libraryFacade = viewModel.userLibraryFacade
        val resortId = resortSource.id

        // Action 0 removes, 1 copies, and any other value refreshes. Each branch uses the
        // trail-map variant when the resort has a trail map, otherwise the whole-resort variant.
        when (action) {
            0 -> {
                if (resortSource.hasTrailMap()) {
                    libraryFacade.removeTrailMap(resortId, false)
                } else {
                    // The whole-resort removal takes a list, so the single id is wrapped in a
                    // one-element list.
                    libraryFacade.removeResorts(listOf(resortId))
                }
            }

            1 -> {
                // The test is negated here, unlike in the other two branches: a resort without a
                // trail map is copied whole.
                if (!resortSource.hasTrailMap()) {
                    libraryFacade.copyResort(resortId)
                } else {
                    libraryFacade.copyTrailMap(resortId)
                }
            }

            else -> {
                if (resortSource.hasTrailMap()) {
                    libraryFacade.refreshTrailMap(resortId)
                } else {
                    libraryFacade.refreshResort(resortId)
                }
            }
        }
    }
}
