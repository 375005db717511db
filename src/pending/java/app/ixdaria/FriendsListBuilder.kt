/*
 * Builds the Epoxy models for the friends leaderboard screen from a FriendsState, as a function
 * the caller invokes with a controller and a state. A header always leads, followed by a stat-type
 * chip group once its data has loaded. The statsData result then picks the body: a loading item,
 * the fragment's empty state, or a ranked list. The ranked list is either the full leaderboard or
 * a shortened selection with gap markers, and it ends with an expand or collapse button. Clicks on
 * items are routed back to methods on the fragment.
 */
package app.ixdaria

import android.view.Gravity
import app.event.EventLeaderboardList
import app.stats2.StatType
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.chipGroupItem
import com.zalmetix.slopes.ui.epoxy.headerItem
import com.zalmetix.slopes.ui.epoxy.loadingItem
import com.zalmetix.slopes.ui.epoxy.spacerItem
import com.zalmetix.slopes.ui.epoxy.textButtonItem
import com.zalmetix.slopes.ui.epoxy.tipItem
import com.zalmetix.slopes.ui.event.eventLeaderboardGapItem
import com.zalmetix.slopes.ui.friends.FriendsFragment
import com.zalmetix.slopes.ui.friends.friendStatRankItem
import com.zalmetix.slopes.ui.friends.leaderboardHeaderItem
import java.text.Collator

class FriendsListBuilder(
    private val fragment: FriendsFragment
) : (EpoxyController, FriendsState) -> Unit {

    /**
     * Delegates to the extension so its body runs with the controller as receiver, which lets the
     * item DSL calls add their models to it.
     */
    override fun invoke(controller: EpoxyController, state: FriendsState) = controller.buildModels(state)

    private fun EpoxyController.buildModels(state: FriendsState) {
        val isLoggedIn = state.isLoggedIn
        val statType = state.statType

        headerItem {
            id("friends-header")
            title(fragment.getString(R.string.top_friends_title))
            titleTextAppearance(2132083375)
            titleGravity(HeaderItem.TitleGravity.DEFAULT)
            descriptionGravity(HeaderItem.TitleGravity.SMALL)
            icon(R.drawable.ic_outline_info_24)
            iconContentDescription(fragment.getString(R.string.friends_info_content_description))
            iconClickListener { _, _, _, _ ->
                fragment.infoClicked()
            }
            descriptionIcon(2131231469)
            description(fragment.getString(R.string.button_edit))
            descriptionClickListener { _, _, _, _ ->
                fragment.editFriendsClicked()
            }
        }
        // The chip group appears only after the chip data has loaded; null or non-Success data
        // adds nothing.
        state.chipDataSource?.let {
            if (it !is Success) return@let null
            chipGroupItem {
                id("friends-stat-types")
                chipDataSource(it())
                currentPosition(state.statTypeIndex)
                selectionListener { position ->
                    fragment.statTypeSelected(position)
                }
            }
        }
        // Uninitialized or other results add nothing below the chips.
        when (val result = state.statsData) {
            is Success -> {
                val data = result()
                val myEntry = data.myStat
                // Entries are worth listing only when someone besides the user's own entry is
                // present; when myEntry is null, any entry counts.
                val isEntriesVisible = data.stats.any { it != myEntry }
                if (!isEntriesVisible) {
                    // A Success with no other entries still shows the empty state, with
                    // loadingError false to tell it apart from a failed load.
                    fragment.buildEmptyState(this, isLoggedIn, loadingError = false, statType)
                } else {
                    if (myEntry != null) {
                        leaderboardHeaderItem {
                            id("header-${statType.shortName}")
                            statTitle(fragment.getString(myEntry.stat.displayName))
                            rank(myEntry.rank.toString())
                            // The rank note is formatted with the current season title.
                            rankNote(fragment.getString(R.string.leaderboard_rank_note, state.seasonTitle))
                        }
                    }
                    // The tip and its spacer appear only when the user's own entry is for top
                    // speed.
                    if (myEntry?.stat == StatType.TOP_SPEED) {
                        tipItem {
                            id("dont-die-or-kill-tip")
                            text(fragment.getString(R.string.dont_die_or_kill_tip))
                        }
                        spacerItem {
                            id("dont-die-or-kill-spacer")
                            height(fragment.resources.getDimensionPixelSize(R.dimen.max_content_width_half_gap))
                        }
                    }

                    // Three cases pick which entries to show and which positions get a gap marker:
                    // all entries with no gaps, a trimmed list when any value is positive, or a
                    // name-based pick when all values are zero or below.
                    val entriesToDisplay = if (state.showFullLeaderboard) {
                        EventLeaderboardList(data.stats, emptySet())
                    } else if (data.stats.any { it.value > 0.0 }) {
                        // Top two entries plus the user's own; a gap marks every skipped stretch of ranks
                        val myIndex = data.stats.indexOfFirst { it.isSelf }
                        // Example: with 10 stats and the user at index 6, this gives [0, 1, 6].
                        // With the user at index 0 or 1, or absent (-1), index 2 is used instead,
                        // giving [0, 1, 2]. The filter drops indices past the end of a short list,
                        // and distinct removes repeats.
                        val idxToShow = listOf(0, 1, if (myIndex < 2) 2 else myIndex)
                            .filter { it in data.stats.indices }.distinct()
                        // Position i is a gap when ranks were skipped just before it. For [0, 1,
                        // 6], only position 2 is a gap; [0, 1, 2] has no gaps.
                        val gaps = (1..idxToShow.lastIndex).filter { idxToShow[it] > idxToShow[it - 1] + 1 }.toSet()
                        EventLeaderboardList(idxToShow.map { data.stats[it] }, gaps)
                    } else {
                        // No values yet: the user, then the first and last friend by name
                        val comparator = Collator.getInstance().apply { strength = Collator.SECONDARY }
                        val statsWithoutMe = data.stats.filterNot { it.isSelf }
                        val sortedByName = statsWithoutMe.sortedWith(comparator::compare)
                        val firstAndLastByName = listOfNotNull(
                            sortedByName.firstOrNull(),
                            sortedByName.lastOrNull().takeUnless { sortedByName.size <= 1 }
                        )
                        val myEntryInResults = data.stats.firstOrNull { it.isSelf }
                        // The user's own entry, when present, comes first, followed by the picked
                        // friends.
                        val idxToShow = listOfNotNull(myEntryInResults) + firstAndLastByName
                        // With more than two other friends, some are hidden between the first and
                        // last, so the last shown entry gets a gap. For example, the user plus two
                        // picks puts the gap at position 2.
                        val gaps = if (sortedByName.size > 2) setOf(idxToShow.lastIndex) else emptySet()
                        EventLeaderboardList(idxToShow, gaps)
                    }

                    // A gap item is emitted before the entry at its index, marking the break
                    // between that entry and the one before it.
                    entriesToDisplay.stats.forEachIndexed { i, stat ->
                        if (i in entriesToDisplay.gapIndices) {
                            eventLeaderboardGapItem {
                                id("gap-$i")
                            }
                        }
                        friendStatRankItem {
                            // Rows are keyed by friend id, and Epoxy expects ids to be unique
                            // within one build.
                            id(stat.friend.id)
                            friend(stat.friend)
                            friendStatData(stat)
                            // In the full leaderboard, a row whose rank equals the previous row's
                            // rank hides its friend. For ranks 3, 3, the second row's friend is
                            // hidden. The first row is always visible because getOrNull(-1) is
                            // null, and the shortened list shows every friend.
                            isFriendVisible(!state.showFullLeaderboard || entriesToDisplay.stats.getOrNull(i - 1)?.rank != stat.rank)
                            metricType(fragment.slopesSettings.metricType)
                            clickListener { _, _, _, _ ->
                                fragment.friendClicked(stat.friend)
                            }
                        }
                    }
                    textButtonItem {
                        // The id changes with the mode, so the expand and collapse buttons are
                        // treated as different items.
                        id(if (state.showFullLeaderboard) "collapse-button" else "expand-button")
                        gravity(Gravity.CENTER_HORIZONTAL)
                        text(if (state.showFullLeaderboard) fragment.getString(R.string.contract_leaderboard) else fragment.getString(R.string.expand_leaderboard))
                        if (state.showFullLeaderboard) {
                            iconGravity(2)
                            icon(R.drawable.ic_baseline_expand_less_24)
                        } else {
                            iconGravity(2)
                            icon(R.drawable.ic_baseline_expand_more_24)
                        }
                        clickListener { _, _, _, _ ->
                            fragment.expandLeaderboardClicked(state.showFullLeaderboard)
                        }
                    }
                }
            }
            is Loading -> {
                loadingItem {
                    id("stats-loading")
                    useCardPadding(true)
                }
            }
            is Fail -> {
                // A failed load reuses the empty-state builder with the error flag set.
                fragment.buildEmptyState(this, isLoggedIn, loadingError = true, statType)
            }
            else -> {}
        }
    }

}
