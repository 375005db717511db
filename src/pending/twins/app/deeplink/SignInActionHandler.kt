/*
 * Dispatches a deep-link action by kind. Invite-style kinds 0, 1, 3, 5 and 6, and every unlisted
 * kind, go through screen.signInOrRun with a source string, a SheetOpener for the target and a
 * PostSignInAction carrying the target. Kind 7 leaves an event directly. Kinds 2 and 4 resolve a
 * group for the target and join it through its action URL. Kinds 2, 4 and 7 all skip the sign-in
 * gate.
 */
package app.deeplink

import app.activity2.AccountRepositoryImpl
import app.activity2.SosResponseException
import com.zalmetix.slopes.PostSignInAction
import app.event.EventRepository

class SignInActionHandler (
    private val screen: HomeScreen,
    private val target: String,
    private val kind: Int
) {
    /**
     * The result is the value of the chosen branch's last call.
     */
    suspend fun run(): Any? {
        return when (kind) {
            1 -> {
                val action = PostSignInAction("POST_SIGN_IN_ACTION_CLAIM_PASS", target)
                // SheetOpener kinds do not match handler kinds: here 1 maps to 1, while 0 maps to
                // 0, 6 to 4, 5 to 3, 3 to 2, and the fallback uses 5.
                screen.signInOrRun(
                    2132017529,
                    "pass_claim_invite",

                    SheetOpener (
                        owner = screen,
                        url = target,
                        kind = 1
                    ),
                    action
                )
            }

            0 -> {
                val action = PostSignInAction("POST_SIGN_IN_ACTION_ADD_FRIEND", target)
                screen.signInOrRun(
                    2132017528,
                    "friend_invite",

                    SheetOpener (
                        owner = screen,
                        url = target,
                        kind = 0
                    ),
                    action
                )
            }

            6 -> {
                val action = PostSignInAction("POST_SIGN_IN_ACTION_JOIN_TRIP", target)
                // Trip, group, family and friend invites pass the same first number to
                // signInOrRun, while pass claims and code redemption each use their own.
                screen.signInOrRun(
                    2132017528,
                    "trip_invite",

                    SheetOpener (
                        owner = screen,
                        url = target,
                        kind = 4
                    ),
                    action
                )
            }

            7 -> {
                // Kind 7 leaves the event with no sign-in check, and the cast throws
                // ClassCastException if the event tracker is another implementation.
                val repo = screen.eventTracker as EventRepository
                repo.leaveEvent(target)
            }

            2 -> {
                // The cast throws ClassCastException if preferencesStore is another
                // implementation.
                val accountRepo = screen.preferencesStore as AccountRepositoryImpl
                val group = accountRepo.resolveGroup(target=target)
                val status = group.link
                // A missing link aborts with SosResponseException code 0, so joinGroup is never
                // reached.
                if (status == null) {
                    throw SosResponseException(
                        "Family groups response missing action URL",
                        0
                    )
                } else {
                    accountRepo.joinGroup(status.actionUrl)
                }
            }

            4 -> {
                // Same steps as kind 2; only the error message differs.
                val accountRepo = screen.preferencesStore as AccountRepositoryImpl
                val group = accountRepo.resolveGroup(target=target)
                val status = group.link
                if (status == null) {
                    throw SosResponseException(
                        "Groups response missing action URL",
                        0
                    )
                } else {
                    accountRepo.joinGroup(status.actionUrl)
                }
            }

            5 -> {
                val action = PostSignInAction("POST_SIGN_IN_ACTION_JOIN_GROUP", target)
                screen.signInOrRun(
                    2132017528,
                    "group_invite",
                    SheetOpener (
                        owner = screen,
                        url = target,
                        kind = 3
                    ),
                    action
                )
            }

            3 -> {
                val action = PostSignInAction("POST_SIGN_IN_ACTION_JOIN_FAMILY", target)
                screen.signInOrRun(
                    2132017528,
                    "family_invite",
                    SheetOpener (
                        owner = screen,
                        url = target,
                        kind = 2
                    ),
                    action
                )
            }

            else -> {
                // Covers every kind not listed above, including 8 and higher and negatives, and
                // opens sheet kind 5.
                val action = PostSignInAction("POST_SIGN_IN_ACTION_REDEEM_CODE", target)
                screen.signInOrRun(
                    2132017534,
                    "code_redeem",

                    SheetOpener (
                        owner = screen,
                        url = target,
                        kind = 5
                    ),
                    action
                )
            }
        }
    }
}
