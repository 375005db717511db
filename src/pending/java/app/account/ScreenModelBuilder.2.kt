/*
 * Turns a screen's state into list models or into a new state, as extension functions on
 * ScreenModelBuilder that read its `kind` and `target`. `rest` switches on `kind` and casts
 * `target`, `arg1` and `spinner` to the types that kind expects. Most branches treat `arg1` as an
 * EpoxyController, add models to it and return Unit. Kinds 6 and 7 drive a fragment's views
 * directly. Kinds 22, 23 and the fallback branch return a copied state instead. A caller must pair
 * each kind with matching argument types, because every cast is unchecked and a mismatch throws
 * ClassCastException.
 */
package app.account
import android.graphics.Bitmap
import android.icu.text.NumberFormat
import android.icu.util.MeasureUnit
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.format.Formatter
import android.util.TypedValue
import api.ApiError
import api.ApiFieldError
import cards.cardGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelGroup
import com.zalmetix.slopes.databinding.FragmentRunsLiftsShareCardBinding
import com.zalmetix.slopes.ui.account.IntegrationsFragment
import com.zalmetix.slopes.ui.account.NotificationsFragment
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsFragment
import com.zalmetix.slopes.ui.account.PremiumInfoFragment
import com.zalmetix.slopes.ui.account.TroubleshootingFragment
import com.zalmetix.slopes.ui.account.family.ManageFamilyFragment
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.Insta360SettingsFragment
import com.zalmetix.slopes.ui.account.integrations.IntegrationHeaderItem_
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupHeaderItem_
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupInfoItem_
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsFragment
import com.zalmetix.slopes.ui.account.manage.DeleteAccountFragment
import com.zalmetix.slopes.ui.account.manage.ManageAccountFragment
import com.zalmetix.slopes.ui.account.manage.ManageFriendsFragment
import com.zalmetix.slopes.ui.account.manage.ManageGroupsFragment
import com.zalmetix.slopes.ui.epoxy.ActivityViewItem_
import com.zalmetix.slopes.ui.epoxy.AddItem_
import com.zalmetix.slopes.ui.epoxy.ButtonItem_
import com.zalmetix.slopes.ui.epoxy.CardViewItem_
import com.zalmetix.slopes.ui.epoxy.EmptyLoadingItem_
import com.zalmetix.slopes.ui.epoxy.EmptyMessageItem_
import com.zalmetix.slopes.ui.epoxy.FooterItem_
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.epoxy.LinkItem_
import com.zalmetix.slopes.ui.epoxy.LoadingItem_
import com.zalmetix.slopes.ui.epoxy.SimpleItem
import com.zalmetix.slopes.ui.epoxy.SimpleItem_
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.zalmetix.slopes.ui.epoxy.SquareImageSingleLineItem_
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_
import com.zalmetix.slopes.ui.epoxy.SubtitleItem_
import com.zalmetix.slopes.ui.epoxy.SwitchItem_
import com.zalmetix.slopes.ui.epoxy.TextItem
import com.zalmetix.slopes.ui.epoxy.TextItem_
import com.zalmetix.slopes.ui.event.EventLeaderboardGapItem_
import com.zalmetix.slopes.ui.event.EventLeaderboardItem_
import com.zalmetix.slopes.ui.event.EventOverviewDetailsItem_
import com.zalmetix.slopes.ui.event.EventOverviewHeaderItem_
import com.zalmetix.slopes.ui.event.EventProgressItem_
import com.zalmetix.slopes.ui.friends.AvatarItem_
import com.zalmetix.slopes.ui.friends.FriendStatRankItem_
import com.zalmetix.slopes.ui.friends.IxdaRiaStatItem_
import com.zalmetix.slopes.ui.friends.LeaderboardHeaderItem_
import com.zalmetix.slopes.ui.logbook.edit.FriendSelectItem_
import com.zalmetix.slopes.ui.offline.NoOfflineMapsHeaderItem_
import com.zalmetix.slopes.ui.share.epoxy.ShareIxdaRiaStatItem_
import com.zalmetix.slopes.ui.trip.CraftTripFragment
import com.zalmetix.slopes.ui.trip.CraftTripNameAndDatesItem_
import com.zalmetix.slopes.ui.trip.TripDateDestinationItem_
import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.vo.EventDetail
import com.zalmetix.slopes.vo.EventLeaderboardResponse
import com.zalmetix.slopes.vo.EventLeaderboardRow
import com.zalmetix.slopes.vo.EventParticipantsResponse
import com.zalmetix.slopes.vo.Group
import com.zalmetix.slopes.vo.GroupsResponse
import com.zalmetix.slopes.vo.OnlineFriend
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapSnapshotOptions
import com.mapbox.maps.SnapshotOverlayOptions
import com.mapbox.maps.Snapshotter
import core.ScreenHostScope
import destinations.RemoveDestinationListener
import app.stats2.MetricType
import display.RemoteImage
import display.StatContext
import app.stats2.StatType
import display.TintedIcon
import display.localizedName
import entities.Avatar
import eventlist.EventHeaderListener
import events.EventDetailListener
import events.EventFragment
import events.EventState
import events.EventTab
import events.EventViewModel
import events.GoalProgress
import events.LeaderboardScope
import events.LeaderboardScopeListener
import events.NoProgress
import events.ParticipationProgress
import events.goalLabelType
import family.FamilyModelsBlock
import family.FamilyState
import health.HealthIntegration
import java.time.Duration
import java.time.Instant
import java.util.Date
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import leaderboards.rankOf
import leaderboards.statTypeOf
import leaderboards.toDisplayRow
import listeners.FragmentActionListener
import logging.Logger
import app.account.manage.DeleteAccountState
import manage.LocationSharingListener
import manage.ManageAccountListener
import app.account.manage.ManageAccountState
import app.account.manage.ManageFriendsState
import app.account.manage.ManageGroupsState
import model.AutoUpdatePolicy
import model.ExpiredAccess
import model.MapDownloaded
import model.MapDownloading
import model.MapFailed
import model.MapNotDownloaded
import model.MapQueued
import model.MapUpdateAvailable
import model.NoAccess
import model.OfflineResort
import model.PassAccess
import model.PromoSubscription
import app.records.SectionPosition
import model.Store
import model.StoreSubscription
import ordering.RankSelector
import picker.ActivityPickerState
import picker.ActivityTypePickerFragment
import ranking.RowComparator
import reducers.FlagReducer
import request.Request
import request.RequestFail
import request.RequestIdle
import request.RequestLoading
import request.RequestSuccess
import request.withState
import share.ResortShareSource
import app.resort2.ShareState
import sharecard.MapShareFragment
import app.records.MapState
import sharecard.RunsLiftsShareCardFragment
import sharecard.ShareCardCallbacks
import shared.SharedCallbacks
import sharestats.ShareStatsFragment
import snapshot.SnapshotCallback
import social.FriendClickListener
import social.FriendComparators
import text.TextChangeListener
import trip.CraftTripListener
import trip.DestinationDateListener
import trip.StateReducers
import trip.TripFragmentListener
import trip.TripInviteFragment
import trip.TripInviteListener
import trip.TripInviteState
import trip.TripState
import versus.ComparisonState
import versus.UserStat
import versus.VersusFragment
import versus.VersusState

// The rest of app.account.ScreenModelBuilder.invoke: kinds 4-24 and the versus branch, whose screens
// (troubleshooting, share, integrations, manage, trip, event, versus) build their models elsewhere in this version
// or are not in the build yet. Each goes back into the `when` of ScreenModelBuilder.kt once a caller makes that kind.
internal fun ScreenModelBuilder.rest(arg1: Any?, spinner: Any?): Any? {
        // Every kind not listed here, including 4 and 9 to 13, falls into the last branch, which
        // expects a Pair as its target.
        when (kind) {
            // Kind 5 passes the share state to the shared stat builder below; the controller comes
            // in as arg1.
            5 -> return buildShareStatModels(arg1 as EpoxyController, spinner as ShareState)
            6 -> {
                val fragment = target as MapShareFragment
                val mapState = arg1 as MapState
                val sharePreviewState = spinner as ShareState
                val staticMapSpecification = mapState.snapshotSpec
                // A snapshot starts only if none has been taken for this map state, a static map
                // spec exists and the fragment reports that the map should render. If any of these
                // fails, nothing happens and Unit is still returned.
                if (!mapState.snapshotTaken && staticMapSpecification != null && fragment.shouldRenderMap()) {
                    val viewModel = fragment.viewModel
                    // The view model state change is issued before the snapshotter is built and
                    // started, so it does not wait for the asynchronous snapshot result.
                    viewModel.setState(FlagReducer(18, true))
                    val context = fragment.requireContext()
                    // Output size and pixel ratio both come from the spec, so the bitmap's pixel
                    // dimensions follow from them together.
                    val options = MapSnapshotOptions.Builder()
                        .size(staticMapSpecification.size)
                        .pixelRatio(staticMapSpecification.pixelRatio)
                        .build()
                    // Both overlay flags are false, so Mapbox draws neither its logo nor its
                    // attribution onto the snapshot.
                    val overlayOptions = SnapshotOverlayOptions(false, false)
                    val snapshotter = Snapshotter(context, options, overlayOptions)
                    // The spec's style object is handed over as its string form, which the
                    // snapshotter treats as style JSON.
                    snapshotter.setStyleJson(staticMapSpecification.style.toString())
                    // The spec's camera is a function of the snapshotter, so it is evaluated only
                    // after size and style are set. This lets it depend on that configured
                    // snapshotter.
                    val snapshotCameraOptions = staticMapSpecification.camera.invoke(snapshotter) as CameraOptions
                    snapshotter.setCamera(snapshotCameraOptions)
                    // The first argument is null, so no extra drawing step is registered. The
                    // finished image goes to SnapshotCallback together with the fragment, the spec
                    // and the share state captured at this moment.
                    snapshotter.start(null, SnapshotCallback(17, fragment, staticMapSpecification, sharePreviewState))
                }
                return Unit
            }
            7 -> {
                val fragment = target as RunsLiftsShareCardFragment
                val mapState = arg1 as MapState
                val mapboxCaptureState = spinner as ShareState
                // With no binding the card's views are absent, and this kind returns null rather
                // than Unit.
                val binding = fragment.binding ?: return null
                val varBinding0 = binding as FragmentRunsLiftsShareCardBinding
                val verticalStatView = varBinding0.verticalLabel
                val distanceStatView = varBinding0.distanceLabel
                val lineStatView = varBinding0.lineLabel
                val speedStatView = varBinding0.speedLabel
                val trip = mapboxCaptureState.source
                // A location line is shown only when the share source is a resort; every other
                // source passes null to the header.
                val locationText = if (trip is ResortShareSource) trip.resortName else null
                fragment.bindHeader(varBinding0.headerContainer, mapboxCaptureState, locationText, ShareCardCallbacks(fragment, 1))
                // The mode chooses which stats fill the card: DAY has three labels, and OVERVIEW
                // adds speed and uses the overview distance stat in place of the plain one.
                when (fragment.args.mode) {
                    RunsLiftsShareCardFragment.Mode.DAY -> {
                        // 8 is View.GONE, so the speed label takes no space on a day card; the
                        // OVERVIEW branch sets 0, View.VISIBLE, to restore it.
                        speedStatView.visibility = 8
                        lineStatView.setValue(mapboxCaptureState.lineStat)
                        distanceStatView.setValue(mapboxCaptureState.distanceStat)
                        verticalStatView.setValue(mapboxCaptureState.verticalStat)
                    }
                    RunsLiftsShareCardFragment.Mode.OVERVIEW -> {
                        speedStatView.visibility = 0
                        speedStatView.setValue(mapboxCaptureState.speedStat)
                        lineStatView.setValue(mapboxCaptureState.lineStat)
                        distanceStatView.setValue(mapboxCaptureState.overviewDistanceStat)
                        verticalStatView.setValue(mapboxCaptureState.verticalStat)
                    }
                }
                val capturedImageState = mapboxCaptureState.mapImage
                // The map bitmap is applied only once its request succeeded. Loading or failed
                // states leave whatever the image view already shows.
                if (capturedImageState is RequestSuccess<*>) {
                    fragment.showMapImage(capturedImageState.data as Bitmap)
                }
                return Unit
            }
            8 -> {
                val fragment = target as ManageFamilyFragment
                val controller = arg1 as EpoxyController
                val state = spinner as FamilyState
                val familyState = state.familyRequest
                // Member and invite blocks are built while the family request is loading or after
                // it succeeded. An idle request adds nothing at all.
                if (familyState is RequestLoading<*> || familyState is RequestSuccess<*>) {
                    if (state.showMembers) {
                        // withState hands the family view model's current state to the block,
                        // which adds its models to this controller; this block is built with 1,
                        // the invite block with 0.
                        withState(fragment.familyViewModel(), FamilyModelsBlock(controller, fragment, 1))
                    }
                    // The invite block also appears whenever invites are pending, even if
                    // showInvites is false.
                    if (state.showInvites || state.pendingInviteCount > 0) {
                        withState(fragment.familyViewModel(), FamilyModelsBlock(controller, fragment, 0))
                    }
                } else if (familyState is RequestFail<*>) {
                    val fail = com.mapbox.common.b_2.e("fail")
                    fail.title(fragment.getString(2132018111))
                    fail.textColor(2131100782)
                    controller.add(fail)
                }
                return Unit
            }
            // Kinds 14 to 21 and 24 each delegate to a builder below with the controller and that
            // screen's state.
            14 -> return buildDeleteAccountModels(arg1 as EpoxyController, spinner as DeleteAccountState)
            15 -> return buildManageAccountModels(arg1 as EpoxyController, spinner as ManageAccountState)
            16 -> return buildManageFriendsModels(arg1 as EpoxyController, spinner as ManageFriendsState)
            17 -> return buildManageGroupsModels(arg1 as EpoxyController, spinner as ManageGroupsState)
            18 -> return buildCraftTripModels(arg1 as EpoxyController, spinner as TripState)
            19 -> return buildTripInviteModels(arg1 as EpoxyController, spinner as TripInviteState)
            20 -> return buildActivityTypeModels(arg1 as EpoxyController, spinner as ActivityPickerState)
            21 -> return buildEventModels(arg1 as EpoxyController, spinner as EventState)
            // Kinds 22 and 23 are state reducers: arg1 is the current EventState and the returned
            // copy replaces it.
            22 -> return withMergedResult(arg1 as EventState, spinner as Request<*>)
            23 -> return withLoadingState(arg1 as EventState, spinner as Request<*>)
            24 -> return buildOverallStatsModels(arg1 as EpoxyController, spinner as VersusState)
            else -> {
                // The fallback branch applies a friend comparison request to the state only if it
                // is for the range currently requested. A response for any other range returns the
                // state unchanged, so a late answer for an earlier range is dropped.
                val requestedRange = target as Pair<*, *>
                var state = arg1 as ComparisonState
                val friendData = spinner as Request<*>
                if (state.requestedRange == requestedRange) {
                    // A failure is rewrapped without data, keeping only its error. Any other
                    // result keeps the existing failure value.
                    val updatedLoadingState = if (friendData is RequestFail<*>) {
                        RequestFail(null, friendData.error)
                    } else {
                        state.failure
                    }
                    // Example: with displayed range A and requested range B, a loading result
                    // keeps A on screen. A success, failure or idle result switches the display to
                    // B.
                    state = state.copy(
                        stats = friendData,
                        failure = updatedLoadingState,
                        // keeps the previous range while loading
                        displayedRange = if (friendData is RequestLoading<*>) state.displayedRange else requestedRange
                    )
                }
                return state
            }
        }
}

/**
 * Builds the shared stat rows: a friend comparison limited to four stat types, with spacers
 * between rows. Returns Unit early, adding nothing, when the source has no versus stats or no own
 * stat.
 */
private fun ScreenModelBuilder.buildShareStatModels(controller: EpoxyController, shareState: ShareState): Any? {
        val fragment = target as ShareStatsFragment
        val friendId = shareState.selectedFriendId
        val versusStats = shareState.source.versusStats() ?: return Unit
        val ownStat = versusStats.ownStat() ?: return Unit
        // Copying into a TreeMap orders the stat types by their natural ordering, which fixes the
        // row order regardless of the source map's order.
        val statsByType = TreeMap(versusStats.statsByType)
        val shownStats = LinkedHashMap<StatType, List<UserStat>>()
        for ((key, value) in statsByType) {
            // Only vertical, runs, distance and top speed are kept; every other stat type is
            // skipped.
            if (listOf(StatType.TOTAL_VERTICAL, StatType.RUNS, StatType.TOTAL_DISTANCE, StatType.TOP_SPEED)
                    .contains(key)) {
                shownStats[key] = value
            }
        }
        val allStats = shownStats.values.flatten()
        // These flags look across all four kept types. If no own value is above zero, every first
        // value is null, so the column shows empty rather than zeros. The friend column works the
        // same way.
        val hasSelfValues = allStats.filter { it.isSelf }.any { it.value > 0.0 }
        val hasFriendValues = allStats.filter { it.userId == friendId }.any { it.value > 0.0 }
        // If the selected friend id is the user's own id, the second column is suppressed for
        // every row.
        val ownIsFriend = ownStat.userId == friendId
        var first = true
        for ((key, value) in shownStats) {
            val selfStat = value.firstOrNull { it.isSelf }
            val friendStat = value.firstOrNull { it.userId == friendId }
            // Spacers go only between rows. For kept types vertical and runs, the order is
            // vertical, spacer-runs, runs. A spacer's id uses the shortName of the row after it,
            // so ids stay unique per type.
            if (!first) {
                val spacer = SpacerItem_()
                spacer.id("spacer-" + key.shortName)
                spacer.height(fragment.resources.getDimensionPixelSize(2131166419))
                controller.add(spacer)
            }
            val item = ShareIxdaRiaStatItem_()
            item.id(key.shortName)
            item.statType(key)
            item.firstValue(if (hasSelfValues && selfStat != null) selfStat.value else null)
            // A friend value shows only when the friend has some value above zero in the kept
            // types, is not the user, and has an entry for this type.
            item.secondValue(if (hasFriendValues && !ownIsFriend && friendStat != null) friendStat.value else null)
            item.metricType(fragment.slopesSettings.metricType())
            controller.add(item)
            first = false
        }
        return Unit
    }

/**
 * Builds the delete account screen: an explanation, a spacer and a delete button whose loading
 * state follows the delete request.
 */
private fun ScreenModelBuilder.buildDeleteAccountModels(controller: EpoxyController, state: DeleteAccountState): Any? {
        val fragment = target as DeleteAccountFragment
        // Only the first component of the state, the delete request, is used.
        val (deleteRequest) = state
        val explain = TextItem_()
        explain.id("explain")
        explain.text(fragment.getString(2132017515))
        controller.add(explain)
        val deleteSpacer = SpacerItem_()
        deleteSpacer.id("delete-spacer")
        deleteSpacer.height(fragment.resources.getDimensionPixelSize(2131165396))
        controller.add(deleteSpacer)
        val deleteButton = ButtonItem_()
        deleteButton.id("delete-button")
        deleteButton.text(fragment.getString(2132017511))
        deleteButton.textColor(2131100967)
        deleteButton.color(2131100782)
        // The button shows its loading indicator only while the delete request is in
        // RequestLoading; idle, success and failure all show it normal.
        deleteButton.loading(deleteRequest is RequestLoading<*>)
        deleteButton.clickListener(FragmentActionListener(17, fragment))
        controller.add(deleteButton)
        return Unit
    }

/**
 * Builds the manage account screen: one card of navigation rows, then a spacer and a logout button
 * outside the card. Each row gets ManageAccountListener with its own number from 0 to 5, and the
 * fragment tells them apart by that number.
 */
private fun ScreenModelBuilder.buildManageAccountModels(controller: EpoxyController, state: ManageAccountState): Any? {
        val fragment = target as ManageAccountFragment
        val (groupsEnabled) = state
        val topSpacer = com.mapbox.common.b_2.f("top-spacer")
        topSpacer.height(fragment.resources.getDimensionPixelSize(2131166384))
        controller.add(topSpacer)
        val edit = SimpleItem_()
        edit.id("edit")
        edit.title(fragment.getString(2132018109))
        edit.clickListener(ManageAccountListener(fragment, 0))
        val manageFriends = SimpleItem_()
        manageFriends.id("manage-friends")
        manageFriends.title(fragment.getString(2132018096))
        manageFriends.clickListener(ManageAccountListener(fragment, 1))
        // Row order inside the card is edit, friends, groups if enabled, password, delete. The
        // list is mutable so the optional groups row can be inserted in the middle.
        val items = mutableListOf(edit, manageFriends)
        if (groupsEnabled) {
            val groups = com.mapbox.common.b_2.e("groups")
            groups.title(fragment.getString(2132018103))
            groups.clickListener(ManageAccountListener(fragment, 2))
            items.add(groups)
        }
        val password = com.mapbox.common.b_2.e("password")
        password.title(fragment.getString(2132018108))
        password.clickListener(ManageAccountListener(fragment, 3))
        items.add(password)
        val delete = SimpleItem_()
        delete.id("delete")
        delete.title(fragment.getString(2132018089))
        delete.clickListener(ManageAccountListener(fragment, 4))
        items.add(delete)
        // cardGroup receives all the navigation rows at once, so they render as one grouped card.
        controller.cardGroup(items)
        val logoutSpacer = SpacerItem_()
        logoutSpacer.id("logout-spacer")
        logoutSpacer.height(fragment.resources.getDimensionPixelSize(2131165396))
        controller.add(logoutSpacer)
        val logout = ButtonItem_()
        logout.id("logout")
        logout.text(fragment.getString(2132018107))
        logout.clickListener(ManageAccountListener(fragment, 5))
        controller.add(logout)
        return Unit
    }

/**
 * Builds the manage friends screen: a friends list that depends on the request state, then a
 * location sharing switch and a footer.
 */
private fun ScreenModelBuilder.buildManageFriendsModels(controller: EpoxyController, state: ManageFriendsState): Any? {
        val fragment = target as ManageFriendsFragment
        val (friendsRequest, shareLocation) = state
        if (friendsRequest is RequestSuccess<*>) {
            // Friends are sorted by FriendComparators(15) before display, so the order does not
            // depend on how the server returned them.
            val friends = (friendsRequest.data as Iterable<OnlineFriend>).sortedWith(FriendComparators(15))
            if (friends.isEmpty()) {
                val noFriends = com.mapbox.common.b_2.e("no-friends")
                noFriends.title(fragment.getString(2132018090))
                noFriends.textColor(2131100857)
                controller.add(noFriends)
            } else {
                // Each row id contains the friend's id, so rows keep stable identity across
                // rebuilds while the list changes.
                for (friend in friends) {
                    val friendItem = SimpleItem_()
                    friendItem.id("friend-" + friend.id)
                    friendItem.title(friend.name)
                    friendItem.clickListener(FriendClickListener(12, fragment, friend))
                    controller.add(friendItem)
                }
            }
        } else if (friendsRequest is RequestLoading<*>) {
            val loading = LoadingItem_()
            loading.id("friends-loading")
            controller.add(loading)
        }
        // The location switch section is added for every request state, and its checked value
        // comes straight from the shareLocation field.
        val locationSpacer = com.mapbox.common.b_2.f("location-spacer")
        locationSpacer.height(fragment.resources.getDimensionPixelSize(2131166384))
        controller.add(locationSpacer)
        val locationSwitch = SwitchItem_()
        locationSwitch.id("location-switch")
        locationSwitch.title(fragment.getString(2132018092))
        locationSwitch.checked(shareLocation)
        locationSwitch.checkedChangeListener(LocationSharingListener(fragment))
        controller.cardGroup(listOf(locationSwitch))
        val locationFooter = FooterItem_()
        locationFooter.id("footer-location")
        locationFooter.text(fragment.getString(2132018091))
        controller.add(locationFooter)
        return Unit
    }

/**
 * Builds the groups list, with separate rows for loading, failure and an empty result.
 */
private fun ScreenModelBuilder.buildManageGroupsModels(controller: EpoxyController, state: ManageGroupsState): Any? {
        val fragment = target as ManageGroupsFragment
        val (groupsRequest) = state
        if (groupsRequest is RequestSuccess<*>) {
            // A null groups list from a successful response is treated as empty, so it shows the
            // empty message rather than failing.
            val groups: List<Group> = (groupsRequest.data as GroupsResponse).groups ?: emptyList()
            if (groups.isEmpty()) {
                val empty = com.mapbox.common.b_2.e("empty")
                empty.title(fragment.getString(2132018097))
                empty.textColor(2131100857)
                controller.add(empty)
            } else {
                for (group in groups) {
                    val groupItem = SimpleItem_()
                    groupItem.id("group-" + group.id)
                    groupItem.title(group.name)
                    // The same FriendClickListener type serves here with 13 and the group, where
                    // the friends screen uses 12 and a friend.
                    groupItem.clickListener(FriendClickListener(13, fragment, group))
                    controller.add(groupItem)
                }
            }
        } else if (groupsRequest is RequestLoading<*>) {
            val loading = LoadingItem_()
            loading.id("loading")
            controller.add(loading)
        } else if (groupsRequest is RequestFail<*>) {
            val fail = com.mapbox.common.b_2.e("fail")
            fail.title(fragment.getString(2132018098))
            fail.textColor(2131100782)
            controller.add(fail)
        }
        return Unit
    }

/**
 * Builds the trip editor: name and dates, an optional itinerary switch, a card of destinations,
 * and a delete button for existing trips. Go by the fields, not the local names: isPastTrip holds
 * hideItinerary and isViewOnly holds isPast.
 */
private fun ScreenModelBuilder.buildCraftTripModels(controller: EpoxyController, state: TripState): Any? {
        val fragment = target as CraftTripFragment
        val isPastTrip = state.hideItinerary
        val isViewOnly = state.isPast
        val topSpacer = com.mapbox.common.b_2.f("spacer-top")
        topSpacer.height(fragment.resources.getDimensionPixelSize(2131166180))
        controller.add(topSpacer)
        val nameAndDates = CraftTripNameAndDatesItem_()
        nameAndDates.id("name-and-dates-item")
        nameAndDates.tripName(state.name)
        // Name edits report through TextChangeListener(5, fragment); the date fields and the
        // itinerary switch report through CraftTripListener with 3, 4 and 5.
        nameAndDates.nameChangedListener(TextChangeListener(5, fragment))
        nameAndDates.namePlaceholder(state.namePlaceholder)
        nameAndDates.startDate(state.startDate)
        nameAndDates.startDateClickListener(CraftTripListener(fragment, 3))
        nameAndDates.endDate(state.endDate)
        nameAndDates.endDateClickListener(CraftTripListener(fragment, 4))
        controller.add(nameAndDates)
        // The itinerary switch and its footer appear only when the state asks for them. The switch
        // shows checked when the itinerary is not hidden.
        if (state.showItinerarySwitch) {
            val itinerarySpacer = com.mapbox.common.b_2.f("spacer-itinerary")
            itinerarySpacer.height(fragment.resources.getDimensionPixelSize(2131165396))
            controller.add(itinerarySpacer)
            val itinerarySwitch = SwitchItem_()
            itinerarySwitch.id("itinerary-switch-item")
            itinerarySwitch.verticalPadding(fragment.resources.getDimensionPixelSize(2131166180))
            itinerarySwitch.title(fragment.getString(2132017490))
            itinerarySwitch.textAppearance(2132083358)
            itinerarySwitch.checked(!isPastTrip)
            itinerarySwitch.checkedChangeListener(CraftTripListener(fragment, 5))
            controller.cardGroup(listOf(itinerarySwitch))
            val itineraryFooter = FooterItem_()
            itineraryFooter.id("itinerary-footer")
            itineraryFooter.text(fragment.getString(2132017489))
            controller.add(itineraryFooter)
        }
        val destinationsHeader = com.mapbox.common.b_2.d("destinations-header")
        destinationsHeader.title(fragment.getString(2132017471))
        controller.add(destinationsHeader)
        val destinationViewItems = ArrayList<EpoxyModel<*>>()
        // A new trip whose state is past shows a single text row in place of any destinations and
        // no add row.
        if (fragment.tripArgs().isNewTrip && isViewOnly) {
            val emptyItem = TextItem_()
            emptyItem.id("no-destinations-item")
            emptyItem.text(fragment.getString(2132017484))
            destinationViewItems.add(emptyItem)
        } else {
            // Row ids combine the position and the resort id, so the same resort listed twice
            // still gets two distinct ids.
            for ((index, destinationItem) in state.destinations.withIndex()) {
                val destinationModel = TripDateDestinationItem_()
                destinationModel.id("location-" + index + "-" + destinationItem.resort.id)
                destinationModel.locationDestination(destinationItem)
                destinationModel.imageSource(RemoteImage(destinationItem.resort.imageUrl))
                // The remove button shows for new trips, or for any trip whose state is not past.
                destinationModel.showRemoveButton(fragment.tripArgs().isNewTrip || !isViewOnly)
                // Remove and date listeners capture the row index at build time, so they act on
                // the position this row had when the models were built.
                destinationModel.removeClickListener(RemoveDestinationListener(index, fragment))
                destinationModel.showIndicator(!isPastTrip)
                // The last argument separates the start date listener (0) from the end date
                // listener (1) for the same destination.
                destinationModel.startDateClickListener(DestinationDateListener(fragment, destinationItem, index, 0))
                destinationModel.endDateClickListener(DestinationDateListener(fragment, destinationItem, index, 1))
                destinationViewItems.add(destinationModel)
            }
            // The add row is offered only when the trip is not past.
            if (!isViewOnly) {
                val addDestinationModel = AddItem_()
                addDestinationModel.id("item-add")
                val color = fragment.resources.getColor(2131100817, null)
                addDestinationModel.actionIcon(TintedIcon(2131231220, color))
                addDestinationModel.clickListener(CraftTripListener(fragment, 0))
                destinationViewItems.add(addDestinationModel)
            }
        }
        // All destination rows, the add row or the empty text go into one card. If a past existing
        // trip has no destinations, the list passed here is empty.
        controller.cardGroup(destinationViewItems)
        // Only an existing trip in the past gets this footer under the destinations card.
        if (isViewOnly && !fragment.tripArgs().isNewTrip) {
            val noDestinationsFooter = FooterItem_()
            noDestinationsFooter.id("no-dest-edit-past-footer")
            noDestinationsFooter.text(fragment.getString(2132017483))
            controller.add(noDestinationsFooter)
        }
        // A trip being created has nothing to delete, so the spacer and delete button appear only
        // for existing trips.
        if (!fragment.tripArgs().isNewTrip) {
            val deleteSpacer = com.mapbox.common.b_2.f("spacer-delete-bottom")
            deleteSpacer.height(fragment.resources.getDimensionPixelSize(2131165396))
            controller.add(deleteSpacer)
            val deleteButton = ButtonItem_()
            deleteButton.id("delete-trip-button")
            deleteButton.text(fragment.getString(2132017465))
            deleteButton.textColor(2131100967)
            deleteButton.color(2131100782)
            deleteButton.clickListener(CraftTripListener(fragment, 1))
            controller.add(deleteButton)
        }
        return Unit
    }

/**
 * Builds the invite screen: two invite links grouped in one card with a footer, then a selectable
 * row for each friend.
 */
private fun ScreenModelBuilder.buildTripInviteModels(controller: EpoxyController, state: TripInviteState): Any? {
        val fragment = target as TripInviteFragment
        val inviteHeader = HeaderItem_()
        inviteHeader.id("invite-someone-header")
        inviteHeader.topPadding(HeaderItem.Padding.NONE)
        inviteHeader.title(fragment.getString(2132017880))
        controller.add(inviteHeader)
        val shareLink = LinkItem_()
        shareLink.id("share-invite-link")
        shareLink.iconRes(2131231387)
        shareLink.text(fragment.getString(2132017879))
        // The share link, the QR scan link and every friend row all use TripInviteListener, told
        // apart by 0, 1 and 2. The friend row listener is not handed the friend itself.
        shareLink.clickListener(TripInviteListener(fragment, 0))
        val qrScanLink = LinkItem_()
        qrScanLink.id("qr-scan-link")
        qrScanLink.iconRes(2131231519)
        qrScanLink.text(fragment.getString(2132017878))
        qrScanLink.clickListener(TripInviteListener(fragment, 1))
        controller.cardGroup(listOf(shareLink, qrScanLink))
        val linksFooter = FooterItem_()
        linksFooter.id("links-footer")
        linksFooter.text(fragment.getString(2132017874))
        controller.add(linksFooter)
        val friendsHeader = HeaderItem_()
        friendsHeader.id("invite-friends-header")
        friendsHeader.title(fragment.getString(2132017873))
        controller.add(friendsHeader)
        val friends = state.friends
        for (friend in friends) {
            val friendSelectedItem = FriendSelectItem_()
            // The friend's id doubles as the row id, so each friend can appear only once without
            // an id clash.
            friendSelectedItem.id(friend.friend.id)
            friendSelectedItem.friend(friend.friend)
            friendSelectedItem.selected(friend.selected)
            friendSelectedItem.clickListener(TripInviteListener(fragment, 2))
            controller.add(friendSelectedItem)
        }
        // With no friends, a loading row shows while loading; otherwise a message shows instead of
        // an empty list. When friends exist, neither extra row is added.
        if (friends.isEmpty() && state.loading) {
            val loadingItem = LoadingItem_()
            loadingItem.id("friends-loading")
            controller.add(loadingItem)
        } else if (friends.isEmpty()) {
            val invitedEveryoneItem = TextItem_()
            invitedEveryoneItem.id("invited-everyone-item")
            invitedEveryoneItem.text(fragment.getString(2132017875))
            controller.add(invitedEveryoneItem)
        }
        return Unit
    }

/**
 * Builds the activity type picker as one header followed by activity rows for each group. Each row
 * is marked with its group and item position.
 */
private fun ScreenModelBuilder.buildActivityTypeModels(controller: EpoxyController, state: ActivityPickerState): Any? {
        val fragment = target as ActivityTypePickerFragment
        for ((groupIndex, activityGroupItem) in state.groups.withIndex()) {
            val groupHeader = HeaderItem_()
            // The header id is the group's title resource id, so two groups with the same title
            // would share an id.
            groupHeader.id(activityGroupItem.titleRes.toLong())
            // Only the first group's header uses default top padding; every later group gets large
            // padding to separate sections.
            groupHeader.topPadding(if (groupIndex == 0) HeaderItem.Padding.DEFAULT else HeaderItem.Padding.LARGE)
            groupHeader.title(fragment.getString(activityGroupItem.titleRes))
            groupHeader.titleAppearance(2132083372)
            groupHeader.spanSizeOverride(SharedCallbacks(29))
            controller.add(groupHeader)
            for ((itemIndex, activityType) in activityGroupItem.types.withIndex()) {
                val activityViewItem = ActivityViewItem_()
                // Row ids come from the activity type's hashCode, so they stay stable only as long
                // as that hash does.
                activityViewItem.id(activityType.hashCode().toLong())
                activityViewItem.activityType(activityType)
                activityViewItem.selected(activityType == state.selected)
                // Example: the third type in the second group gets SectionPosition(1, 2), since
                // both indices start at 0.
                activityViewItem.sectionPosition(SectionPosition(groupIndex, itemIndex))
                activityViewItem.clickListener(TripFragmentListener(26, fragment))
                controller.add(activityViewItem)
            }
        }
        return Unit
    }

/**
 * Builds the event screen for the selected tab: event details on INFO, and on ROSTER either a
 * leaderboard or a participant list. After that it reports any failed join or leave request. With
 * no event data it shows only a failure or loading placeholder.
 */
private fun ScreenModelBuilder.buildEventModels(controller: EpoxyController, state: EventState): Any? {
        val fragment = target as EventFragment
        val leaderboardRequest = state.leaderboard
        val eventResult = state.event
        // get() returns the data a request carries. withLoadingState below keeps the previous
        // event inside loading and failed states, so a reload leaves the content on screen here
        // instead of switching to the placeholder.
        val event = eventResult.get() as EventDetail?
        if (event == null) {
            // Only a failed request without data shows the failure message; idle and loading
            // without data both show the loading row.
            if (eventResult is RequestFail<*>) {
                val failedItem = EmptyMessageItem_()
                failedItem.id("failed")
                controller.add(failedItem)
            } else {
                val loadingItem = EmptyLoadingItem_()
                loadingItem.id("loading")
                controller.add(loadingItem)
            }
        } else {
            val currentUser = event.currentUser
            when (state.selectedTab()) {
                EventTab.INFO -> {
                    val headerItem = EventOverviewHeaderItem_()
                    headerItem.id("header-event")
                    headerItem.event(event)
                    headerItem.metricType(fragment.slopesSettings.metricType())
                    headerItem.showAdditionalInfo(state.showAdditionalInfo)
                    headerItem.canModify(state.canModify)
                    // Joined is true only when eligibility exists and says joined. The pending
                    // flag receives the eligible value and defaults to true when eligibility or
                    // that value is missing.
                    headerItem.joined((eventResult.get() as EventDetail?)?.eligibility?.joined == true)
                    headerItem.pending((eventResult.get() as EventDetail?)?.eligibility?.eligible ?: true)
                    headerItem.message((eventResult.get() as EventDetail?)?.eligibility?.reason)
                    headerItem.showDots(event.hasMenu)
                    headerItem.clickListener(EventHeaderListener(3, fragment))
                    headerItem.actionClickListener(EventDetailListener(fragment, event, 0))
                    controller.add(headerItem)
                    val detailsHeader = HeaderItem_()
                    detailsHeader.id("header-details")
                    detailsHeader.title(fragment.resources.getString(2132019455))
                    controller.add(detailsHeader)
                    val detailsItem = EventOverviewDetailsItem_()
                    detailsItem.id("details")
                    detailsItem.event(event)
                    detailsItem.hasNavigation(state.hasNavigation)
                    detailsItem.clickListener(EventDetailListener(fragment, event, 1))
                    controller.add(detailsItem)
                }
                // The roster branch runs inside run so that return@run leaves only this block. The
                // join and leave failure handling after the when still runs when a roster request
                // has no data.
                EventTab.ROSTER -> run {
                    val rosterTab = state.rosterTab()
                    if (rosterTab == "leaderboard") {
                        // Without leaderboard data, the fragment adds models for the request state
                        // itself and nothing else of the leaderboard is built.
                        val response = leaderboardRequest.get() as EventLeaderboardResponse?
                        if (response == null) {
                            fragment.addRequestState(controller, leaderboardRequest)
                            return@run
                        }
                        val meta = response.meta
                        val leaderboard = response.leaderboard
                        val isParticipant = currentUser != null && currentUser.joined
                        val self = state.self
                        val selfEntry = leaderboard.self
                        var rows = leaderboard.rows
                        // The user's own row is matched by the friend id of the state's self.
                        val existingRow = rows.firstOrNull { it.friend.id == self?.id }
                        // the user's own row, built from the self entry when the user isn't listed
                        val selfRow = if (existingRow == null) {
                            val selfRank = selfEntry.rank
                            if (self != null && selfRank != null) {
                                EventLeaderboardRow(selfRank, selfEntry.points, selfEntry.value, self)
                            } else {
                                null
                            }
                        } else {
                            existingRow
                        }
                        // If the own row had to be built from the self entry, the nearby rows and
                        // that row are appended. Any id already in the list is skipped, so the
                        // user is never listed twice.
                        if (selfRow != null && existingRow == null) {
                            val rowIds = rows.map { it.friend.id }.toSet()
                            rows = rows + (leaderboard.nearbyRows + selfRow).filter { !rowIds.contains(it.friend.id) }
                        }
                        // The overall list and the friends list below are sorted with the same
                        // comparator setup, so both scopes order rows alike.
                        val sortedRows = rows.sortedWith(RowComparator(RankSelector(8), self, 2))
                        // positions where the rank jumps by more than one
                        var gapIndices: Set<Int> = (1..sortedRows.lastIndex).filterTo(LinkedHashSet()) { index ->
                            val rank = rankOf(sortedRows[index], self)
                            // Example: ranks 1, 2, 3, 17, 18 give a gap only at index 3, because
                            // 17 is more than 3 plus one. Rows with a null rank never start a gap,
                            // and lists of zero or one row give an empty range and no gaps.
                            val previousRank = rankOf(sortedRows[index - 1], self)
                            rank != null && previousRank != null && rank > previousRank + 1
                        }
                        var displayRows = sortedRows.map { toDisplayRow(it, self, leaderboard) }
                        // The friends scope is the leaderboard's friend rows plus the user's own
                        // row when one exists, sorted and mapped the same way as the overall rows.
                        val friendRows = (leaderboard.friendRows + listOfNotNull(selfRow))
                            .sortedWith(RowComparator(RankSelector(8), self, 2))
                            .map { toDisplayRow(it, self, leaderboard) }
                        var percentile = selfEntry.percentile
                        val percentileText: String
                        if (percentile == null) {
                            percentileText = fragment.getString(2132017564)
                        } else {
                            // A percentile of zero or below is treated as unknown and gives an
                            // empty subtitle. A null percentile instead shows a fixed string.
                            if (percentile <= 0) {
                                percentile = null
                            }
                            val topPercent = if (percentile != null) {
                                // The subtitle shows the top share as 100 minus the percentile,
                                // never below 1. Example: 97 gives 3, and 100 gives 0, which is
                                // raised to 1.
                                val inverse = 100 - percentile
                                if (inverse < 1) 1 else inverse
                            } else {
                                null
                            }
                            percentileText = if (topPercent != null) fragment.getString(2132017566, topPercent) else ""
                        }
                        val selfHeader = LeaderboardHeaderItem_()
                        selfHeader.id("leaderboard-self")
                        val statType = statTypeOf(leaderboard)
                        // The header title is the leaderboard's stat name when a stat type can be
                        // derived, and the event name otherwise.
                        selfHeader.title(if (statType != null) fragment.getString(statType.displayName) else event.name)
                        selfHeader.rank(selfEntry.rank?.toString())
                        selfHeader.subtitle(percentileText)
                        controller.add(selfHeader)
                        val isJoinedParticipant = currentUser != null && currentUser.joined
                        var eventGoal = event.goal
                        // A goal counts only if it exists, its target is above zero and its label
                        // type is known. A NaN target also fails the greater-than test, so that
                        // goal is dropped too.
                        if (eventGoal == null || !(eventGoal.target > 0.0) ||
                            goalLabelType(eventGoal) == StatLabel.Type.UNKNOWN) {
                            eventGoal = null
                        }
                        // Progress depends on the event kind. Cumulative events use the event
                        // total. Personal events use the current user's total, or 0.0 when there
                        // is no current user. Participation events use the participant count. Any
                        // other kind has no progress.
                        val leaderboardGoalProgress = when (event.kind.value) {
                            "cumulative" -> {
                                val total = event.total
                                if (eventGoal != null && total != null) {
                                    GoalProgress(total, eventGoal, isJoinedParticipant)
                                } else {
                                    NoProgress
                                }
                            }
                            "personal" -> if (eventGoal != null) {
                                GoalProgress(if (currentUser != null) currentUser.total else 0.0, eventGoal, isJoinedParticipant)
                            } else {
                                NoProgress
                            }
                            "participation" -> ParticipationProgress(event.participantCount, isJoinedParticipant)
                            else -> NoProgress
                        }
                        // Only a GoalProgress gets a progress bar. Participation progress, or no
                        // progress, leaves this null, and the refresh text then stands alone.
                        val goalProgress = leaderboardGoalProgress as? GoalProgress
                        val refreshItem = TextItem_()
                        var statusModel: EpoxyModel<*> = refreshItem
                        refreshItem.id("leaderboard-refresh")
                        val refreshText: String
                        // Non-participants see when the leaderboard was last updated, formatted
                        // with the device's time format.
                        if (!isParticipant) {
                            refreshText = fragment.getString(
                                2132017579,
                                DateFormat.getTimeFormat(fragment.requireContext()).format(Date.from(meta.updatedAt))
                            )
                        } else {
                            val now = Instant.now()
                            if (meta.nextUpdateAt.isAfter(now)) {
                                // toMinutes truncates: an update 90 seconds away shows 1 minute,
                                // and one 30 seconds away shows 0, which still selects a plural
                                // form. A next update time that is not in the future shows a fixed
                                // string instead.
                                val minutes = Duration.between(now, meta.nextUpdateAt).toMinutes().toInt()
                                refreshText = fragment.resources.getQuantityString(2131886085, minutes, minutes)
                            } else {
                                refreshText = fragment.getString(2132017565)
                            }
                        }
                        refreshItem.text(refreshText)
                        refreshItem.textColor(2131100857)
                        refreshItem.inset(TextItem.Inset.NONE)
                        // When a progress bar exists, the refresh text drops its own background
                        // because it sits inside the same group as the progress item.
                        refreshItem.background(if (goalProgress != null) TextItem.Background.NONE else TextItem.Background.DEFAULT)
                        if (goalProgress != null) {
                            val progressItem = EventProgressItem_()
                            progressItem.id("event-progress")
                            progressItem.metricType(fragment.slopesSettings.metricType())
                            progressItem.progress(goalProgress)
                            // The progress item and refresh text are combined in one model group
                            // using the given layout, and that group replaces the plain refresh
                            // text as the status model.
                            val statusGroup = EpoxyModelGroup(2131558851, progressItem, refreshItem)
                            statusGroup.id("leaderboard-status")
                            statusModel = statusGroup
                        }
                        // The count includes the user's own row, but it is shown only when at
                        // least one other friend is present. Example: the user plus two friends
                        // gives 3; the user alone gives no label.
                        var friendCount: Int? = friendRows.size
                        val otherFriends = friendRows.count { !it.isSelf }
                        if (otherFriends <= 0) {
                            friendCount = null
                        }
                        val countLabel = if (friendCount != null) {
                            fragment.getString(2132017561, NumberFormat.getIntegerInstance().format(friendCount))
                        } else {
                            null
                        }
                        // Without a friend count, the scope is forced to OVERALL, so a saved
                        // FRIENDS choice cannot show a list containing only the user.
                        val rowScope = if (countLabel == null) LeaderboardScope.OVERALL else state.leaderboardScope
                        if (rowScope == LeaderboardScope.FRIENDS) {
                            displayRows = friendRows
                        }
                        // Gap positions were computed against the overall sorted rows, so they are
                        // cleared for any other scope.
                        if (rowScope != LeaderboardScope.OVERALL) {
                            gapIndices = emptySet()
                        }
                        val rowModels = buildList<EpoxyModel<*>> {
                            for ((index, row) in displayRows.withIndex()) {
                                // A gap marker goes before the row at a gap index. Its id, like
                                // the row's, includes the scope name, so switching scope gives
                                // every model a new id.
                                if (gapIndices.contains(index)) {
                                    val gapItem = EventLeaderboardGapItem_()
                                    gapItem.id("leaderboard-" + rowScope.name + "-gap-" + index)
                                    add(gapItem)
                                }
                                val rankItem = FriendStatRankItem_()
                                rankItem.id("leaderboard-" + rowScope.name + "-" + row.friend.id)
                                rankItem.friend(row.friend)
                                rankItem.row(row)
                                val previous = displayRows.getOrNull(index - 1)
                                // Tied ranks print only on the first row of the tie; following
                                // rows with the same rank hide it.
                                rankItem.showRank(!(previous != null && previous.rank == row.rank))
                                var rankLabel: String? = fragment.getString(2132019452)
                                // The special rank label is kept only for rows whose rank is 0;
                                // every other row gets null.
                                if (row.rank != 0) {
                                    rankLabel = null
                                }
                                rankItem.rankLabel(rankLabel)
                                rankItem.metricType(fragment.slopesSettings.metricType())
                                // Only a participant's own row gets a value text: its formatted
                                // stat with an asterisk appended. All other rows pass null.
                                val valueText = if (isParticipant && row.isSelf) {
                                    val metricType = fragment.slopesSettings.metricType()
                                    TextUtils.concat(
                                        row.statType.formatted(row.value, metricType, StatContext.SEASON_VERTICAL),
                                        "*"
                                    )
                                } else {
                                    null
                                }
                                rankItem.valueText(valueText)
                                add(rankItem)
                            }
                        }
                        val leaderboardRowsItem = EventLeaderboardItem_()
                        leaderboardRowsItem.id("leaderboard-rows")
                        leaderboardRowsItem.title(
                            fragment.getString(2132017563, NumberFormat.getIntegerInstance().format(meta.participantCount))
                        )
                        leaderboardRowsItem.subtitle(countLabel)
                        leaderboardRowsItem.scope(rowScope)
                        leaderboardRowsItem.rows(rowModels)
                        leaderboardRowsItem.scopeChangedListener(LeaderboardScopeListener(fragment, 0))
                        // The status model and the leaderboard card are grouped together, using
                        // the given dimension for the group.
                        controller.cardGroup(
                            listOf(statusModel, leaderboardRowsItem),
                            fragment.resources.getDimensionPixelSize(2131166436)
                        )
                        // An empty row list still adds the leaderboard card first, and then the
                        // fragment's empty roster models below it.
                        if (rowModels.isEmpty()) {
                            fragment.addEmptyRoster(controller)
                        }
                    } else if (rosterTab == "participants") {
                        // The participants tab follows the same pattern: without response data,
                        // the fragment shows the request state and this block exits.
                        val participantsRequest = state.participants
                        val response = participantsRequest.get() as EventParticipantsResponse?
                        if (response == null) {
                            fragment.addRequestState(controller, participantsRequest)
                            return@run
                        }
                        val participants = response.participants
                        val participantsHeader = com.mapbox.common.b_2.d("participants-header")
                        participantsHeader.topPadding(HeaderItem.Padding.NONE)
                        participantsHeader.bottomPadding(HeaderItem.Padding.SMALL)
                        val total = response.summary.total
                        // The total drives the plural choice and is also formatted with the
                        // locale's integer grouping as the shown number.
                        participantsHeader.title(
                            fragment.resources.getQuantityString(
                                2131886086,
                                total,
                                NumberFormat.getIntegerInstance().format(total)
                            )
                        )
                        participantsHeader.titleAppearance(2132083385)
                        controller.add(participantsHeader)
                        // Empty roster models are added after the header, and the loop below then
                        // adds nothing.
                        if (participants.isEmpty()) {
                            fragment.addEmptyRoster(controller)
                        }
                        for (participant in participants) {
                            val participantItem = AvatarItem_()
                            participantItem.id("participant-" + participant.friend.id)
                            val friend = participant.friend
                            // The avatar's full name falls back to the short name when the
                            // participant has none.
                            participantItem.avatar(
                                Avatar(friend.id, friend.name, friend.fullName ?: friend.name, friend.avatarUrl, friend.isPremium)
                            )
                            participantItem.showPremium(true)
                            controller.add(participantItem)
                        }
                    }
                }
            }
            val joinRequest = state.joinRequest
            // A failed join is checked on every model build, for either tab.
            if (joinRequest is RequestFail<*>) {
                val error = joinRequest.error
                if (error is ApiError) {
                    // An ApiFieldError with no field errors shows its message through the screen
                    // host on the main dispatcher, using an empty string if the message is null.
                    // Other errors, API or not, go to showError.
                    if (error is ApiFieldError && error.fieldErrors.isEmpty()) {
                        val host = fragment.screenHost()
                        val message = error.message ?: ""
                        val scope = host as ScreenHostScope
                        scope.launch(Dispatchers.Main) {
                            scope.showMessage(message)
                        }
                    } else {
                        fragment.showError(error, null)
                    }
                } else {
                    fragment.showError(error, null)
                }
                // After reporting a join failure, the event view model applies StateReducers(14)
                // and reloads; a leave failure below applies the same reducer but does not reload.
                fragment.eventViewModel().setState(StateReducers(14))
                fragment.eventViewModel().reload()
            }
            val leaveRequest = state.leaveRequest
            if (leaveRequest is RequestFail<*>) {
                fragment.showError(leaveRequest.error, null)
                fragment.eventViewModel().setState(StateReducers(14))
            }
        }
        return Unit
    }

/**
 * Kind 22 returns the event state with its participants request replaced by the view model's merge
 * of the new payload and the current participants request.
 */
private fun ScreenModelBuilder.withMergedResult(state: EventState, payload: Request<*>): Any? {
        val viewModel = target as EventViewModel
        return state.copy(participants = viewModel.mergeRequests(payload, state.participants))
    }

/**
 * Kind 23 folds a new event request into the state while keeping the last loaded event. Example:
 * with event E loaded, a loading payload becomes RequestLoading(E), and a failure becomes
 * RequestFail(E, error).
 */
private fun ScreenModelBuilder.withLoadingState(state: EventState, loadingState: Request<*>): Any? {
        val refreshedAt = target as Instant
        val loading = loadingState is RequestLoading<*>
        // Success and idle payloads replace the event request as they are, including their own
        // data.
        val newLoadingState = if (loading) {
            RequestLoading(state.event.get())
        } else if (loadingState is RequestFail<*>) {
            RequestFail(state.event.get(), loadingState.error)
        } else {
            loadingState
        }
        // lastUpdated moves to the target instant for every result except loading, so a failure
        // also stamps the time.
        return state.copy(event = newLoadingState, lastUpdated = if (loading) state.lastUpdated else refreshedAt)
    }

/**
 * Builds the comparison screen: one card of overall stats and, if any exist, a headed card of
 * daily stats, with spacers above and below. Each stat row carries the user's value and the
 * selected friend's value.
 */
private fun ScreenModelBuilder.buildOverallStatsModels(controller: EpoxyController, state: VersusState): Any? {
        val fragment = target as VersusFragment
        val friendId = state.friendId
        val overallStatItems = ArrayList<IxdaRiaStatItem_>()
        val dailyStatItems = ArrayList<IxdaRiaStatItem_>()
        val statMap = TreeMap(state.versus.statsByType)
        val allStats = statMap.values.flatten()
        // As in the shared stat builder, a column is blanked for every row when its side has no
        // value above zero in any stat type.
        val hasSharedStat = allStats.filter { it.isSelf }.any { it.value > 0.0 }
        val hasMyStat = allStats.filter { it.userId == friendId }.any { it.value > 0.0 }
        val ownStat = state.ownStat
        // When the own stat's user id equals the selected friend id, second values are hidden.
        // With no own stat, the null id is compared against the friend id.
        val isOwnStatSet = ownStat?.userId == friendId
        for ((stat, stats) in statMap) {
            val mySharedStat = stats.firstOrNull { it.isSelf }
            val myStat = stats.firstOrNull { it.userId == friendId }
            val item = IxdaRiaStatItem_()
            item.id(stat.shortName)
            item.statType(stat)
            item.firstValue(if (hasSharedStat && mySharedStat != null) mySharedStat.value else null)
            item.secondValue(if (hasMyStat && !isOwnStatSet && myStat != null) myStat.value else null)
            item.metricType(fragment.slopesSettings.metricType())
            // Daily stat types go to the daily list and skip the overall list; each type lands in
            // exactly one card, in TreeMap key order.
            if (stat.isDaily) {
                dailyStatItems.add(item)
                continue
            }
            overallStatItems.add(item)
        }
        val topSpacerModel = com.mapbox.common.b_2.f("top-spacer")
        topSpacerModel.height(fragment.resources.getDimensionPixelSize(2131166180))
        controller.add(topSpacerModel)
        val statsCardTopSpacerModel = SpacerItem_()
        statsCardTopSpacerModel.id("top-card-top-spacer")
        statsCardTopSpacerModel.height(fragment.resources.getDimensionPixelSize(2131166436))
        val statsCardBottomSpacerModel = com.mapbox.common.b_2.f("top-card-bot-spacer")
        statsCardBottomSpacerModel.height(fragment.resources.getDimensionPixelSize(2131166419))
        val statsCardModel = CardViewItem_()
        statsCardModel.id("overall-stats")
        // Spacers become the first and last models inside the card rather than being added to the
        // controller on their own. The overall card is added even when it holds no stat rows.
        statsCardModel.models(listOf(statsCardTopSpacerModel) + overallStatItems + listOf(statsCardBottomSpacerModel))
        controller.add(statsCardModel)
        // The daily header and card appear only when at least one daily stat type exists.
        if (!dailyStatItems.isEmpty()) {
            val dailyStatsHeader = com.mapbox.common.b_2.d("daily-stats-header")
            dailyStatsHeader.title(fragment.resources.getString(2132019451))
            dailyStatsHeader.bottomPadding(HeaderItem.Padding.EXTRA_EXTRA_SMALL)
            controller.add(dailyStatsHeader)
            val dailyStatsTopSpacerModel = SpacerItem_()
            dailyStatsTopSpacerModel.id("bot-card-top-spacer")
            dailyStatsTopSpacerModel.height(fragment.resources.getDimensionPixelSize(2131166436))
            val dailyStatsBottomSpacerModel = com.mapbox.common.b_2.f("bot-card-bot-spacer")
            dailyStatsBottomSpacerModel.height(fragment.resources.getDimensionPixelSize(2131166419))
            val dailyStatsCardModel = CardViewItem_()
            dailyStatsCardModel.id("daily-stats")
            dailyStatsCardModel.models(listOf(dailyStatsTopSpacerModel) + dailyStatItems + listOf(dailyStatsBottomSpacerModel))
            controller.add(dailyStatsCardModel)
        }
        val bottomSpacer = com.mapbox.common.b_2.f("bottom-spacer")
        bottomSpacer.height(fragment.resources.getDimensionPixelSize(2131166384))
        controller.add(bottomSpacer)
        return Unit
    }
