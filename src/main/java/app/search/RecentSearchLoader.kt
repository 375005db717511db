package app.search

import com.zalmetix.slopes.ui.search.GlobalSearchViewModel
import com.zalmetix.slopes.ui.search.SearchRecent
import app.flow.suspend.setState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Either removes the recent search or moves it to the front, keeping at most 10 recents.
suspend fun loadRecentSearch(removeRecent: Boolean, recentSearch: SearchRecent, viewModel: GlobalSearchViewModel) {
    // Loading and saving recents run on the IO dispatcher; the state update afterwards runs in the
    // caller's context.
    val recents =
        withContext(Dispatchers.IO) {
            if (removeRecent) {
                val newRecents = viewModel::recentsStore.get().loadRecents().filterNot { it.toKey() == recentSearch.toKey() }
                viewModel::recentsStore.get().saveRecents(newRecents)
                newRecents
            } else {
                // Filtering runs before take(9), so an older copy of recentSearch never uses one
                // of the nine slots.
                val newRecents = listOf(recentSearch) + viewModel::recentsStore.get().loadRecents().filterNot { it.toKey() == recentSearch.toKey() }.take(9)
                viewModel::recentsStore.get().saveRecents(newRecents)
                newRecents
            }
        }

    viewModel.setState { copy(recents = recents) }
}

// The coroutine body that launches loadRecentSearch: kind 0 (the swiped recent) removes it, any
// other kind moves it to the front.
class RecentSearchLoader(
    val viewModel: GlobalSearchViewModel,
    val recentSearch: SearchRecent,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadRecentSearch(kind == 0, recentSearch, viewModel)
}
