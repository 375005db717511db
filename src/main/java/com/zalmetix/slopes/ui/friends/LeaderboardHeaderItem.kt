/*
 * Epoxy model for a leaderboard header row that binds a title, an optional subtitle and a season
 * title into the header layout.
 */
package com.zalmetix.slopes.ui.friends

import androidx.core.view.isInvisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemLeaderboardHeaderBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class LeaderboardHeaderItem : BaseEpoxyModel<ItemLeaderboardHeaderBinding>() {
    @EpoxyAttribute
    lateinit var title: String

    /**
     * When null, both the subtitle and the rank label are hidden.
     */
    @EpoxyAttribute
    var subtitle: String? = null

    @EpoxyAttribute
    lateinit var seasonTitle: String

    override fun bindView(holder: ItemLeaderboardHeaderBinding) {
        // The rank label is shown only with a subtitle.
        holder.title.text = title
        holder.subtitle.also {
            it.text = subtitle
            // isInvisible keeps the hidden views' space, so the row's height stays the same with
            // or without a subtitle.
            it.isInvisible = subtitle == null
        }
        holder.rankLabel.isInvisible = subtitle == null
        holder.seasonTitle.text = seasonTitle
    }

    override fun getDefaultLayout(): Int = R.layout.item_leaderboard_header
}
