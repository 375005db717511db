/*
 * Creates an AccountRepositoryImpl, a SosFollowUpManager or a TripRepository for dependency
 * injection, picking one by an integer kind. The eight providers are stored under names that fit
 * only kind 0; the other kinds read the same slots as unrelated types, so outside kind 0 a field's
 * name says nothing about what it holds. Each get() call resolves all eight providers and builds a
 * new object. A provider that supplies the wrong type fails with ClassCastException at its cast.
 */
package app.inject

import app.altitude.GpsAltitudeTracker
import android.app.Application
import app.recording2.BeaconPlugin
import com.zalmetix.slopes.api.AccountService
import com.zalmetix.slopes.api.AuthService
import com.zalmetix.slopes.api.TripService
import com.zalmetix.slopes.vo.ErrorResponse
import com.squareup.moshi.Moshi
import app.util.NetworkStateObserver
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import app.activity2.AccountRepositoryImpl
import app.activity2.FriendStore
import app.activity2.ResortSearchApi
import data.SosFacade
import app.activity2.TripRepository
import app.activity2.TripStore
import app.activity2.UserStore
import app.activity3.FriendQueries
import app.activity3.TripQueries
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import app.deeplink.AppPreferences
import sos.SosFollowUpManager
import app.state.LifecycleTracker
import app.sync2.SyncWorkMarker

class ManagerFactory : Factory<Any> {

    // Selects which object get() builds; the providers are read in a different role for each kind.
    val kind: Int
    /**
     * In kind 1 this slot supplies the Application, and in the remaining branch it supplies the
     * TripQueries.
     */
    val retrofit: Provider<*>
    val authService: Provider<*>
    val accountService: Provider<*>
    val userStore: Provider<*>
    val resortStore: Provider<*>
    val lifecycleTracker: Provider<*>
    val application: Provider<*>
    val okHttpClient: Provider<*>

    /**
     * kind is stored as given, and every value other than 0 and 1 selects the TripRepository
     * branch.
     */
    constructor(
        component: Any?,
        retrofit: Factory<*>,
        authService: Provider<*>,
        accountService: Provider<*>,
        userStore: Provider<*>,
        resortStore: Provider<*>,
        lifecycleTracker: Provider<*>,
        application: Provider<*>,
        okHttpClient: Provider<*>,
        kind: Int
    ) {
        this.kind = kind
        this.retrofit = retrofit
        this.authService = authService
        this.accountService = accountService
        this.userStore = userStore
        this.resortStore = resortStore
        this.lifecycleTracker = lifecycleTracker
        this.application = application
        this.okHttpClient = okHttpClient
    }

    /**
     * This form fixes kind at 0, so the stored providers must match the AccountRepositoryImpl
     * roles that their names describe.
     */
    constructor(
        retrofit: Provider<*>,
        authService: Provider<*>,
        accountService: Provider<*>,
        userStore: Provider<*>,
        resortStore: Provider<*>,
        lifecycleTracker: Provider<*>,
        application: InstanceFactory<*>,
        okHttpClient: Provider<*>
    ) {
        kind = 0
        this.retrofit = retrofit
        this.authService = authService
        this.accountService = accountService
        this.userStore = userStore
        this.resortStore = resortStore
        this.lifecycleTracker = lifecycleTracker
        this.application = application
        this.okHttpClient = okHttpClient
    }

    override fun get(): Any = when (kind) {
        0 -> {
            val localRetrofit = retrofit.get() as Retrofit
            val localAuthService = authService.get() as AuthService
            val localAccountService = accountService.get() as AccountService
            val localUserStore = userStore.get() as UserStore
            val localResortStore = resortStore.get() as ResortSearchApi
            val localLifecycleTracker = lifecycleTracker.get() as LifecycleTracker
            val localApplication = application.get() as Application
            val loclOkHttpClient = okHttpClient.get() as OkHttpClient

            // Retrofit asks its converter factories for one that turns a response body into
            // ErrorResponse, passing the class's own annotations; if no factory handles the type,
            // Retrofit throws here before any repository exists.
            val errorConverter = localRetrofit.responseBodyConverter<ErrorResponse>(
                ErrorResponse::class.java, ErrorResponse::class.java.annotations
            )
            // The package name and package manager are read from the Application when the
            // repository is built and are passed on as plain values.
            val packageName = localApplication.packageName
            val packageManager = localApplication.packageManager
            AccountRepositoryImpl(
                localAuthService, localAccountService,
                errorConverter, localUserStore, localResortStore, localLifecycleTracker,
                packageManager, packageName, loclOkHttpClient
            )
        }
        1 -> {
            // Here every slot is read as a different type; for example, the retrofit slot must
            // yield the Application and the okHttpClient slot must yield a Moshi instance.
            val localApplication = retrofit.get() as Application
            val localSlopesSettings = authService.get() as AppPreferences
            val localUserStore = accountService.get() as UserStore
            val localAltitudeOffsetManager = userStore.get() as GpsAltitudeTracker
            val localSosFacade = resortStore.get() as SosFacade
            val localBeaconPlugin = lifecycleTracker.get() as BeaconPlugin
            val localConnectivityObserver = application.get() as NetworkStateObserver
            val localMoshi = okHttpClient.get() as Moshi
            SosFollowUpManager(
                localApplication, localSlopesSettings, localUserStore, localAltitudeOffsetManager,
                localSosFacade, localBeaconPlugin, localConnectivityObserver, localMoshi
            )
        }
        else -> {
            val localTripQueries = retrofit.get() as TripQueries
            val localFriendQueries = authService.get() as FriendQueries
            val localUserStore = accountService.get() as UserStore
            val localTripService = userStore.get() as TripService
            // Because of erasure, only the raw Converter type is checked at runtime, so a
            // converter with other type arguments passes this cast and fails later when it is
            // used.
            val localErrorConverter = resortStore.get() as Converter<ResponseBody, ErrorResponse>
            val localSyncManager = lifecycleTracker.get() as SyncWorkMarker
            val localTripStore = application.get() as TripStore
            val localFriendStore = okHttpClient.get() as FriendStore
            TripRepository(
                localTripQueries, localFriendQueries, localUserStore, localTripService,
                localErrorConverter, localSyncManager, localTripStore, localFriendStore
            )
        }
    }

}
