/*
 * Handles item clicks on two screens, with kind choosing which. Kind 0 casts models to
 * SquareImageTwoLineItem_ on the edit-favorites screen: only items of type "favorite" count as
 * favorites, and a click removes that resort from the edited list. Other kinds defer
 * isFavoriteModel to the parent. For a card-wrapped item, they mark its notification read in the
 * inbox view model's scope.
 */
package favorites.edit

import android.view.View
import app.display.BaseEpoxyFragment
import app.work2.ActivityCalculator
import com.airbnb.epoxy.EpoxyModel
import com.zalmetix.slopes.ui.epoxy.CardWrapperGroupModel
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_
import com.zalmetix.slopes.ui.inbox.InboxFragment
import com.zalmetix.slopes.ui.resorts.favorites.EditFavoritesFragment
import kotlinx.coroutines.launch

class ResortActionHandler(val owner: BaseEpoxyFragment, val kind: Int) :
    ActivityCalculator() {

    override fun isFavoriteModel(model: EpoxyModel<*>): Boolean {
        return when (kind) {
            0 -> {
                // A model of any other class throws ClassCastException.
                val item: SquareImageTwoLineItem = model as SquareImageTwoLineItem_
                item.itemType == "favorite"
            }
            else -> super.isFavoriteModel(model)
        }
    }

    override fun handleClick(layerIndex: Int, layerModelIndex: Int, view: View, model: EpoxyModel<*>?) {
        when (kind) {
            0 -> {
                val item: SquareImageTwoLineItem = model as SquareImageTwoLineItem_
                val fragment = owner as EditFavoritesFragment
                val viewModel = fragment.viewModel
                // Removal works by comparing resort ids to the item's model id. If none matches,
                // the list stays unchanged.
                val modelId = item.modelId()
                // drop the resort whose item was acted on from the favorites
                viewModel.setState {
                    copy(resorts = resorts.filterNot { it.id == modelId })
                }
            }
            else -> {
                val groupModel = model as CardWrapperGroupModel?
                val item = groupModel?.wrappedModel as? SquareImageTwoLineItem_
                // A null model, or a wrapped model of another type, is ignored.
                if (item != null) {
                    val notificationId = item.notificationId()
                    val fragment = owner as InboxFragment
                    val viewModel = fragment.viewModel
                    viewModel.viewModelScope.launch {
                        viewModel.markRead(notificationId)
                    }
                }
            }
        }
    }
}
