package com.zalmetix.slopes.ui.logbook

import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemLogbookSeasonBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import app.activity2.SeasonCellModel
import app.activity.SeasonFormats
import app.records.Hemisphere
import app.stats2.MetricType

@EpoxyModelClass
abstract class LogbookSeasonItem : BaseEpoxyModel<ItemLogbookSeasonBinding>() {

    @EpoxyAttribute
    lateinit var season: SeasonCellModel

    @EpoxyAttribute
    lateinit var metricType: MetricType

    @EpoxyAttribute
    @JvmField
    var northernHemisphere: Boolean = false

    @EpoxyAttribute
    lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>

    final override fun bindView(holder: ItemLogbookSeasonBinding) {
        with(holder) {
            // With northernHemisphere set, the season is named as a northern one instead of by season.name.
            val seasonName = with(season.name) {
                if (northernHemisphere) {
                    // Name of the northern season that contains this season's start
                    val (start, end) = SeasonFormats.seasonBounds(season.start, Hemisphere.NORTHERN)
                    SeasonFormats.formatShortDateRange(Hemisphere.NORTHERN, start, end)
                } else this
            }
            title.text = with(rootLayout.resources) {
                getString(R.string.season_placeholder, seasonName)
            }
            // Both views get the model's metricType before any value is set below (the binding's
            // stats in order: vertical, days, ascent).
            with(listOf(firstStat, thirdStat)) {
                forEach {
                    it.metricType = metricType
                }
            }
            firstStat.value = season.vertical
            secondStat.value = season.days.toDouble()

            // The ascent value is always set, but a zero ascent hides both its view and the
            // divider.
            val hasVertical = season.ascent > 0.0

            thirdStat.value = season.ascent
            thirdStat.isVisible = hasVertical
            divider.isVisible = hasVertical
            // The action button forwards to the root view, so both fire the same clickListener set
            // below.
            actionButton.setOnClickListener {
                rootLayout.performClick()
            }
            rootLayout.setOnClickListener(clickListener)
        }
    }

    final override fun getDefaultLayout(): Int = R.layout.item_logbook_season
}
