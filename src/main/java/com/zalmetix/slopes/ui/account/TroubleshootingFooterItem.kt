/*
 * Epoxy list item for a footer with four buttons (review, recommend, follow and developer). On
 * every bind, each button gets the click listener held in its matching model attribute.
 */
package com.zalmetix.slopes.ui.account

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemTroubleshootingFooterBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class TroubleshootingFooterItem : BaseEpoxyModel<ItemTroubleshootingFooterBinding>() {

    /**
     * All four listeners are lateinit with no default, so each must be set on the model before
     * binding. An unset one throws when bindView reads it.
     */
    @EpoxyAttribute lateinit var followClickListener: WrappedEpoxyModelClickListener<*, *>
    @EpoxyAttribute lateinit var reviewClickListener: WrappedEpoxyModelClickListener<*, *>
    @EpoxyAttribute lateinit var recommendClickListener: WrappedEpoxyModelClickListener<*, *>
    @EpoxyAttribute lateinit var developerClickListener: WrappedEpoxyModelClickListener<*, *>

    override fun bindView(holder: ItemTroubleshootingFooterBinding) {
        with(holder) {
            review.setOnClickListener(reviewClickListener)
            recommend.setOnClickListener(recommendClickListener)
            follow.setOnClickListener(followClickListener)
            developer.setOnClickListener(developerClickListener)
        }
    }

    override fun getDefaultLayout() = R.layout.item_troubleshooting_footer

}
