/*
 * Epoxy model for a resort's community panel. bindView gives all six stat views the same
 * metricType and fills them from firstStat through sixthStat in a fixed order. It shows either the
 * friends list or the empty state, depending on whether friends is empty. Friends are mapped to
 * FriendRow values, sorted by name and submitted to an adapter held by this model instance.
 * metricType and friends are lateinit and must be set before binding.
 */
package com.zalmetix.slopes.ui.resorts

import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemResortCommunityBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.vo.OnlineFriend
import extensions.install
import friends.FriendRow
import logbook.LogbookAdapter
import app.resort.ResortItemDecoration
import app.stats2.MetricType

@EpoxyModelClass
abstract class ResortCommunityItem : BaseEpoxyModel<ItemResortCommunityBinding>() {

    @EpoxyAttribute
    lateinit var metricType: MetricType

    @EpoxyAttribute
    lateinit var friends: List<OnlineFriend>

    @EpoxyAttribute
    var firstStat: Double? = null

    @EpoxyAttribute
    var secondStat: Double? = null

    @EpoxyAttribute
    var thirdStat: Double? = null

    @EpoxyAttribute
    var fourthStat: Double? = null

    @EpoxyAttribute
    var fifthStat: Double? = null

    @EpoxyAttribute
    var sixthStat: Int? = null

    override val layoutId = R.layout.item_resort_community

    override fun bindView(view: ItemResortCommunityBinding) {
        val stats = listOf(
            view.totalLapsStat,
            view.biggestJumpStat,
            view.longestDaySkiingStat,
            view.topSpeedStat,
            view.longestJumpStat,
            view.uniqueResortsStat
        )
        for (stat in stats) {
            stat.setMetricType(metricType)
        }
        view.friendsList.isVisible = friends.isNotEmpty()
        view.friendsList.adapter = friendsAdapter
        view.friendsList.install(ResortItemDecoration())
        // A friend with no avatarUrl gets an empty string. sortedWith is stable, so friends with
        // equal names keep their input order.
        friendsAdapter.submitList(friends.map { FriendRow(it.id, it.name, it.avatarUrl ?: "", it.isOnline, it.lastSeen) }.sortedWith(compareBy { it.name }))
        view.emptyState.isVisible = friends.isEmpty()
        // Values map to views by position, from firstStat in totalLapsStat to fifthStat in
        // longestJumpStat. A null is passed to setValue unchanged.
        view.totalLapsStat.setValue(firstStat)
        view.biggestJumpStat.setValue(secondStat)
        view.longestDaySkiingStat.setValue(thirdStat)
        view.topSpeedStat.setValue(fourthStat)
        view.longestJumpStat.setValue(fifthStat)
        // sixthStat is the only Int attribute and is widened to Double here, so 12 becomes 12.0
        // and null stays null.
        view.uniqueResortsStat.setValue(sixthStat?.toDouble())
    }

    /**
     * Created once per model instance and reattached to friendsList on every bind.
     */
    private val friendsAdapter = LogbookAdapter()
}
