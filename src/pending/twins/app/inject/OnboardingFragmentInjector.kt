/*
 * Fills the injected fields of one of five onboarding fragments, chosen by index: 0
 * OnboardingAuthFragment, 1 OnboardingLoginFragment, 2 OnboardingMeltaVioFragment, 3
 * OnboardingRegistrationFragment and 4 OnboardingStartTrialFragment. The constructor builds one
 * object whose type matches the index and passes it to d_2.a. a() casts the a property of the
 * result back to the type the chosen fragment expects, so the index given at construction must
 * match the fragment passed in later.
 */
package app.inject

import app.flow.suspend.AgeSignalsCoordinator
import app.onboarding.ExportState
import app.onboarding.LoginViewModelFactory
import app.onboarding.MeltaVioDependencies
import app.onboarding.MeltaVioViewModelFactory
import app.onboarding.OnboardingCoordinator
import app.onboarding.RegistrationViewModelFactory
import app.onboarding.SettingsState
import app.onboarding.StartTrialFactory
import app.shared.SharedDependencies
import app.strings.StringResourceFunction
import app.util.StringResources
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingLoginFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingMeltaVioFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingRegistrationFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingStartTrialFragment
import ja.b_2
import di.d_2

class OnboardingFragmentInjector(
    val component: ApplicationComponent,
    val sharedDependencies: SharedDependencies,
    val index: Int
) : b_2<Any> {
    /**
     * Index 0 falls to the else branch and gets the OnboardingCoordinator that the auth fragment
     * casts to. An index above 4 also lands there, yet a() would send it to the start-trial branch
     * and its StartTrialFactory cast, so only 0 to 4 are usable.
     */
    val injectorProvider = d_2.a(
        when (index) {
            1 ->
                LoginViewModelFactory(
                    settingsState = SettingsState(component.settingsProvider)
                )
            // Index 2 pairs with OnboardingMeltaVioFragment.
            2 ->
                MeltaVioViewModelFactory(
                    dependencies = MeltaVioDependencies(
                        userStore = component.userStore,
                        passManager = component.passManager,
                        settingsProvider = component.settingsProvider
                    )
                )
            // Registration wraps the settings provider in ExportState, as the coordinator does,
            // while login wraps the same provider in SettingsState.
            3 ->
                RegistrationViewModelFactory(
                    settingsState = ExportState(component.settingsProvider)
                )
            // StartTrialFactory takes no dependencies; the start-trial fragment's other needs are
            // filled directly in a().
            4 ->
                StartTrialFactory()
            else ->
                OnboardingCoordinator(
                    exportState = ExportState(component.settingsProvider)
                )
        }
    )

    /**
     * Every branch casts o, then sets childFragmentInjector from
     * sharedDependencies.childInjector() and the three shared component fields before its own. All
     * of these are resolved with get() during the call, so an exception leaves the earlier fields
     * already set.
     */
    override fun a(o: Any) {
        when (index) {
            0 -> {
                (o as OnboardingAuthFragment)
                o.childFragmentInjector = sharedDependencies.childInjector()
                o.uiCoordinator = component.authNavigator.get()
                o.analyticsManager = component.analyticsTracker.get()
                o.supportHelper = component.supportHelper.get()
                o.onboardingCoordinator = injectorProvider.a as OnboardingCoordinator
                // AgeSignalsCoordinator and its StringResources are constructed on each injection
                // from the application's resources, not taken from the component.
                o.ageSignalsCoordinator = AgeSignalsCoordinator(
                    StringResources(component.application.resources)
                )
                // resolved, the value is not used
                component.appPreferences.get()
                // The login and registration fragments' loginUtils use the same
                // StringResourceFunction construction with the argument 5, and each call builds
                // its own instance.
                o.authNavigator = StringResourceFunction(StringResources(component.application.resources), 5)
                o.authLauncher = component.googleSignInHelper.get()
                o.authState = component.passwordCredentialFetcher.get()
            }
            1 -> {
                (o as OnboardingLoginFragment)
                o.childFragmentInjector = sharedDependencies.childInjector()
                o.uiCoordinator = component.authNavigator.get()
                o.analyticsManager = component.analyticsTracker.get()
                o.supportHelper = component.supportHelper.get()
                o.viewModelFactory = injectorProvider.a as LoginViewModelFactory
                o.loginUtils = StringResourceFunction(StringResources(component.application.resources), 5)
            }
            2 -> {
                (o as OnboardingMeltaVioFragment)
                o.childFragmentInjector = sharedDependencies.childInjector()
                o.uiCoordinator = component.authNavigator.get()
                o.analyticsManager = component.analyticsTracker.get()
                o.supportHelper = component.supportHelper.get()
                o.viewModelFactory = injectorProvider.a as MeltaVioViewModelFactory
                o.slopesSettings = component.appPreferences.get()
                // These fields take values from component members with different names:
                // locationHelper from beaconPlugin and mapHelper from userStore. The assignment,
                // not the names, decides what each field holds.
                o.locationHelper = component.beaconPlugin.get()
                o.mapHelper = component.userStore.get()
            }
            3 -> {
                (o as OnboardingRegistrationFragment)
                o.childFragmentInjector = sharedDependencies.childInjector()
                o.uiCoordinator = component.authNavigator.get()
                o.analyticsManager = component.analyticsTracker.get()
                o.supportHelper = component.supportHelper.get()
                o.viewModelFactory = injectorProvider.a as RegistrationViewModelFactory
                o.loginUtils = StringResourceFunction(StringResources(component.application.resources), 5)
            }
            else -> {
                (o as OnboardingStartTrialFragment)
                o.childFragmentInjector = sharedDependencies.childInjector()
                o.uiCoordinator = component.authNavigator.get()
                o.analyticsManager = component.analyticsTracker.get()
                o.supportHelper = component.supportHelper.get()
                // subscriptionManager() is called on the component directly rather than through a
                // provider's get().
                o.subscriptionManager = component.subscriptionManager()
                o.startTrialFactory = injectorProvider.a as StartTrialFactory
                o.userStore = component.userStore.get()
            }
        }
    }
}
