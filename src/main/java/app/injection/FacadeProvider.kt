/*
 * Builds one of two large objects from injected suppliers, chosen by the fixed index: 0 yields a
 * BeaconTracker and any other value a SyncManager. Each get() call reads every supplier once,
 * casts each result to the type its constructor slot expects, and constructs a fresh instance. The
 * same supplier fields feed different types in the two branches, so what provider2 through
 * provider13 must supply depends on index.
 */
package app.injection

import app.activity.ActivityFilter
import app.activity.BeaconSettings
import app.activity.EventStore
import app.activity.FriendStore
import app.activity.NotificationSink
import app.activity.SyncCallback
import app.activity.SessionRepository
import app.activity.SyncListener2
import app.activity.StoreHolder
import app.activity.UserStore2
import app.db.ActivityQueries2
import app.deeplink.AppPreferences
import app.event.EventManager
import app.lifecycle.LifecycleTracker
import app.location.LocationSource
import app.net.call.ErrorConverter
import app.sync.SyncManager
import app.util7.NetworkMonitor
import app.stats2.LocaleHelper
import app.beacon.BeaconTracker
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.api.AccountService
import di.provider.InstanceProvider
import di.provider.Provider
import di.provider.Supplier
import android.app.Application

/**
 * Holds thirteen suppliers and a branch selector but caches nothing, so any reuse of a built
 * object has to be arranged outside this class.
 */
class FacadeProvider(
    unused: Any?,
    private val context: InstanceProvider,
    private val provider2: Supplier,
    private val provider3: Supplier,
    private val provider4: Supplier,
    private val provider5: Supplier,
    private val provider6: Supplier,
    private val provider7: Supplier,
    private val provider8: Supplier,
    private val provider9: Supplier,
    private val provider10: Supplier,
    private val provider11: Supplier,
    private val provider12: Supplier,
    private val provider13: Supplier,
    private val index: Int
) : Provider {

    /**
     * The casts are unchecked. A supplier that yields the wrong type makes the matching as cast
     * throw ClassCastException when get() runs, not when the provider is created.
     */
    override fun get(): Any {
        return when (index) {
            0 -> {
                // In this branch context supplies the Application and provider2 the
                // AppPreferences.
                BeaconTracker(context.get() as Application,
                    provider2.get() as AppPreferences,// settings,
                    provider3.get() as UserStore2, // userStore,
                    provider4.get() as FriendStore, // friendStore,
                    provider5.get() as EventManager, // eventManager
                    provider6.get() as LifecycleTracker, // lifecycleTracker,
                    provider7.get() as Moshi, // moshi,
                    provider8.get() as SessionRepository,// beaconFacade,
                    provider9.get() as NetworkMonitor, // connectivityObserver,
                    provider10.get() as LocationSource, // nearbyResortManager,
                    provider11.get() as BeaconSettings , // friendFacade,
                    provider12.get() as SyncListener2, // tripFacade,
                    provider13.get() as LocaleHelper // languageManager
                )
            }
            else -> {
                // The Application is read first even though it is the second constructor argument,
                // so context is still the first supplier invoked, followed by provider2 onward.
                val application = context.get() as Application
                // provider13 is cast to MultipleResults before get() is called, so it must be
                // wired with that concrete type; any other Supplier throws here.
                SyncManager(
                    provider2.get() as LifecycleTracker,
                    application,
                    provider3.get() as UserStore2, // userStore,
                    provider4.get() as AccountService, // accountService
                    provider5.get() as ActivityFilter, // activityStore
                    provider6.get() as SyncCallback, // tripStore
                    provider7.get() as NotificationSink, // notificationStore
                    provider8.get() as EventStore, // eventStore
                    provider9.get() as StoreHolder, // userLibraryStore
                    provider10.get() as FriendStore, // friendStore
                    provider11.get() as BeaconSettings, // friendFacade
                    provider12.get() as ErrorConverter, // errorConverter
                    (provider13 as MultipleResults).get() as ActivityQueries2
                )
            }
        }
    }
}
