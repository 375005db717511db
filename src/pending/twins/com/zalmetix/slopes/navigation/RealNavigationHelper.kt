/*
 * Keeps the app's resorts, their resolved map mappings and live lift, trail and gate statuses in
 * Rx subjects, and finds map features by id for highlighting. link hands new resorts to useKnown
 * and getKnownResorts, which publish the mappings already stored and then call fetchNavData.
 * fetchNavData syncs each resort, or every resort of its partOf group, plus its map generation
 * through ResortStore, merges the result with what was held before, and passes the merged resorts
 * to fetchLive. fetchLive pulls live statuses, records a failure per resort, can switch off later
 * live checks after a not-found HTTP error, and reloads the known resorts when it sees a
 * generation mismatch. The find methods search the current mappings and, when a feature or its
 * resort is missing, post a dialog whose retry button reruns the sync with that feature.
 */
package com.zalmetix.slopes.navigation

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zalmetix.slopes.R
import com.zalmetix.slopes.data.HttpError
import com.zalmetix.slopes.data.ResortStore
import com.zalmetix.slopes.data.contains
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.vo.ResolvedMapping
import com.zalmetix.slopes.db.vo.ResortFeatureType
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.db.vo.RenriVia.LiveStatus
import com.zalmetix.slopes.db.vo.RenriVia.LiveStatus.FeatureStatus
import com.zalmetix.slopes.db.vo.RenriViaSource
import com.zalmetix.slopes.ext.rxSingleIoToMain
import com.zalmetix.slopes.navigation.NavigationHelper.FeatureId
import com.zalmetix.slopes.util.preciseSeconds
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.time.Duration
import java.time.Instant
import timber.log.Timber

/**
 * Every write to the three BehaviorSubjects happens inside a subscribe callback of an
 * rxSingleIoToMain job, so a read of resorts, mappings or liveStatuses returns whatever the last
 * finished job published.
 */
internal class RealNavigationHelper(
    private val resortStore: ResortStore
) : NavigationHelper {

    /**
     * Set to true whenever a pipeline's error branch runs. At the end of each fetchNavData run it
     * is recomputed from that run's broken lists, so a clean sync clears an earlier error.
     * showErrorMessage reads it to choose the retry dialog and skip the crash report.
     */
    override var hasErrors: Boolean = false

    // Functions
    private fun getRIds(list: List<Resort>) = list.map { it.id }
    /**
     * Used only to log which mappings were read.
     */
    private fun getMIds(list: List<ResolvedMapping>) = list.map { it.id }

    // Updates
    override val resortUpdates = BehaviorSubject.create<List<Resort>>()
    /**
     * A BehaviorSubject, so a late subscriber and the mappings getter both get the last published
     * list. Before the first emission the getters fall back to an empty list.
     */
    override val mappingUpdates = BehaviorSubject.create<List<ResolvedMapping>>()
    /**
     * Only fetchLive's success callback pushes to this subject. Each push replaces the whole list,
     * so a resort that failed in that run loses any status it had before.
     */
    private val liveStatusesUpdates = BehaviorSubject.create<List<LiveStatus>>()
    /**
     * combineLatest emits nothing until both the mappings and the live statuses have emitted at
     * least once. distinctUntilChanged() drops any result equal to the one just emitted, so
     * repeated fetches that give the same statuses do not trigger the UI again.
     */
    override val liftStatusesUpdates = Observable.combineLatest(
        mappingUpdates, liveStatusesUpdates, ::getLiftStatuses
    ).distinctUntilChanged()
    /**
     * Built like liftStatusesUpdates, but each combined pair goes through getTrailStatuses.
     */
    override val trailStatusesUpdates = Observable.combineLatest(
        mappingUpdates, liveStatusesUpdates, ::getTrailStatuses
    ).distinctUntilChanged()
    /**
     * Built like liftStatusesUpdates, but each combined pair goes through getGateStatuses.
     */
    override val gateStatusesUpdates = Observable.combineLatest(
        mappingUpdates, liveStatusesUpdates, ::getGateStatuses
    ).distinctUntilChanged()
    /**
     * A PublishSubject: a FeatureId reaches only the observers that are subscribed when a
     * fetchNavData run started with featureToOpen finishes. A later subscriber never sees it.
     */
    override val featuresToRetry = PublishSubject.create<FeatureId>()
    /**
     * showErrorMessage posts its dialogs through this handler, so they are built on the main
     * looper whatever thread calls a find method.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // State
    override val isLoading: Boolean
        get() = knownDisposable?.isDisposed == false || syncDisposable?.isDisposed == false
    /**
     * Handles for the known-resort load, the sync and the live fetch. Each handle is disposed
     * before its job starts again, so at most one job of each kind runs. An RxJava Single
     * subscription reports disposed once it finishes, so isLoading is true only while the known or
     * sync job is in flight. A running live fetch does not count as loading.
     */
    private var knownDisposable: Disposable? = null
    private var syncDisposable: Disposable? = null
    private var liveDisposable: Disposable? = null
    /**
     * Taken from a live fetch result when a not-found HTTP error shows up. While it is true,
     * fetchLive returns early. link and useLive clear it before any fetch, so in practice it
     * blocks only updateLiveData's periodic fetches.
     */
    private var disableFutureLiveChecks = false

    /**
     * Reads the subject's current value each time; it is an empty list until the first mapping
     * emission.
     */
    override val mappings: List<ResolvedMapping>
        get() = mappingUpdates.value ?: emptyList()

    override val resorts: List<Resort>
        get() = resortUpdates.value ?: emptyList()

    /**
     * A snapshot of the last published statuses. updateLiveData uses it for throttling and
     * fetchLive for generation comparison.
     */
    private val liveStatuses: List<LiveStatus>
        get() = liveStatusesUpdates.value ?: emptyList()
    /**
     * This holds the last live failure per resort. It is replaced after each live fetch. fetchLive checks
     * it so that a resort that already failed with WrongGeneration is not flagged for a re-split
     * again.
     */
    private val liveStatusesFailures = mutableListOf<Pair<String, LiveStatusError>>()

    /**
     * Null until both subjects have a value, the same as the combineLatest stream waits. It
     * computes a fresh result on every read, without distinctUntilChanged.
     */
    override val liftStatuses: LiftStatuses?
        get() {
            val mappings = mappingUpdates.value ?: return null
            val liveStatuses = liveStatusesUpdates.value ?: return null
            return getLiftStatuses(mappings, liveStatuses)
        }

    override val trailStatuses: TrailStatuses?
        get() {
            val mappings = mappingUpdates.value ?: return null
            val liveStatuses = liveStatusesUpdates.value ?: return null
            return getTrailStatuses(mappings, liveStatuses)
        }

    override val gateStatuses: GateStatuses?
        get() {
            val mappings = mappingUpdates.value ?: return null
            val liveStatuses = liveStatusesUpdates.value ?: return null
            return getGateStatuses(mappings, liveStatuses)
        }

    /**
     * The live-check flag is cleared even when useKnown finds no new resort and returns. A later
     * updateLiveData can then fetch again after a not-found error.
     */
    override fun link(resorts: List<Resort>) {
        this.disableFutureLiveChecks = false
        useKnown(resorts)
    }

    /**
     * Reruns the sync on the held resorts with this feature. fetchNavData then refuses a stored
     * mapping that lacks the feature, forcing a resync of that generation. When the run succeeds
     * it emits the feature on featuresToRetry.
     */
    override fun retry(featureToOpen: FeatureId) {
        Timber.i("Retrying navigation data fetch")
        fetchNavData(resorts, featureToOpen)
    }

    override fun updateLiveData() {
        if (resorts.isEmpty()) {
            Timber.d("Live data has no resorts. Skipping update.")
            return
        }

        // Copied to a local so the null and isDisposed checks see one value of the mutable field.
        val liveDisposable = this.liveDisposable
        if (liveDisposable != null && !liveDisposable.isDisposed) {
            Timber.d("Live data is already being fetched. Skipping update.")
            return
        }

        // Throttles on the oldest status, so one stale resort is enough to refetch all of them.
        // For example, statuses fetched 45 s and 70 s ago give an oldest age of 70 s, so a fetch
        // runs. abs() measures a timestamp in the future by its distance from now.
        val oldestFetched = liveStatuses.map { it.fetched }.minOrNull()
        if (oldestFetched != null) {
            val difference = Duration.between(oldestFetched, Instant.now()).abs()
            if (difference.preciseSeconds < 60) {
                Timber.d("Live data is less than 60 seconds old. Skipping update.")
                return
            }
        }

        fetchLive(resorts)
    }

    /**
     * Takes the first trail with this id, scanning mappings and their trails in list order. The
     * lookup succeeds only if findResort also finds a mapping containing that trail and a held
     * resort whose mapDataGeneration equals that mapping's id. Otherwise it builds a FeatureId
     * with a no-op highlight callback and shows an error. hasFeature reports whether the trail was
     * found but no resort was.
     */
    override fun findTrail(
        context: Context?, id: String, sourceIsMap: Boolean, includeMap: Boolean
    ): ResortFeature<RenriVia.Trail>? {
        val trailWithMapping = mappings
            .flatMap { mapping -> mapping.trails.map { trail -> trail to mapping } }
            .firstOrNull { it.first.id == id }

        val trail = trailWithMapping?.first
        val found = trailWithMapping?.let { (trail, mapping) ->
            findResort(trail)
        }
        if (found == null) {
            val featureId = id.toFeatureId(context, ResortFeatureType.TRAIL, sourceIsMap, includeMap) { }
            if (context != null) showErrorMessage(context, featureId, trail != null)
            return null
        }

        val (resort, source) = found
        // The !! holds because found is non-null only when trailWithMapping, and so trail, was
        // non-null.
        return ResortFeature(resort, source, trail!!, sourceIsMap, includeMap)
    }

    override fun findLift(
        context: Context?, id: String, sourceIsMap: Boolean
    ): ResortFeature<RenriVia.LiftStructure>? {
        val liftWithMapping = mappings
            .flatMap { mapping -> mapping.liftStructures.map { list -> list to mapping } }
            .firstOrNull { it.first.id == id }

        val lift = liftWithMapping?.first
        val found = liftWithMapping?.let { (lift, mapping) ->
            findResort(lift)
        }
        if (found == null) {
            val featureId = id.toFeatureId(context, ResortFeatureType.LIFT_STRUCTURE, sourceIsMap, false) { }
            if (context != null) showErrorMessage(context, featureId, lift != null)
            return null
        }

        val (resort, source) = found
        // For lifts the returned feature always passes true for includeMap, while the FeatureId
        // built for the error path passes false. findWalkway, findBase and findBuilding do the
        // same.
        return ResortFeature(resort, source, lift!!, sourceIsMap, true)
    }

    override fun findWalkway(
        context: Context?, id: String, sourceIsMap: Boolean
    ): ResortFeature<RenriVia.Walkway>? {
        val walkwayWithMapping = mappings
            .flatMap { mapping -> mapping.walkways.map { list -> list to mapping } }
            .firstOrNull { it.first.id == id }

        val walkway = walkwayWithMapping?.first
        val found = walkwayWithMapping?.let { (walkway, mapping) ->
            findResort(walkway)
        }
        if (found == null) {
            val featureId = id.toFeatureId(context, ResortFeatureType.WALKWAY, sourceIsMap, false) { }
            if (context != null) showErrorMessage(context, featureId, walkway != null)
            return null
        }

        val (resort, source) = found
        return ResortFeature(resort, source, walkway!!, sourceIsMap, true)
    }

    override fun findBase(
        context: Context?, id: String, sourceIsMap: Boolean
    ): ResortFeature<RenriVia.Base>? {
        val baseWithMapping = mappings
            .flatMap { mapping -> mapping.bases.map { list -> list to mapping } }
            .firstOrNull { it.first.id == id }

        val base = baseWithMapping?.first
        val found = baseWithMapping?.let { (base, mapping) ->
            findResort(base)
        }
        if (found == null) {
            val featureId = id.toFeatureId(context, ResortFeatureType.BASE, sourceIsMap, false) { }
            if (context != null) showErrorMessage(context, featureId, base != null)
            return null
        }

        val (resort, source) = found
        return ResortFeature(resort, source, base!!, sourceIsMap, true)
    }

    /**
     * Collects every base whose id is listed, from all mappings. It returns null only when ids is
     * not empty and none of the matched bases resolves to a resort. For example, ids [a, b] where
     * only a exists and resolves returns [a] with no dialog. An empty ids list returns an empty
     * list and shows nothing.
     */
    override fun findBases(
        context: Context?, ids: List<String>, sourceIsMap: Boolean,
        highlightResult: (Boolean) -> Unit
    ): List<RenriVia.Base>? {
        val basesWithMapping = mappings
            .flatMap { mapping -> mapping.bases.map { list -> list to mapping } }
            .filter { ids.contains(it.first.id) }

        val bases = basesWithMapping.map { it.first }
        val found = basesWithMapping.firstNotNullOfOrNull { (base, mapping) ->
            findResort(base)
        }
        // The FeatureId built here carries the caller's highlightResult, unlike the single
        // lookups, which pass a no-op callback.
        if (ids.isNotEmpty() && found == null) {
            val featureId = ids.toFeatureId(
                context, ResortFeatureType.BASE, sourceIsMap, false, highlightResult = highlightResult
            )
            if (context != null) {
                showErrorMessage(context, featureId, bases.isNotEmpty())
            }
            return null
        }

        return bases
    }

    override fun findBuilding(
        context: Context?, id: String, sourceIsMap: Boolean
    ): ResortFeature<RenriVia.Building>? {
        val buildingWithMapping = mappings
            .flatMap { mapping -> mapping.buildings.map { list -> list to mapping } }
            .firstOrNull { it.first.id == id }

        val building = buildingWithMapping?.first
        val found = buildingWithMapping?.let { (building, mapping) ->
            findResort(building)
        }
        if (found == null) {
            val featureId = id.toFeatureId(context, ResortFeatureType.BUILDING, sourceIsMap, false) { }
            if (context != null) showErrorMessage(context, featureId, building != null)
            return null
        }

        val (resort, source) = found
        return ResortFeature(resort, source, building!!, sourceIsMap, true)
    }

    /**
     * Same rule as findBases, applied to buildings: null only when ids is not empty and no matched
     * building resolves to a resort.
     */
    override fun findBuildings(
        context: Context?, ids: List<String>, sourceIsMap: Boolean,
        highlightResult: (Boolean) -> Unit
    ): List<RenriVia.Building>? {
        val buildingsWithMapping = mappings
            .flatMap { mapping -> mapping.buildings.map { list -> list to mapping } }
            .filter { ids.contains(it.first.id) }

        val buildings = buildingsWithMapping.map { it.first }
        val found = buildingsWithMapping.firstNotNullOfOrNull { (building, mapping) ->
            findResort(building)
        }
        if (ids.isNotEmpty() && found == null) {
            val featureId = ids.toFeatureId(
                context, ResortFeatureType.BUILDING, sourceIsMap, false, highlightResult = highlightResult
            )
            if (context != null) {
                showErrorMessage(context, featureId, buildings.isNotEmpty())
            }
            return null
        }

        return buildings
    }

    /**
     * The node itself is never returned. Its buildingId is resolved first and its baseId second,
     * and the building wins when both resolve. If no node matches, or both ids are null or empty,
     * it returns null without showing a dialog. findBuilding and findBase each show their own
     * error dialog when they fail.
     */
    override fun findNode(
        context: Context?, id: String, sourceIsMap: Boolean
    ): SearchHighlight? {
        // First try to look up a node
        val nodeWithMapping = mappings
            .flatMap { mapping -> mapping.nodes.map { list -> list to mapping } }
            .firstOrNull { it.first.id == id }
        val node = nodeWithMapping?.first
        val buildingId = node?.buildingId
        val baseId = node?.baseId

        // If building or base ids are present, look those up
        val building = if (!buildingId.isNullOrEmpty()) {
            findBuilding(context, buildingId, sourceIsMap)
        } else {
            null
        }
        val base = if (!baseId.isNullOrEmpty()) {
            findBase(context, baseId, sourceIsMap)
        } else {
            null
        }

        // Return the first one that isn't null
        return when {
            building != null -> building
            base != null -> base
            else -> null
        }
    }

    /**
     * Like findTrail, except the feature type is GATE; both the FeatureId and the result pass the
     * caller's includeMap.
     */
    override fun findGate(context: Context?, id: String, sourceIsMap: Boolean, includeMap: Boolean): ResortFeature<RenriVia.Gate>? {
        val gateWithMapping = mappings
            .flatMap { mapping -> mapping.gates.map { list -> list to mapping } }
            .firstOrNull { it.first.id == id }

        val gate = gateWithMapping?.first
        val found = gateWithMapping?.let { (gate, mapping) ->
            findResort(gate)
        }
        if (found == null) {
            val featureId = id.toFeatureId(context, ResortFeatureType.GATE, sourceIsMap, includeMap) { }
            if (context != null) showErrorMessage(context, featureId, gate != null)
            return null
        }

        val (resort, source) = found
        return ResortFeature(resort, source, gate!!, sourceIsMap, includeMap)
    }

    /**
     * Two features count as the same only when the concrete RenriVia type and the id both match,
     * so a trail and a lift that share an id are different. Locations compare by coordinate and
     * friends by friend id. Mixed kinds, or a null right side, give false.
     */
    override fun isSame(left: SearchHighlight, right: SearchHighlight?): Boolean {
        when {
            left is ResortFeature<*> && right is ResortFeature<*> ->  {
                val leftData = left.feature
                val rightData = right.feature
                return if (leftData is RenriVia.Base && rightData is RenriVia.Base && leftData.id == rightData.id) {
                    true
                } else if (leftData is RenriVia.Building && rightData is RenriVia.Building && leftData.id == rightData.id) {
                    true
                } else if (leftData is RenriVia.Gate && rightData is RenriVia.Gate && leftData.id == rightData.id) {
                    true
                } else if (leftData is RenriVia.LiftStructure && rightData is RenriVia.LiftStructure && leftData.id == rightData.id) {
                    true
                } else if (leftData is RenriVia.Node && rightData is RenriVia.Node && leftData.id == rightData.id) {
                    true
                } else if (leftData is RenriVia.Relation && rightData is RenriVia.Relation && leftData.id == rightData.id) {
                    true
                } else if (leftData is RenriVia.Rope && rightData is RenriVia.Rope && leftData.id == rightData.id) {
                    true
                } else if (leftData is RenriVia.StagingArea && rightData is RenriVia.StagingArea && leftData.id == rightData.id) {
                    true
                } else if (leftData is RenriVia.Trail && rightData is RenriVia.Trail && leftData.id == rightData.id) {
                    true
                } else if (leftData is RenriVia.Walkway && rightData is RenriVia.Walkway && leftData.id == rightData.id) {
                    true
                } else if (leftData is RenriVia.Way && rightData is RenriVia.Way && leftData.id == rightData.id) {
                    true
                } else if (leftData is RenriVia.Zone && rightData is RenriVia.Zone && leftData.id == rightData.id) {
                    true
                } else {
                    false
                }

            }
            // Equality of two locations relies on the equals of the coordinate type.
            left is SearchLocation && right is SearchLocation -> {
                return left.coordinate == right.coordinate
            }
            left is SearchFriend && right is SearchFriend -> {
                return left.friend.id == right.friend.id
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Skips the load only when every incoming id is already held. Otherwise the full incoming list
     * is loaded, not just the new ids. For example, with A and B held, link([B]) skips, while
     * link([B, C]) loads B and C.
     */
    private fun useKnown(newResorts: List<Resort>) {
        Timber.i("Use known. Resorts: ${getRIds(newResorts)}")
        if (getRIds(resorts ?: emptyList()).containsAll(getRIds(newResorts))) {
            Timber.i("No new resorts")
            return
        }

        getKnownResorts(newResorts)
    }

    /**
     * Publishes the given resorts and their stored mappings first, then starts the network sync.
     * These emissions replace the whole held lists, so fetchNavData's later merge can only keep
     * resorts from this list. If reading the stored mappings fails, the sync still runs for the
     * given resorts.
     */
    private fun getKnownResorts(resorts: List<Resort>) {
        Timber.i("Known resorts: ${getRIds(resorts)}")

        knownDisposable?.dispose()
        // The block reads only local mappings through getMappings; no sync happens here.
        knownDisposable = rxSingleIoToMain {
            resorts to getMappings(resorts)
        }.subscribe({ (knownResorts, knownMappings) ->
            resortUpdates.onNext(knownResorts)
            mappingUpdates.onNext(knownMappings)

            fetchNavData(knownResorts)
        }, { error ->
            Timber.e(error, "Never happen! Failed to get known resorts info")
            hasErrors = true

            fetchNavData(resorts)
        })
    }

    /**
     * The background block returns ((goodResorts, brokenResorts), (goodMappings, brokenMappings)).
     * The success callback merges this with the held lists, publishes the merge and starts a live
     * fetch. A resort or mapping that comes back null after a successful sync is dropped without
     * being marked broken.
     */
    private fun fetchNavData(
        knownResorts: List<Resort>,
        featureToOpen: FeatureId? = null
    ) {
        Timber.i("Fetching known resorts: ${getRIds(knownResorts)}")

        // Use the IO thread
        syncDisposable?.dispose()
        syncDisposable = rxSingleIoToMain {
            val allMappings = getMappings(knownResorts)
            Timber.i("Known mappings: ${getMIds(allMappings)}")

            val goodResorts = mutableListOf<Resort>()
            val brokenResorts = mutableListOf<Resort>()

            // Only the first resort of each partOf group triggers the group search. For example, X
            // and Y both partOf g: X searches g and syncs every resort returned, and Y is skipped.
            // X itself ends up in goodResorts only if the search returns it.
            val seenPartOfs = mutableListOf<String>()

            for (resort in knownResorts) {
                val partOf = resort.partOf
                if (!partOf.isNullOrBlank()) {
                    if (seenPartOfs.contains(partOf)) {
                        // We've already looked up this base resort, so we assume we got data for all
                        // or none for now.
                        continue
                    }
                    try {
                        // Every resort the search returns is synced and then read back from the
                        // store, so goodResorts holds the refreshed records rather than the ones
                        // passed in.
                        val baseResort = resortStore.searchResorts(null, null, null, partOf)
                        val resorts = baseResort.resorts
                        for (remResort in resorts) {
                            // Sync partOf resort
                            resortStore.syncResort(remResort.id)

                            // Get data together
                            val refreshedResort = resortStore.get(remResort.id)
                            if (refreshedResort != null) {
                                goodResorts.add(refreshedResort)
                            }
                        }
                        // The group is marked seen only after all its resorts sync. If any step
                        // throws, the next member of the same group retries the search, and each
                        // member that fails is marked broken.
                        seenPartOfs.add(partOf)
                    } catch (error: Throwable) {
                        Timber.e(error, "Failed to get partOf for ${resort.id}")

                        // If we should be able to look up partOf, but can't,
                        // there's clearly some sort of error, so mark this
                        // resort as broken
                        brokenResorts.add(resort)
                    }
                } else {
                    try {
                        // Sync resort
                        resortStore.syncResort(resort.id)

                        // Then get data
                        val refreshedResort = resortStore.get(resort.id)
                        if (refreshedResort != null) {
                            goodResorts.add(refreshedResort)
                        }

                    } catch (error: Throwable) {
                        Timber.e(error, "Failed to sync ${resort.id}")

                        // Since we got resort data, but couldn't sync it, we know there will likely
                        // be issues anywhere we try to use it, so mark as broken
                        brokenResorts.add(resort)
                    }
                }
            }

            val goodMappings = mutableListOf<ResolvedMapping>()
            val brokenMappings = mutableListOf<FailedMapping>()
            // A resort's mapDataGeneration is the id of its mapping. Resorts without one get no
            // mapping and no error.
            for (resort in goodResorts) {
                val generation = resort.mapDataGeneration
                if (generation.isNullOrEmpty()) {
                    // No generation to fetch
                    continue
                }

                val localMapping = allMappings.firstOrNull { it.id == generation }
                // A stored mapping is reused when no feature is requested, or when it contains the
                // requested one. For example, a retry for trail t1 against a stored mapping
                // without t1 forces syncMapping for that generation.
                if (localMapping != null
                    && (featureToOpen == null || localMapping.contains(featureToOpen))) {
                    // Use local mapping we already have
                    goodMappings.add(localMapping)
                    continue
                }

                try {
                    // Sync map data
                    resortStore.syncMapping(resort.id, generation)

                    // Then get fresh mapping
                    val mapping = resortStore.getMapping(generation)
                    if (mapping != null) {
                        goodMappings.add(mapping)
                    }
                } catch (error: Throwable) {
                    Timber.e(error, "Failed to get generation $generation for ${resort.id}")
                    brokenMappings.add(FailedMapping(resort.id, generation))
                }
            }

            Pair(
                Pair(goodResorts, brokenResorts),
                Pair(goodMappings, brokenMappings)
            )
        }.subscribe({ (resortData, mappingData) ->
            val (newResorts, newBrokenResorts) = resortData
            val (newMappings, newBrokenMappings) = mappingData

            // Add any resorts from before that we overwrote
            val updatedResorts = newResorts.toMutableList()
            resorts.forEach { resort ->
                if (resort.id !in getRIds(updatedResorts)) {
                    updatedResorts.add(resort)
                }
            }

            // Add any maps from before that we overwrote
            val updatedMaps = newMappings.toMutableList()
            // Old maps are matched by resort id, not by generation, so a newly synced generation
            // replaces the old map of the same resort.
            mappings.forEach { map ->
                if (updatedMaps.none { it.resort == map.resort }) {
                    updatedMaps.add(map)
                }
            }
            hasErrors = newBrokenResorts.isNotEmpty() || newBrokenMappings.isNotEmpty()

            resortUpdates.onNext(updatedResorts.toList())
            mappingUpdates.onNext(updatedMaps.toList())

            // useLive clears the disable flag, so every finished sync tries live data at least
            // once.
            useLive(updatedResorts.toList())

            // Retry highlighting, if necessary
            if (featureToOpen != null) {
                // Emitted after both subjects are updated, so an observer retrying the highlight
                // already sees the new mappings.
                featuresToRetry.onNext(featureToOpen)
            }
        }, { error ->
            Timber.e(error, "Never happen! Failed to fetch navigation data")
            hasErrors = true

            // On failure nothing is published, but live data is still fetched for the resorts
            // passed in.
            useLive(knownResorts.toList())
        })
    }

    /**
     * Resorts sharing a generation cause a single read. Generations that are not stored locally
     * are skipped. The result follows each generation's first appearance in the resort list.
     */
    private fun getMappings(resorts: List<Resort>): List<ResolvedMapping> {
        val generations = resorts.mapNotNull { resort ->
            resort.mapDataGeneration
        }.distinct()

        return generations.mapNotNull { generation -> resortStore.getMapping(generation) }
    }

    /**
     * Clearing the flag first means a disable left by an earlier fetch does not block this one.
     */
    private fun useLive(syncedResorts: List<Resort>) {
        this.disableFutureLiveChecks = false
        fetchLive(syncedResorts)
    }

    /**
     * The previous live job is disposed before the flag check, so even a skipped call cancels a
     * fetch in flight.
     */
    private fun fetchLive(syncedResorts: List<Resort>) {
        liveDisposable?.dispose()
        if (disableFutureLiveChecks) {
            Timber.d("Live checks disabled. Skipping update.")
            return
        }
        // Snapshot taken before the background work starts; it decides whether a generation
        // mismatch is new enough to trigger a re-split.
        val originalStatuses = liveStatuses ?: emptyList()

        // Use the IO thread
        liveDisposable = rxSingleIoToMain {
            data class ResortToGeneration(val resortId: String, val generation: String)

            // Pairs each resort with the first stored mapping for its id. A resort without a
            // stored mapping is never checked and gets neither a status nor a failure.
            val mappings = getMappings(syncedResorts)
            Timber.d("Synced mappings: ${getMIds(mappings)}")

            val seenResorts = mutableListOf<ResortToGeneration>()
            syncedResorts.forEach { resort ->
                val mapping = mappings.find { it.resort == resort.id } ?: return@forEach
                seenResorts.add(ResortToGeneration(resort.id, mapping.id))
            }

            val newStatuses = mutableListOf<LiveStatus>()
            val newFailures = mutableListOf<Pair<String, LiveStatusError>>()
            val newResplits = mutableListOf<Pair<String, Collection<String>>>()

            try {
                // One syncLive call covers all resorts, and its results are matched back to each
                // resort by resortId.
                val fetchedStatuses = resortStore.syncLive(syncedResorts)
                for ((resort, generation) in seenResorts) {
                    val fetchedStatus = fetchedStatuses.find { it.resortId == resort }

                    if (fetchedStatus == null) {
                        // Resort not in list at all, which probably means it's not supported
                        newFailures.add(resort to LiveStatusError.Unsupported)
                    } else if (!fetchedStatus.generation.contains(generation)) {
                        // Generation mismatch. Flag for retry if a status for the known generation was
                        // seen before and this resort hasn't already failed with a wrong generation
                        newFailures.add(resort to LiveStatusError.WrongGeneration)

                        // For example, resort r has stored generation g1, the previous statuses
                        // held r at g1, and the fetch returns g2. That gives WrongGeneration plus
                        // a re-split. If the next fetch still returns g2, the last failure is
                        // WrongGeneration, so no second re-split is queued and the reload loop
                        // stops.
                        val knownGeneration = originalStatuses.find {
                            it.resortId == resort && it.generation.contains(generation)
                        }
                        val lastFailure = liveStatusesFailures.find { it.first == resort }?.second

                        if (
                            lastFailure !is LiveStatusError.WrongGeneration
                            && knownGeneration != null
                        ) {
                            Timber.d(
                                "Live status generation != known nav generation for resort ${resort}. Flagging for retry."
                            )
                            // Only whether this list is non-empty leaves the background block.
                            newResplits.add(resort to fetchedStatus.generation)
                        }
                    } else {
                        newStatuses.add(fetchedStatus)
                    }
                }
            } catch (error: Throwable) {
                // Live data is broken, so report so eventually, and move on
                for ((resort, _) in seenResorts) {
                    // When syncLive throws, every paired resort gets the same Unknown failure and
                    // no status, so the published list comes out empty.
                    newFailures.add(resort to LiveStatusError.Unknown(error))
                }
            }

            // Detect if live data was fetched, but HTTP 404 encountered
            val disableFutureLiveChecks = newFailures.any {
                // Only Unknown failures wrapping ResourceNotFoundError turn live checks off;
                // Unsupported and WrongGeneration never do. This local shadows the field, which is
                // assigned in the success callback.
                val liveError = it.second
                liveError is LiveStatusError.Unknown
                    && liveError.original is HttpError.ResourceNotFoundError
            }

            Triple(newStatuses to newFailures, disableFutureLiveChecks, newResplits.isNotEmpty())
        }.subscribe({ (fetched, disableFuture, resplit) ->
            val (result, failures) = fetched
            // Failures are replaced wholesale, so a resort that succeeds this time loses its
            // previous failure. That resets the WrongGeneration guard for it.
            liveStatusesFailures.clear()
            liveStatusesFailures.addAll(failures)
            this.disableFutureLiveChecks = disableFuture
            Timber.d("Live check complete. ${result.size} statuses. Disable future? ${disableFuture}. Mismatches? $resplit")

            liveStatusesUpdates.onNext(result)

            // getKnownResorts reloads stored mappings and runs fetchNavData, which ends in another
            // live fetch. The WrongGeneration check in the block keeps this from repeating for the
            // same mismatch.
            if (resplit) {
                // Re-split resorts and mappings
                getKnownResorts(resorts)
            }
        }, { error ->
            Timber.e(error, "Never happen! Failed to fetch live navigation data")
            // On failure the statuses, failures and disable flag keep their previous values.
            hasErrors = true
        })
    }

    /**
     * The first mapping in list order that contains the feature gives the source. The resort is
     * the held one whose generation equals that mapping's id. Either lookup failing gives null.
     * The other overloads below work the same way for their feature types.
     */
    private fun findResort(trail: RenriVia.Trail): Pair<Resort, RenriViaSource>? {
        val checkMapping = mappings.find { it.contains(trail) } ?: return null
        val checkResort = findResort(checkMapping) ?: return null
        return checkResort to checkMapping.source
    }

    private fun findResort(lift: RenriVia.LiftStructure): Pair<Resort, RenriViaSource>? {
        val checkMapping = mappings.find { it.contains(lift) } ?: return null
        val checkResort = findResort(checkMapping) ?: return null
        return checkResort to checkMapping.source
    }

    private fun findResort(walkway: RenriVia.Walkway): Pair<Resort, RenriViaSource>? {
        val checkMapping = mappings.find { it.contains(walkway) } ?: return null
        val checkResort = findResort(checkMapping) ?: return null
        return checkResort to checkMapping.source
    }

    private fun findResort(base: RenriVia.Base): Pair<Resort, RenriViaSource>? {
        val checkMapping = mappings.find { it.contains(base) } ?: return null
        val checkResort = findResort(checkMapping) ?: return null
        return checkResort to checkMapping.source
    }

    private fun findResort(building: RenriVia.Building): Pair<Resort, RenriViaSource>? {
        val checkMapping = mappings.find { it.contains(building) } ?: return null
        val checkResort = findResort(checkMapping) ?: return null
        return checkResort to checkMapping.source
    }

    private fun findResort(node: RenriVia.Node): Pair<Resort, RenriViaSource>? {
        val checkMapping = mappings.find { it.contains(node) } ?: return null
        val checkResort = findResort(checkMapping) ?: return null
        return checkResort to checkMapping.source
    }

    private fun findResort(gate: RenriVia.Gate): Pair<Resort, RenriViaSource>? {
        val checkMapping = mappings.find { it.contains(gate) } ?: return null
        val checkResort = findResort(checkMapping) ?: return null
        return checkResort to checkMapping.source
    }

    /**
     * Matches on mapDataGeneration rather than mapping.resort. If two held resorts share a
     * generation, the first in the list wins.
     */
    private fun findResort(mapping: ResolvedMapping): Resort? =
        resorts.find { it.mapDataGeneration == mapping.id }

    /**
     * The branch is picked when the posted runnable runs, not when this is called. With hasErrors
     * set, it shows the retry dialog without reporting. While loading, it shows an info dialog
     * only. Otherwise it reports a non-fatal to Crashlytics and then shows the retry dialog.
     */
    private fun showErrorMessage(context: Context, featureId: FeatureId, hasFeature: Boolean) {
        mainHandler.post {
            if (hasErrors) {
                Timber.e("Couldn't look up ${featureId.type} with ID $featureId. Has feature? ${hasFeature}. NavigationHelper has errors.")

                MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.title_error)
                    .setMessage(R.string.navigation_data_failed_error_message)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.title_retry) { dialogInterface, _ ->
                        retry(featureId)
                        dialogInterface.dismiss()
                    }.create().show()
                return@post
            }

            if (isLoading) {
                MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.navigation_data_loading_error_title)
                    .setMessage(R.string.navigation_data_loading_error_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .create().show()
                return@post
            }

            // Log some information about the current state
            val mappings = mappings
            // The custom keys are set before recordException so the report carries this state. For
            // example, mappings_ids reads like R-r1:G-g1,R-r2:G-g2.
            val toLog = FirebaseCrashlytics.getInstance().apply {
                setCustomKey("mappings_count", mappings.size)
                setCustomKey(
                    "mappings_ids",
                    mappings.joinToString(",") { "R-${it.resort}:G-${it.id}" }
                )
                setCustomKey("mappings_trail_count", mappings.sumOf { it.trails.size })
                setCustomKey("mappings_lift_count", mappings.sumOf { it.liftStructures.size })
                setCustomKey("mappings_lookup_id", featureId.toString())
                setCustomKey(
                    "mappings_resort_ids",
                    resorts.joinToString(",") { "R-${it.id}:G-${it.mapDataGeneration}" }
                )
            }
            val error = IllegalStateException(
                "Couldn't look up ${featureId.type} with ID $featureId. Has feature? ${hasFeature}."
            )
            Timber.e(error)
            toLog.recordException(error)

            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.title_error)
                .setMessage(R.string.navigation_data_failed_error_message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.title_retry) { dialogInterface, _ ->
                    retry(featureId)
                    dialogInterface.dismiss()
                }.create().show()
        }
    }

    /**
     * Builds parallel lists in which lifts[i] pairs with statuses[i], one entry per lift across
     * all mappings in order. A lift gets Unknown when no live status matches both the mapping's
     * resort and its generation. A mapping with two lifts and no status adds two Unknown entries
     * and leaves its resort off the list.
     */
    private fun getLiftStatuses(
        mappings: List<ResolvedMapping>,
        liveStatuses: List<LiveStatus>
    ): LiftStatuses {
        val lifts = mutableListOf<RenriVia.LiftStructure>()
        val resorts = mutableListOf<String>()
        val statuses = mutableListOf<FeatureStatus>()

        mappings.forEach { mapping ->
            val status = liveStatuses.find { it.resortId == mapping.resort && it.generation.contains(mapping.id) }

            // If resort has any live status, add to resort list.
            val liftStatuses = status?.liftStatus
            // A resort is listed only if at least one of its lift statuses is something other than
            // Unknown, so an all-Unknown feed counts as having no live data.
            if (liftStatuses?.any { it != FeatureStatus.Unknown } == true) {
                resorts.add(mapping.resort)
            }

            mapping.liftStructures.forEach { lift ->
                lifts.add(lift)

                val liftStatus = status?.getStatusForLift(lift.id, mapping) ?: FeatureStatus.Unknown
                statuses.add(liftStatus)
            }
        }

        return LiftStatuses(lifts, statuses, resorts.toList())
    }

    /**
     * Same parallel-list layout as getLiftStatuses, built from trails and trailStatus.
     */
    private fun getTrailStatuses(
        mappings: List<ResolvedMapping>,
        liveStatuses: List<LiveStatus>
    ): TrailStatuses {
        val trails = mutableListOf<RenriVia.Trail>()
        val resorts = mutableListOf<String>()
        val statuses = mutableListOf<FeatureStatus>()

        mappings.forEach { mapping ->
            val status = liveStatuses.find { it.resortId == mapping.resort && it.generation.contains(mapping.id) }

            // If resort has any live status, add to resort list.
            val trailStatuses = status?.trailStatus
            if (trailStatuses?.any { it != FeatureStatus.Unknown } == true) {
                resorts.add(mapping.resort)
            }

            mapping.trails.forEach { trail ->
                trails.add(trail)

                val trailStatus = status?.getStatusForTrail(trail.id, mapping) ?: FeatureStatus.Unknown
                statuses.add(trailStatus)
            }
        }

        return TrailStatuses(trails, statuses, resorts.toList())
    }

    /**
     * Same parallel-list layout as getLiftStatuses, built from gates and gateStatus.
     */
    private fun getGateStatuses(
        mappings: List<ResolvedMapping>,
        liveStatuses: List<LiveStatus>
    ): GateStatuses {
        val gates = mutableListOf<RenriVia.Gate>()
        val resorts = mutableListOf<String>()
        val statuses = mutableListOf<FeatureStatus>()

        mappings.forEach { mapping ->
            val status = liveStatuses.find { it.resortId == mapping.resort && it.generation.contains(mapping.id) }

            // If resort has any live status, add to resort list.
            val gateStatuses = status?.gateStatus
            if (gateStatuses?.any { it != FeatureStatus.Unknown } == true) {
                resorts.add(mapping.resort)
            }

            mapping.gates.forEach { gate ->
                gates.add(gate)

                val gateStatus = status?.getStatusForGate(gate.id, mapping) ?: FeatureStatus.Unknown
                statuses.add(gateStatus)
            }
        }

        return GateStatuses(gates, statuses, resorts.toList())
    }

    // FeatureId Extensions

    private fun String.toFeatureId(
        context: Context?,
        type: ResortFeatureType,
        sourceIsMap: Boolean,
        includeMap: Boolean,
        highlightResult: (Boolean) -> Unit
    ): FeatureId {
        // Holding the context through a WeakReference means the FeatureId does not keep it from
        // being garbage collected.
        return NavigationHelper.SingleFeatureId(this, type, sourceIsMap, includeMap, highlightResult, WeakReference(context))
    }

    private fun List<String>.toFeatureId(
        context: Context?,
        type: ResortFeatureType,
        sourceIsMap: Boolean,
        includeMap: Boolean,
        highlightResult: (Boolean) -> Unit
    ): FeatureId {
        return NavigationHelper.MultiFeatureId(this, type, sourceIsMap, includeMap, highlightResult, WeakReference(context))
    }

    /**
     * A single id needs any feature of the given type with that id. A multi id needs every listed
     * id to be present, so an empty id list counts as contained. The when is an expression over
     * the enum, so a new ResortFeatureType will not compile until it has a branch in both blocks.
     */
    private fun ResolvedMapping.contains(id: FeatureId): Boolean {
        return when (id) {
            is NavigationHelper.SingleFeatureId -> {
                val rawId = id.id
                when (id.type) {
                    ResortFeatureType.TRAIL -> trails.any { trail -> trail.id == rawId }
                    ResortFeatureType.WALKWAY -> walkways.any { walkway -> walkway.id == rawId }
                    ResortFeatureType.ROPE -> ropes.any { rope -> rope.id == rawId }
                    ResortFeatureType.LIFT_STRUCTURE -> liftStructures.any { lift -> lift.id == rawId }
                    ResortFeatureType.BASE -> bases.any { base -> base.id == rawId }
                    ResortFeatureType.BUILDING -> buildings.any { building -> building.id == rawId }
                    ResortFeatureType.GATE -> gates.any { gate -> gate.id == rawId }
                    ResortFeatureType.NODE -> nodes.any { node -> node.id == rawId }
                    ResortFeatureType.STAGING_AREA -> stagingAreas.any { area -> area.id == rawId }
                    ResortFeatureType.RELATION -> relations.any { relation -> relation.id == rawId }
                    ResortFeatureType.ZONE -> zones.any { zone -> zone.id == rawId }
                    ResortFeatureType.WAY -> ways.any { way -> way.id == rawId }
                }
            }
            is NavigationHelper.MultiFeatureId -> {
                val rawIds = id.ids
                when (id.type) {
                    ResortFeatureType.TRAIL -> rawIds.all { search -> trails.any { trail -> trail.id == search } }
                    ResortFeatureType.WALKWAY -> rawIds.all { search -> walkways.any { walkway -> walkway.id == search } }
                    ResortFeatureType.ROPE -> rawIds.all { search -> ropes.any { rope -> rope.id == search } }
                    ResortFeatureType.LIFT_STRUCTURE -> rawIds.all { search -> liftStructures.any { lift -> lift.id == search } }
                    ResortFeatureType.BASE -> rawIds.all { search -> bases.any { base -> base.id == search } }
                    ResortFeatureType.BUILDING -> rawIds.all { search -> buildings.any { building -> building.id == search } }
                    ResortFeatureType.GATE -> rawIds.all { search -> gates.any { gate -> gate.id == search } }
                    ResortFeatureType.NODE -> rawIds.all { search -> nodes.any { node -> node.id == search } }
                    ResortFeatureType.STAGING_AREA -> rawIds.all { search -> stagingAreas.any { area -> area.id == search } }
                    ResortFeatureType.RELATION -> rawIds.all { search -> relations.any { relation -> relation.id == search } }
                    ResortFeatureType.ZONE -> rawIds.all { search -> zones.any { zone -> zone.id == search } }
                    ResortFeatureType.WAY -> rawIds.all { search -> ways.any { way -> way.id == search } }
                }
            }
        }
    }

    /**
     * Records which resort and generation failed to sync; fetchNavData only checks whether any
     * were recorded when it sets hasErrors.
     */
    data class FailedMapping(
        val resortId: String,
        val generation: String
    )
}
