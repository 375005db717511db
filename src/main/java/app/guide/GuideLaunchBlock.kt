package app.guide

import app.shared.UserCollectionRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.Instant
import kotlin.coroutines.Continuation

/** Work the guide launches when a card opens; [kind] picks it. */
class GuideLaunchBlock(val first: Any?, val second: Any?, continuation: Continuation<*>?, val kind: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> {
                // An opened collection is stamped as viewed now, which puts it first among the
                // guide's recents.
                val collection = first as UserCollectionRow
                val viewModel = second as GuideViewModel
                withContext(Dispatchers.IO) {
                    viewModel.userLibraryStore.collectionQueries.setLastViewed(Instant.now(), collection.id)
                }
            }
            else -> throw IllegalArgumentException("GuideLaunchBlock has no kind $kind")
        }
    }
}
