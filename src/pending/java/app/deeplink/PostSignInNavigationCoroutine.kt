package app.deeplink

import app.errors.InvalidSourceException
import app.share.ShareAction
import com.zalmetix.slopes.PostSignInAction
import kotlinx.coroutines.CoroutineScope

// kind 0 enables the location beacon after sign in, any other kind navigates to the record or logbook screen.
class PostSignInNavigationCoroutine(
    val controller: RecordFabController,
    val inviteCode: String,
    val target: ContinuationBounds,
    val kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                // Here inviteCode is passed as the sign-in message, and the action stores target's
                // name.
                controller.signInWithMessage(inviteCode, "share_location", ShareAction(11, controller, target), PostSignInAction("POST_SIGN_IN_ACTION_ENABLE_BEACON", target.name))
            }
            else -> {
                val liveShareLinkSupplier = LiveShareLinkSupplier(controller, 1)
                // Only the first two target constants map to an action; any other ordinal throws
                // before sign in starts.
                val action = when (target.ordinal) {
                    0 -> PostSignInAction("POST_SIGN_IN_ACTION_NAVIGATE_RECORD", inviteCode)
                    1 -> PostSignInAction("POST_SIGN_IN_ACTION_NAVIGATE_LOGBOOK", inviteCode)
                    else -> throw InvalidSourceException(15)
                }
                controller.signInWithStringRes(2132018657, inviteCode, liveShareLinkSupplier, action)
            }
        }
        return Unit
    }
}
