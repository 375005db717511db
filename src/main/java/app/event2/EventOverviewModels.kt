/*
 * Builds the event overview sheet's Epoxy rows from one EventOverviewState, read once per build
 * through the fragment's navigator, resources and view model. buildInto is the single entry point:
 * it adds a loading or failed placeholder when no event is held, otherwise the info tab's header
 * and details or, for the roster tab, the leaderboard or the participant list chosen by
 * selectedTabKey. Roster requests that have no response yet hand off to the fragment's
 * addRosterStateItems, and empty rosters to its addRosterEmptyItem. Row click listeners are
 * EventOverviewClickHandler and EventJoinActionHandler instances bound to the same fragment, so
 * the sheet's actions run on the fragment rather than here.
 */
package app.event2

import app.friends.FriendStat
import app.stats2.StatType
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.emptyLoadingItem
import com.zalmetix.slopes.ui.epoxy.emptyMessageItem
import com.zalmetix.slopes.ui.event.EventLeaderboardGapItem_
import com.zalmetix.slopes.ui.event.EventLeaderboardItem_
import com.zalmetix.slopes.ui.event.EventOverviewDetailsItem_
import com.zalmetix.slopes.ui.event.EventOverviewHeaderItem_
import com.zalmetix.slopes.ui.event.EventProgressItem_
import com.zalmetix.slopes.ui.friends.AvatarItem_
import com.zalmetix.slopes.ui.friends.FriendStatRankItem_
import com.zalmetix.slopes.ui.friends.LeaderboardHeaderItem_
import com.zalmetix.slopes.vo.EventDetail
import com.zalmetix.slopes.vo.EventLeaderboardResponse
import com.zalmetix.slopes.vo.EventLeaderboardRow
import com.zalmetix.slopes.vo.EventParticipantsResponse
import com.zalmetix.slopes.vo.OnlineFriend
import java.text.NumberFormat

/**
 * The event overview's rows for one state: the loading or failed row until an event is held, then
 * the info tab (header and details) or the roster tab (leaderboard or participants).
 */
internal class EventOverviewModels(
    private val fragment: EventOverviewFragment,
    private val state: EventOverviewState,
) {
    /**
     * Adds rows to [controller] for the state given at construction; a new state needs a new
     * EventOverviewModels.
     */
    fun buildInto(controller: EpoxyController) {
        val eventResult = state.event
        // A held event stays on screen while it reloads or after a failed reload; the placeholder
        // rows appear only when there is no event at all.
        val event = eventResult()
        if (event == null) {
            // A request that is neither failed nor holding a value, including one not yet started,
            // shows the loading row.
            if (eventResult is Fail) {
                controller.emptyMessageItem {
                    id("failed")
                }
            } else {
                controller.emptyLoadingItem {
                    id("loading")
                }
            }
            return
        }
        when (state.effectiveTab) {
            SectionKind.INFO -> addInfo(controller, event)
            // A roster tab whose selectedTabKey matches neither key adds no rows at all.
            SectionKind.ROSTER -> when (state.selectedTabKey) {
                "leaderboard" -> addLeaderboard(controller, event)
                "participants" -> addParticipants(controller)
            }
        }
    }

    private fun addInfo(controller: EpoxyController, event: EventDetail) {
        val eligibility = event.eligibility
        val joined = eligibility?.joined == true
        val headerItem = EventOverviewHeaderItem_()
        headerItem.id("header-event")
        headerItem.eventDetail = event
        headerItem.metricType = fragment.navigator.metricType
        headerItem.joined = joined
        // A signed-out user has no eligibility and cannot join from here.
        headerItem.canJoin = eligibility != null && (joined || !state.hasEnded)
        // joinable comes from the server's eligibility flag, while canJoin above is derived
        // locally from joined state and whether the event has ended.
        headerItem.joinable = eligibility?.canJoin == true
        headerItem.showLeave = state.canModifyRegistration
        headerItem.description = eligibility?.message
        headerItem.showGoal = event.goal != null
        // Handler kind 2 serves join and leave, kind 0 share and kind 1 the website; all three
        // share this event instance.
        headerItem.joinLeaveClickListener = EventOverviewClickHandler(2, fragment, event)
        headerItem.shareClickListener = EventOverviewClickHandler(0, fragment, event)
        controller.add(headerItem)

        val detailsItem = EventOverviewDetailsItem_()
        detailsItem.id("details")
        detailsItem.eventDetail = event
        // The action row appears when the state asks for additional info or the event has a
        // website, either one sufficing.
        detailsItem.showActionRow = state.showAdditionalInfoAndWebsite || event.websiteUrl != null
        detailsItem.websiteClickListener = EventOverviewClickHandler(1, fragment, event)
        controller.add(detailsItem)
    }

    private fun addParticipants(controller: EpoxyController) {
        val participantsRequest = state.participants
        val response: EventParticipantsResponse? = participantsRequest()
        if (response == null) {
            with(fragment) { controller.addRosterStateItems(participantsRequest) }
            return
        }
        val header = LeaderboardHeaderItem_()
        header.id("participants-header")
        // The plural form is chosen from the raw count and the shown number is grouped for the
        // default locale, for example 1234 becomes "1,234" in a US locale.
        header.title = fragment.resources.getQuantityString(
            R.plurals.event_participant_count,
            response.meta.participantCount,
            NumberFormat.getIntegerInstance().format(response.meta.participantCount),
        )
        header.seasonTitle = ""
        controller.add(header)
        // The header with its count stays above the empty row, so a zero count is still shown.
        if (response.data.isEmpty()) {
            with(fragment) { controller.addRosterEmptyItem() }
        }
        for (participant in response.data) {
            val friend = participant.participant
            val item = AvatarItem_()
            item.id("participant-" + friend.id)
            item.friend = friend
            item.compact = true
            controller.add(item)
        }
    }

    private fun addLeaderboard(controller: EpoxyController, event: EventDetail) {
        val leaderboardRequest = state.leaderboard
        val response: EventLeaderboardResponse? = leaderboardRequest()
        if (response == null) {
            with(fragment) { controller.addRosterStateItems(leaderboardRequest) }
            return
        }
        val meta = response.meta
        val board = response.data
        val self = state.self
        val selfEntry = board.self
        val isParticipant = event.eligibility?.joined == true
        // The board's own metric wins over the goal's; an unmatched or missing metric gives null,
        // and the header then titles itself with the event title.
        val statType = statTypeOf(board.metric ?: event.goal?.metric)

        var rows = board.top
        // The user's own row, built from the self entry when the user isn't among the top rows.
        val existingRow = rows.firstOrNull { self != null && it.participant.id == self.id }
        // A self row is built only when the self entry has a rank and the signed-in user is known;
        // otherwise the board shows the top rows alone.
        val selfRow = existingRow ?: selfEntry.rank?.let { rank ->
            self?.let { EventLeaderboardRow(rank, selfEntry.position, selfEntry.progress, it) }
        }
        // A built self row brings the neighbouring rows with it, minus any already listed.
        if (selfRow != null && existingRow == null) {
            val rowIds = rows.map { it.participant.id }.toSet()
            // For top rows A, B, C with neighbours C, D and self row E, rows become A, B, C, D, E
            // before sorting.
            rows = rows + (board.neighbors + selfRow).filter { !rowIds.contains(it.participant.id) }
        }
        // Rows without a rank or position sort after all others; equal ranks are ordered by
        // position.
        val sortedRows = rows.sortedWith(compareBy({ it.rank ?: Int.MAX_VALUE }, { it.position ?: Int.MAX_VALUE }))
        // Positions where the rank jumps by more than one; tied ranks and missing ranks never do.
        val gapIndices: Set<Int> = (1..sortedRows.lastIndex).filterTo(LinkedHashSet()) { index ->
            val rank = sortedRows[index].rank
            val previousRank = sortedRows[index - 1].rank
            // For ranks 1, 2, 2, 5 only index 3 qualifies, so one gap row goes before the rank 5
            // row.
            rank != null && previousRank != null && rank > previousRank + 1
        }
        // distinctBy keeps the first occurrence, so a friend entry for the user wins over the
        // built self row.
        val friendRows = (board.friends + listOfNotNull(selfRow))
            .distinctBy { it.participant.id }
            .sortedWith(compareBy({ it.rank ?: Int.MAX_VALUE }, { it.position ?: Int.MAX_VALUE }))

        // The self header: rank and "top N%" (100 minus the percentile, floored at 1).
        val percentile = selfEntry.percentile
        // A percentile of 97 gives "top 3%" and 100 gives "top 1%" through the floor; zero or
        // negative percentiles leave the subtitle empty.
        val percentileText = when {
            percentile == null -> fragment.getString(R.string.event_leaderboard_not_ranked)
            percentile <= 0 -> ""
            else -> fragment.getString(R.string.event_leaderboard_top_percent, maxOf(1, 100 - percentile))
        }
        val selfHeader = LeaderboardHeaderItem_()
        selfHeader.id("leaderboard-self")
        // An unranked user sees a dash as the header title.
        selfHeader.title = selfEntry.rank?.toString() ?: "–"
        selfHeader.subtitle = percentileText
        selfHeader.seasonTitle = if (statType != null) fragment.getString(statType.displayName) else event.title
        controller.add(selfHeader)

        // Goal progress: the group's total for a group goal, otherwise the user's own progress.
        val goal = event.goal
        // For a group goal groupProgress is multiplied by the target, so 0.4 of a 10000 target
        // shows 4000; a missing groupProgress hides the progress row.
        val progressValue = if (goal?.isGroupGoal == true) event.groupProgress?.let { it * goal.target } else selfEntry.progress
        // The progress row needs a positive target, a known label type and a value, and the user
        // must have joined unless the goal is a group goal.
        if (goal != null && goal.target > 0.0 && goal.toLabelType() != com.zalmetix.slopes.ui.widget.StatLabel.Type.UNKNOWN &&
            progressValue != null && (isParticipant || goal.isGroupGoal)
        ) {
            val progressItem = EventProgressItem_()
            progressItem.id("event-progress")
            progressItem.metricType = fragment.navigator.metricType
            progressItem.progress = GoalValue(progressValue, goal, false)
            controller.add(progressItem)
        }

        // Without friends on the board the scope stays on everyone, whatever the user picked.
        val otherFriends = friendRows.count { self == null || it.participant.id != self.id }
        // The chip counts friendRows including the user, while the check excludes the user: one
        // friend plus the user shows a count of 2, and the user alone shows no chip.
        val countLabel = if (otherFriends > 0) {
            fragment.getString(R.string.event_leaderboard_friends_count, NumberFormat.getIntegerInstance().format(friendRows.size))
        } else {
            null
        }
        val scope = if (countLabel == null) ParticipationScope.OVERALL else state.leaderboardTab
        val displayRows = if (scope == ParticipationScope.FRIENDS) friendRows else sortedRows
        // Gap indices belong to the overall order, so the friends scope has none.
        val gaps = if (scope == ParticipationScope.OVERALL) gapIndices else emptySet()

        // Each gap row is added before the row at its index, so it sits between the two ranks it
        // separates.
        val rowModels = buildList<EpoxyModel<*>> {
            for ((index, row) in displayRows.withIndex()) {
                if (gaps.contains(index)) {
                    val gapItem = EventLeaderboardGapItem_()
                    gapItem.id("leaderboard-" + scope.name + "-gap-" + index)
                    add(gapItem)
                }
                val isSelf = self != null && row.participant.id == self.id
                val rankItem = FriendStatRankItem_()
                // The scope name in the id keeps a participant's row distinct between the overall
                // and friends scopes.
                rankItem.id("leaderboard-" + scope.name + "-" + row.participant.id)
                rankItem.friend = row.participant
                rankItem.stat = FriendStat(row.participant, isSelf, statType ?: StatType.UNKNOWN, row.rank ?: 0, row.progress)
                // The rank shows only on the first of tied rows.
                val previous = displayRows.getOrNull(index - 1)
                rankItem.highlighted = !(previous != null && previous.rank == row.rank)
                rankItem.metricType = fragment.navigator.metricType
                // Unranked rows show a dash; null is set for all others.
                rankItem.valueText = if (row.rank == null) "–" else null
                add(rankItem)
            }
        }
        val leaderboardItem = EventLeaderboardItem_()
        leaderboardItem.id("leaderboard-rows")
        leaderboardItem.overallText = fragment.getString(
            R.string.event_leaderboard_everyone_count,
            NumberFormat.getIntegerInstance().format(meta.participantCount)
        )
        leaderboardItem.chipText = countLabel
        leaderboardItem.scope = scope
        leaderboardItem.rows = rowModels
        // The scope filter on the leaderboard card uses EventJoinActionHandler kind 0.
        leaderboardItem.filterListener = EventJoinActionHandler(0, fragment)
        controller.add(leaderboardItem)
        // The empty row follows the leaderboard card, so the self header and the everyone count
        // still show on an empty board.
        if (rowModels.isEmpty()) {
            with(fragment) { controller.addRosterEmptyItem() }
        }
    }

    /**
     * Metric names are matched exactly; any other spelling or case maps to null.
     */
    companion object {
        /** The stat an event's leaderboard ranks by, from its metric name. */
        fun statTypeOf(metric: String?): StatType? = when (metric) {
            "vertical" -> StatType.TOTAL_VERTICAL
            "distance" -> StatType.TOTAL_DISTANCE
            "runs" -> StatType.RUNS
            "days" -> StatType.DAYS
            else -> null
        }
    }
}
