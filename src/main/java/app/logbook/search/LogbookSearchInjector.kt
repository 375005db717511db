package app.logbook.search

import app.injection.AppInjectorComponent
import app.injection.SlopesComponent
import com.zalmetix.slopes.ui.logbook.search.LogbookSearchFragment
import dagger.android.AndroidInjector
import javax.inject.Provider

/**
 * The logbook search screen's members (MainActivity's injector table): the base fragment's, the
 * view model's providers, the photo cache its recording rows read and the settings.
 */
class LogbookSearchInjector(val component: SlopesComponent, val module: AppInjectorComponent) : di.Injector<Any> {

    override fun injectMembers(instance: Any?) {
        val f = instance as LogbookSearchFragment
        f.childFragmentInjector = module.createInjectorMap()
        f.uiCoordinator = component.eventBusHolder.get()
        f.analyticsManager = component.analyticsProvider.get()
        f.supportHelper = component.supportHelperProvider.get()
        val application = component.application
        f.vmFactory = LogbookSearchViewModelFactory(
            LogbookSearchViewModelFactory.Repository(
                activityFacade = component.activityFacadeProvider,
                tripFacade = component.tripFacadeProvider,
                resortStore = component.resortStoreProvider,
                friendQueries = Provider { component.friendQueriesProvider.get() as com.zalmetix.slopes.db.FriendQueries },
                stringResources = Provider { app.util.StringResources(application.resources) },
                languageManager = Provider { app.model2.LanguageManager(application) },
            )
        )
        f.photoCacheManager = component.photoCacheManagerProvider.get()
        f.slopesSettings = component.appPreferencesProvider.get()
    }

    /** What the activity's table hands out for the search screen: a new injector per fragment. */
    class Factory(val component: SlopesComponent, val module: AppInjectorComponent) : Da.a_2 {
        override fun a(instance: Any?): AndroidInjector<Any?> = LogbookSearchInjector(component, module)
    }
}
