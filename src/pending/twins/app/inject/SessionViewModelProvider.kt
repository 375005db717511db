/*
 * Assembles a MainNavigator from seventeen dependencies, each taken from its own provider when get
 * is called. All of them are fetched first, in the same order as MainNavigator's constructor
 * arguments, then passed positionally, so the two lists must stay aligned. Most providers are
 * LazyProvider instances. The exceptions are the recording handler, which comes from
 * UnsavedRecordingHandlerFactory, and the error converter, which comes from a CachingProvider.
 * Each cast is unchecked, so a provider returning the wrong class fails with ClassCastException at
 * get time rather than at construction.
 */
package app.inject

import app.passes.PassManager
import app.analytics.AnalyticsTracker
import app.recording2.BeaconPlugin
import com.zalmetix.slopes.api.IkonService
import app.activity2.AccountFacade
import app.activity2.ActivityFacade
import data.TripFacade
import app.activity2.UserStore
import di.CachingProvider
import di.LazyProvider
import di.Provider
import errors.ErrorConverter
import event.repo.EventRepository
import app.backup.SupportHelper
import app.highlights.HighlightsManager
import app.deeplink.AppPreferences
import app.deeplink.MainNavigator
import app.slopes.map.MapHostState
import app.recording.coroutines.UnsavedRecordingHandler
import app.ui.ShareUtils
import whatsnew.WhatsNewManager

/**
 * Property names give roles rather than types. For example, accessControllerProvider must yield a
 * PassManager, slopesSettingsProvider an AppPreferences, and shareDirectorProvider a ShareUtils.
 */
class SessionViewModelProvider(
    module: AppModule,
    val userStoreProvider: LazyProvider,
    val accountFacadeProvider: LazyProvider,
    val accessControllerProvider: LazyProvider,
    val recordingManagerProvider: UnsavedRecordingHandlerFactory,
    val analyticsManagerProvider: LazyProvider,
    val slopesSettingsProvider: LazyProvider,
    val whatsNewManagerProvider: LazyProvider,
    val beaconPluginProvider: LazyProvider,
    val supportHelperProvider: LazyProvider,
    val eventManagerProvider: LazyProvider,
    val tripFacadeProvider: LazyProvider,
    val activityFacadeProvider: LazyProvider,
    val shareDirectorProvider: LazyProvider,
    val highlightsManagerProvider: LazyProvider,
    val ikonServiceProvider: LazyProvider,
    val errorConverterProvider: CachingProvider,
    val retainedMapHostProvider: LazyProvider,
) : Provider {
    /**
     * Every call constructs a new MainNavigator. Whether its dependencies are shared between calls
     * depends on what each provider returns.
     */
    override fun get(): Any {
        val userStore = userStoreProvider.get() as UserStore
        val accountFacade = accountFacadeProvider.get() as AccountFacade
        val accessController = accessControllerProvider.get() as PassManager
        // Although typed as a factory, this provider is used through get, and its result must be
        // an UnsavedRecordingHandler.
        val recordingManager = recordingManagerProvider.get() as UnsavedRecordingHandler
        val analyticsManager = analyticsManagerProvider.get() as AnalyticsTracker
        val slopesSettings = slopesSettingsProvider.get() as AppPreferences
        val whatsNewManager = whatsNewManagerProvider.get() as WhatsNewManager
        val beaconPlugin = beaconPluginProvider.get() as BeaconPlugin
        val supportHelper = supportHelperProvider.get() as SupportHelper
        val eventManager = eventManagerProvider.get() as EventRepository
        val tripFacade = tripFacadeProvider.get() as TripFacade
        val activityFacade = activityFacadeProvider.get() as ActivityFacade
        val shareDirector = shareDirectorProvider.get() as ShareUtils
        val highlightsManager = highlightsManagerProvider.get() as HighlightsManager
        val ikonService = ikonServiceProvider.get() as IkonService
        val errorConverter = errorConverterProvider.get() as ErrorConverter
        val retainedMapHost = retainedMapHostProvider.get() as MapHostState
        return MainNavigator(
            userStore,
            accountFacade,
            accessController,
            recordingManager,
            analyticsManager,
            slopesSettings,
            whatsNewManager,
            beaconPlugin,
            supportHelper,
            eventManager,
            tripFacade,
            activityFacade,
            shareDirector,
            highlightsManager,
            ikonService,
            errorConverter,
            retainedMapHost,
        )
    }
}
