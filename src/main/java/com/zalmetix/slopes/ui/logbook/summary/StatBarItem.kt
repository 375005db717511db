/*
 * Epoxy model that binds one ranked row of a stat bar list, showing an avatar, a short name, a
 * rank or bullet, and a formatted metric value. Epoxy assigns the annotated attributes before bind
 * runs, and bind reads every one of them, so each lateinit attribute must be set or binding
 * throws. The entry whose isSelf is true gets the icon, the accent colour and its own text
 * appearance.
 */
package com.zalmetix.slopes.ui.logbook.summary

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemStatBarBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.ui.widget.AvatarImageView
import app.logbook.RodeWithStat
import app.stats2.MetricDirection
import app.stats2.MetricType

@EpoxyModelClass
abstract class StatBarItem : BaseEpoxyModel<ItemStatBarBinding>() {

    @EpoxyAttribute
    lateinit var stat: RodeWithStat

    @EpoxyAttribute
    lateinit var metricType: MetricType

    @EpoxyAttribute
    var showValue: Boolean = false

    @EpoxyAttribute
    var showZeroBar: Boolean = false

    @EpoxyAttribute
    lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>

    override fun getDefaultLayout(): Int = R.layout.item_stat_bar

    override fun ItemStatBarBinding.bind() {
        icon.isVisible = stat.isSelf
        val valueColor = if (stat.isSelf) R.color.accent_green else R.color.stat_bar_muted
        val valueTextAppearance = if (stat.isSelf) R.style.HeaderTitleAppearanceSelf else R.style.HeaderTitleAppearance
        valueText.text = if (showValue) stat.rank.toString() else "\u2022"
        valueText.setTextAppearance(valueTextAppearance)
        valueText.setTextColor(root.resources.getColor(valueColor, null))
        AvatarImageView.bindInitials(avatar, stat.avatarUrl, stat.initials, stat.hasPremium)
        labelText.text = stat.shortName
        // Values under 0.1 count as empty, so a value of 0.05 gets the muted colour and the
        // no-value string instead of a formatted number.
        val hasValue = stat.value >= 0.1
        // With showZeroBar set, an empty value hides the subtitle and shows the name in its place
        val showBar = hasValue || !showZeroBar
        val subtitleColor = if (hasValue) R.color.feature_sign_text else R.color.stat_bar_muted
        subtitleText.isInvisible = !showBar
        subtitleText.text = if (hasValue) stat.type.formatted(stat.value, metricType, MetricDirection.VERTICAL, false) else root.resources.getString(R.string.stat_bar_no_value)
        subtitleText.setTextColor(root.resources.getColor(subtitleColor, null))

        // The name and the subtitle use showBar with opposite sense, so exactly one of them is
        // visible. For example, hasValue false with showZeroBar true gives showBar false, which
        // hides the subtitle and shows the name. isInvisible keeps the hidden view's layout space.
        nameText.isInvisible = showBar
        root.setOnClickListener(clickListener)
    }
}
