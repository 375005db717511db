package logbook

import app.records.UserInfo

/** Copies the signed-in user's details into the logbook state, read together in updateUser. */
class UserStateUpdate(
    val userInfo: UserInfo,
    val isSignedIn: Boolean,
    val userId: String?,
    val isPremium: Boolean,
) : (LogbookState) -> LogbookState {
    override fun invoke(state: LogbookState): LogbookState = state.copy(
        user = userInfo,
        isSignedIn = isSignedIn,
        userId = userId,
        isPremium = isPremium,
    )
}
