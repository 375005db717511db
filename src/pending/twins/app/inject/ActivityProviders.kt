/*
 * Builds either a HealthConnectManager2 for variant 0 or an AutoActivationManager for any other
 * variant from the same five provider slots, reading each slot once per get() call and passing the
 * values on in slot order.
 */
package app.inject

import android.app.Application
import app.activity2.ActivityFacade
import app.activity2.UserStore
import app.deeplink.AppPreferences
import app.deeplink.AuthNavigator
import app.health.HealthConnectManager2
import app.passes.AutoActivationManager
import app.passes.PassManager
import app.state.LifecycleTracker
import com.squareup.moshi.Moshi
import di.Provider
import di.ServiceFactory

/**
 * Factory that builds one of two dependencies, chosen by [variant]; the providers are used per variant.
 */
class ActivityProviders(
    module: AppModule,
    val firstProvider: Provider,
    val secondProvider: Provider,
    val thirdProvider: Provider,
    val fourthProvider: Provider,
    val fifthProvider: Provider,
    val variant: Int
) : ServiceFactory {

    override fun get(): Any {
        when (variant) {
            0 -> {
                // In this branch the slots must hold Application, ActivityFacade, AppPreferences,
                // UserStore and LifecycleTracker, in that order.
                val application = firstProvider.get() as Application
                val activityFacade = secondProvider.get() as ActivityFacade
                val slopesSettings = thirdProvider.get() as AppPreferences
                val userStore = fourthProvider.get() as UserStore
                val lifecycleTracker = fifthProvider.get() as LifecycleTracker
                return HealthConnectManager2(application, activityFacade, slopesSettings, userStore, lifecycleTracker)
            }
            else -> {
                // The same five slots mean different things here: UserStore, PassManager, Moshi,
                // AuthNavigator and ActivityFacade, so providers wired for one variant give
                // ClassCastException in the other.
                val userStore = firstProvider.get() as UserStore
                val accessController = secondProvider.get() as PassManager
                val moshi = thirdProvider.get() as Moshi
                val uiCoordinator = fourthProvider.get() as AuthNavigator
                val activityFacade = fifthProvider.get() as ActivityFacade
                return AutoActivationManager(userStore, accessController, moshi, uiCoordinator, activityFacade)
            }
        }
    }
}
