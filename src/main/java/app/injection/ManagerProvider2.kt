/*
 * Builds one of many app objects from a single provider slot, chosen by providerId. Some ids
 * construct a new object from what the slot yields: an Application, AnalyticsManager, Moshi,
 * ResortService or DemService. Many ids instead read one property off a DependencyContainer, pass
 * it to com.bumptech.glide.c_2.d and return that same reference. Ids 9, 10 and 15 combine several
 * container properties into a new object. The type the slot must yield therefore depends on the
 * id, and a mismatch only shows up as a ClassCastException when get() runs.
 */
package app.injection

import Fa.c_2
import Fa.e_2
import app.activity2.MapDataSource
import com.zalmetix.slopes.data.StreamingMappingParser
import app.activity.SeasonManager
import app.activity.WeatherRepository
import analytics.AnalyticsManager
import android.app.Application
import com.zalmetix.slopes.api.ResortService
import app.deeplink.AppPreferences
import app.map.TerrainTileInterceptor
import app.mapping.MappingQueries
import app.media.ShareHelper
import app.ui.models.DependencyContainer
import com.squareup.moshi.Moshi
import terrain.DemService
import util.AppUtils
import app.util7.ResourceStrings
import app.util7.TimeFormatter

public class ManagerProvider2 private constructor(
    private val providerId: Int,
    private val dependency0: e_2,
) : c_2 {
    /**
     * In the general constructor, the caller supplies both the id and a provider whose get()
     * result matches that id's cast. The apiConfig argument is not stored.
     */
    public constructor(apiConfig: Any, inputProvider: e_2, id: Int) : this(id,
            inputProvider) {
    }

    /**
     * The fixed id 22 matches no numbered case, so it falls to the else branch and yields a
     * TerrainTileInterceptor. Any other unlisted id, such as 23 or -1, lands there too and needs a
     * provider that yields a DemService.
     */
    public constructor(demServiceProvider: e_2) : this(22, demServiceProvider)

    // providerId selects which binding this provider builds
    public override fun get(): Any =
            when (providerId) {
                0 -> ShareHelper((dependency0.get() as AnalyticsManager))
                1 -> TimeFormatter((dependency0.get() as Application))
                // Passes the Application's Resources, not the Application itself.
                2 -> ResourceStrings((dependency0.get() as Application).getResources())
                3 -> {
                    // Container-property cases like this one construct nothing. Every get() reads
                    // the current property value from the container the slot yields.
                    val __instance = (dependency0.get() as DependencyContainer).sessionStore
                    com.bumptech.glide.c_2.d(__instance)
                    __instance
                }
                4 -> {
                    val __instance = (dependency0.get() as DependencyContainer).authRepository
                    com.bumptech.glide.c_2.d(__instance)
                    __instance
                }
                5 -> {
                    val __instance = (dependency0.get() as DependencyContainer).preferencesA
                    com.bumptech.glide.c_2.d(__instance)
                    __instance
                }
                6 -> {
                    val __instance = (dependency0.get() as DependencyContainer).networkClient
                    com.bumptech.glide.c_2.d(__instance)
                    __instance
                }
                7 -> AppUtils((dependency0.get() as Application))
                8 -> {
                    val __instance = (dependency0.get() as DependencyContainer).syncStore
                    com.bumptech.glide.c_2.d(__instance)
                    __instance
                }
                9 -> {
                    val database = dependency0.get() as DependencyContainer
                    // Uses authRepository and sessionStore, the same properties ids 4 and 3
                    // return. Here they go straight into the constructor without the c_2.d call.
                    MapDataSource(database.authRepository, database.sessionStore)
                }
                10 -> {
                    val database = dependency0.get() as DependencyContainer
                    // Passes thirteen container properties positionally. Their order must match
                    // the MappingQueries constructor, and the letters do not follow alphabetical
                    // order.
                    MappingQueries(database.preferencesB,
                            database.downloadQueue,
                            database.cacheStore,
                            database.preferencesJ,
                            database.preferencesI,
                            database.preferencesD,
                            database.preferencesK,
                            database.preferencesC,
                            database.preferencesE,
                            database.preferencesF,
                            database.preferencesG,
                            database.preferencesH,
                            database.preferencesL)
                }
                11 -> {
                    val __instance = (dependency0.get() as DependencyContainer).eventQueue
                    com.bumptech.glide.c_2.d(__instance)
                    __instance
                }
                12 -> {
                    val __instance = (dependency0.get() as DependencyContainer).notifier
                    com.bumptech.glide.c_2.d(__instance)
                    __instance
                }
                13 -> {
                    val __instance = (dependency0.get() as DependencyContainer).clock
                    com.bumptech.glide.c_2.d(__instance)
                    __instance
                }
                14 -> {
                    val __instance = (dependency0.get() as DependencyContainer).logger
                    com.bumptech.glide.c_2.d(__instance)
                    __instance
                }
                15 -> {
                    val database = dependency0.get() as DependencyContainer
                    // Combines logger and authRepository, the properties that ids 14 and 4 return
                    // one at a time.
                    SeasonManager(database.logger, database.authRepository)
                }
                // Creates a new AppPreferences on every call, and nothing here caches it.
                16 -> AppPreferences((dependency0.get() as Application))
                17 -> StreamingMappingParser((dependency0.get() as Moshi))
                18 -> {
                    val __instance = (dependency0.get() as DependencyContainer).analytics
                    com.bumptech.glide.c_2.d(__instance)
                    __instance
                }
                19 -> {
                    val __instance = (dependency0.get() as DependencyContainer).preferencesN
                    com.bumptech.glide.c_2.d(__instance)
                    __instance
                }
                20 -> {
                    val __instance = (dependency0.get() as DependencyContainer).preferencesO
                    com.bumptech.glide.c_2.d(__instance)
                    __instance
                }
                // This id needs a provider that yields a ResortService, so a slot backed by an
                // Application would fail the cast here.
                21 -> WeatherRepository((dependency0.get() as ResortService))
                else -> TerrainTileInterceptor((dependency0.get() as DemService))
            }
}
