package app.dispatch2

import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import app.records.AccessState
import app.records.UserInfo
import app.activity.TimelineData
import com.zalmetix.slopes.db.Activity

/**
 * The placeholder users have empty strings and false flags. The optional data starts as EMPTY,
 * which the page updater checks for the compare timeline.
 */
data class CompareRunsState(
    public val user: UserInfo = UserInfo("", false, null, "", "", "", "", false, false, false, false, false),
    val compareUser: UserInfo = UserInfo("", false, null, "", "", "", "", false, false, false, false, false),
    val zoneOffset: Async<java.time.ZoneOffset> = Uninitialized,
    val mapData: Async<app.activity.MapData> = Uninitialized,
    val compareMapData: Async<app.activity.MapData> = Uninitialized,
    val timelineData: Async<TimelineData> = Uninitialized,
    val compareTimelineData: Async<TimelineData> = Uninitialized,
    val playbackMode: PlaybackState = StoppedState,
    val friends: Async<List<app.db.Friend>> = Uninitialized,
    /** Each friend's location data by friend id (the friends' stats of the runs' days, signed in). */
    val friendLocationData: Async<Map<String, app.sync.FriendLocationData>> = Uninitialized,
    val startItemIndex: Int = 0,
    val topItemIndex: Int = 0,
    val bottomItemIndex: Int = 0,
    val isInTrial: Boolean = false,
    /** The run ids from the navigation args, in the order they were asked for. */
    val activityIds: List<String> = emptyList(),
    /** The access read once when the screen opened; null until the view model sets it. */
    val accessLevel: AccessState? = null,
    /** The requested activities, ordered by start. */
    val activities: Async<List<Activity>> = Uninitialized,
    /** One timeline per requested id, in the ids' order. */
    val timelines: Async<List<TimelineData>> = Uninitialized,
    /** Whether any friend exists (an empty friends table gives false). */
    val hasFriends: Boolean = false,
) : MavericksState
