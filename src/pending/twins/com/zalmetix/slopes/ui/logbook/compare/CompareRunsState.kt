/*
 * Holds the immutable Mavericks screen state for comparing one user's runs with another's, with
 * paired map and timeline data for each side. Each loaded value is wrapped in Async so loading,
 * success and failure can be told apart. By default the users are empty, every load is
 * Uninitialized, playback is Stopped and the run indices are zero.
 */
package com.zalmetix.slopes.ui.logbook.compare

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.data.MapData
import com.zalmetix.slopes.data.TimelineData
import com.zalmetix.slopes.db.Friend
import com.zalmetix.slopes.sync.FriendLocationData
import com.zalmetix.slopes.vo.UserInfo
import java.time.ZoneOffset

/**
 * Every property is a val, so updates produce a new instance through the data class copy method.
 * The three run indices are plain Ints with no tie to the timelines here.
 */
data class CompareRunsState(
    val user: UserInfo = UserInfo.empty(),
    val compareUser: UserInfo = UserInfo.empty(),
    val zoneOffset: Async<ZoneOffset> = Uninitialized,
    val mapData: Async<MapData> = Uninitialized,
    val compareMapData: Async<MapData> = Uninitialized,
    val timelineData: Async<TimelineData> = Uninitialized,
    val compareTimelineData: Async<TimelineData> = Uninitialized,
    val playbackMode: CompareRunsPlaybackMode = CompareRunsPlaybackMode.Stopped,
    val friends: Async<List<Friend>> = Uninitialized,
    val friendLocationData: Async<Map<String, FriendLocationData>> = Uninitialized,
    val startRunIndex: Int = 0,
    val topRunIndex: Int = 0,
    val bottomRunIndex: Int = 0,
    val isInTrial: Boolean = false
) : MavericksState
