package app.deeplink

import errors.InvalidSourceException
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.R
import kotlinx.coroutines.CoroutineScope

// kind 0 (enabling the location beacon after sign in; ShareTarget.open does it)
// throws, any other kind shares the live location link and, after a sign-in,
// navigates to the record or logbook screen.
class PostSignInNavigationCoroutine(
    val controller: RecordFabController,
    val inviteCode: String,
    val target: ContinuationBounds,
    val kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> throw IllegalArgumentException("PostSignInNavigationCoroutine has no kind $kind")
            else -> {
                val liveShareLinkSupplier = LiveShareLinkSupplier(controller, 1)
                // Only the first two target constants map to an action; any other ordinal throws
                // before sign in starts.
                val action = when (target.ordinal) {
                    0 -> PostSignInAction("POST_SIGN_IN_ACTION_NAVIGATE_RECORD", inviteCode)
                    1 -> PostSignInAction("POST_SIGN_IN_ACTION_NAVIGATE_LOGBOOK", inviteCode)
                    else -> throw InvalidSourceException(15)
                }
                controller.signInWithStringRes(R.string.record_location_sharing_login_required_message, inviteCode, { liveShareLinkSupplier.invoke() }, action)
            }
        }
        return Unit
    }
}
