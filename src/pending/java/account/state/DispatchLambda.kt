/*
 * Bundles several unrelated callbacks into one Function1 object. The caller fixes an integer kind
 * and two captured values at construction, and each invoke call casts those values and its single
 * argument to the types that kind expects. Most kinds show a menu, dialog or sheet and return
 * Unit. Kinds 6 and 13 return a new copy of the given state, and kind 4 returns a label string. A
 * captured value or argument of the wrong class fails its cast when invoke runs, not when the
 * object is built.
 */
package account.state

import analytics.ShareActionEvent
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.display.BaseBottomSheetFragment
import app.dispatch2.ActionLambda
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.databinding.ItemSummaryRodeWithBinding
import com.zalmetix.slopes.ui.friends.FriendsFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryRodeWithItem
import com.zalmetix.slopes.ui.logbook.summary.SummaryRodeWithStats
import com.zalmetix.slopes.ui.logbook.summary.SummaryState
import com.zalmetix.slopes.ui.logbook.summary.SummaryViewModel
import com.zalmetix.slopes.vo.EventDetail
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import common.CommonUtils
import app.activity2.ActivityPair
import events.EventDetailArgs
import events.EventDetailState
import app.event.EventOverviewViewModel
import factory.ActivityFactory
import app.ixdaria.DeviceType
import ixdaria.IxdaRiaFragment
import app.ixdaria.IxdaRiaStat
import app.ixdaria.IxdaRiaStatTypes
import ixdaria.FriendsDialogListener
import ixdaria.FriendsState
import ixdaria.QrCodeFragment
import handlers.ChoiceHandler
import highlights.FragmentCallback
import highlights.HighlightsDialogFragment
import highlights.HighlightsState
import highlights.ShareContent
import menu.MenuAction
import menu.MenuEntry
import menu.MenuHeader
import records.LoggedActivity
import seasons.SeasonFormat
import highlights.ShareCallback
import sorting.ActivityComparator
import stats.StatType
import util.SlopesUtils

/**
 * Shared callback lambda; [kind] selects which branch [invoke] runs.
 */
class DispatchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function1<Any?, Any?> {
    /**
     * Stores a1 as first and a0 as second, the reverse of the parameter order, so the two captured
     * values reach the branch swapped relative to how they were passed.
     */
    constructor(_kind: Int, a0: Any?, a1: Any?, a2: Boolean) : this(_kind, a1, a0) {}
    /**
     * Fixes kind 4, keeping the binding as first and the stats, which may be null, as second.
     */
    constructor(popup: ItemSummaryRodeWithBinding, driftPopupState: SummaryRodeWithStats?, popupData: SummaryRodeWithItem) : this(4, popup, driftPopupState) {}
    /**
     * Fixes kind 13 with the detail as first and the args as second, matching the casts in that
     * branch.
     */
    constructor(eventOverviewViewModel: EventOverviewViewModel, eventDetail: EventDetail, eventDetailArgs: EventDetailArgs) : this(13, eventDetail, eventDetailArgs) {}

    /**
     * Returns Unit for the UI branches, a new state for kinds 6 and 13, and a String for kind 4.
     * Any kind without a branch throws IllegalArgumentException.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            3 -> {
                val fragment = first as SummaryFragment
                val action = second as (LoggedActivity) -> Unit
                val state = p1 as SummaryState
                val activities = state.activities
                // Loading, failed or uninitialized activity results skip the branch entirely, and
                // nothing is shown.
                if (activities is Success) {
                    val candidates = activities().sortedWith(ActivityComparator(2))
                    // With one candidate the action runs directly without a menu; an empty list
                    // does nothing.
                    if (candidates.size > 1) {
                        // The menu starts with a header row, so three candidates produce four
                        // entries.
                        val options = mutableListOf<MenuEntry>(MenuHeader(fragment.getString(2132019146)))
                        val rows = candidates.map { pair: ActivityPair ->
                            val title = fragment.getString(SlopesUtils.sportNameRes(pair.activity.sport))
                            val activity = pair.activity
                            val time = activity.start.atZone(activity.timeZone)
                            // Each row is labelled as sport, then "@", then the start time in the
                            // activity's own time zone. Choosing a row hands the action and the
                            // pair to an ActionLambda of kind 13.
                            MenuAction("$title @ ${fragment.slopesTimeFormatter.formatTime(time, false)}", ActionLambda(13, action, pair))
                        }
                        options.addAll(rows)
                        // If the fragment is detached, its context is null and no menu appears.
                        fragment.context?.let { ctx ->
                            CommonUtils.showMenu(ctx, *options.toTypedArray())
                        }
                    } else {
                        candidates.firstOrNull()?.let { action(it.activity) }
                    }
                }
                return Unit
            }
            4 -> {
                val popup = first as ItemSummaryRodeWithBinding
                val driftPopupState = second as SummaryRodeWithStats?
                val popupData = p1 as StatType
                val title = popup.root.resources.getString(popupData.shortName)
                // The rank comes from the row flagged isSelf in this stat type's list. A null
                // stats object, a missing list or no self row all leave rank null.
                val rank = driftPopupState?.let { stats ->
                    val list = stats.stats[popupData]
                    val row = list?.firstOrNull { it.isSelf }
                    row?.rank
                }
                // For example, a short name "Speed" with rank 3 yields "Speed #3", while a null
                // rank yields just "Speed".
                return if (rank != null) "$title #$rank" else title
            }
            6 -> {
                val activity = first as LoggedActivity
                val viewModel = second as SummaryViewModel
                val state = p1 as SummaryState
                // Builds the friends value from the captured activity and the view model's
                // settings, and returns it in a copy of the incoming state.
                return state.copy(friends = ActivityFactory.create(activity, viewModel.settings))
            }
            13 -> {
                val eventDetail = first as EventDetail
                val eventDetailArgs = second as EventDetailArgs
                val state = p1 as EventDetailState
                // Applies the detail first, then sets args and clears error on the result, so the
                // returned state never carries an error.
                return EventOverviewViewModel.applyDetail(state, eventDetail).copy(args = eventDetailArgs, error = null)
            }
            15 -> {
                val activity = first as FragmentActivity
                val fragment = second as FriendsFragment
                val state = p1 as FriendsState
                // A logged-in user with no add-friend URL gets nothing. Only a non-null URL opens
                // the QR sheet.
                if (state.isLoggedIn) {
                    val selectedFriend = state.addFriendUrl
                    if (selectedFriend != null) {
                        QrCodeFragment.newInstance(null, selectedFriend, DeviceType.ADD_AS_FRIEND, "friend_plus")
                            .show(activity.supportFragmentManager, null)
                    }
                } else {
                    // Signed-out users get a two-button dialog. Both buttons hand the fragment to
                    // FriendsDialogListener, distinguished by the second argument 0 or 1.
                    MaterialAlertDialogBuilder(activity, 0)
                        .setTitle(2132017648)
                        .setMessage(2132017645)
                        .setPositiveButton(2132017646, FriendsDialogListener(fragment, 0))
                        .setNegativeButton(2132017647, FriendsDialogListener(fragment, 1))
                        .create()
                        .show()
                }
                return Unit
            }
            16 -> {
                val username = second as String
                val fragment = first as FriendsFragment
                val state = p1 as FriendsState
                // Tapping your own username does nothing. The leaderboard sheet opens only for
                // another user, and only once the selected season has loaded.
                if (username != fragment.viewModel.account.username()) {
                    if (state.selectedSeason is Success) {
                        IxdaRiaFragment.newInstance(
                            emptyList(),
                            fragment.getString(2132017892, state.friendName),
                            username,
                            IxdaRiaStatTypes(
                                state.leaderboard.mapValues { thisSeason ->
                                    thisSeason.value.map { stat ->
                                        val self = stat.friend.id == fragment.viewModel.account.username()
                                        val friend = stat.friend
                                        IxdaRiaStat(
                                            friend.id,
                                            self,
                                            friend.name,
                                            friend.shortName,
                                            friend.initials(),
                                            friend.avatarUrl,
                                            friend.hasPremium,
                                            stat.value,
                                            stat.rank
                                        )
                                    }
                                }
                            )
                        ).show(fragment.childFragmentManager, null)
                    }
                }
                return Unit
            }
            17 -> {
                val context = first as Context
                val fragment = second as FriendsFragment
                val state = p1 as FriendsState
                val monthItems = state.seasons
                MaterialAlertDialogBuilder(context, 0)
                    .setTitle(2132018898)
                    .setItems(monthItems.map { month -> SeasonFormat.label(month) }.toTypedArray(), ChoiceHandler(21, fragment, monthItems))
                    .create()
                    .show()
                return Unit
            }
            24 -> {
                val fragment = first as HighlightsDialogFragment
                val content = second as ShareContent
                val result = p1 as String
                // The message text is the invoke argument itself. The analytics event is sent
                // after the message is shown, with the action "download" and the share source's
                // category and season.
                BaseBottomSheetFragment.showMessage(fragment, result)
                val downloadEvent = ShareActionEvent(content.name(), "download", fragment.shareSource.category(), fragment.shareSource.season())
                val sink = fragment.analytics
                sink.track(downloadEvent)
                return Unit
            }
            25 -> {
                val shareAction = first as (Context, Intent) -> Unit
                val fragment = second as HighlightsDialogFragment
                val state = p1 as HighlightsState
                val content = state.screens
                if (content != null) {
                    val index = state.selectedIndex
                    // A null screen list, or an index outside 0 until size, skips sharing, so a
                    // selection that does not match the current list is never indexed.
                    if (index >= 0 && index < content.size) {
                        fragment.context?.let { shareContext ->
                            val screen = content[index]
                            // The share callback carries the captured action and the chosen
                            // screen, and a FragmentCallback of kind 2 carries the fragment.
                            fragment.viewModel.shareScreen(
                                shareContext.resources,
                                screen,
                                ShareCallback(26, shareAction, screen),
                                FragmentCallback(2, fragment)
                            )
                        }
                    }
                }
                return Unit
            }
            else -> throw IllegalArgumentException("DispatchLambda kind $kind is not in the build")
        }
    }
}
