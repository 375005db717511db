package app.guide
import app.deeplink.RecordFabController
import app.deeplink.SignInResult
import app.event2.EventOverviewFragment
import app.records.RecordingState
import app.search.SearchTask
import app.service.PauseRunnable
import app.util.ActivityFactory
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.recording.RecordingService

// The rest of ActionCoroutine: kinds 4 (RecordingService's setRecovered, setRecordingState, resume*, the
// recordingNotifier's content/createContent/build, publishState, persistState; app.service.PauseRunnable,
// app.util.ActivityFactory) and 10 (EventOverviewFragment.getScreenNavigator and l1; app.search.SearchTask
// waits in pending), which no file in the tree constructs. Each goes back into the `when` of
// ActionCoroutine.kt once a caller needs it and its names compile.
private fun ActionCoroutine.rest(p1: Any?): Any? {
    return when (kind) {
        10 -> {
            val eventOverviewFragment = first as EventOverviewFragment
            val navigator = eventOverviewFragment.getScreenNavigator()
            val eventId = second as kotlin.String
            val task = SearchTask(eventOverviewFragment, eventId, flag)
            // The post-sign-in action carries the same eventId and flag as the task, so the join
            // can be retried after sign-in.
            val signedInShouldDismiss: PostSignInAction = PostSignInAction("POST_SIGN_IN_ACTION_JOIN_EVENT", eventId, flag)
            // 2132017578 is a string resource id
            val result = (navigator as RecordFabController).signInWithStringRes(2132017578, "event_details", task, signedInShouldDismiss)
            // The result must be a SignInResult or the cast throws. l1 runs only when login was
            // chosen.
            if (result as SignInResult == SignInResult.ELECTED_LOGIN) {
                eventOverviewFragment.l1()
            }
            Unit
        }
        4 -> {
            val eligible = first as Boolean
            val service = second as RecordingService
            Ze.d_2.a.f("Recording recovered. resume=$flag, shouldAutoResume=$eligible")
            service.setRecovered(true)
            // Either an explicit resume (flag) or auto-resume eligibility restarts tracking.
            // Otherwise the session stays paused.
            if (flag || eligible) {
                service.setRecordingState(RecordingState.RECORDING)
                service.resumeTracking()
                service.resumeTimers()
                service.resumeSensors()
            } else {
                service.setRecordingState(RecordingState.RECORDING_PAUSED)
                val r = PauseRunnable(service)
                val notifier = service.recordingNotifier
                // The content is rebuilt before build() so the posted notification reflects the
                // current state.
                notifier.content = notifier.createContent()
                // The PauseRunnable is posted with a 6000 delay together with the rebuilt
                // notification.
                ActivityFactory.postDelayed(r, 6000, notifier.build(notifier.content))
            }
            // Both branches end the same way: the state is published, the tracker is started, and
            // the state is persisted last.
            RecordingService.publishState(service)
            service.tracker().start()
            RecordingService.persistState(service)
            Unit
        }
        else -> throw IllegalArgumentException("ActionCoroutine kind $kind is not in the build")
    }
}
