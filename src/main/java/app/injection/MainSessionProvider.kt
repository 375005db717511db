/*
 * Assembles a RecordFabController from seventeen providers. Each get() call asks every provider
 * for its object once and casts it to the type the controller's constructor takes, in the
 * constructor's positional order. The recording manager comes from an ActivityProvider, which must
 * be the instance built with binding 0 for the UnsavedRecordingHandler cast to hold.
 */
package app.injection

import Fa.a_2
import Fa.c_2
import Fa.e_2
import app.activities.UnsavedRecordingHandler
import app.activity.AccountFacade
import app.activity.ActivityFacade
import app.activity.SyncListener2
import app.activity.UserStore2
import analytics.AnalyticsManager
import app.backup.SupportHelper
import app.beacon.BeaconListener
import com.zalmetix.slopes.api.IkonService
import app.deeplink.AppPreferences
import app.deeplink.RecordFabController
import app.event.EventTracker
import app.feedback.PassStatusManager
import app.highlights2.HighlightsManager
import app.map3.MapHost
import app.media.ShareHelper
import app.net.call.ErrorConverter
import app.release.VersionTable

/**
 * The apiConfig argument is not stored as a property. Some provider names differ from the types
 * they are cast to, for example whatsNewManagerProvider yields a VersionTable, and the code relies
 * on the cast, not the name.
 */
class MainSessionProvider(
    apiConfig: ApiConfig,
    private val userStoreProvider: e_2,
    private val accountFacadeProvider: e_2,
    private val accessControllerProvider: e_2,
    private val recordingManagerProvider: ActivityProvider,
    private val analyticsManagerProvider: e_2,
    private val slopesSettingsProvider: e_2,
    private val whatsNewManagerProvider: e_2,
    private val beaconPluginProvider: e_2,
    private val supportHelperProvider: e_2,
    private val eventManagerProvider: e_2,
    private val tripFacadeProvider: e_2,
    private val activityFacadeProvider: e_2,
    private val shareDirectorProvider: e_2,
    private val highlightsManagerProvider: e_2,
    private val ikonServiceProvider: e_2,
    private val errorConverterProvider: a_2,
    private val retainedMapHostProvider: e_2,
) : c_2 {
    /**
     * This method caches nothing, so whether repeated calls share dependencies or get fresh ones
     * depends on the providers. A provider that returns the wrong type throws ClassCastException
     * here.
     */
    public override fun get(): Any = RecordFabController((userStoreProvider.get() as UserStore2),
            (accountFacadeProvider.get() as AccountFacade),
            (accessControllerProvider.get() as PassStatusManager),
            (recordingManagerProvider.get() as UnsavedRecordingHandler),
            (analyticsManagerProvider.get() as AnalyticsManager),
            (slopesSettingsProvider.get() as AppPreferences),
            (whatsNewManagerProvider.get() as VersionTable),
            (beaconPluginProvider.get() as BeaconListener),
            (supportHelperProvider.get() as SupportHelper),
            (eventManagerProvider.get() as EventTracker), (tripFacadeProvider.get() as
            SyncListener2), (activityFacadeProvider.get() as ActivityFacade),
            (shareDirectorProvider.get() as ShareHelper),
            (highlightsManagerProvider.get() as HighlightsManager),
            (ikonServiceProvider.get() as IkonService), (errorConverterProvider.get() as
            ErrorConverter), (retainedMapHostProvider.get() as MapHost))
}
