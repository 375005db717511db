/*
 * Fills an Epoxy controller with the friends screen from one FriendsState snapshot, and forwards
 * map edge changes to the map host. The header is always added first, and the stat-type chips
 * follow once their source has loaded. The leaderboard then depends on the stats Async. Loading
 * shows a spinner. Failure, or a list holding only the user, shows the empty leaderboard item.
 * Success shows a full, compact or no-values list of rank rows, with gap markers, and then an
 * expand or collapse button.
 */
package app.friends

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import app.event2.EventLeaderboardList
import app.map3.MapEdge
import app.map3.MapEdgeFeature
import app.menu.ExpandToggleCallback
import app.stats2.StatType
import app.summary.MultiComparator
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.ChipGroupItem_
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.epoxy.LoadingItem_
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.zalmetix.slopes.ui.epoxy.TextButtonItem_
import com.zalmetix.slopes.ui.epoxy.TipItem_
import com.zalmetix.slopes.ui.event.EventLeaderboardGapItem_
import com.zalmetix.slopes.ui.friends.FriendStatRankItem_
import com.zalmetix.slopes.ui.friends.FriendsFragment
import com.zalmetix.slopes.ui.friends.LeaderboardHeaderItem_
import java.text.Collator

/**
 * Passes a map edge and its flag to the map host's edge feature; if the host has no such feature,
 * nothing happens.
 */
class FriendsMapEdgeListener(
    private val fragment: FriendsFragment
) : (MapEdge, Boolean) -> Unit {
    override fun invoke(edge: MapEdge, booleanValue: Boolean) {
        fragment.mapHost.getFeature(MapEdgeFeature::class.java)?.updateEdge(edge, booleanValue)
    }
}

class FriendsListBuilder(
    private val fragment: FriendsFragment
) : (EpoxyController, FriendsState) -> Unit {
    override fun invoke(controller: EpoxyController, state: FriendsState) {
        val isLoggedIn = state.isLoggedIn
        val statType = state.statType

        controller.add(HeaderItem_().apply {
            id("friends-header")
            title(fragment.getString(R.string.fragment_friends_title))
            titleStyle(R.style.MainHeader_Title)
            topPadding(HeaderItem.SpacingSize.DEFAULT)
            bottomPadding(HeaderItem.SpacingSize.SMALL)
            avatarIcon(R.drawable.ic_account_circle)

            secondaryIconButtonContentDescription(fragment.getString(R.string.button_info))
            secondaryIconButtonClickListener(FriendsEpoxyCallback(fragment, 1))

            iconButtonIcon(R.drawable.ic_person_add)
            iconButtonContentDescription(fragment.getString(R.string.add_a_friend_button))
            iconButtonClickListener(FriendsEpoxyCallback(fragment, 2))

            avatar(state.user)
            badgeVisible(state.hasUnreadNotifications)
            avatarDescription(fragment.getString(R.string.hamburger_menu_cd))
            avatarClickListener(FriendsEpoxyCallback(fragment, 3))
        })
        val chipDataSource = state.chipDataSource
        // While the chip source is loading or has failed, no chip group is added.
        if (chipDataSource is Success) {
            controller.add(ChipGroupItem_().apply {
                id("friends-stat-types")
                source(chipDataSource())
                selectedIndex(state.statTypeIndex)
                selectionListener(FriendsFragmentCallback(fragment, 2))
            })
        }
        val statsData = state.statsData
        if (statsData is Success) {
            val (myStat, stats) = statsData()
            // Nobody besides the user's own row: show the empty leaderboard
            if (stats.all { it == myStat }) {
                fragment.addEmptyLeaderboardItem(controller, isLoggedIn, false, statType)
                return
            }
            if (myStat != null) {
                controller.add(LeaderboardHeaderItem_().apply {
                    id("header-${statType.shortName}")
                    title(fragment.getString(myStat.stat.displayName))
                    rank(myStat.rank.toString())
                    subtitle(fragment.getString(R.string.active_challenge_description, state.seasonTitle))
                })
            }
            // When myStat is null, myStat?.stat is null, so the tip and spacer only appear with
            // the user's own row.
            if (myStat?.stat == StatType.TOP_SPEED) {
                controller.add(TipItem_().apply {
                    id("dont-die-or-kill-tip")
                    message(fragment.getString(R.string.dont_die_or_kill_friends_to_keep_your_top_speed))
                })
                controller.add(SpacerItem_().apply {
                    id("dont-die-or-kill-spacer")
                    height(fragment.resources.getDimensionPixelSize(R.dimen.page_content_padding))
                })
            }
            val eventList = if (state.showFullLeaderboard) {
                EventLeaderboardList(stats, emptySet())
            } else if (stats.any { it.value > 0.0 }) {
                // Compact list: first, second and the user's own position, with gaps between non-adjacent rows
                val uniqueIndices = listOf(0, 1, stats.indexOfFirst { it.isSelf }.coerceAtLeast(2))
                    .filter { it in stats.indices }.distinct()
                // Each non-adjacent pair marks a gap before its later row. For [0, 1, 6], the
                // pairs are (0,1) and (1,6). Only the second pair jumps, and it sits at position
                // 1, so the gap index is 2.
                val gapIndices = uniqueIndices.zipWithNext()
                    .withIndex()
                    .filter { (_, pair) -> pair.second > pair.first + 1 }
                    .map { it.index + 1 }
                    .toSet()
                EventLeaderboardList(uniqueIndices.map { stats[it] }, gapIndices)
            } else {
                // No values yet: the user's own row, then the first and last of the others
                val collator = Collator.getInstance()
                collator.strength = Collator.SECONDARY
                val others = stats.filter { !it.isSelf }.sortedWith(MultiComparator(11, collator))
                val firstAndLast = listOfNotNull(
                    others.firstOrNull(),
                    if (others.size <= 1) null else others.lastOrNull()
                )
                val rows = listOfNotNull(stats.firstOrNull { it.isSelf }) + firstAndLast
                // With more than two others, the middle ones are skipped, so a gap goes before the
                // last row. For example, five others give [self, first, last] with gap index 2.
                EventLeaderboardList(rows, if (others.size > 2) setOf(rows.lastIndex) else emptySet())
            }
            for ((i, stat) in eventList.rows.withIndex()) {
                if (i in eventList.gapIndices) {
                    controller.add(EventLeaderboardGapItem_().apply {
                        id("gap-$i")
                    })
                }
                controller.add(FriendStatRankItem_().apply {
                    id(stat.friend.id)
                    friend(stat.friend)
                    data(stat)
                    // In the full list, a rank shows only when it differs from the row above, so
                    // tied rows show it once. Row 0 has no row above, getOrNull gives null, and
                    // its rank shows.
                    rankVisible(if (!state.showFullLeaderboard) true else {
                        eventList.rows.getOrNull(i - 1)?.rank != stat.rank
                    })
                    metricType(fragment.slopesSettings.metricType)
                    clickListener(FriendsEpoxyCallback(fragment, 4))
                })
            }
            controller.add(TextButtonItem_().apply {
                // The id, text and icon all switch with the expanded flag, and the callback
                // receives the current flag.
                id(if (state.showFullLeaderboard) "collapse-button" else "expand-button")
                size(1)
                buttonText(if (state.showFullLeaderboard) fragment.getString(R.string.show_less) else fragment.getString(R.string.show_more))
                style(2)
                icon(if (state.showFullLeaderboard) R.drawable.ic_expand_less else R.drawable.ic_expand_more)
                clickListener(ExpandToggleCallback(fragment, state.showFullLeaderboard))
            })
        } else if (statsData is Loading) {
            controller.add(LoadingItem_().apply { id("stats-loading"); show(true) })
        } else if (statsData is Fail) {
            // A failed load reuses the empty leaderboard, passing true where the only-the-user
            // path passes false.
            fragment.addEmptyLeaderboardItem(controller, isLoggedIn, true, statType)
        }
    }
}
