package app.onboarding

import librarymembers.*
import app.activity.AccountFacade
import app.activity.UserStore2
import app.billing.PurchaseManager
import app.deeplink.AppPreferences
import app.feedback.PassStatusManager
import app.location.ActionHandler
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.onboarding.OnboardingActivity

class OnboardingViewModel(
    initialState: OnboardingState,
    billingManager: PurchaseManager,
    private val accessController: PassStatusManager,
    private val slopesSettings: AppPreferences,
    private val userStore: UserStore2,
    private val accountFacade: AccountFacade,
) : BaseMvRxViewModel<OnboardingState>(initialState) {

    /** The billing products subscription (an RxJava 3 stream), disposed in [onCleared]. */
    private val productsSubscription: io.reactivex.rxjava3.disposables.Disposable

    /**
     * Subscribes to billing product details for the life of the view model. billingManager is used
     * only here and is not kept as a property.
     */
    init {
        val updates = billingManager.productDetailsSubject
        val handler = ActionHandler(24, this)
        productsSubscription = updates.subscribe { handler.invoke(it) }
        // Signing in on any onboarding step (email, Google, a saved password) ends the onboarding.
        setState { copy(isAuthenticated = userStore.isLoggedIn()) }
        userStore.changes.subscribe { setState { copy(isAuthenticated = userStore.isLoggedIn()) } }.disposeOnClear()
    }

    override fun onCleared() {
        super.onCleared()
        // Ties the products subscription to the view model so it ends when the view model is cleared.
        productsSubscription.dispose()
    }

    /** The welcome step's sign-in: the onboarding goes on to its sign-in step. */
    fun onboardUser() = setState { copy(signInRequested = true) }

    /** The welcome screen has gone to the sign-in step. */
    fun onSignInShown() = setState { copy(signInRequested = false) }

    /**
     * A sign-in or account creation the welcome step started has returned: whatever its [result],
     * the store tells whether the user is now signed in (which ends the onboarding).
     */
    @Suppress("UNUSED_PARAMETER")
    fun onSignInResult(result: Any?) = setState { copy(isAuthenticated = userStore.isLoggedIn()) }

    /** The location step's permission request has returned [granted]. */
    fun setLocationPermissionsGranted(granted: Boolean) = setState { copy(locationPermissionsGranted = granted) }

    /** Sets the state to what [reducer] makes of it (the callbacks' reducers take and give Any). */
    fun l(reducer: (Any) -> Any) = setState { reducer(this) as OnboardingState }

    companion object Factory : MavericksViewModelFactory<OnboardingViewModel, OnboardingState> {
        /**
         * Dependencies come from the hosting activity. This requires an OnboardingActivity, and
         * every call fetches each dependency again.
         */
        override fun create(viewModelContext: ViewModelContext, state: OnboardingState): OnboardingViewModel {
            val activity = viewModelContext.activity<OnboardingActivity>()
            val factory = activity.viewModelFactory
            val dependencies = factory.delegateFactory
            val billingManager = dependencies.billingManager.get()
            val accessController = dependencies.accessController.get()
            val slopesSettings = dependencies.slopesSettings.get()
            val userStore = dependencies.userStore.get()
            val accountFacade = dependencies.accountFacade.get()
            return OnboardingViewModel(state, billingManager, accessController, slopesSettings, userStore, accountFacade)
        }
    }
}
