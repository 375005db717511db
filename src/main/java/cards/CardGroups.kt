package cards

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.zalmetix.slopes.ui.epoxy.CardWrapperGroupModel

/**
 * Adds [models] as one card: each model is wrapped in a card piece, the first with the normal top
 * corners and the last with the normal bottom corners, so together they read as one rounded card.
 * An empty list adds nothing.
 */
fun EpoxyController.cardGroup(models: List<EpoxyModel<*>>) {
    models.forEachIndexed { index, model ->
        add(CardWrapperGroupModel(model, index == 0, index == models.lastIndex))
    }
}
