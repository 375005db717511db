/*
 * Fills the injectable fields of one of two target classes from a shared AppComponent, chosen by
 * the integer type given at construction. Type 0 handles HealthPermissionsRationaleActivity, and
 * any other value handles RecordingService. The instance is cast without a check, so a type and
 * instance that don't match throw ClassCastException. For the service, most fields come straight
 * from component providers. Repositories are read off a SlopesDatabase and passed through c_2.l
 * before being stored, and the recording handler and resort locator are assembled here from
 * several provided values.
 */
package app.inject

import librarymembers.*
import app.analytics.AnalyticsTracker
import audio.VoiceAnnouncer
import beacon.BeaconSession
import com.bumptech.glide.c_2
import com.zalmetix.slopes.health.HealthPermissionsRationaleActivity
import com.zalmetix.slopes.recording.RecordingService
import app.activity2.ActivityStore
import data.ResortStore
import app.activity2.UserStore
import database.SlopesDatabase
import dagger.MembersInjector
import com.squareup.moshi.Moshi
import location.LocationSource
import app.deeplink.AppPreferences
import platform.DeviceSync
import recorder.RecordingNotifier
import recording.RecordingStateStore
import resorts.ResortLocator
import sensors.SensorHub
import stats.RunDetector
import ui.NotificationPresenter

/**
 * The type is fixed per injector: 0 selects the activity branch, and every other value, including
 * negatives, selects the RecordingService branch.
 */
class ActivityInjector(val component: AppComponent, val type: Int) : MembersInjector<Any?> {
    override fun injectMembers(instance: Any?) {
        when (type) {
            0 -> {
                (instance as HealthPermissionsRationaleActivity).detectedResorts = component.detectedResorts()
            }
            else -> {
                val service = instance as RecordingService
                val component = this.component
                // The notifier is read through the factory's instance property rather than get(),
                // unlike the other dependencies in this branch.
                service.notifier = component.recordingNotifierFactory.instance as RecordingNotifier
                service.jsonMapper = component.jsonMapperProvider.get() as Moshi
                // The database provider is asked again for each repository read here, and every
                // repository passes through c_2.l before it is assigned or handed on. Whether
                // these calls yield the same SlopesDatabase depends on slopesDatabaseProvider.
                val gearDatabase = component.slopesDatabaseProvider.get() as SlopesDatabase
                val gearRepository = gearDatabase.gearRepository
                c_2.l(gearRepository)
                service.gearRepository = gearRepository
                val exportDatabase = component.slopesDatabaseProvider.get() as SlopesDatabase
                val exportRepository = exportDatabase.exportRepository
                c_2.l(exportRepository)
                service.exportRepository = exportRepository
                service.sensorHub = component.sensorHubProvider.get() as SensorHub
                val module = component.module
                // This SensorHub is requested separately from service.sensorHub. The handler only
                // shares that object if sensorHubProvider returns the same one.
                val sensorHub = component.sensorHubProvider.get() as SensorHub
                val seasonDatabase = component.slopesDatabaseProvider.get() as SlopesDatabase
                val seasonRepository = seasonDatabase.seasonRepository
                c_2.l(seasonRepository)
                // The argument order must match UnsavedRecordingHandlerFactory.create: the module,
                // the sensor hub and the season repository come first, then five provider results.
                service.recordingHandler = UnsavedRecordingHandlerFactory.create(
                    module,
                    sensorHub,
                    seasonRepository,
                    component.locationSourceFactory.instance as LocationSource,
                    component.activityStoreProvider.get() as ActivityStore,
                    component.runDetectorProvider.get() as RunDetector,
                    component.analyticsTrackerProvider.get() as AnalyticsTracker,
                    component.appPreferencesProvider.get() as AppPreferences,
                )
                service.beaconSession = component.beaconSessionProvider.get() as BeaconSession
                service.notificationPresenter = component.notificationPresenterProvider.get() as NotificationPresenter
                // AppPreferences is requested again for the service field, separately from the
                // value passed to the handler.
                service.appPreferences = component.appPreferencesProvider.get() as AppPreferences
                val resortStore = component.resortStoreProvider.get() as ResortStore
                // A constructor call, so each injection gives the service its own ResortLocator
                // wrapping the provided ResortStore.
                service.resortLocator = ResortLocator(resortStore)
                service.deviceSync = component.deviceSyncProvider.get() as DeviceSync
                service.voiceAnnouncer = component.voiceAnnouncerProvider.get() as VoiceAnnouncer
                service.userStore = component.userStoreProvider.get() as UserStore
                service.recordingStateStore = component.recordingStateStoreProvider.get() as RecordingStateStore
            }
        }
    }

}
