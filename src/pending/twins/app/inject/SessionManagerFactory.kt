/*
 * Builds a BeaconRecorder for dependency injection by resolving thirteen providers and casting
 * each result to the type of the matching constructor argument. Every get() call builds a new
 * recorder and resolves each provider again, so any sharing depends on what the providers
 * themselves return.
 */
package app.inject

import app.altitude.NearbyResortManager
import android.app.Application
import app.recording2.BeaconRecorder
import com.squareup.moshi.Moshi
import app.util.NetworkStateObserver
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import app.activity2.BeaconSource
import app.activity2.FriendFacade
import app.activity2.FriendStore
import data.TripFacade
import app.activity2.UserStore
import event.repo.EventRepository
import language.LanguageManager
import app.deeplink.AppPreferences
import app.state.LifecycleTracker

class SessionManagerFactory(
    module: ActivityModule,
    application: InstanceFactory<*>,
    val slopesSettings: Provider<*>,
    val userStore: Provider<*>,
    val friendStore: Provider<*>,
    val eventManager: Provider<*>,
    val lifecycleTracker: Provider<*>,
    val moshi: Provider<*>,
    val beaconFacade: Provider<*>,
    val connectivityObserver: Provider<*>,
    val nearbyResortManager: Provider<*>,
    val friendFacade: Provider<*>,
    val tripFacade: Provider<*>,
    val languageManager: Provider<*>
) : Factory<Any> {

    /**
     * The InstanceFactory is stored under the Provider type so that get() can treat it like the
     * other dependencies.
     */
    val application: Provider<*> = application

    /**
     * A provider whose object is not of the cast type fails here with ClassCastException, before
     * the recorder is constructed.
     */
    override fun get() = BeaconRecorder(
        application.get() as Application,
        slopesSettings.get() as AppPreferences,
        userStore.get() as UserStore,
        friendStore.get() as FriendStore,
        eventManager.get() as EventRepository,
        lifecycleTracker.get() as LifecycleTracker,
        moshi.get() as Moshi,
        beaconFacade.get() as BeaconSource,
        connectivityObserver.get() as NetworkStateObserver,
        nearbyResortManager.get() as NearbyResortManager,
        friendFacade.get() as FriendFacade,
        tripFacade.get() as TripFacade,
        languageManager.get() as LanguageManager
    )
}
