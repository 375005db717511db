package app.guide

import kotlin.coroutines.Continuation
import account.TermsViewModel
import app.activity.DefaultAccountRepository
import app.activity.DefaultUserLibraryFacade
import app.activity.HideItemsAction
import app.db.UserCollectionRow
import app.deeplink.RecordFabController
import app.event.DefaultEventRepository
import app.library.LibraryItemViewModel
import app.library.LibraryListViewModel
import app.library.LibraryViews
import app.library.SourceKind
import app.onboarding.OnboardingAuthViewModel
import app.records.RecordingState
import app.service.PauseRunnable
import app.util.ActivityFactory
import com.zalmetix.slopes.recording.RecordingService
import kotlinx.coroutines.CoroutineScope

/** ActionCoroutine under the name the library list launches it by (kinds 2 and 3). */
typealias FlagCoroutine = ActionCoroutine

// Suspend work launched from several screens; [kind] selects which action runs.
class ActionCoroutine(
    val first: Any?,
    val second: Any?,
    val flag: Boolean,
    val kind: Int
) : suspend (CoroutineScope) -> Any? {
    /**
     * Same fields as the primary constructor; only the argument order differs, with flag first.
     */
    constructor(flag: Boolean, first: Any?, second: Any?, kind: Int) : this(first, second, flag, kind)

    // The form most callers use: the continuation slot of a suspend lambda is not kept.
    constructor(first: Any?, second: Any?, flag: Boolean, continuation: Continuation<*>?, kind: Int) :
        this(first, second, flag, kind)

    constructor(flag: Boolean, first: Any?, second: Any?, continuation: Continuation<*>?, kind: Int) :
        this(first, second, flag, kind)

    /**
     * Each branch casts first and second to the types its kind expects, so a wrong pairing throws
     * ClassCastException. Branches ending in Unit discard any result; the others return the
     * repository call's result.
     */
    override suspend operator fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> {
            val vm = second as GuideViewModel
            val card = first as UserCollectionRow
            val id = card.id
            val repo = vm.userLibraryFacade as DefaultUserLibraryFacade
            // Only the last HideItemsAction argument differs: 1 for primary cards, 0 otherwise.
            if (LibraryViews.isPrimary(card)) {
                DefaultUserLibraryFacade.runSuspend(HideItemsAction(repo, listOf(id), flag, 1))
            } else {
                DefaultUserLibraryFacade.runSuspend(HideItemsAction(repo, listOf(id), flag, 0))
            }
            Unit
        }
        1 -> {
            val vm = first as LibraryItemViewModel
            val id = second as kotlin.String
            val repo = vm.userLibraryFacade as DefaultUserLibraryFacade
            DefaultUserLibraryFacade.runSuspend(HideItemsAction(repo, listOf(id), flag, 0))
            Unit
        }
        2 -> {
            val vm = first as LibraryListViewModel
            val id = second as kotlin.String
            val repo = vm.userLibraryFacade
            (repo as DefaultUserLibraryFacade).syncRoute(id, flag)
            Unit
        }
        3 -> {
            val values = second as List<String>
            val vm = first as LibraryListViewModel
            val kind = vm.kind
            val repo = vm.userLibraryFacade as DefaultUserLibraryFacade
            // The whole list is sent in one action, with mode 1 only for the COLLECTIONS kind.
            if (kind == SourceKind.COLLECTIONS) {
                DefaultUserLibraryFacade.runSuspend(HideItemsAction(repo, values, flag, 1))
            } else {
                DefaultUserLibraryFacade.runSuspend(HideItemsAction(repo, values, flag, 0))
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
        5 -> {
            val viewModel = first as OnboardingAuthViewModel
            val token = second as kotlin.String
            val repo = viewModel.accountFacade
            (repo as DefaultAccountRepository).registerWithGoogle(token, flag)
        }
        // When flag is false, nothing is saved, but Unit is still returned.
        7 -> {
            val pin = first as RecordFabController
            val eventId = second as kotlin.String
            val eventRepository = pin.locationStore
            (eventRepository as DefaultEventRepository).joinEvent(eventId, flag)
        }
        9 -> {
            val viewModel = first as TermsViewModel
            val token = second as kotlin.String
            val repo = viewModel.accountFacade
            (repo as DefaultAccountRepository).registerWithGoogle(token, flag)
        }
        else -> throw IllegalArgumentException("ActionCoroutine kind $kind is not in the build")
    }
}
