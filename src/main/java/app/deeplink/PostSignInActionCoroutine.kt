/*
 * Wraps one invite action as a suspend lambda taking a CoroutineScope, which it never uses. Most
 * kinds call signInWithStringRes with a message string, a source label, a PostSignInDialogAction
 * to run once signed in, and a PostSignInAction carrying the invite code. Kinds 2 and 4 skip
 * sign-in and resolve and join the group straight through the controller's account facade; they
 * differ only in their error text. Kind 7 leaves an event.
 */
package app.deeplink

import app.activity.TimezoneResponseException
import app.event.EventRepository
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.R
import kotlinx.coroutines.CoroutineScope

// Runs the invite action for the given kind, asking the user to sign in first where needed.
class PostSignInActionCoroutine(
    val controller: RecordFabController,
    val inviteCode: String,
    val kind: Int
) : suspend (CoroutineScope) -> Any? {

    /** The form the post-sign-in runner creates it in (the continuation is not used). */
    constructor(controller: RecordFabController, inviteCode: String, continuation: Any?, kind: Int) :
        this(controller, inviteCode, kind)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            // The dialog kind passed to PostSignInDialogAction is not this kind: 0 maps to 0, 1 to
            // 1, 3 to 2, 5 to 3, 6 to 4 and all others to 5, matching that class's friend, pass,
            // family, group, trip and redeem branches.
            0 -> {
                controller.signInWithStringRes(R.string.invite_sign_in_message, "friend_invite", PostSignInDialogAction(controller, inviteCode, 0), PostSignInAction("POST_SIGN_IN_ACTION_ADD_FRIEND", inviteCode))
                // Sign-in branches return Unit; the join branches instead return whatever
                // joinGroup returns.
                Unit
            }
            1 -> {
                controller.signInWithStringRes(R.string.pass_claim_sign_in_message, "pass_claim_invite", PostSignInDialogAction(controller, inviteCode, 1), PostSignInAction("POST_SIGN_IN_ACTION_CLAIM_PASS", inviteCode))
                Unit
            }
            2 -> {
                val configStore = controller.accountFacade
                val response = configStore.resolveGroup(inviteCode)
                // A response without a link throws out of invoke, because the join cannot go ahead
                // without the link's action URL.
                val link = response.link ?: throw TimezoneResponseException("Family groups response missing action URL", 0)
                configStore.joinGroup(link.actionUrl)
            }
            3 -> {
                controller.signInWithStringRes(R.string.invite_sign_in_message, "family_invite", PostSignInDialogAction(controller, inviteCode, 2), PostSignInAction("POST_SIGN_IN_ACTION_JOIN_FAMILY", inviteCode))
                Unit
            }
            4 -> {
                val configStore = controller.accountFacade
                val response = configStore.resolveGroup(inviteCode)
                val link = response.link ?: throw TimezoneResponseException("Groups response missing action URL", 0)
                configStore.joinGroup(link.actionUrl)
            }
            5 -> {
                controller.signInWithStringRes(R.string.invite_sign_in_message, "group_invite", PostSignInDialogAction(controller, inviteCode, 3), PostSignInAction("POST_SIGN_IN_ACTION_JOIN_GROUP", inviteCode))
                Unit
            }
            6 -> {
                controller.signInWithStringRes(R.string.invite_sign_in_message, "trip_invite", PostSignInDialogAction(controller, inviteCode, 4), PostSignInAction("POST_SIGN_IN_ACTION_JOIN_TRIP", inviteCode))
                Unit
            }
            // Kind 7 passes the code straight to leaveEvent, with no sign-in step.
            7 -> {
                (controller.eventTracker as EventRepository).leaveEvent(inviteCode)
            }
            else -> {
                controller.signInWithStringRes(R.string.code_redeem_sign_in_message, "code_redeem", PostSignInDialogAction(controller, inviteCode, 5), PostSignInAction("POST_SIGN_IN_ACTION_REDEEM_CODE", inviteCode))
                Unit
            }
        }
    }
}
