/*
 * Builds one of ten network and data objects for dependency injection, chosen by an integer kind.
 * Only kind 0 uses the three providers as their names say: it derives an OkHttpClient with extra
 * interceptors. Kinds 1 to 8 and any other value read the same three slots as unrelated types and
 * construct repositories, an exporter and downloaders. Every get() call resolves its providers and
 * builds a new object, and a provider of the wrong type fails at its cast.
 */
package app.inject

import activity.ActivityRepository
import altitude.QueuePolicy
import altitude.ResortRepository
import android.app.Application
import com.zalmetix.slopes.KeyHelper
import com.zalmetix.slopes.api.FriendService
import com.zalmetix.slopes.api.NotificationService
import com.zalmetix.slopes.api.ResortService
import com.zalmetix.slopes.vo.ErrorResponse
import com.squareup.moshi.Moshi
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import app.activity2.ActivityFacade
import data.EventFacade
import data.EventStore
import app.activity2.FriendFacade
import app.activity2.FriendStore
import app.activity2.FriendsRepository
import data.HeaderInterceptor
import data.NotificationRepository
import data.NotificationStore
import data.RequestInterceptor
import app.activity2.ResortSearchApi
import app.activity2.TerrainTileManager
import data.TokenStore
import app.activity2.UserStore
import app.activity3.ActionQueries
import app.activity3.ActivityQueries
import db.LiftQueries
import download.DownloadQueue
import event.EventRepositoryImpl
import export.ActivityExporter
import http.TokenInterceptor
import language.LanguageManager
import app.offline.TrailMapsRepository
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import app.state.LifecycleTracker
import sync.Downloader
import sync.FriendDataDownloader

class ServiceFactory : Factory<Any> {

    // Selects which object get() builds; the providers are read in a different role for each kind.
    val kind: Int
    val okHttpClient: Provider<*>
    val tokenStore: Provider<*>
    val application: Provider<*>

    /**
     * kind is stored unchecked, and every value above 8 or below 0 selects the
     * NotificationRepository branch.
     */
    constructor(
        component: Any?,
        okHttpClient: Provider<*>,
        tokenStore: Provider<*>,
        application: Provider<*>,
        kind: Int
    ) {
        this.kind = kind
        this.okHttpClient = okHttpClient
        this.tokenStore = tokenStore
        this.application = application
    }

    /**
     * This form fixes kind at 0, the branch that adds interceptors to an OkHttpClient.
     */
    constructor(
        okHttpClient: Provider<*>,
        tokenStore: Provider<*>,
        application: InstanceFactory<*>
    ) {
        kind = 0
        this.okHttpClient = okHttpClient
        this.tokenStore = tokenStore
        this.application = application
    }

    override fun get(): Any = when (kind) {
        0 -> {
            val localHttpClient = okHttpClient.get() as OkHttpClient
            val localTokenStore = tokenStore.get() as TokenStore
            val localApplication = application.get() as Application
            // newBuilder copies the base client's settings and shares its connection pool and
            // dispatcher, so the result gains interceptors without changing the base client.
            localHttpClient.newBuilder().apply {
                val tokenInterceptor = TokenInterceptor(localTokenStore, 2)
                val requestInterceptor = RequestInterceptor()
                val headerInterceptor = HeaderInterceptor(
                    localApplication
                )
                // Application interceptors run in the order they were added, so each request
                // passes the token interceptor first, then the request interceptor, then the
                // header interceptor.
                interceptors().add(tokenInterceptor)
                interceptors().add(requestInterceptor)
                interceptors().add(headerInterceptor)
            }.build()
        }
        1 -> {
            // Kinds 1, 2, 3, 6 and 7 resolve no Application; their three slots hold stores,
            // queries, services or a converter.
            val localEventStore = okHttpClient.get() as EventStore
            val localEventFacade = tokenStore.get() as EventFacade
            val localUserStore = application.get() as UserStore
            EventRepositoryImpl(localEventStore, localEventFacade, localUserStore)
        }
        2 -> {
            val localActivityQueries = okHttpClient.get() as ActivityQueries
            val localActionQueries = tokenStore.get() as ActionQueries
            val localLiftQueries = application.get() as LiftQueries
            ActivityRepository(localActivityQueries, localActionQueries, localLiftQueries)
        }
        3 -> {
            val localResortService = okHttpClient.get() as ResortService
            val localResortStore = tokenStore.get() as ResortSearchApi
            val localLanguageManager = application.get() as LanguageManager
            ResortRepository(localResortService, localResortStore, localLanguageManager)
        }
        4 -> {
            // As in kinds 5 and 8, the okHttpClient slot must supply the Application in this
            // branch.
            val localApplication = okHttpClient.get() as Application
            val localMoshi = tokenStore.get() as Moshi
            val localDownloader = application.get() as Downloader
            TrailMapsRepository(localApplication, localMoshi, localDownloader)
        }
        5 -> {
            val localApplication = okHttpClient.get() as Application
            val localActivityFacade = tokenStore.get() as ActivityFacade
            val localLifecycleTracker = application.get() as LifecycleTracker
            ActivityExporter(localApplication, localActivityFacade, localLifecycleTracker)
        }
        6 -> {
            val localFriendService = okHttpClient.get() as FriendService
            // Because of erasure, the cast checks only the raw Converter type, and wrong type
            // arguments surface only when the converter is used.
            val localErrorConverter = tokenStore.get() as Converter<ResponseBody, ErrorResponse>
            val localFriendStore = application.get() as FriendStore
            FriendsRepository(localFriendService, localErrorConverter, localFriendStore)
        }
        7 -> {
            val localFriendFacade = okHttpClient.get() as FriendFacade
            val localDownloader = tokenStore.get() as Downloader
            val localUserStore = application.get() as UserStore
            // A new DownloadQueue with its own QueuePolicy is made on each call, so each
            // FriendDataDownloader built here gets a queue of its own.
            FriendDataDownloader(localFriendFacade, localDownloader, localUserStore, DownloadQueue(QueuePolicy()))
        }
        8 -> {
            val localApplication = okHttpClient.get() as Application
            val localResortStore = tokenStore.get() as ResortSearchApi
            // Here the application slot supplies the OkHttpClient, the reverse of the layout in
            // kind 0.
            val localHttpClient = application.get() as OkHttpClient
            // The third argument is read from KeyHelper when the manager is constructed, not from
            // a provider.
            TerrainTileManager(localApplication, localResortStore, KeyHelper.mapbox(), localHttpClient)
        }
        else -> {
            // Reached for kind 9 and for every other value not matched above, such as 12 or -1.
            val localNotificationService = okHttpClient.get() as NotificationService
            val localNotificationStore = tokenStore.get() as NotificationStore
            val localErrorConverter = application.get() as Converter<ResponseBody, ErrorResponse>
            NotificationRepository(localNotificationService, localNotificationStore, localErrorConverter)
        }
    }

}
