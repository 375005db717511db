package recents

import android.view.View
import app.db.RecentRow
import com.airbnb.epoxy.EpoxyTouchHelper
import com.airbnb.epoxy.IdUtils
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.ui.epoxy.CardWrapperGroupModel

/**
 * The cards of a list whose rows can be swiped away or opened: each card's model id is
 * [cardId] of its item's id, [keyOf] reads a card model's key, and a swipe or open hands the
 * item's id to [onSwiped] or [onOpen].
 */
class CardWrapperGroup(
    private val keyOf: (CardWrapperGroupModel) -> String,
    private val onSwiped: (String) -> Unit,
    private val onOpen: (String) -> Unit,
) {
    private var recentIds: Map<String, String> = emptyMap()
    private var itemIds: Map<String, String> = emptyMap()

    val swipeCallbacks = object : EpoxyTouchHelper.SwipeCallbacks<CardWrapperGroupModel>() {
        override fun onSwipeCompleted(model: CardWrapperGroupModel, itemView: View?, position: Int, direction: Int) {
            idOf(model)?.let(onSwiped)
        }
    }

    /** The recents the cards show now. */
    fun setItems(recents: List<RecentRow>) {
        recentIds = recents.associate { keyFor(it.id) to it.id }
    }

    /** The resorts in the order the list arranges them. */
    fun setArrangableItems(resorts: List<Resort>) {
        itemIds = resorts.associate { keyFor(it.id) to it.id }
    }

    /** A card's item id, or null for a card of no item the group holds. */
    fun idOf(model: CardWrapperGroupModel): String? = keyOf(model).let { recentIds[it] ?: itemIds[it] }

    fun open(id: String) = onOpen(id)

    companion object {
        /** The model id a card of the item [id] gets. */
        fun cardId(id: String) = "card-$id"

        private fun keyFor(id: String) = IdUtils.hashString64Bit(cardId(id)).toString()
    }
}
