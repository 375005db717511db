/*
 * Binds a stat card by copying the model's type, metric type, optional value, custom label text
 * and click listener onto the card view in the layout. All formatting and display of these values
 * happens inside that view.
 */
package com.zalmetix.slopes.ui.epoxy

import android.view.View
import app.stats2.MetricType
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemStatCardViewBinding
import com.zalmetix.slopes.ui.widget.StatLabel

@EpoxyModelClass(layout = R.layout.item_stat_card_view)
abstract class StatCardViewItem : BaseEpoxyModel<ItemStatCardViewBinding>() {

    @EpoxyAttribute
    lateinit var type: StatLabel.Type

    @EpoxyAttribute
    lateinit var metricType: MetricType

    @EpoxyAttribute
    var value: Double? = null

    @EpoxyAttribute
    var customTypeText: String? = null

    @EpoxyAttribute
    var clickListener: View.OnClickListener? = null

    override fun bindView(binding: ItemStatCardViewBinding) {
        binding.cardView.apply {
            // The this@StatCardViewItem qualifier is needed because, inside apply, the card view
            // has properties with the same names. Unqualified names would assign the view's own
            // values back to itself.
            type = this@StatCardViewItem.type
            metricType = this@StatCardViewItem.metricType
            value = this@StatCardViewItem.value
            customTypeText = this@StatCardViewItem.customTypeText
            setOnClickListener(clickListener)
        }
    }
}
