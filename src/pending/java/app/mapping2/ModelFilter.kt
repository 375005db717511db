/*
 * Walks a list of Epoxy models and calls A on each one: variant 0 passes a new TinkKeyAdapter(8)
 * to every model except StatCardViewItem_, other variants pass a new ModelCallback to every model
 * except AvatarItem_.
 */
package app.mapping2

import librarymembers.*
import app.ui.ModelCallback
import callbacks.TinkKeyAdapter
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.t_2
import com.zalmetix.slopes.ui.epoxy.StatCardViewItem_
import com.zalmetix.slopes.ui.friends.AvatarItem_

class ModelFilter(private val variant: Int) : t_2 {
    override fun a(models: List<EpoxyModel<*>>) {
        when (variant) {
            0 -> {
                models.forEach { model ->
                    if (model !is StatCardViewItem_) {
                        model.A(TinkKeyAdapter(8))
                    }
                }
            }
            else -> {
                models.forEach { model ->
                    if (model !is AvatarItem_) {
                        model.A(ModelCallback())
                    }
                }
            }
        }
    }
}
