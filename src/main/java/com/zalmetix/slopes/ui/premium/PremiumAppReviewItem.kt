/*
 * Epoxy model for one app review card that shows the reviewer's name and initial, a short
 * localized date and the review text.
 */
package com.zalmetix.slopes.ui.premium

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemPremiumAppReviewBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@EpoxyModelClass
abstract class PremiumAppReviewItem : BaseEpoxyModel<ItemPremiumAppReviewBinding>() {

    override fun getDefaultLayout() = R.layout.item_premium_app_review

    /**
     * All three lateinit attributes must be set before binding, or reading them throws.
     */
    @EpoxyAttribute
    lateinit var username: String

    @EpoxyAttribute
    lateinit var date: LocalDate

    @EpoxyAttribute
    lateinit var review: String

    override fun bindView(binding: ItemPremiumAppReviewBinding) {
        // The initial is the first character uppercased, e.g. "skier" gives "S". An empty name
        // gives null text.
        binding.titleText.text = username.firstOrNull()?.toString()?.uppercase()
        binding.authorText.text = username
        binding.dateText.text = shortDateFormatter.format(date)
        binding.bodyText.text = review
    }

    companion object {

        /**
         * A single formatter is shared by all items. DateTimeFormatter is immutable, and this one
         * takes the default locale when the companion is initialised.
         */
        val shortDateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
    }
}
