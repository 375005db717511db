/*
 * Builds one of three objects: an `AccountRepository`, a `SosManager` or an `ImportRepository`,
 * chosen by `switchId`. The eight provider fields are positional slots: each branch reads all
 * eight in field order and casts them to that branch's constructor types. The names describe only
 * branch 0. The first constructor takes an explicit `switchId`, and the second always sets 0. Each
 * call to `get` reads the providers again and builds a new object.
 */
package app.injection

import okhttp3.ResponseBody
import Fa.Factory
import Fa.InstanceFactory
import Fa.Provider
import retrofit2.Converter
import retrofit2.Retrofit
import librarymembers.*
import android.app.Application
import android.content.pm.PackageManager
import app.activity.AccountRepository
import app.activity.FriendStore
import app.activity.ImportRepository
import app.activity.ResortRepositoryDefaults
import app.activity.SosRepository
import app.activity.SyncCallback
import app.activity.UserStore2
import app.beacon.BeaconListener
import app.db.FriendQueries
import app.db.TripQueries
import app.deeplink.AppPreferences
import app.lifecycle.LifecycleTracker
import app.location.AltitudeOffsetManager
import app.sos.SosManager
import app.sync.SplitActivityLauncher
import app.util7.NetworkMonitor
import okhttp3.OkHttpClient
import com.zalmetix.slopes.api.AccountService
import com.zalmetix.slopes.api.AuthService
import com.zalmetix.slopes.api.TripService
import com.zalmetix.slopes.vo.ErrorResponse
import com.squareup.moshi.Moshi

class ServiceFactory : Factory<Any> {
    /**
     * Fixed per instance; 0 picks `AccountRepository`, 1 picks `SosManager`, and any other value
     * picks `ImportRepository`.
     */
    val switchId: Int
    /**
     * The field names match what branch 0 reads. In branches 1 and `else` the same slot holds
     * other types, such as an `Application` in branch 1 and `TripQueries` in `else`.
     */
    val retrofitProvider: Provider<*>
    val authServiceProvider: Provider<*>
    val accountServiceProvider: Provider<*>
    val userStoreProvider: Provider<*>
    val resortStoreProvider: Provider<*>
    val lifecycleTrackerProvider: Provider<*>
    val applicationProvider: Provider<*>
    val okHttpClientProvider: Provider<*>

    // The first parameter only tells this constructor apart from the other one.
    constructor(
        marker: Any?,
        retrofitProvider: Factory<*>,
        authServiceProvider: Provider<*>,
        accountServiceProvider: Provider<*>,
        userStoreProvider: Provider<*>,
        resortStoreProvider: Provider<*>,
        lifecycleTrackerProvider: Provider<*>,
        applicationProvider: Provider<*>,
        okHttpClientProvider: Provider<*>,
        switchId: Int
    ) {
        // `retrofitProvider` is typed `Factory` here but stored in a `Provider` field, so the
        // assignment relies on `Factory` being a `Provider`. The same holds for `InstanceProvider`
        // in the other constructor.
        this.switchId = switchId
        this.retrofitProvider = retrofitProvider
        this.authServiceProvider = authServiceProvider
        this.accountServiceProvider = accountServiceProvider
        this.userStoreProvider = userStoreProvider
        this.resortStoreProvider = resortStoreProvider
        this.lifecycleTrackerProvider = lifecycleTrackerProvider
        this.applicationProvider = applicationProvider
        this.okHttpClientProvider = okHttpClientProvider
    }

    constructor(
        retrofitProvider: Provider<*>,
        authServiceProvider: Provider<*>,
        accountServiceProvider: Provider<*>,
        userStoreProvider: Provider<*>,
        resortStoreProvider: Provider<*>,
        lifecycleTrackerProvider: Provider<*>,
        applicationProvider: di.provider.InstanceProvider,
        okHttpClientProvider: Provider<*>
    ) {
        // This constructor has no `switchId` parameter, so instances made through it always build
        // `AccountRepository`.
        this.switchId = 0
        this.retrofitProvider = retrofitProvider
        this.authServiceProvider = authServiceProvider
        this.accountServiceProvider = accountServiceProvider
        this.userStoreProvider = userStoreProvider
        this.resortStoreProvider = resortStoreProvider
        this.lifecycleTrackerProvider = lifecycleTrackerProvider
        this.applicationProvider = applicationProvider
        this.okHttpClientProvider = okHttpClientProvider
    }

    override fun get(): Any = when (switchId) {
        0 -> {
            // Branch 0 is the only branch that does extra work before constructing its result: it
            // derives three of `AccountRepository`'s nine arguments rather than passing provider
            // results straight through.
            val retrofit = retrofitProvider.get() as Retrofit
            val authService = authServiceProvider.get() as AuthService
            val accountService = accountServiceProvider.get() as AccountService
            val userStore = userStoreProvider.get() as UserStore2
            val resortStore = resortStoreProvider.get() as ResortRepositoryDefaults
            // AccountRepository takes the older tracker type: one that follows the app's tracker.
            val lifecycleTracker = com.zalmetix.slopes.lifecycle.LifecycleTracker(lifecycleTrackerProvider.get() as LifecycleTracker)
            val application = applicationProvider.get() as Application
            val okHttpClient = okHttpClientProvider.get() as OkHttpClient
            // The `Retrofit` instance is asked for a converter for `ErrorResponse` bodies. That
            // converter is passed to `AccountRepository` as its error converter.
            val errorConverter = retrofit.d<ErrorResponse>(ErrorResponse::class.java, ErrorResponse::class.java.annotations)
            // The package manager and package name are taken from the `Application` given by the
            // provider on this call, and are passed to `AccountRepository` as plain values.
            val packageManager: PackageManager = application.packageManager
            val packageName: String = application.packageName
            AccountRepository(
                authService,
                accountService,
                errorConverter,
                userStore,
                resortStore,
                lifecycleTracker,
                packageManager,
                packageName,
                okHttpClient,
            )
        }
        // All eight providers are read in field order. Their casts follow `SosManager`'s parameter
        // order, not the field names.
        1 -> SosManager(
            retrofitProvider.get() as Application,
            authServiceProvider.get() as AppPreferences,
            accountServiceProvider.get() as UserStore2,
            userStoreProvider.get() as AltitudeOffsetManager,
            resortStoreProvider.get() as SosRepository,
            lifecycleTrackerProvider.get() as BeaconListener,
            applicationProvider.get() as NetworkMonitor,
            okHttpClientProvider.get() as Moshi,
        )
        else -> ImportRepository(
            retrofitProvider.get() as TripQueries,
            authServiceProvider.get() as FriendQueries,
            accountServiceProvider.get() as UserStore2,
            userStoreProvider.get() as TripService,
            resortStoreProvider.get() as Converter<ResponseBody, ErrorResponse>,
            lifecycleTrackerProvider.get() as SplitActivityLauncher,
            applicationProvider.get() as SyncCallback,
            okHttpClientProvider.get() as FriendStore,
        )
    }
}
