/*
 * Epoxy row for riding with friends. Each bind fills a friends recycler and a runs recycler from
 * nested controllers, shows a row of five stats formatted from friendsResult in metricType units
 * or an error line, and sets up the compare-runs button. resettableLazy makes the nested
 * controllers once, each taking this item, and later binds reuse them. Switching the toggle group
 * rebuilds only the runs models. Stats take precedence over error, and selected swaps the button's
 * add icon for a tinted collapse icon.
 */
package com.zalmetix.slopes.ui.logbook.summary

import android.content.res.ColorStateList
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemSummaryRodeWithBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import app.activity.NetworkException as OfflineException
import recycler.withItemSpacing
import rodewith.SummaryRodeWithListener
import app.stats2.MetricType
import app.stats2.StatType
import util.resettableLazy

@EpoxyModelClass
abstract class SummaryRodeWithItem : BaseEpoxyModel<ItemSummaryRodeWithBinding>() {

    @EpoxyAttribute
    lateinit var metricType: MetricType

    @EpoxyAttribute
    var selected: Boolean = false

    @EpoxyAttribute
    var hideCompareButton : Boolean = false

    /** Whether the day was tracked within the last 12 hours. */
    @EpoxyAttribute
    var recentlyTracked: Boolean = false

    @EpoxyAttribute
    var canCompareRuns: Boolean = false

    @EpoxyAttribute
    lateinit var friends: List<*>

    @EpoxyAttribute
    var hideEditButton : Boolean = false

    /**
     * When non-null, the stats and runs are shown; this wins over error when both are set.
     */
    @EpoxyAttribute
    var friendsResult: SummaryRodeWithStats? = null

    /**
     * Shown only when friendsResult is null; an OfflineException picks the offline wording.
     */
    @EpoxyAttribute
    var error: Throwable? = null
    /**
     * Created on the first read in bindView and reused on later binds.
     */
    private val friendsController = resettableLazy { SummaryRodeWithFriendsController(this@SummaryRodeWithItem) }
    internal val runsController = resettableLazy<HackyMavericksEpoxyController> { SummaryRodeWithRunsController(this@SummaryRodeWithItem) }

    @EpoxyAttribute
    var expanded = false

    @EpoxyAttribute
    lateinit var rodeWith: SummaryRodeWithListener

    @EpoxyAttribute
    lateinit var compareRunsClickListener: WrappedEpoxyModelClickListener<*, *>

    @EpoxyAttribute
    lateinit var editFriendsClickListener: WrappedEpoxyModelClickListener<*, *>

    @EpoxyAttribute
    lateinit var inviteFriendsClickListener: WrappedEpoxyModelClickListener<*, *>

    override fun getDefaultLayout() = R.layout.item_summary_rode_with

    override fun bindView(binding: ItemSummaryRodeWithBinding) {
        with(binding) {
            editFriendsButton.setOnClickListener(editFriendsClickListener)
            inviteFriendsButton.setOnClickListener(inviteFriendsClickListener)

            withItemSpacing(friendsRecycler) {
                friendsRecycler.resources.getDimensionPixelSize(R.dimen.spacing_container)
            }
            friendsRecycler.setControllerAndBuildModels(friendsController.value)
            // isInvisible keeps the empty view's space when friends exist; with no friends the
            // empty view shows.
            emptyView.isInvisible = friends.isNotEmpty()
            editFriendsButton.isVisible = !hideEditButton

            withItemSpacing(runsRecycler) {
                runsRecycler.resources.getDimensionPixelSize(R.dimen.spacing_container)
            }
            runsRecycler.setControllerAndBuildModels(runsController.value)

            statsScroll.isHorizontalScrollBarEnabled = false

            toggleGroup.setOnCheckedStateChangeListener { _, _ ->
                runsController.value.requestModelBuild()
            }

            val stats = friendsResult
            // Null stats give empty strings, so the five values go blank instead of keeping old
            // text.
            val statText = { type: StatType ->
                stats?.format(rootLayout.context, type, metricType) ?: ""
            }
            verticalValue.text = statText(StatType.TOTAL_VERTICAL)
            distanceValue.text = statText(StatType.TOTAL_DISTANCE)
            runsValue.text = statText(StatType.RUNS)
            timeValue.text = statText(StatType.TIME_ON_RUNS)
            speedValue.text = statText(StatType.TOP_SPEED)

            // With neither stats nor error no branch runs, and the three views keep the visibility
            // of their previous bind.
            when {
                stats != null -> {
                    runsRecycler.isVisible = true
                    statsScroll.isVisible = true
                    errorText.isVisible = false
                }
                error != null -> {
                    statsScroll.isVisible = false
                    runsRecycler.isVisible = false
                    errorText.isVisible = true
                    // OfflineException (NetworkException) gets orange text and the offline
                    // message; any other error gets the warning colour and the general message.
                    val offline = error is OfflineException
                    errorText.setTextColor(errorText.resources.getColor(
                        if (offline) R.color.slopesOrangeDark else R.color.warning,
                        null
                    ))
                    errorText.setText(
                        if (offline) R.string.rode_with_stats_error_offline else R.string.rode_with_stats_error
                    )
                }
            }

            // The button is enabled only when there is at least one friend, and hideCompareButton
            // hides it outright.
            addButton.isEnabled = friends.isNotEmpty()
            addButton.isVisible = !hideCompareButton
            var tint: ColorStateList? = null
            // Selected shows the collapse icon tinted secondaryDark. Not selected shows the add
            // icon with a null tint, which clears any tint left from an earlier bind.
            val iconId = if (selected) {
                R.drawable.ic_collapse
            } else {
                R.drawable.ic_add
            }
            val resources = rootLayout.resources
            if (selected) {
                tint = ColorStateList.valueOf(resources.getColor(R.color.secondaryDark, null))
            }
            addButton.icon = resources.getDrawable(iconId, null)
            addButton.iconTint = tint
            addButton.setOnClickListener(compareRunsClickListener)
        }
    }
}
