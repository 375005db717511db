/*
 * Suspending block that runs one of several account, recording and event actions chosen by action.
 * Each branch reads owner, payload and flag as the types it casts them to. The two constructors
 * differ only in argument order, and the first one takes the payload as a String id.
 */
package app.onboarding

import app.account.auth.RegistrationViewModel
import app.account.auth.TermsViewModel
import app.deeplink.AppNavigator
import app.deeplink.SignInChoice
import app.event.EventDetailFragment
import app.event.EventDetailViewModel
import app.event.ReloadEventAction
import app.model.RecordingState
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.recording.RecordingService
import favorites.edit.EditFavoritesViewModel
import kotlinx.coroutines.CoroutineScope

class ActionSuspendLambda : suspend (CoroutineScope) -> Any? {
    // Selects which of the blocks below runs.
    private val action: Int
    /**
     * Its type depends on action, and a mismatch fails at the cast with ClassCastException.
     */
    private val owner: Any?
    private val payload: Any?
    private val flag: Boolean

    constructor(owner: Any?, id: String, flag: Boolean, action: Int) {
        this.action = action
        this.owner = owner
        this.payload = id
        this.flag = flag
    }

    constructor(flag: Boolean, owner: Any?, payload: Any?, action: Int) {
        this.action = action
        this.flag = flag
        this.owner = owner
        this.payload = payload
    }

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (action) {
            0 -> {
                return (owner as OnboardingAuthViewModel).accountFacade.registerWithGoogle(payload as String, flag)
            }
            1 -> {
                // In this branch, owner carries a Boolean and payload carries the service, unlike
                // in the other branches.
                val shouldAutoResume = owner as Boolean
                val service = payload as RecordingService
                he.d_2.a.f("Recording recovered. resume=$flag, shouldAutoResume=$shouldAutoResume")
                // Recording stays paused only when neither flag nor shouldAutoResume is set;
                // otherwise, location updates, the timer and sensors resume.
                if (!flag && !shouldAutoResume) {
                    service.setRecordingState(RecordingState.RECORDING_PAUSED)
                    service.onPaused()
                } else {
                    service.setRecordingState(RecordingState.RECORDING)
                    service.resumeLocationUpdates()
                    service.resumeTimer()
                    service.resumeSensors()
                }
                // These steps run on either path, after the recording state has been set.
                service.updateNotification()
                service.setActive(true)
                service.recordingTimer.start()
                service.saveState()
                return Unit
            }
            2 -> {
                // With flag false, the favorites are not saved, but the block still returns Unit.
                if (flag) {
                    (owner as EditFavoritesViewModel).accountFacade.saveFavorites(payload as ArrayList<*>)
                }
                return Unit
            }
            3 -> {
                return (owner as RegistrationViewModel).accountFacade.registerWithGoogle(payload as String, flag)
            }
            4 -> {
                return (owner as TermsViewModel).accountFacade.registerWithGoogle(payload as String, flag)
            }
            5 -> {
                return (owner as AppNavigator).eventRepository.joinEvent(payload as String, flag)
            }
            6 -> {
                val fragment = owner as EventDetailFragment
                val eventId = payload as String
                // Both the reload action and the post-sign-in join action carry the same event id
                // and flag.
                val choice = fragment.navigator.promptSignIn(
                    2132017566,
                    "event_details",
                    ReloadEventAction(fragment, eventId, flag),
                    PostSignInAction("POST_SIGN_IN_ACTION_JOIN_EVENT", eventId, flag)
                )
                // Only the login choice triggers onLoginElected; any other choice just returns
                // Unit.
                if (choice == SignInChoice.ELECTED_LOGIN) {
                    fragment.onLoginElected()
                }
                return Unit
            }
            else -> {
                // Every action outside 0 to 6 lands here, so any other value needs an
                // EventDetailViewModel owner.
                return (owner as EventDetailViewModel).eventRepository.joinEvent(payload as String, flag)
            }
        }
    }
}
