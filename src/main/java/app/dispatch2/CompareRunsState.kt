package app.dispatch2

import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import app.bridge2.UiState
import app.records.UserInfo

/**
 * The placeholder users have empty strings and false flags. The optional data starts as EMPTY,
 * which the page updater checks for the compare timeline.
 */
data class CompareRunsState(
    public val user: UserInfo = UserInfo("", false, null, "", "", "", "", false, false, false, false, false),
    val compareUser: UserInfo = UserInfo("", false, null, "", "", "", "", false, false, false, false, false),
    val zoneOffset: OptionalValue<Any> = EmptyOptional,
    val mapData: OptionalValue<Any> = EmptyOptional,
    val compareMapData: OptionalValue<Any> = EmptyOptional,
    val timelineData: OptionalValue<Any> = EmptyOptional,
    val compareTimelineData: OptionalValue<Any> = EmptyOptional,
    val playbackMode: PlaybackState = StoppedState,
    val friends: OptionalValue<Any> = EmptyOptional,
    val friendLocationData: OptionalValue<Any> = EmptyOptional,
    val startItemIndex: Int = 0,
    val topItemIndex: Int = 0,
    val bottomItemIndex: Int = 0,
    val isInTrial: Boolean = false,
) : UiState
