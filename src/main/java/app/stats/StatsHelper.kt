package app.stats

import javax.inject.Provider

/**
 * The transparent runs-and-lifts share card's inputs, as FragmentMembersInjector kind 6 builds them
 * from the component's untyped providers (in StatsDataSource's order).
 */
@Suppress("UNCHECKED_CAST")
class StatsHelper(
    mapboxServiceProvider: Provider<*>,
    colorResourcesProvider: Provider<*>,
    uiCoordinatorProvider: Provider<*>,
    resortStoreProvider: Provider<*>,
    activityFacadeProvider: Provider<*>,
    languageManagerProvider: Provider<*>,
) : StatsDataSource(
    mapboxServiceProvider as Provider<com.zalmetix.slopes.api.MapboxService>,
    colorResourcesProvider as Provider<app.util7.ResourcesProvider>,
    uiCoordinatorProvider as Provider<app.deeplink.ScreenNavigator>,
    resortStoreProvider as Provider<app.activity.ResortRepositoryDefaults>,
    activityFacadeProvider as Provider<app.activity.ActivityFacade>,
    languageManagerProvider as Provider<app.stats2.LocaleHelper>,
)
