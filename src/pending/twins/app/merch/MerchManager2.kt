/*
 * Works out which of nine fixed merch items are unlocked, publishes whether any unlocked item is
 * still unseen, and sends one unlock notification when new items appear. A recompute is started by
 * pass migration events, by changes to activities or trips after their first emission, and by one
 * call posted to the main thread after construction. updateMerch holds off while the
 * SyncCoordinator reports a sync and reruns once that sync ends. Seen and notified product ids are
 * kept in preferences as comma-joined strings. A separate suspend call fetches a signed purchase
 * link and turns each kind of failure into an exception.
 */
package app.merch

import android.os.Handler
import android.os.Looper
import api.createApiException
import app.passes.PassManager
import com.zalmetix.slopes.R
import com.zalmetix.slopes.api.MerchService
import com.zalmetix.slopes.vo.IdBody
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import app.activity2.ActivityFacade
import data.MissingBodyException
import app.activity2.NetworkException
import data.NotificationStore
import data.PassStore
import app.activity2.SeasonStore
import data.TripStore
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.withContext
import logging.Logger3
import preferences.SlopesSettings
import retrofit2.Retrofit
import app.sync2.SyncCoordinator
import app.sync2.SyncWorkMarker
import app.util.StringResources
import app.model.TrackSource
import kotlin.coroutines.CoroutineContext

/**
    Tracks progress towards merch items and records which newly unlocked merch items have been
    notified.
 */
class MerchManager2(
    private val settings: SyncWorkMarker,
    accountSession: PassStore,
    private val sessionRepository: ActivityFacade,
    private val purchaseRepository: SeasonStore,
    private val prefsHolder: SlopesSettings,
    private val resources: StringResources,
    private val billing: PassManager,
    private val merchService: MerchService,
    private val authRepository: NotificationStore,
    private val httpErrorFactory: Retrofit,
    tripStore: TripStore
) : FeedbackHost, CoroutineScope {
    /**
     * Holds the single pending post-sync subscription. While it is non-null an update is already
     * queued, so scheduleUpdateAfterSync adds no second one.
     */
    private var syncCollector: Disposable? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        // Every migration event triggers a recompute that still defers to a running sync.
        accountSession.migrationQueue.subscribe {
            updateMerch(true)
        }
        // skip(1) drops the first value, so only later changes to activities trigger a recompute;
        // the first computation comes from the posted call below.
        sessionRepository.observeAllActivities()
            .asObservable(Dispatchers.IO)
            .skip(1)
            .subscribe {
                updateMerch(true)
            }
        tripStore.observeTrips()
            .asObservable(Dispatchers.IO)
            .skip(1)
            .subscribe {
                updateMerch(true)
            }
        /* Initial computation after setup complete */
        mainHandler.post {
            updateMerch(true)
        }
    }

    /** Whether any merch item is unlocked that has not yet been marked as seen. */
    val unlockedSubject = BehaviorSubject.createDefault(false)
    /**
     * Replaced whole on each recompute and stays empty until the first one completes.
     */
    var merchList = emptyList<MerchItem>()

    /**
     * Each access builds a new MainScope, so every launch here uses a main-thread dispatcher and a
     * job of its own.
     */
    override val coroutineContext: CoroutineContext
        get() = MainScope().coroutineContext

    /**
     * Rebuilds merchList, then checks the ids of unlocked items against those stored in
     * preferences, once for the unseen flag and once for notification.
     */
    private suspend fun updateUnlockedAndNotify() {
        val prefs = prefsHolder.prefs
        merchList = buildMerchList()
        val unlockedIds = parseIdSet(prefs.getString(PREF_LAST_MERCH_UNLOCKED, null))
        val unlockedMerchIds = merchList.collectMerchIds()

        // For example, with items a and b unlocked and a stored, this emits true; with both
        // stored, or nothing unlocked, it emits false.
        unlockedSubject.onNext(unlockedMerchIds.isNotEmpty() && unlockedMerchIds.any { it !in unlockedIds })

        // Taking the union means an item that was already seen or already notified never starts
        // another notification.
        val lastNotified = parseIdSet(prefs.getString(PREF_LAST_MERCH_UNLOCKED, null)) +
            parseIdSet(prefs.getString(PREF_LAST_MERCH_NOTIFIED, null))
        val updatedMerchIds = merchList.collectMerchIds()

        // If a and b are unlocked and a is seen while b was notified earlier, nothing fires; when
        // a new item c unlocks, it fires once.
        if (updatedMerchIds.isNotEmpty() && updatedMerchIds.any { it !in lastNotified }) {
            val idsListStr =
                updatedMerchIds.joinToString(separator = ",")
            val editor = prefs.edit()
            // This stores the whole current unlocked list and overwrites the earlier value, so it
            // is not appended to; apply writes in the background.
            editor.putString(PREF_LAST_MERCH_NOTIFIED, idsListStr)
            editor.apply()
            // The notification runs on IO and the update does not wait for it.
            launch(Dispatchers.IO) {
                authRepository.notifyMerchUnlocked()
            }
        }
    }

    /**
     * Keeps items whose status is ActivityTypeInfo, which buildMerchList assigns when an item's
     * condition is met, and returns their product ids in list order.
     */
    private fun List<MerchItem>.collectMerchIds(): List<String> =
        filter { it.status is ActivityTypeInfo }.map(MerchItem::productId)

    /**
     * A null or empty string gives an empty set, empty pieces from stray commas are dropped, and
     * duplicates merge.
     */
    private fun parseIdSet(ids: String?): Set<String> =
        (ids ?: "").split(",").filter { it.isNotEmpty() }.toSet()

    private suspend fun buildMerchList(): List<MerchItem> {
        /* Get the data required on background to calculate unlocks */
        val (lifetimeModel, freeActivitiesUsed, activitiesOnTrip, jpnActivities) = withContext(Dispatchers.IO) {
            MerchProgress(
                purchaseRepository.lifetimeStats(SOURCES),
                sessionRepository.countActivities(SOURCES),
                sessionRepository.countActivitiesOnTrips(SOURCES),
                sessionRepository.countActivitiesWithin(SUPPORTED_AREA, SOURCES)
            )
        }
        // Each item gets ActivityTypeInfo when its condition holds, or a DeepLinkRoute carrying
        // the text of what is still required.
        val requirement = MerchItem(
            resources.getString(R.string.merch_tshirt_title),
            resources.getString(R.string.merch_tshirt_subtitle),
            R.drawable.img_merch_tshirt,
            if (lifetimeModel.days >= 1) ActivityTypeInfo else DeepLinkRoute(resources.getString(R.string.merch_tshirt_required)),
            resources.getString(R.string.merch_tshirt_moreinfo_title),
            resources.getString(R.string.merch_tshirt_moreinfo_message)
        )
        val merchList1 = MerchItem(
            resources.getString(R.string.merch_beanie_title),
            resources.getString(R.string.merch_beanie_subtitle),
            R.drawable.img_merch_beanie,
            if (lifetimeModel.days < 3) DeepLinkRoute(resources.getString(R.string.merch_beanie_required)) else ActivityTypeInfo,
            resources.getString(R.string.merch_beanie_moreinfo_title),
            resources.getString(R.string.merch_beanie_moreinfo_message)
        )
        val freeTicketCandidates = MerchItem(
            resources.getString(R.string.merch_tickets_title),
            resources.getString(R.string.merch_tickets_subtitle),
            R.drawable.img_merch_tickets,
            if (freeActivitiesUsed < 2) DeepLinkRoute(resources.getString(R.string.merch_tickets_required)) else ActivityTypeInfo,
            resources.getString(R.string.merch_tickets_moreinfo_title),
            resources.getString(R.string.merch_tickets_moreinfo_message)
        )
        val needsInfoLiftieAny = MerchItem(
            resources.getString(R.string.merch_vouchers_title),
            resources.getString(R.string.merch_vouchers_subtitle),
            R.drawable.img_merch_vouchers,
            if (activitiesOnTrip > 0) ActivityTypeInfo else DeepLinkRoute(resources.getString(R.string.merch_vouchers_required)),
            resources.getString(R.string.merch_vouchers_moreinfo_title),
            resources.getString(R.string.merch_vouchers_moreinfo_message)
        )
        val meritTrail = MerchItem(
            resources.getString(R.string.merch_japan_title),
            resources.getString(R.string.merch_japan_subtitle),
            R.drawable.img_merch_japan,
            if (jpnActivities > 0) ActivityTypeInfo else DeepLinkRoute(resources.getString(R.string.merch_japan_required)),
            resources.getString(R.string.merch_japan_moreinfo_title),
            resources.getString(R.string.merch_japan_moreinfo_message)
        )
        val merchList2 = MerchItem(
            resources.getString(R.string.merch_freepass_title),
            resources.getString(R.string.merch_freepass_subtitle),
            R.drawable.img_merch_freepass,
            if (billing.activePass() != null) ActivityTypeInfo else DeepLinkRoute(resources.getString(R.string.merch_freepass_required)),
            resources.getString(R.string.merch_freepass_moreinfo_title),
            resources.getString(R.string.merch_freepass_moreinfo_message)
        )
        val postalMadawaska = MerchItem(
            resources.getString(R.string.merch_coolbag_title),
            resources.getString(R.string.merch_coolbag_subtitle),
            R.drawable.img_merch_coolbag,
            if (lifetimeModel.vertical >= 152400.0) ActivityTypeInfo else DeepLinkRoute(resources.getString(R.string.merch_coolbag_required)),
            resources.getString(R.string.merch_coolbag_moreinfo_title),
            resources.getString(R.string.merch_coolbag_moreinfo_message)
        )
        val shieldPatrol = MerchItem(
            resources.getString(R.string.merch_specialcoolbag_title),
            resources.getString(R.string.merch_specialcoolbag_subtitle),
            R.drawable.img_merch_specialcoolbag,
            if (lifetimeModel.vertical >= 304800.0) ActivityTypeInfo else DeepLinkRoute(resources.getString(R.string.merch_specialcoolbag_required)),
            resources.getString(R.string.merch_specialcoolbag_moreinfo_title),
            resources.getString(R.string.merch_specialcoolbag_moreinfo_message)
        )
        val toadBrits = MerchItem(
            resources.getString(R.string.merch_shirt_title),
            resources.getString(R.string.merch_shirt_subtitle),
            R.drawable.img_merch_shirt,
            DeepLinkRoute(resources.getString(R.string.merch_shirt_required)),
            "",
            ""
        )

        /* Build list and return */
        return listOf(
            requirement,
            merchList1,
            freeTicketCandidates,
            needsInfoLiftieAny,
            meritTrail,
            merchList2,
            postalMadawaska,
            shieldPatrol,
            toadBrits
        )
    }

    /** Retrieve the signed purchase link for the merch with [merchId] from the network. */
    suspend fun fetchSignedPurchaseLink(merchId: String): String {
        // Any exception thrown by the call becomes a NetworkException that keeps only the message.
        val response = try {
            merchService.signedPurchaseLink(IdBody(merchId))
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        // A non-2xx response is turned into an API exception using the Retrofit instance.
        if (!response.isSuccessful) {
            throw createApiException(response, httpErrorFactory)
        }
        // A successful response without a body raises MissingBodyException instead of returning an
        // empty link.
        return response.body()?.signedUrl ?: throw MissingBodyException("Signed purchase link response missing body")
    }

    fun updateMerch(
        /**
         * Tolerate if a sync occurs during the update operation.
         * This means that some latency can be introduced to the completion of the update desired.
         */
        tolerateSync: Boolean
    ) {
        // settings is cast to SyncCoordinator to read its syncing flag; when it is true the work
        // is deferred rather than dropped.
        if (tolerateSync && (settings as SyncCoordinator).syncing) {
            scheduleUpdateAfterSync()
            return
        }
        Logger3.instance.log("Updating merch")
        // The work runs on the main dispatcher, and buildMerchList switches to IO itself for its
        // queries.
        launch(Dispatchers.Main) {
            updateUnlockedAndNotify()
        }
    }

    /**
     * If no update is already pending, schedule a merch update after the sync has finished.
     */
    fun scheduleUpdateAfterSync() {
        if (syncCollector == null) {
            Logger3.instance.log("Pending update for after syncing")
            // Waits for the first false emission and then ends the subscription through take(1).
            syncCollector = (settings as SyncCoordinator).syncingSubject
                .filter { !it }
                .take(1)
                .subscribe {
                    // The field is cleared first so a later sync can queue a new update, and
                    // tolerateSync=false keeps this rerun from deferring again.
                    syncCollector = null
                    updateMerch(tolerateSync = false)
                }
        }
    }

    companion object {
        private const val PREF_LAST_MERCH_UNLOCKED = "pref_last_merch_unlocked"
        private const val PREF_LAST_MERCH_NOTIFIED = "pref_last_merch_notified"

        /**
         * Only tracks from these four sources count towards any unlock.
         */
        private val SOURCES = listOf(
            TrackSource.SLOPES,
            TrackSource.WATCH,
            TrackSource.ANDROID,
            TrackSource.IMPORT_GARMIN
        )

        /**
         * The ring's first and last points are equal, which closes it as GeoJSON polygons require;
         * it is used only by countActivitiesWithin.
         */
        private val SUPPORTED_AREA = Polygon.fromLngLats(
            listOf(
                listOf(
                    Point.fromLngLat(143.92487608940, 22.864064321600),
                    Point.fromLngLat(122.93018359210, 23.720611613500),
                    Point.fromLngLat(122.95943443760, 25.358161900800),
                    Point.fromLngLat(128.68891618140, 34.450814613800),
                    Point.fromLngLat(136.52887637560, 39.137070359100),
                    Point.fromLngLat(140.83575751260, 45.662184175200),
                    Point.fromLngLat(145.35969250040, 45.613111773400),
                    Point.fromLngLat(148.03012451560, 43.711496570400),
                    Point.fromLngLat(142.30141259560, 33.355873658600),
                    Point.fromLngLat(143.92487608940, 22.864064321600)
                )
            )
        )
    }
}
