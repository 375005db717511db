package app.dispatch

import android.view.View
import app.download.AsyncRunner
import app.search.RecentSearchLoader
import com.airbnb.epoxy.EpoxyModel
import com.zalmetix.slopes.ui.epoxy.CardWrapperGroupModel
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_
import com.zalmetix.slopes.ui.inbox.InboxFragment
import com.zalmetix.slopes.ui.search.GlobalSearchFragment
import com.zalmetix.slopes.ui.search.GlobalSearchState
import kotlinx.coroutines.launch

/**
 * kind picks the screen, and context is cast to that screen's type: 0 inbox, 1 library rows, 2
 * favorites editor, any other recent searches.
 */
class EpoxyItemHandler(
    val kind: Int,
    val context: Any,
) : AsyncRunner() {

    /**
     * Kind 0 takes the base class answer. The other kinds allow swipes only on rows their swipe
     * handler can act on (kind 3's recent searches; kinds 1 and 2 have no branch here and take
     * the base class answer).
     */
    override fun isSwipeEnabled(model: EpoxyModel<*>?): Boolean {
        when (this.kind) {
            3 -> {
                val row = model as CardWrapperGroupModel?
                var pinId: String? = null
                if (row != null) {
                    val fragment = this.context as GlobalSearchFragment
                    // The same lookup gates the removal in onSwipeCompleted, so a row is swipeable
                    // only when a recent query is found for it.
                    pinId = GlobalSearchFragment.recentQueryOf(fragment, row)
                }
                return pinId != null
            }
            else -> {
                return super.isSwipeEnabled(model)
            }
        }
    }

    override fun onSwipeCompleted(position: Int, id: Int, group: View, row: EpoxyModel<*>?) {
        when (this.kind) {
            0 -> {
                // A row that doesn't wrap a SquareImageTwoLineItem_ is ignored. Otherwise the
                // notification with that item id is deleted, as the menu's delete entry does.
                val legacyDest = row as CardWrapperGroupModel?
                var child: EpoxyModel<*>? = null
                if (legacyDest != null) {
                    child = legacyDest.wrappedModel
                }
                if (child is SquareImageTwoLineItem_) {
                    val itemId = child.modelId
                    val inboxFragment = context as InboxFragment
                    inboxFragment.viewModel.delete(itemId)
                }
            }
            else -> {
                val row3 = row as CardWrapperGroupModel?
                var query: String? = null
                if (row3 != null) {
                    val fragment = this.context as GlobalSearchFragment
                    query = GlobalSearchFragment.recentQueryOf(fragment, row3)
                }
                if (query != null) {
                    val globalSearchFragment = this.context as GlobalSearchFragment
                    val state = globalSearchFragment.viewModel.state
                    // Only the first recent whose key equals the query is loaded. If none matches,
                    // the swipe has no effect.
                    val recent = state.recents.firstOrNull {
                        it.toKey() == query
                    }
                    if (recent != null) {
                        val viewModel2 = globalSearchFragment.viewModel
                        viewModel2.viewModelScope.launch(
                            block = RecentSearchLoader(viewModel2, recent, 0)
                        )
                    }
                }
            }
        }
    }
}
