package app.dispatch2

import app.activity.TimelineData
import app.activity2.MapData
import app.activity2.MapDataSource
import com.airbnb.mvrx.Success
import app.db.Friend
import app.records.UserInfo
import app.sync.FriendLocationData
import com.zalmetix.slopes.databinding.FragmentCompareRunsBinding
import com.zalmetix.slopes.db.Action
import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import com.zalmetix.slopes.ui.logbook.compare.bottomPager
import com.zalmetix.slopes.vo.ActionTimeOfDay
import com.zalmetix.slopes.vo.ActionType
import com.zalmetix.slopes.vo.ActivityResponse
import data.TimelineDataSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * A friend picked on the compare screen (SwitchLambda kind 6, from an avatar tap or the friend the
 * args name): the bottom carousel shows the friend's runs and climbs of the day, built as the
 * user's own are (MapDataSource, TimelineDataSource) from the activities and location files that
 * the days' stats brought (friendLocationData). A friend without activities there changes nothing.
 */
internal fun compareWithFriend(state: CompareRunsState, friend: Friend, fragment: CompareRunsFragment) {
    val data = (state.friendLocationData as? Success)?.invoke()?.get(friend.id) ?: return
    if (data.activities.isEmpty()) return
    val viewModel = fragment.viewModel
    // Built off the main thread, as the screen's other loads are; the carousel and state change on it.
    val built = Single.fromCallable { friendsRun(data, friend) }
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { (user, mapData, timeline) ->
            // The bottom carousel gets a new adapter (and its start page) once the new run is in.
            (fragment.binding as FragmentCompareRunsBinding?)?.bottomPager?.adapter = null
            viewModel.dispatch {
                copy(compareUser = user, compareMapData = Success(mapData), compareTimelineData = Success(timeline), bottomItemIndex = 0)
            }
        }
    viewModel.addDisposable(built)
}

/** The friend's avatar, map data and timeline of their runs and climbs in [data]. */
private fun friendsRun(data: FriendLocationData, friend: Friend): Triple<UserInfo, MapData, TimelineData> {
    val activities = data.activities.sortedBy { it.start }
    // The fixes by time, walked once: the actions come by start, so each one's first fix lies at or past the last one's.
    val locations = data.locations.sortedBy { it.time }
    var from = 0
    val actions = activities.flatMap { activity -> activity.actions.map { activity to it } }
        .sortedBy { it.second.start }
        .mapIndexed { index, (activity, action) ->
            // The friend's fixes recorded during the action, as a stored action keeps its own.
            while (from < locations.size && locations[from].time < action.start) from++
            val fixes = (from until locations.size).asSequence().map { locations[it] }.takeWhile { it.time <= action.end }.map {
                AndroidLocationFactory().create(it.coordinate, it.location.altitude, it.accuracy, it.verticalAccuracy,
                    it.bearing, it.bearingAccuracy, it.speed, it.time)
            }.toList()
            Action(index.toLong(), action.duration, action.maxAltitude, action.minAltitude, action.numberOfType.toLong(),
                ActionTimeOfDay.valueOf(action.timeOfDay.name), activity.id, action.averageSpeed, action.calories,
                action.distance, action.end, action.maxLat, action.maxLong, action.minLat, action.minLong, action.minSpeed,
                action.start, action.topSpeed, action.topSpeedLocation.altitude, action.topSpeedLocation.lat,
                action.topSpeedLocation.long, action.vertical, action.trackIds?.split(",")?.filter { it.isNotEmpty() },
                ActionType.valueOf(action.type.name), fixes, action.ascent ?: 0.0, action.descent ?: 0.0)
        }
    val runsAndClimbs = actions.filter { it.type == ActionType.RUN || it.type == ActionType.USER_ASCENT }
    val center = LocationCoordinate2D(activities.map(ActivityResponse::centerLat).average(), activities.map(ActivityResponse::centerLong).average())
    val mapData = MapDataSource.buildMapData(runsAndClimbs, center, runsAndClimbs.flatMap { it.gps_data }.map { it.coordinate }, actions)
    val timeline = TimelineDataSource.timeline(activities.first().start, activities.maxOf { it.end },
        activities.first().timezoneOffset, activities.maxOf { it.topSpeed }, actions)
    val user = UserInfo(friend.id, false, friend.avatar, friend.name, friend.short_name,
        com.zalmetix.slopes.vo.OnlineFriend(friend.id, friend.name, friend.short_name, friend.avatar, friend.has_premium, "friend", emptyList()).initials(),
        "", friend.has_premium, false, false, false, false)
    return Triple(user, mapData, timeline)
}
