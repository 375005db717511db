/*
 * Compares one stat between the user and a friend. It shows both formatted values and a tug-of-war
 * bar whose percentage is the user's share of the combined total.
 */
package com.zalmetix.slopes.ui.friends

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemIxdaRiaStatBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import app.stats2.MetricDirection
import app.stats2.MetricType
import app.stats2.StatType

@EpoxyModelClass
abstract class IxdaRiaStatItem : BaseEpoxyModel<ItemIxdaRiaStatBinding>() {

  @EpoxyAttribute
  lateinit var statType: StatType

  @EpoxyAttribute
  var myValue: Double? = null

  @EpoxyAttribute
  var friendValue: Double? = null

  @EpoxyAttribute
  lateinit var metricType: MetricType

  override fun bindView(binding: ItemIxdaRiaStatBinding): Unit = with(binding) {
    label.text = root.resources.getString(statType.extraShortName)
    myValueText.text = statType.formatted(myValue, metricType, MetricDirection.SEASON_VERTICAL, false)
    friendValueText.text = statType.formatted(friendValue, metricType, MetricDirection.SEASON_VERTICAL, false)

    val mine = myValue
    val theirs = friendValue
    // The share is cut to two decimals, so 30 against 10 gives 0.75f and 1 against 2 gives 0.33f.
    // If only the user has a value the result is 1f, and if the user has none it is 0f. A total of
    // zero splits evenly at 0.5f, and a negative total gives 0f.
    tugOfWar.percentage = if (mine != null) {
      if (theirs == null) {
        1f
      } else {
        val total = mine + theirs
        when {
          total == 0.0 -> 0.5f
          total > 0.0 -> ((mine / total) * 100).toInt() / 100f
          else -> 0f
        }
      }
    } else { 0f }
  }

  override fun getDefaultLayout(): Int = R.layout.item_friend_versus_stat
}
