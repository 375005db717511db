/*
 * Binds a scrolling stats view that is the layout root itself. bindView gives it the metric type
 * and the list of stat items. unbindView clears the view, so a recycled instance holds no items
 * from the previous model.
 */
package com.zalmetix.slopes.ui.epoxy

import app.stats2.MetricType
import app.ui.widgets.StatItem
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemStatsScrollViewBinding
import com.zalmetix.slopes.ui.widget.StatLabel

@EpoxyModelClass(layout = R.layout.item_stats_scroll_view)
abstract class StatsScrollViewItem : BaseEpoxyModel<ItemStatsScrollViewBinding>() {

    @EpoxyAttribute
    lateinit var items: List<@JvmSuppressWildcards StatItem>

    @EpoxyAttribute
    lateinit var metricType: MetricType

    override fun bindView(binding: ItemStatsScrollViewBinding) {
        binding.root.also {
            // The metric type is assigned before setItems, so the view already holds it when the
            // items arrive.
            it.metricType = metricType
            it.setItems(items)
        }
    }

    override fun unbindView(binding: ItemStatsScrollViewBinding) {
        binding.root.also {
            it.clear()
        }
    }
}
