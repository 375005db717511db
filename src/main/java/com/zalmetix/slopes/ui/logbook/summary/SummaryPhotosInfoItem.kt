/*
 * Epoxy list row that shows a loading spinner and an optional line of text about photos. The
 * spinner follows the loading flag and the text follows its own value, so both can show at once.
 */
package com.zalmetix.slopes.ui.logbook.summary

import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemSummaryPhotosInfoBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class SummaryPhotosInfoItem : BaseEpoxyModel<ItemSummaryPhotosInfoBinding>() {

    @EpoxyAttribute
    var loading: Boolean = false

    @EpoxyAttribute
    var infoText: String? = null

    override fun getDefaultLayout() = R.layout.item_summary_photos_info

    override fun ItemSummaryPhotosInfoBinding.bind() {
        loadingProgressBar.isVisible = loading
        photosInfoTextView.apply {
            text = infoText
            // A null or empty string hides the text view, so it takes no space.
            isVisible = !infoText.isNullOrEmpty()
        }
    }
}
