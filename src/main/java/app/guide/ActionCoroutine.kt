/*
 * Runs one of several suspend actions chosen by an integer kind. Each action casts one untyped
 * argument to a view model or controller, casts the other to an id, token or list, and passes flag
 * through to a repository call. The four constructors differ only in argument order and an ignored
 * continuation. FlagCoroutine wraps one action so the launched block returns Unit. Wrong argument
 * types surface as ClassCastException when the action is invoked, not when it is constructed.
 */
package app.guide

import kotlin.coroutines.Continuation
import app.activity.DefaultUserLibraryFacade
import app.activity.HideItemsAction
import app.db.UserCollectionRow
import app.deeplink.RecordFabController
import app.event.DefaultEventRepository
import app.library.LibraryListViewModel
import app.library.LibraryViews
import app.library.SourceKind
import kotlinx.coroutines.CoroutineScope
import account.RegistrationViewModel
import account.TermsViewModel
import app.activity.DefaultAccountRepository
import app.event2.EventOverviewViewModel
import favorites.edit.EditFavoritesViewModel
import app.library.LibraryItemViewModel
import app.onboarding.OnboardingAuthViewModel

/** ActionCoroutine kinds 2 and 3 in the form the library list launches them (launch takes a Unit block). */
class FlagCoroutine(first: Any?, second: Any?, flag: Boolean, continuation: Continuation<*>?, kind: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * The continuation parameter is dropped; only first, second, flag and kind reach the wrapped
     * action.
     */
    private val action = ActionCoroutine(first, second, flag, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        // The action's result is discarded, so kinds that return a repository value still yield
        // Unit here.
        action(scope)
    }
}

// Suspend work launched from several screens; [kind] selects which action runs.
class ActionCoroutine(
    val first: Any?,
    val second: Any?,
    val flag: Boolean,
    val kind: Int
) : suspend (CoroutineScope) -> Any? {
    /**
     * Flag-first argument order, otherwise identical to the primary constructor.
     */
    constructor(flag: Boolean, first: Any?, second: Any?, kind: Int) : this(first, second, flag, kind)

    // The form most callers use: the continuation slot of a suspend lambda is not kept.
    constructor(first: Any?, second: Any?, flag: Boolean, continuation: Continuation<*>?, kind: Int) :
        this(first, second, flag, kind)

    constructor(flag: Boolean, first: Any?, second: Any?, continuation: Continuation<*>?, kind: Int) :
        this(first, second, flag, kind)

    /**
     * Kinds 0, 1, 2, 3 and 6 yield Unit, while 5, 7, 8 and 9 return the repository call's result,
     * and 4 and 10 throw. Any other value, such as 11 or a negative number, falls to the else
     * branch and expects an EventOverviewViewModel.
     */
    override suspend operator fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> {
            val vm = second as GuideViewModel
            val card = first as UserCollectionRow
            val id = card.id
            val repo = vm.userLibraryFacade
            // The last HideItemsAction argument is 1 for cards LibraryViews.isPrimary accepts and
            // 0 otherwise; the single id is wrapped as a one-element list.
            if (LibraryViews.isPrimary(card)) {
                DefaultUserLibraryFacade.runSuspend(HideItemsAction(repo, listOf(id), flag, 1))
            } else {
                DefaultUserLibraryFacade.runSuspend(HideItemsAction(repo, listOf(id), flag, 0))
            }
            Unit
        }
        2 -> {
            val vm = first as LibraryListViewModel
            val id = second as kotlin.String
            val repo = vm.userLibraryFacade
            repo.syncRoute(id, flag)
            Unit
        }
        3 -> {
            val values = second as List<String>
            val vm = first as LibraryListViewModel
            // This local shadows the dispatch kind property; from here on it means the list's
            // SourceKind.
            val kind = vm.kind
            val repo = vm.userLibraryFacade
            if (kind == SourceKind.COLLECTIONS) {
                DefaultUserLibraryFacade.runSuspend(HideItemsAction(repo, values, flag, 1))
            } else {
                DefaultUserLibraryFacade.runSuspend(HideItemsAction(repo, values, flag, 0))
            }
            Unit
        }
        7 -> {
            val pin = first as RecordFabController
            val eventId = second as kotlin.String
            // The tracker must be a DefaultEventRepository; any other implementation fails the
            // cast on the next line.
            val eventRepository = pin.eventTracker
            (eventRepository as DefaultEventRepository).joinEvent(eventId, flag)
        }
        6 -> {
            // With flag false nothing is written and the branch still returns Unit.
            if (flag) {
                val editFavoritesViewModel = first as EditFavoritesViewModel
                // Must be an ArrayList, not just any List, or the cast throws.
                val localIds = second as ArrayList<String>
                val repo = editFavoritesViewModel.accountFacade
                (repo as DefaultAccountRepository).setFavoriteResorts(localIds)
            }
            Unit
        }
        8 -> {
            // Kinds 5, 8 and 9 make the same registration call and differ only in the view model
            // type they cast first to.
            val viewModel = first as RegistrationViewModel
            val token = second as kotlin.String
            val repo = viewModel.accountFacade
            (repo as DefaultAccountRepository).registerWithGoogle(token, flag)
        }
        1 -> {
            val vm = first as LibraryItemViewModel
            val id = second as kotlin.String
            val repo = vm.userLibraryFacade
            DefaultUserLibraryFacade.runSuspend(HideItemsAction(repo, listOf(id), flag, 0))
            Unit
        }
        5 -> {
            val viewModel = first as OnboardingAuthViewModel
            val token = second as kotlin.String
            val repo = viewModel.accountFacade
            (repo as DefaultAccountRepository).registerWithGoogle(token, flag)
        }
        9 -> {
            val viewModel = first as TermsViewModel
            val token = second as kotlin.String
            val repo = viewModel.accountFacade
            (repo as DefaultAccountRepository).registerWithGoogle(token, flag)
        }
        // Kinds 4 and 10 have no body here.
        4, 10 -> throw IllegalArgumentException("ActionCoroutine has no kind $kind")
        else -> {
            val viewModel = first as EventOverviewViewModel
            val eventId = second as kotlin.String
            // Unlike kind 7, this repository is used through its declared type with no cast.
            val eventRepository = viewModel.eventManager
            eventRepository.joinEvent(eventId, flag)
        }
    }
}
