/*
 * Binds one lifetime stats row: lifetime distance and vertical go into two stat views that share
 * one metric type, a progress bar shows only when highlighted, and taps anywhere on the row run
 * one listener.
 */
package com.zalmetix.slopes.ui.logbook

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemLogbookLifetimeBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import model.LifetimeStats
import app.stats2.MetricType

@EpoxyModelClass
abstract class LogbookLifetimeItem
  : BaseEpoxyModel<ItemLogbookLifetimeBinding>()
{

  @EpoxyAttribute var showHighlight = false
  @EpoxyAttribute lateinit var lifetimeModel: LifetimeStats
  @EpoxyAttribute lateinit var metricType: MetricType
  @EpoxyAttribute lateinit var lifetimeStatsClickListener: View.OnClickListener

  override fun getDefaultLayout() = R.layout.item_logbook_lifetime

  override fun bindView(binding: ItemLogbookLifetimeBinding)
  {
    // binding.secondStat shows distance and binding.firstStat shows vertical.
    val threeDaysStat = binding.secondStat
    val sevenDaysStat = binding.firstStat
    binding.progressBar.visibility = if(showHighlight) View.VISIBLE else View.GONE

    for(stat in listOf(threeDaysStat, sevenDaysStat))
      stat.metricType = metricType

    threeDaysStat.value = lifetimeModel.distance
    sevenDaysStat.value = lifetimeModel.vertical

    // The action button forwards to the root's performClick, so a tap on either one reaches
    // lifetimeStatsClickListener.
    binding.actionButton.setOnClickListener { binding.rootLayout.performClick() }
    binding.rootLayout.setOnClickListener(lifetimeStatsClickListener)
  }

}
