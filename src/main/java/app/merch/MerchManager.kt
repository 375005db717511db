/*
 * Works out which merch items the user has unlocked from activity statistics and a default expiry.
 * It raises a new-merch flag and posts a local notification when unlocked product ids appear that
 * were not seen before. User changes, activity changes, trip changes and a posted startup call all
 * go through refresh. When a forced refresh comes in during a sync, refresh waits until syncing
 * stops. checkNewMerch rebuilds the item list and compares its unlocked ids with comma-separated
 * lists kept in shared preferences. Signed purchase links for a product are fetched through the
 * merch service.
 */
package app.merch

import app.activity.ActivityFacade
import app.activity.ActivityRepository
import app.activity.ImportRepository
import app.activity.NameValue
import app.activity.NotificationSink
import app.activity.NotificationStore
import app.activity.SyncListener
import app.activity.SyncListener2
import app.activity.TimezoneResponseException
import app.activity.UserStore
import app.activity.UserStore2
import app.deeplink.AppPreferences
import app.feedback.PassStatusManager
import app.logging.AppLog
import app.net.call.ErrorConverter
import app.records.TrackSource
import app.sync.SplitActivityLauncher
import app.sync.SyncManager
import app.util7.ResourceStrings
import android.os.Handler
import android.os.Looper
import androidx.core.content.edit
import com.zalmetix.slopes.R
import com.zalmetix.slopes.api.MerchService
import com.zalmetix.slopes.vo.IdBody
import com.zalmetix.slopes.vo.NotificationAction
import com.google.android.gms.internal.measurement.F1_2
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Instant
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.withContext

/**
 * Several constructor arguments are cast to concrete types where they are used. Each of them must
 * be an instance of that type, or a ClassCastException is thrown.
 */
class MerchManager(
    private val appSettings: SplitActivityLauncher,
    subManager: UserStore2,
    private val localStore: ActivityFacade,
    private val repo: SyncListener,
    private val prefsHolder: AppPreferences,
    private val resources: ResourceStrings,
    private val tripSource: PassStatusManager,
    private val merchService: MerchService,
    internal val notifier: NotificationSink,
    private val errorMapper: ErrorConverter,
    syncListener2: SyncListener2,
) : CoroutineScope {
    /**
     * Built from a new MainScope on each access, so launch without a dispatcher runs on the main
     * thread.
     */
    override val coroutineContext: CoroutineContext
        get() = MainScope().coroutineContext
    /**
     * Non-null only while an after-sync update is waiting, so scheduleUpdateAfterSync registers at
     * most one wait at a time.
     */
    private var syncSubscription: Disposable? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Every source forces a refresh, so a change that arrives during a sync is handled once
     * syncing stops. skip(1) drops the first value each activity flow and trip flow emits, so only
     * later emissions trigger an update.
     */
    init {
        (subManager as UserStore).mutex
            .subscribe { refresh(true) }
        (localStore as ActivityRepository).observeActivities()
            .asObservable(Dispatchers.IO)
            .skip(1)
            .subscribe { refresh(true) }
        (syncListener2 as ImportRepository).observeTrips()
            .asObservable(Dispatchers.IO)
            .skip(1)
            .subscribe { refresh(true) }
        // The first check is posted to the main looper rather than called inline. hasMerchSubject
        // is declared after this block and is not yet initialized while the block runs.
        mainHandler.post { refresh(true) }
    }

    /**
     * Starts false. A check sets it to true when it finds an unlocked product id that is missing
     * from pref_last_merch_unlocked.
     */
    val hasMerchSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** The merch screen clears the new-merch flag through this name. */
    val hasNewMerch: BehaviorSubject<Boolean> get() = hasMerchSubject

    /** The app settings the merch screen records the unlocked items in. */
    val slopesSettings: AppPreferences get() = prefsHolder

    /**
     * Replaced as a whole by each checkNewMerch, and empty until the first check completes.
     */
    var merchItems: List<MerchItem> = emptyList()

    /**
     * A forced refresh during a sync waits for the sync to end. refresh(false), which the
     * after-sync wait calls, always runs the check.
     */
    fun refresh(force: Boolean) {
        if (force && (appSettings as SyncManager).isSyncing) {
            scheduleUpdateAfterSync()
        } else {
            AppLog.log.debug("Updating merch")
            // merchItems and the preferences are written on the main thread. The database reads
            // inside buildMerchItems switch to IO.
            launch(Dispatchers.Main) { checkNewMerch() }
        }
    }

    fun scheduleUpdateAfterSync() {
        if (syncSubscription == null) {
            AppLog.log.debug("Pending update for after syncing")
            // Waits for the first false value from syncingSubject, then refreshes once; take(1)
            // ends the subscription after that value.
            syncSubscription = (appSettings as SyncManager).syncingSubject
                .filter { syncing -> !syncing }
                .take(1)
                .subscribe {
                    // Cleared first, so a later sync can schedule a new update.
                    syncSubscription = null
                    // Unforced, so this refresh never schedules another after-sync wait, even if a
                    // new sync has started.
                    refresh(false)
                }
        }
    }

    private suspend fun checkNewMerch() {
        val prefs = prefsHolder.preferences
        merchItems = buildMerchItems()
        // A missing key reads as null and so gives an empty set.
        val lastMerchUnlocked: Set<String> = prefs.getString("pref_last_merch_unlocked", null).toSet()
        val currentUnlocked = merchItems.unlockedNames()
        // Example: stored "a,b" with unlocked [a, b, c] gives true. Unlocked [a] gives false, and
        // so does having no unlocked item.
        hasMerchSubject.onNext(currentUnlocked.isNotEmpty() && currentUnlocked.any { it !in lastMerchUnlocked })

        // Product ids that were already unlocked or already notified about
        val lastMerchNotified: Set<String> = prefs.getString("pref_last_merch_unlocked", null).toSet()
            .plus(prefs.getString("pref_last_merch_notified", null).toSet())

        val updatedUnlocked = merchItems.unlockedNames()
        // Notifies only for ids that are in neither stored list. Example: unlocked pref "a",
        // notified pref "a,b" and current [a, b, c] make c new, so the notified list becomes
        // "a,b,c".
        if (updatedUnlocked.isNotEmpty() && updatedUnlocked.any { it !in lastMerchNotified }) {
            // New merch unlock!
            prefs.edit {
                // Overwritten with the current unlocked ids, not merged, so ids that are no longer
                // unlocked drop out of the notified list.
                putString("pref_last_merch_notified", updatedUnlocked.joinToString(","))
            }

            // Post a local notification about the unlock.
            launch(Dispatchers.IO) {
                // The string lookups and the database write run on IO. The same id, local:merch,
                // is used on every unlock, and MerchNotifyAction marks that id read.
                val title = resources.getString(2132017325)
                val body = resources.getString(R.string.message_new_merch_message)
                val showLabel = resources.getString(R.string.merch_manager_show_label)
                val now = Instant.now()
                (notifier as NotificationStore).notificationQueries.insertOrReplace(
                    "local:merch",
                    null,
                    "merch_unlock",
                    title,
                    body,
                    false,
                    null,
                    now,
                    now,
                    listOf(
                        NotificationAction("show", showLabel, "deeplink", "slopes://app/store", true)
                    ),
                    null,
                    null,
                    null,
                    false
                )
            }
        }
    }

    /**
     * Any failure of the call itself is rethrown as NameValue carrying only the message, so the
     * original exception type is lost.
     */
    suspend fun fetchPurchaseLink(productId: String): String {
        val res = try {
            merchService.signedPurchaseLink(IdBody(productId))
        } catch (e: Throwable) {
            throw NameValue(e.message)
        }
        // raw() is the OkHttp response. A status outside 200–299 throws the error built from the
        // response and errorMapper.
        if (!res.raw().isSuccessful) {
            throw F1_2.j(res, errorMapper)
        }
        // A null body, or a null signedUrl in the body, ends in TimezoneResponseException.
        return res.body()?.signedUrl
            ?: throw TimezoneResponseException("Signed purchase link response missing body")
    }

    suspend fun buildMerchItems(): List<MerchItem> {
        // The names bind by MerchQueries field order: lifetime model, season count, friend-trip
        // activities, Japan activities. Reordering those fields would silently rebind these names.
        // first() takes only the current lifetime value from its flow.
        val (power, season, friendDays, japan) = withContext(Dispatchers.IO) {
            MerchQueries(
                lifetimeModel = localStore.getPowerDays().first(),
                seasonCount = localStore.getCurrentSeasonNames().size,
                countActivitiesOnTripWithFriends = localStore.countActivitiesOnTripWithFriends(),
                countActivitiesRecordedInJapan = localStore.countActivitiesInPolygon(japanPolygon),
            )
        }

        // ContourLine marks an item unlocked, and Activity4 carries its locked description.
        // Thresholds: stickers at 1 day, pin at 3 days, hoodie at 2 seasons, patch and jpow at one
        // matching activity each, diamonds tee at a non-null default expiry. The two tees need
        // vertical of at least 500 × 304.8 = 152,400 and 1000 × 304.8 = 304,800. The stealth pin
        // is always locked, so its empty ids never reach unlockedNames.
        return listOf(
            MerchItem(resources.getString(R.string.merch_item_stickers_name), resources.getString(R.string.merch_item_stickers_description), R.drawable.merch_item_stickers, if (power.days >= 1) ContourLine else Activity4(resources.getString(R.string.merch_item_stickers_locked_description))
            , resources.getString(R.string.merch_item_stickers_product_id), resources.getString(R.string.merch_item_stickers_store_id)),
            MerchItem(resources.getString(R.string.merch_item_pin_name), resources.getString(R.string.merch_item_pin_description), R.drawable.merch_item_pin, if (power.days >= 3) ContourLine else Activity4(resources.getString(R.string.merch_item_pin_locked_description))
            , resources.getString(R.string.merch_item_pin_product_id), resources.getString(R.string.merch_item_pin_store_id)),
            MerchItem(resources.getString(R.string.merch_item_hoodie_name), resources.getString(R.string.merch_item_hoodie_description), R.drawable.merch_item_hoodie, if (season >= 2) ContourLine else Activity4(resources.getString(R.string.merch_item_hoodie_locked_description))
            , resources.getString(R.string.merch_item_hoodie_product_id), resources.getString(R.string.merch_item_hoodie_store_id)),
            MerchItem(resources.getString(R.string.merch_item_vintage_patch_name), resources.getString(R.string.merch_item_vintage_patch_description), R.drawable.merch_item_vintage_patch, if (friendDays >= 1) ContourLine else Activity4(resources.getString(R.string.merch_item_vintage_patch_locked_description))
            , resources.getString(R.string.merch_item_vintage_patch_product_id), resources.getString(R.string.merch_item_vintage_patch_store_id)),
            MerchItem(resources.getString(R.string.merch_item_jpow_name), resources.getString(R.string.merch_item_jpow_description), R.drawable.merch_item_jpow, if (japan >= 1) ContourLine else Activity4(resources.getString(R.string.merch_item_jpow_locked_description))
            , resources.getString(R.string.merch_item_jpow_product_id), resources.getString(R.string.merch_item_jpow_store_id)),
            MerchItem(resources.getString(R.string.merch_item_diamonds_tee_name), resources.getString(R.string.merch_item_diamonds_tee_description), R.drawable.merch_item_diamonds_tee, if (tripSource.getDefaultExpiry() != null) ContourLine else Activity4(resources.getString(R.string.merch_item_diamonds_tee_locked_description))
            , resources.getString(R.string.merch_item_diamonds_tee_product_id), resources.getString(R.string.merch_item_diamonds_tee_store_id)),
            MerchItem(resources.getString(R.string.merch_item_stealth_tee_name), resources.getString(R.string.merch_item_stealth_tee_description), R.drawable.merch_item_stealth_tee, if (power.vertical >= 500 * 304.8) ContourLine else Activity4(resources.getString(R.string.merch_item_stealth_tee_locked_description))
            , resources.getString(R.string.merch_item_stealth_tee_product_id), resources.getString(R.string.merch_item_stealth_tee_store_id)),
            MerchItem(resources.getString(R.string.merch_item_vert_club_tee_name), resources.getString(R.string.merch_item_vert_club_tee_description), R.drawable.merch_item_vert_club_tee, if (power.vertical >= 1000 * 304.8) ContourLine else Activity4(resources.getString(R.string.merch_item_vert_club_tee_locked_description))
            , resources.getString(R.string.merch_item_vert_club_tee_product_id), resources.getString(R.string.merch_item_vert_club_tee_store_id)),
            MerchItem(resources.getString(R.string.merch_item_stealth_pin_name), resources.getString(R.string.merch_item_stealth_pin_description), R.drawable.merch_item_stealth_pin, Activity4(resources.getString(R.string.merch_item_stealth_pin_locked_description)),
                "",
                ""
            ),
        )
    }

    /**
     * The Japan polygon gives each point longitude first and repeats its first point at the end to
     * close the ring.
     */
    companion object {

        internal val supportedSources = listOf(
            TrackSource.SLOPES, TrackSource.WATCH, TrackSource.ANDROID, TrackSource.IMPORT_GARMIN
        )

        // Rough outline of Japan, used to count activities recorded there.
        private val japanPolygon = Polygon.fromLngLats(
            listOf(
                listOf(
                    Point.fromLngLat(143.9248760894, 22.8640643216),
                    Point.fromLngLat(122.9301835921, 23.7206116135),
                    Point.fromLngLat(122.9594344376, 25.3581619008),
                    Point.fromLngLat(128.6889161814, 34.4508146138),
                    Point.fromLngLat(136.5288763756, 39.1370703591),
                    Point.fromLngLat(140.8357575126, 45.6621841752),
                    Point.fromLngLat(145.3596925004, 45.6131117734),
                    Point.fromLngLat(148.0301245156, 43.7114965704),
                    Point.fromLngLat(142.3014125956, 33.3558736586),
                    Point.fromLngLat(143.9248760894, 22.8640643216)
                )
            )
        )

        /**
         * Null gives an empty set, empty pieces are dropped and duplicates merge; for example
         * "a,,b" gives {a, b} and "" gives {}.
         */
        private fun String?.toSet(): Set<String> =
            this?.split(",")?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()

        /**
         * Keeps list order, and locked items never appear.
         */
        private fun List<MerchItem>.unlockedNames(): List<String> =
            filter { it.status is ContourLine }.map { it.productId }

        /** The product ids of the unlocked items, as checkNewMerch compares them. */
        fun itemIds(items: List<MerchItem>): List<String> = items.unlockedNames()
    }
}
