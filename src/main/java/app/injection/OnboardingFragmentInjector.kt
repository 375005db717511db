package app.injection

import agesignals.AgeSignalsCoordinator
import analytics.AnalyticsManager
import app.coroutine.GoogleSignInHelper
import app.coroutine.SavedPasswordHelper
import app.util.StringResources
import login.LoginUtils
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
 * repository). The auth step also gets its age-signals coordinator and the sign-in helpers (Google's,
 * and the saved passwords', which the component builds under locationServicesProvider), login and
 * registration their login utilities, the nearby-friends screen the settings its radar reads the
 * units from.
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
            0 -> (fragment as OnboardingAuthFragment).run {
                vmFactory = OnboardingAuthViewModelFactory(component.authServiceProvider)
                ageSignalsCoordinator = AgeSignalsCoordinator(StringResources(component.application.resources))
                googleSignInHelper = component.userPreferencesProvider.get() as GoogleSignInHelper
                savedPasswordHelper = component.locationServicesProvider.get() as SavedPasswordHelper
            }
            1 -> (fragment as OnboardingLoginFragment).run {
                vmFactory = OnboardingLoginViewModelFactory(component.authServiceProvider)
                loginUtils = LoginUtils(StringResources(component.application.resources))
            }
            2 -> (fragment as OnboardingMeltaVioFragment).run {
                vmFactory = OnboardingMeltaVioViewModelFactory(component.userStoreProvider, component.subscriptionManagerProvider, component.authServiceProvider)
                slopesSettings = component.appPreferencesProvider.get()
                beaconListener = component.beaconListenerProvider.get() as BeaconListener
                analyticsHelper = component.userStoreProvider.get() as UserStore2
            }
            3 -> (fragment as OnboardingRegistrationFragment).run {
                vmFactory = OnboardingRegistrationViewModelFactory(component.authServiceProvider)
                loginUtils = LoginUtils(StringResources(component.application.resources))
            }
            else -> (fragment as OnboardingStartTrialFragment).run {
                vmFactory = OnboardingStartTrialViewModelFactory()
                purchaseAssistant = component.provideSubscriptionManager()
                userStore = component.userStoreProvider.get() as UserStore2
            }
        }
    }
}
