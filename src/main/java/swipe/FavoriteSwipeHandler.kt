package swipe

import android.view.View
import com.airbnb.epoxy.EpoxyTouchHelper
import com.airbnb.epoxy.IdUtils
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_
import com.zalmetix.slopes.ui.resorts.favorites.EditFavoritesFragment

/**
 * Swipe callbacks by kind: 2 is the favorites screen's left swipe, which drops the swiped resort
 * from the edited favorites (the row's model id is the resort id's hash, as the screen sets it).
 */
class FavoriteSwipeHandler(
    private val kind: Int,
    private val owner: Any,
) : EpoxyTouchHelper.SwipeCallbacks<SquareImageTwoLineItem_>() {

    override fun onSwipeCompleted(model: SquareImageTwoLineItem_, itemView: View?, position: Int, direction: Int) {
        when (kind) {
            2 -> {
                val fragment = owner as EditFavoritesFragment
                fragment.viewModel.dispatch { state ->
                    state.copy(resorts = state.resorts.filterNot { IdUtils.hashString64Bit(it.id) == model.id() })
                }
            }
            else -> throw IllegalArgumentException("FavoriteSwipeHandler has no kind $kind")
        }
    }
}
