package app.guide

import app.library.rename
import app.library.setCollections
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A home map recent row's library change (GuideCollectionHandler), picked by [kind]: 1 makes the
 * collection ids [second] the collections of the item [first]; 0 renames the item [second] to the
 * name [first].
 */
class CollectionUpdateCoroutine(
    val viewModel: GuideViewModel,
    val first: Any?,
    val second: Any?,
    continuation: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val facade = viewModel.userLibraryFacade
        when (kind) {
            1 -> facade.setCollections(first as String, (second as Set<*>).map { it as String }.toSet())
            else -> facade.rename(first as String, second as String)
        }
    }
}
