package app.injection

import analytics.AnalyticsManager
import app.activity.UserStore2
import app.beacon.BeaconListener
import app.events.EventBuilder
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingLoginFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingMeltaVioFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingRegistrationFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingStartTrialFragment
import onboarding.OnboardingAuthViewModelFactory
import onboarding.OnboardingLoginViewModelFactory
import onboarding.OnboardingMeltaVioViewModelFactory
import onboarding.OnboardingRegistrationViewModelFactory
import onboarding.OnboardingStartTrialViewModelFactory

/**
 * Fills one onboarding fragment (OnboardingFragmentFactory picks the kind): 0 auth, 1 login, 2 the
 * nearby-friends screen, 3 registration, 4 the trial offer. Each gets the base fragment's fields
 * and its view model's factory over the component's providers (the account facade is the account
 * repository). The screens' other helpers (auth handler, sign-in helpers, login utilities, the
 * trial's billing and repository) have no binding yet.
 */
class OnboardingFragmentInjector(
    val component: SlopesComponent,
    val module: EventBuilder,
    val kind: Int,
) : di.Injector<Any> {

    override fun injectMembers(instance: Any?) {
        val fragment = instance as app.ui.base.BaseFragment
        fragment.childFragmentInjector = module.createInjectorMap()
        fragment.uiCoordinator = component.screenNavigatorProvider.get()
        fragment.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
        fragment.supportHelper = component.supportHelperProvider.get()
        when (kind) {
            0 -> (fragment as OnboardingAuthFragment).vmFactory = OnboardingAuthViewModelFactory(component.authServiceProvider)
            1 -> (fragment as OnboardingLoginFragment).vmFactory = OnboardingLoginViewModelFactory(component.authServiceProvider)
            2 -> (fragment as OnboardingMeltaVioFragment).run {
                vmFactory = OnboardingMeltaVioViewModelFactory(component.userStoreProvider, component.subscriptionManagerProvider, component.authServiceProvider)
                beaconListener = component.beaconListenerProvider.get() as BeaconListener
                analyticsHelper = component.userStoreProvider.get() as UserStore2
            }
            3 -> (fragment as OnboardingRegistrationFragment).vmFactory = OnboardingRegistrationViewModelFactory(component.authServiceProvider)
            else -> (fragment as OnboardingStartTrialFragment).run {
                vmFactory = OnboardingStartTrialViewModelFactory()
                purchaseAssistant = component.provideSubscriptionManager()
                userStore = component.userStoreProvider.get() as UserStore2
            }
        }
    }
}
