package onboarding

import app.activity.AccountFacade
import app.activity.UserStore2
import app.feedback.PassStatusManager
import javax.inject.Provider

/** The account facade's provider as the onboarding sign-in view models read it. */
class AccountFacadeSource(accountFacade: Provider<*>) {
    @Suppress("UNCHECKED_CAST")
    val accountFacadeProvider: Provider<AccountFacade> = accountFacade as Provider<AccountFacade>
}

/** Injected into the onboarding auth screen as its vmFactory: the account facade ([delegate]). */
class OnboardingAuthViewModelFactory(accountFacade: Provider<*>) {
    val delegate = AccountFacadeSource(accountFacade)
}

/** Injected into the onboarding login screen as its vmFactory: the account facade ([component]). */
class OnboardingLoginViewModelFactory(accountFacade: Provider<*>) {
    val component = AccountFacadeSource(accountFacade)
}

/**
 * Injected into the onboarding registration screen as its vmFactory: the account facade
 * ([delegateFactory]).
 */
class OnboardingRegistrationViewModelFactory(accountFacade: Provider<*>) {
    val delegateFactory = AccountFacadeSource(accountFacade)
}

/** Injected into the start-trial screen as its vmFactory; its view model needs nothing from it. */
class OnboardingStartTrialViewModelFactory

/**
 * Injected into the onboarding profile (avatar) screen as its vmFactory: the user store, the pass
 * status manager and the account facade, in the view model's constructor order ([providers]).
 */
class OnboardingMeltaVioViewModelFactory(userStore: Provider<*>, accessController: Provider<*>, accountFacade: Provider<*>) {
    val providers = MeltaVioProviders(userStore, accessController, accountFacade)
}

/** The onboarding profile view model's providers by name. */
@Suppress("UNCHECKED_CAST")
class MeltaVioProviders(userStore: Provider<*>, accessController: Provider<*>, accountFacade: Provider<*>) {
    val userStoreProvider: Provider<UserStore2> = userStore as Provider<UserStore2>
    val accessControllerProvider: Provider<PassStatusManager> = accessController as Provider<PassStatusManager>
    val accountFacadeProvider: Provider<AccountFacade> = accountFacade as Provider<AccountFacade>
}
