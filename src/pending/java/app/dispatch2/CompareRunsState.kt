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
    val zoneOffset: OptionalValue<Any> = EmptyOptional.EMPTY,
    val mapData: OptionalValue<Any> = EmptyOptional.EMPTY,
    val compareMapData: OptionalValue<Any> = EmptyOptional.EMPTY,
    val timelineData: OptionalValue<Any> = EmptyOptional.EMPTY,
    val compareTimelineData: OptionalValue<Any> = EmptyOptional.EMPTY,
    val playbackMode: MapFragment = LogbookState.DEFAULT,
    val friends: OptionalValue<Any> = EmptyOptional.EMPTY,
    val friendLocationData: OptionalValue<Any> = EmptyOptional.EMPTY,
    val startItemIndex: Int = 0,
    val topItemIndex: Int = 0,
    val bottomItemIndex: Int = 0,
    val isInTrial: Boolean = false,
) : UiState
