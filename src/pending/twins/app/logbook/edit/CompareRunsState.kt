/*
 * Holds the immutable Mavericks state for comparing two users' runs. It covers both users, each
 * side's map and timeline loads, friends and their location data, the playback mode, and three
 * item indices.
 */
package app.logbook.edit

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import java.time.ZoneOffset
import app.model.UserInfo

/**
 * Every Async field starts as Uninitialized, both users start as blank UserInfo values, and all
 * indices start at 0. This lets the state be built with no arguments.
 */
data class CompareRunsState(
        val user: UserInfo = UserInfo("", false, null, "", "", "", "", false, false, false, false, false),
        val compareUser: UserInfo = UserInfo("", false, null, "", "", "", "", false, false, false, false, false),
        val zoneOffset: Async<ZoneOffset> = Uninitialized,
        val mapData: Async<*> = Uninitialized,
        val compareMapData: Async<*> = Uninitialized,
        val timelineData: Async<*> = Uninitialized,
        val compareTimelineData: Async<*> = Uninitialized,
        val playbackMode: TripState = ContainsAllFilter.DEFAULT,
        val friends: Async<*> = Uninitialized,
        val friendLocationData: Async<*> = Uninitialized,
        val startItemIndex: Int = 0,
        val topItemIndex: Int = 0,
        val bottomItemIndex: Int = 0,
        val isInTrial: Boolean = false,
    ) : MavericksState
