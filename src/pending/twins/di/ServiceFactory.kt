/*
 * Builds one object per call, chosen by kind, from the value of the single source provider. Most
 * kinds cast that value to V_2 and pass a service interface class to b. Others extend an H_2
 * builder with interceptors, build a new H_2 from preferences, or wrap an Application in a helper.
 * ServiceFactory keeps no state besides its two fields, so each get repeats the whole build.
 */
package di

import librarymembers.*
import android.app.Application
import app.activity2.ResortSearchApi
import app.activity2.UserAgentInterceptor
import app.altitude.GpsAltitudeTracker
import app.analytics.AnalyticsTracker
import app.deeplink.AppPreferences
import app.deeplink.FeatureFlagListener
import app.inject.HeaderInterceptor
import app.inject.InjectModule
import app.navigation.ResortRepository
import app.ui.ShareUtils
import app.util.DrawableLoader
import app.util.NetworkStateObserver
import app.util.StringResources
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
import com.zalmetix.slopes.vo.ErrorResponse
import credentials2.PasswordCredentialFetcher
import de.V_2
import kd.G_2
import kd.H_2

class ServiceFactory(@JvmField var source: LazyProvider?, @JvmField val kind: Int) : Provider<Any?> {

    /**
     * Kind 0 with no source, so get throws IllegalStateException until source is assigned.
     */
    constructor() : this(null, 0)

    // The module argument is not used.
    constructor(module: InjectModule, source: LazyProvider?, kind: Int) : this(source, kind)

    /**
     * Each branch casts the source value to one fixed type, and a mismatch throws
     * ClassCastException. A null source throws NullPointerException on every kind but 0.
     */
    override fun get(): Any? = when (kind) {
        0       -> (source ?: throw IllegalStateException()).get()
        1 -> (source!!.get() as V_2).b(AccountService::class.java)
        2 -> (source!!.get() as V_2).b(ActivityService::class.java)
        3 -> (source!!.get() as V_2).b(AnalyticsService::class.java)
        4 -> (source!!.get() as V_2).b(AuthService::class.java)
        5 -> (source!!.get() as V_2).b(BeaconService::class.java)
        // The builder comes from the source H_2 by way of a(). HeaderInterceptor(0) is added to d
        // first, then UserAgentInterceptor, and a new H_2 is built from it.
        6 -> (source!!.get() as H_2).a().let { builder ->
            builder.d.add(HeaderInterceptor(0))
            builder.d.add(UserAgentInterceptor())
            H_2(builder)
        }
        // Kind 7 calls d with the ErrorResponse class and its annotations, where the other V_2
        // kinds call b.
        7 -> (source!!.get() as V_2).d(ErrorResponse::class.java, ErrorResponse::class.java.annotations)
        8 -> (source!!.get() as V_2).b(EventService::class.java)
        9 -> (source!!.get() as V_2).b(FriendService::class.java)
        // Kinds 10 and 13 differ from kind 6 only by leaving out the HeaderInterceptor.
        10 -> (source!!.get() as H_2).a().let { builder ->
            builder.d.add(UserAgentInterceptor())
            H_2(builder)
        }
        11 -> (source!!.get() as V_2).b(IkonService::class.java)
        // This client starts from a new G_2, not from an existing H_2. HeaderInterceptor(1) goes
        // into d.
        12 -> (source!!.get() as AppPreferences).let { p ->
            val builder = G_2()
            builder.d.add(HeaderInterceptor(1))
            // Logging is added only when the verbose preference is true, at BASIC level, and into
            // c rather than d.
            if (p.prefs.getBoolean("pref_verbose_logging_enabled", false)) {
                val logging = Bd.c_2(v7.b_2(2))
                logging.d = Bd.a_2.BASIC
                builder.c.add(logging)
            }
            H_2(builder)
        }

        13 -> (source!!.get() as H_2).a().let { builder ->
            builder.d.add(UserAgentInterceptor())
            H_2(builder)
        }
        // Sets the Mapbox styles base URL and the source H_2 as field x, then g builds the result.
        14 -> (source!!.get() as H_2).let { okhttpVar ->
            val builder = t8.p_2(21)
            builder.f("https://api.mapbox.com/styles/v1/")
            builder.x = okhttpVar
            builder.g()
        }
        15 -> (source!!.get() as V_2).b(MapboxService::class.java)
        16 -> (source!!.get() as V_2).b(MerchService::class.java)
        17 -> (source!!.get() as V_2).b(NotificationService::class.java)
        18 -> (source!!.get() as V_2).b(ResortService::class.java)
        19 -> (source!!.get() as V_2).b(SosService::class.java)
        20 -> (source!!.get() as V_2).b(TimeZoneService::class.java)
        21 -> (source!!.get() as V_2).b(TripService::class.java)
        // Kinds 22 to 26 and 28 each wrap the Application in a new helper. Kind 23 passes only its
        // resources.
        22 -> (source!!.get() as Application).let { app ->
            GpsAltitudeTracker(app)
        }
        23 -> (source!!.get() as Application).let { app ->
            StringResources(app.resources)
        }
        24 -> (source!!.get() as Application).let { app -> NetworkStateObserver(app) }
        25 -> (source!!.get() as Application).let { app ->
            DrawableLoader(app)
        }
        26 -> (source!!.get() as Application).let {
            FeatureFlagListener(it)
        }
        // Kind 27 wraps a ResortSearchApi.
        27 -> (source!!.get() as ResortSearchApi).let { resortStore ->
            ResortRepository(resortStore)
        }
        28 -> (source!!.get() as Application).let { app ->
            PasswordCredentialFetcher(app)
        }
        else -> (source!!.get() as AnalyticsTracker).let { all -> ShareUtils(all) }
    }
}
