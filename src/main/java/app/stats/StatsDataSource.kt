package app.stats

import app.activity.ActivityFacade
import app.activity.ResortRepositoryDefaults
import app.deeplink.ScreenNavigator
import app.stats2.LocaleHelper
import app.util7.ResourcesProvider
import com.zalmetix.slopes.api.MapboxService
import javax.inject.Provider

/**
 * What the map share cards' view model (ResortsShareMapViewModel) is built from: the Mapbox
 * service, colours, navigation, resorts, activities and the language, each from its provider.
 */
open class StatsDataSource(
    val mapboxServiceProvider: Provider<MapboxService>,
    val colorResourcesProvider: Provider<ResourcesProvider>,
    val uiCoordinatorProvider: Provider<ScreenNavigator>,
    val resortStoreProvider: Provider<ResortRepositoryDefaults>,
    val activityFacadeProvider: Provider<ActivityFacade>,
    val languageManagerProvider: Provider<LocaleHelper>,
)

/** The run and resort share cards' inputs, as the fragment injector builds them. */
class RunStatsInputs(
    mapboxServiceProvider: Provider<MapboxService>,
    colorResourcesProvider: Provider<ResourcesProvider>,
    uiCoordinatorProvider: Provider<ScreenNavigator>,
    resortStoreProvider: Provider<ResortRepositoryDefaults>,
    activityFacadeProvider: Provider<ActivityFacade>,
    languageManagerProvider: Provider<LocaleHelper>,
) : StatsDataSource(mapboxServiceProvider, colorResourcesProvider, uiCoordinatorProvider, resortStoreProvider, activityFacadeProvider, languageManagerProvider)

/** The transparent runs/lifts card's inputs as the fragment members injector builds them (its untyped providers, in the same order). */
@Suppress("UNCHECKED_CAST")
class StatsHelper(
    mapboxServiceProvider: Provider<*>,
    colorResourcesProvider: Provider<*>,
    uiCoordinatorProvider: Provider<*>,
    resortStoreProvider: Provider<*>,
    activityFacadeProvider: Provider<*>,
    languageManagerProvider: Provider<*>,
) : StatsDataSource(
    mapboxServiceProvider as Provider<MapboxService>, colorResourcesProvider as Provider<ResourcesProvider>,
    uiCoordinatorProvider as Provider<ScreenNavigator>, resortStoreProvider as Provider<ResortRepositoryDefaults>,
    activityFacadeProvider as Provider<ActivityFacade>, languageManagerProvider as Provider<LocaleHelper>,
)
