package app.injection

import app.resorts.ResortsVmFactory
import com.zalmetix.slopes.ui.resorts.ResortsFragment
import dagger.android.AndroidInjector
import javax.inject.Provider

/**
 * The resorts tab's injector (nav_main's ResortsFragment calls AppHelpers.inject(this), which finds
 * MainActivity's table; AppInjectorComponent keys this factory by ResortsFragment). The view
 * model reads vmFactory.dependencies in its constructor's order: user store, resort store, weather
 * store, language manager, nearby resorts (ResortManager), settings.
 */
class ResortsFragmentInjector(val component: SlopesComponent) : di.Injector<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun injectMembers(instance: Any?) {
        val f = instance as ResortsFragment
        f.vmFactory = ResortsVmFactory(ResortsVmFactory.Dependencies(
            Provider { component.userStoreProvider.get() as app.activity2.UserStore },
            Provider { component.userRepositoryProvider.get() as app.activity2.ResortStore },
            component.resortsWeatherStoreProvider,
            Provider { app.model2.LanguageManager(component.application) },
            Provider { component.messagingManagerProvider.get() as app.altitude.NearbyResortManager },
            Provider { component.appEnvironmentProvider.get() as app.deeplink.SlopesSettings },
        ))
        f.slopesSettings = component.appPreferencesProvider.get()
        f.languageManager = component.localeHelperProvider.get()
        f.mapHost = component.mapHost()
    }

    /** What the activity's table hands out for ResortsFragment: a new injector per fragment. */
    class Factory(val component: SlopesComponent) : Da.a_2 {
        override fun a(instance: Any?): AndroidInjector<Any?> = ResortsFragmentInjector(component)
    }
}
