/*
 * Keeps the run-breakdown dialog's state in step with the user's pass status and the billing
 * product details. On creation it subscribes to account events that change access, then copies the
 * current pass status once so the state is right before any event arrives. Each later access event
 * re-reads the same three flags. Billing product details go through SeasonPassStateReducer. Both
 * subscriptions are disposed when the job of the view model's scope completes.
 */
package app.recordui

import app.activity.UserStore
import app.activity.UserStore2
import app.billing.PurchaseManager
import app.deeplink.ScreenNavigator
import app.feedback.PassStatusManager
import analytics.AnalyticsManager
import app.onboarding.SeasonPassStateReducer
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext

class RunByRunStatsViewModel(
    initialState: RunByRunStatsDialogState,
    userStore: UserStore,
    billingManager: PurchaseManager,
    val accessController: PassStatusManager,
    val uiCoordinator: ScreenNavigator,
    val analyticsManager: AnalyticsManager
) : BaseMvRxViewModel<RunByRunStatsDialogState>(initialState) {
    init {
        (userStore as UserStore2).accountEvents
            .filter { it.changesAccess }
            .subscribe {
                setState {
                    val passStatus = accessController.passStatus
                    copy(
                        canViewRunBreakdownsLive = passStatus.canViewRunBreakdownsLive,
                        isEligibleForTrial = passStatus.isEligibleForTrial,
                        isInTrial = passStatus.isInTrial
                    )
                }
            }.disposeOnClear()
        setState {
            val passStatus = accessController.passStatus
            copy(
                canViewRunBreakdownsLive = passStatus.canViewRunBreakdownsLive,
                isEligibleForTrial = passStatus.isEligibleForTrial,
                isInTrial = passStatus.isInTrial
            )
        }
        billingManager.productDetailsSubject.subscribe {
            // The reducer works on the current state and its result is cast back to this state
            // type; the cast throws if it returns any other type.
            setState { SeasonPassStateReducer(it, 3)(this) as RunByRunStatsDialogState }
        }.disposeOnClear()
    }

    /**
     * Ends an RxJava 3 subscription (the billing products) when the view model is cleared: its
     * scope is cancelled then.
     */
    private fun io.reactivex.rxjava3.disposables.Disposable.disposeOnClear() {
        // Disposal runs when the scope's Job completes, which includes the cancellation that
        // happens when the view model is cleared.
        viewModelScope.coroutineContext[kotlinx.coroutines.Job]?.invokeOnCompletion { dispose() }
    }

    companion object : MavericksViewModelFactory<RunByRunStatsViewModel, RunByRunStatsDialogState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: RunByRunStatsDialogState
        ): RunByRunStatsViewModel {
            // The view model must be requested from a RunByRunStatsDialogFragment. An activity
            // view model context would fail this cast.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<RunByRunStatsDialogFragment>()
            fragment.vmFactory.run {
                // Each dependency is taken from its provider in vmFactory.delegateFactory, passed
                // in constructor order.
                return RunByRunStatsViewModel(
                    state,
                    delegateFactory.userStore.get(),
                    delegateFactory.billingManager.get(),
                    delegateFactory.accessController.get(),
                    delegateFactory.uiCoordinator.get(),
                    delegateFactory.analyticsManager.get()
                )
            }
        }
    }
}
