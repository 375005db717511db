/*
 * Binds a two-line row with a styled title and subtitle, plus a required click listener and an
 * optional long-click listener on the whole row. Each bind sets text and then appearance for both
 * lines. It does not set any explicit color.
 */
package com.zalmetix.slopes.ui.epoxy

import android.view.View
import androidx.annotation.StyleRes
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemSubtitleBinding

@EpoxyModelClass(layout = R.layout.item_subtitle)
abstract class SubtitleItem : BaseEpoxyModel<ItemSubtitleBinding>() {

    @EpoxyAttribute
    lateinit var title: String

    @StyleRes
    @EpoxyAttribute
    val titleAppearance: Int = R.style.TextAppearance_Slopes_BodyMedium

    @EpoxyAttribute
    lateinit var subtitle: String

    @StyleRes
    @EpoxyAttribute
    val subtitleAppearance: Int = R.style.TextAppearance_Slopes_LabelMedium

    @EpoxyAttribute
    lateinit var clickListener: View.OnClickListener

    /**
     * When this is null, the long-click listener is cleared on bind, so a recycled row drops the
     * handler from its previous model.
     */
    @EpoxyAttribute
    var longClickListener: View.OnLongClickListener? = null

    override fun bindView(binding: ItemSubtitleBinding) {
        val root = binding.root
        val subtitleView = binding.subtitleView
        val titleView = binding.titleView

        titleView.setText(title)
        titleView.setTextAppearance(titleAppearance)

        subtitleView.setText(subtitle)
        subtitleView.setTextAppearance(subtitleAppearance)

        root.setOnClickListener(clickListener)
        root.setOnLongClickListener(longClickListener)
    }
}
