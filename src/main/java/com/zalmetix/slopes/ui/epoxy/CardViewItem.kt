/*
 * Shows a card that hosts a nested list of models, with horizontal margins converted to pixels and
 * nested scrolling turned off for the inner list. Models are handed to the inner list on bind and
 * cleared on unbind, so a recycled card does not keep the previous card's rows.
 */
package com.zalmetix.slopes.ui.epoxy

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemCardViewBinding
import kotlin.math.roundToInt

@EpoxyModelClass
abstract class CardViewItem : BaseEpoxyModel<ItemCardViewBinding>() {

    @EpoxyAttribute lateinit var models: List<EpoxyModel<*>>
    val margin: Margin = Margin.DEFAULT

    override fun getDefaultLayout() = R.layout.item_card_view

    enum class Margin(val dpSize: Float) {
        DEFAULT(16f), NONE(0f)
    }

    override fun bindView(holder: ItemCardViewBinding) {
        val groupRecyclerView = holder.recyclerView
        val rootView: View = holder.root

        val dm = rootView.resources
        (rootView.layoutParams as ViewGroup.MarginLayoutParams).also { lp ->
            val marginPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin.dpSize, dm.displayMetrics).roundToInt()
            lp.marginStart = marginPx
            lp.marginEnd = marginPx
            rootView.layoutParams = lp
        }

        // The layout manager is created only once per view and is kept across rebinds.
        if (groupRecyclerView.layoutManager !is NonScrollingLinearLayoutManager) {
            groupRecyclerView.layoutManager = NonScrollingLinearLayoutManager(rootView.context)
        }
        groupRecyclerView.isNestedScrollingEnabled = false
        groupRecyclerView.setModels(models)
    }

    override fun unbindView(holder: ItemCardViewBinding) {
        holder.recyclerView.clear()
    }
}
