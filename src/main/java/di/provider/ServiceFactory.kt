/*
 * Builds the objects a dependency graph asks for, choosing what to build by an integer index fixed
 * at construction and taking its input from the value of a stored provider. Index 0 passes the
 * provider's value through unchanged. Most other indexes cast that value to a Retrofit,
 * OkHttpClient, SlopesSettings, Application or ResortRepositoryDefaults and build one object from
 * it. Nothing is cached: every call to get() reads the provider again and repeats the work. The
 * provider can be replaced through b after construction, so the no-argument form can be made
 * usable later.
 */
package di.provider

import app.activity.AcceptJsonInterceptor
import app.activity.ResortRepositoryDefaults
import app.coroutine.SavedPasswordHelper
import app.deeplink.FeatureFlagListener
import app.deeplink.SlopesSettings
import app.filter.LiveResortRepository
import app.injection.ApiConfig
import app.injection.RequestHeaderInterceptor
import app.location.AltitudeOffsetManager
import app.logging.LogConfig
import app.util7.NetworkMonitor
import app.util7.ResourceHelper
import app.util7.ResourcesProvider
import com.zalmetix.slopes.api.AccountService
import com.zalmetix.slopes.api.ActivityService
import com.zalmetix.slopes.api.AnalyticsService
import com.zalmetix.slopes.api.AuthService
import com.zalmetix.slopes.api.BeaconService
import com.zalmetix.slopes.api.EventService
import com.zalmetix.slopes.api.FriendService
import com.zalmetix.slopes.api.IkonService
import com.zalmetix.slopes.api.MapboxService
import com.zalmetix.slopes.api.MerchService
import com.zalmetix.slopes.api.NotificationService
import com.zalmetix.slopes.api.ResortService
import com.zalmetix.slopes.api.SosService
import com.zalmetix.slopes.api.TimeZoneService
import com.zalmetix.slopes.api.TripService
import com.zalmetix.slopes.api.UserLibraryService
import com.zalmetix.slopes.vo.ErrorResponse
import android.app.Application
import android.content.Context
import android.content.res.Resources
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import com.zalmetix.slopes.api.BackendUrls
import librarymembers.*
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Provides one dependency, chosen by [index], built from the value of [source].
 */
class ServiceFactory : Factory<Any?>, Supplier {
    /**
     * Fixed at construction. Values 0 to 28 each have their own branch in get(); any other value,
     * negatives included, falls through to the SavedPasswordHelper branch.
     */
    val index: Int
    /**
     * Null only after the no-argument constructor, until b or source is assigned. Branches other
     * than 0 dereference it with !!, so they throw NullPointerException while it is null.
     */
    var source: Provider<*>? = null

    /** [source] under the name SlopesComponent sets the delegate's provider by. */
    var b: Provider<*>?
        get() = source
        set(value) {
            source = value
        }

    /**
     * With index 0 and no source, get() throws IllegalStateException until a provider is assigned.
     */
    constructor() {
        index = 0
    }

    constructor(source: Provider<*>, index: Int) {
        this.index = index
        this.source = source
    }

    /**
     * The module argument is not stored, so an instance built this way behaves exactly like one
     * from the two-argument constructor.
     */
    constructor(module: ApiConfig, source: Provider<*>, index: Int) {
        this.index = index
        this.source = source
    }

    override fun get(): Any? {
        return when (index) {
            0 -> {
                // Delegates to a provider that must be set before use
                val delegate = source ?: throw IllegalStateException()
                delegate.get()
            }
            1 -> {
                // Each branch casts the provider's value to the type it expects, so a provider
                // yielding another type makes get() throw ClassCastException. This branch passes
                // the AccountService interface class to b on that Retrofit.
                val retrofit = source!!.get() as Retrofit
                retrofit.b(AccountService::class.java)
            }
            2 -> {
                val retrofit = source!!.get() as Retrofit
                retrofit.b(ActivityService::class.java)
            }
            3 -> {
                val retrofit = source!!.get() as Retrofit
                retrofit.b(AnalyticsService::class.java)
            }
            4 -> {
                val retrofit = source!!.get() as Retrofit
                retrofit.b(AuthService::class.java)
            }
            5 -> {
                val retrofit = source!!.get() as Retrofit
                retrofit.b(BeaconService::class.java)
            }
            6 -> {
                val okHttpClient = source!!.get() as OkHttpClient
                // The builder comes from a() on the incoming client, and a new OkHttpClient is
                // built from it, so the client held by source is never altered here.
                val builder = okHttpClient.a()
                val headerInterceptor = RequestHeaderInterceptor(0)
                val interceptors = builder.d
                // Both interceptors go into the list in builder.d in this order:
                // RequestHeaderInterceptor(0) first, then AcceptJsonInterceptor.
                interceptors.add(headerInterceptor)
                interceptors.add(AcceptJsonInterceptor())
                OkHttpClient(builder)
            }
            7 -> {
                val retrofit = source!!.get() as Retrofit
                // Unlike the service branches, this one passes ErrorResponse's class and its
                // annotations to d on the Retrofit.
                retrofit.d<ErrorResponse>(ErrorResponse::class.java, ErrorResponse::class.java.annotations)
            }
            8 -> {
                val retrofit = source!!.get() as Retrofit
                retrofit.b(EventService::class.java)
            }
            9 -> {
                val retrofit = source!!.get() as Retrofit
                retrofit.b(FriendService::class.java)
            }
            10 -> {
                val okHttpClient = source!!.get() as OkHttpClient
                val builder = okHttpClient.a()
                // Same steps as index 13, adding only AcceptJsonInterceptor and no header
                // interceptor.
                builder.d.add(AcceptJsonInterceptor())
                OkHttpClient(builder)
            }
            11 -> {
                val retrofit = source!!.get() as Retrofit
                retrofit.b(IkonService::class.java)
            }
            12 -> {
                val slopesSettings = source!!.get() as SlopesSettings
                // Starts from a fresh builder rather than from an existing client; the provider
                // here supplies settings, not a client.
                val builder = OkHttpClient.Builder()
                builder.d.add(RequestHeaderInterceptor(1))
                // The preference defaults to false, so logging stays off unless the key is present
                // and set to true.
                if (slopesSettings.preferences.getBoolean("pref_verbose_logging_enabled", false)) {
                    val loggingInterceptor = HttpLoggingInterceptor(LogConfig(19))
                    loggingInterceptor.d = HttpLoggingInterceptor.Level.BASIC
                    // The logging interceptor goes into the list in builder.c, while the header
                    // interceptor above went into builder.d.
                    builder.c.add(loggingInterceptor)
                }
                OkHttpClient(builder)
            }
            13 -> {
                val okHttpClient = source!!.get() as OkHttpClient
                val builder = okHttpClient.a()
                builder.d.add(AcceptJsonInterceptor())
                OkHttpClient(builder)
            }
            14 -> {
                val okHttpClient = source!!.get() as OkHttpClient
                val builder = U2.c_2(3)
                // BackendUrls.server gets the relative path together with a full default address.
                // Its result goes to m, the incoming client is assigned to u, and the value
                // returned by q is the result of this branch.
                builder.m(BackendUrls.server("styles/v1/", "https://api.mapbox.com/styles/v1/"))
                builder.u = okHttpClient
                builder.q()
            }
            15 -> {
                val retrofit = source!!.get() as Retrofit
                retrofit.b(MapboxService::class.java)
            }
            16 -> {
                val retrofit = source!!.get() as Retrofit
                retrofit.b(MerchService::class.java)
            }
            17 -> {
                val retrofit = source!!.get() as Retrofit
                retrofit.b(NotificationService::class.java)
            }
            18 -> {
                val retrofit = source!!.get() as Retrofit
                retrofit.b(ResortService::class.java)
            }
            19 -> {
                val retrofit = source!!.get() as Retrofit
                retrofit.b(SosService::class.java)
            }
            20 -> {
                val retrofit = source!!.get() as Retrofit
                retrofit.b(TimeZoneService::class.java)
            }
            21 -> {
                val retrofit = source!!.get() as Retrofit
                retrofit.b(TripService::class.java)
            }
            22 -> {
                val retrofit = source!!.get() as Retrofit
                retrofit.b(UserLibraryService::class.java)
            }
            23 -> {
                val application = source!!.get() as Application
                AltitudeOffsetManager(application)
            }
            24 -> {
                // The Application is used as a Context only to reach its Resources, which are what
                // ResourcesProvider receives.
                val context: Context = source!!.get() as Application
                val resources: Resources = context.resources
                ResourcesProvider(resources)
            }
            25 -> {
                val application = source!!.get() as Application
                NetworkMonitor(application)
            }
            26 -> {
                val application = source!!.get() as Application
                ResourceHelper(application)
            }
            27 -> {
                val application = source!!.get() as Application
                FeatureFlagListener(application)
            }
            28 -> {
                val resortStore = source!!.get() as ResortRepositoryDefaults
                LiveResortRepository(resortStore)
            }
            else -> {
                // Reached by every index above 28 and by every negative index.
                val application = source!!.get() as Application
                SavedPasswordHelper(application)
            }
        }
    }
}
