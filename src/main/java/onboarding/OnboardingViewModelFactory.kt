package onboarding

import app.activity.AccountFacade
import app.activity.UserStore2
import app.billing.PurchaseManager
import app.deeplink.AppPreferences
import app.feedback.PassStatusManager
import javax.inject.Inject
import javax.inject.Provider

/**
 * What the onboarding activity's injector gives it for the onboarding view models: the view
 * models' factories read each dependency from [delegateFactory] when they build one.
 */
class OnboardingViewModelFactory @Inject constructor(val delegateFactory: OnboardingDependencies)

/** The onboarding view models' dependencies, each fetched anew by the factory that uses it. */
class OnboardingDependencies @Inject constructor(
    val billingManager: Provider<PurchaseManager>,
    val accessController: Provider<PassStatusManager>,
    val slopesSettings: Provider<AppPreferences>,
    val userStore: Provider<UserStore2>,
    val accountFacade: Provider<AccountFacade>,
)
