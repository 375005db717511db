/*
 * Keeps loaded resort map mappings and their live snow statuses in RxJava subjects, and exposes
 * them paired up as gate, lift and trail status streams. fetchResorts and fetchKnownResorts load
 * stored mappings inside rxSingle coroutines and push them into the mappings subject.
 * refreshLiveData pulls live statuses from the search API into a second subject, and each stream
 * recombines both subjects whenever either one changes. The get* lookups search the current
 * mappings for a feature id; when a known resort owns that mapping they return a MapUpdate at
 * once, otherwise they build a lookup request and post its callback to the main thread. Each fetch
 * kind keeps its own disposable, so a new call cancels the earlier one of that kind.
 */
package app.navigation

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.activity2.ResortRepository as ActivityResortRepository
import app.activity2.ResortSearchApi
import app.activity3.Resort
import app.logging.Logger3
import app.mapping.matchesBuilding
import app.mapping.matchesLiftStructure
import app.mapping.matchesTrail
import app.mapping.matchesWalkway
import app.resort.map.Base
import app.resort.map.Building
import app.resort.map.FeatureKind
import app.resort.map.Gate
import app.resort.map.LiftStructure
import app.resort.map.LiveStatus
import app.resort.map.MappingSource
import app.resort.map.NoSnowFilter
import app.resort.map.ParkInfo
import app.resort.map.ResolvedMapping
import app.resort.map.ResortRouteEvent
import app.resort.map.SnowFilter
import app.util.toSecondsDouble
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.rx3.rxSingle
import java.lang.ref.WeakReference
import java.time.Duration
import java.time.Instant

/**
 * resortStore is the live-status source, and storedAreasFor also uses it through a cast as the
 * mapping loader.
 */
class ResortRepository(private val resortStore: ResortSearchApi) : LiveResortSource {

    var active = false

    /**
     * Holds the resorts the caller switched to. getResort matches mappings against this list by
     * map data generation, and refreshLiveDataIfStale uses it as the live fetch list.
     */
    private val knownResortsSubject: BehaviorSubject<List<Resort>> = BehaviorSubject.create()
    /**
     * Starts with no value, so resorts reads as an empty list until the first load succeeds.
     */
    private val resortsSubject: BehaviorSubject<List<ResolvedMapping>> = BehaviorSubject.create()
    private val liveDataSubject: BehaviorSubject<List<LiveStatus>> = BehaviorSubject.create()

    private val pendingCallbacks = ArrayList<AreaLookup>()

    /**
     * combineLatest emits only after both subjects have emitted at least once. None of the three
     * streams produces anything until a mapping load and a live fetch have both succeeded. After
     * that, a new value in either subject recomputes the merge, and distinctUntilChanged drops a
     * result equal to the one before it.
     */
    val resortsFlow: Observable<GateStatus> = Observable.combineLatest(
        resortsSubject,
        liveDataSubject,
        BiFunction<List<ResolvedMapping>, List<LiveStatus>, GateStatus> { resorts, liveData -> mergeGateStatuses(resorts, liveData) }
    ).distinctUntilChanged()

    val detailsFlow: Observable<LiftStatus> = Observable.combineLatest(
        resortsSubject,
        liveDataSubject,
        BiFunction<List<ResolvedMapping>, List<LiveStatus>, LiftStatus> { resorts, liveData -> mergeLiftStatuses(resorts, liveData) }
    ).distinctUntilChanged()

    val liveFlow: Observable<TrailStatuses> = Observable.combineLatest(
        resortsSubject,
        liveDataSubject,
        BiFunction<List<ResolvedMapping>, List<LiveStatus>, TrailStatuses> { resorts, liveData -> mergeTrailStatuses(resorts, liveData) }
    ).distinctUntilChanged()

    val updateTracker: PublishSubject<Unit> = PublishSubject.create()

    // Current active fetch operations

    private var resortsJob: Disposable? = null
    /**
     * Kept apart from resortsJob, so appending mappings and replacing them do not cancel each
     * other.
     */
    private var resortDetailsJob: Disposable? = null
    /**
     * refreshLiveDataIfStale also reads this as the in-flight marker, because a Single
     * subscription that has finished or failed reports itself disposed.
     */
    private var liveDataJob: Disposable? = null

    // Handler for main thread execution of callbacks
    private val mainHandler = Handler(Looper.getMainLooper())

    // No live data is fetched when this is true
    var liveDisabled = false

    val resorts: List<ResolvedMapping>
        get() = resortsSubject.value ?: emptyList()

    val knownResorts: List<Resort>
        get() = knownResortsSubject.value ?: emptyList()

    // Switches to the given resorts; they are only loaded when some of their ids are not known yet
    fun use_known_resorts(resorts: List<Resort>) {
        Logger3.logger.info("Use known. Resorts: ${ (resorts).map { it.id } }")

        // Switching resorts turns live fetching back on, even when the early return below skips
        // loading.
        liveDisabled = false

        val current = knownResortsSubject.value
        val update = resorts

        // True when every requested resort is already known
        val missingResorts = (current ?: emptyList()).map { it.id }.containsAll(update.map { it.id })
        // Example: with known [a, b], a request for [b] returns here. A request for [b, c] goes on
        // and replaces the known list with [b, c] rather than adding c.
        if (missingResorts) {
            Logger3.logger.info("No new resorts")
            return
        }

        fetchResorts(resorts)
    }

    fun fetchResorts(knownResorts: List<Resort>) {

        val known = knownResorts
        Logger3.logger.info("Known resorts: ${ (known).map { it.id } }")

        // Cancels an earlier load that is still running, so its older result cannot overwrite this
        // one's.
        resortsJob?.dispose()
        resortsJob = rxSingle {
            // This is set inside the coroutine, so the known list changes only once the job
            // actually runs. rxSingle with no dispatcher runs on Dispatchers.Default, so this
            // value and the mapping push reach subscribers off the main thread.
            knownResortsSubject.onNext(known)
            storedAreasFor(this@ResortRepository, known)
        }.subscribe(
            { stored -> resortsSubject.onNext(stored) },
            { error -> Logger3.logger.error("Failed to fetch resorts: ${error.message} for resorts: ${(known).map { it.id }}") }
        )
    }

    fun fetchKnownResorts(resorts: List<Resort>, request: AreaLookup) {

        val new_resorts_list = resorts
        Logger3.logger.info("Fetching known resorts: ${new_resorts_list.map { it.id }}")

        resortDetailsJob?.dispose()
        // Appends the loaded mappings to the current ones without touching knownResorts. Mappings
        // whose generation no known resort carries therefore resolve no Resort in getResort.
        resortDetailsJob = rxSingle { storedAreasFor(this@ResortRepository, resorts) }.subscribe(
            { mappings -> resortsSubject.onNext(this.resorts + mappings) },
            { error ->
                Logger3.logger.error("Failed to map resorts: ${error.message} for resorts: ${(resorts).map { it.id }}")
            }
        )
    }

    fun refreshLiveData(known: List<Resort>) {
        // Disposed before the disabled check, so a call made while live data is disabled still
        // cancels a fetch already running.
        liveDataJob?.dispose()

        if (liveDisabled) {
            Logger3.logger.debug("Live checks disabled. Skipping update.")
            return
        }

        val currentLiveData = liveDataSubject.value ?: emptyList()
        // The current statuses are passed along with the resorts, and the response replaces the
        // whole live list.
        liveDataJob = rxSingle { resortStore.fetchLiveStatus(known, currentLiveData) }.subscribe(
            { response -> liveDataSubject.onNext(response) },
            { error -> Logger3.logger.error("Failed to fetch live data: ${error.message}") }
        )
    }

    // Refreshes live data for all known resorts unless a fetch is running or the data is less than 60 seconds old
    fun refreshLiveDataIfStale() {
        val known = knownResorts
        if (known.isEmpty()) {
            Logger3.logger.debug("Live data has no resorts. Skipping update.")
            return
        }
        if (liveDataJob?.isDisposed == false) {
            Logger3.logger.debug("Live data is already being fetched. Skipping update.")
            return
        }

        val currentValues = liveDataSubject.value ?: emptyList()
        // Staleness follows the oldest entry. With entries fetched 30 s and 90 s ago, delta is 90
        // s and a refresh runs. abs() makes a timestamp in the future count by its distance too.
        val oldest = currentValues.minOfOrNull { it.fetched }
        if (oldest != null) {
            val delta = Duration.between(oldest, Instant.now()).abs()
            // If the oldest data is less than N seconds old, skip the update
            if (delta.toSecondsDouble() < 60.0) {
                Logger3.logger.debug("Live data is less than 60 seconds old. Skipping update.")
                return
            }
        }

        refreshLiveData(known)
    }

    // Look up base. Unresolved lookups are posted to the main thread
    fun getArea(activity: Context?, id: String, fetch: Boolean): MapUpdate? {

        // Searches the bases of every mapping, and the first base with this id wins.
        val lookup = resorts.flatMap { it.bases }.firstOrNull { it.id == id }

        // Returns at once only when a known resort also owns the mapping. A base found without
        // such a resort still falls through to the request below.
        lookup?.let { base ->
            getResortForBase(base)?.let { (resort, generation) ->
                return MapUpdate(resort, generation, base, fetch, true)
            }
        }

        // The callback given here is empty, so the posted runnable does nothing when it runs. A
        // post happens only for a non-null context.
        val areaLookup = newResortRequest(id, activity, FeatureKind.BASE, fetch, false) {}

        // Post the request on the main thread
        activity?.let { this@ResortRepository.notify(it, areaLookup, lookup != null) }

        return null
    }

    fun getBuilding(context: Context?, id: String, fetch: Boolean): MapUpdate? {

        // Same pattern as getArea: owner resolution happens in getResourceForBuilding, which uses
        // matchesBuilding instead of an id search.
        val building: Building? = resorts.flatMap { it.buildings }.firstOrNull { it.id == id }
        building?.let { building1 ->
            getResourceForBuilding(building1)?.let { (resort, mapState) -> return MapUpdate(resort, mapState, building1, fetch, true) }
        }

        val request = newResortRequest(id, context, FeatureKind.BUILDING, fetch, false) {}

        // Post the request on the main thread
        context?.let { this@ResortRepository.notify(it, request, building != null) }

        return null
    }

    // Look up gate. Unresolved lookups are posted to the main thread
    fun getGate(context: Context?, id: String, fetch: Boolean, liveData: Boolean): MapUpdate? {
        val gateMatch = resorts.flatMap { it.gates }.firstOrNull { it.id == id }

        gateMatch?.let { gate ->
            val resort = resorts.firstOrNull { it.gates.any { it.id == gate.id } }
            resort?.let {
                this@ResortRepository.getResort(resort)?.let { fetched ->
                    val resortFeatureFetched = fetched to resort.source
                    // liveData is passed through here, while the base, building, lift and walkway
                    // lookups always pass true.
                    return MapUpdate(resortFeatureFetched.first, resortFeatureFetched.second, gate, fetch, liveData)
                }
            }
        }

        val request = newResortRequest(id, context, FeatureKind.GATE, fetch, liveData) {}

        // Post the request on the main thread
        context?.let { this.notify(it, request, gateMatch != null) }

        return null
    }

    fun getLift(activity: Context?, id: String, fetch: Boolean): MapUpdate? {

        val lift = resorts.flatMap { it.liftStructures }.firstOrNull { it.id == id }
        lift?.let { liftStructure ->
            val resort = resorts.firstOrNull { resort -> resort.matchesLiftStructure(liftStructure) }
            resort?.let {
                this@ResortRepository.getResort(resort)?.let { fetched ->
                    val fetchedResource = fetched to resort.source
                    return MapUpdate(fetchedResource.first, fetchedResource.second, liftStructure, fetch, true)
                }
            }
        }

        val request = newResortRequest(id, activity, FeatureKind.LIFT_STRUCTURE, fetch, false) {}

        // Post the request on the main thread
        activity?.let {
            this@ResortRepository.notify(it, request, lift != null)
        }

        return null
    }

    /**
     * enabled and open fill the same two MapUpdate slots that the other lookups fill with fetch
     * and liveData, and they are also copied into the posted request.
     */
    fun getTrail(activity: Context?, id: String, enabled: Boolean, open: Boolean): MapUpdate? {
        val trail: ResortRouteEvent? = resorts.flatMap { it.trails }.firstOrNull { it.id == id }
        trail?.let { trail1 ->
            val resort = resorts.firstOrNull { it.matchesTrail(trail1) }
            resort?.let {
                getResort(resort)?.let { fetched ->
                    val resourceFeature = fetched to resort.source
                    return MapUpdate(
                        resourceFeature.first,
                        resourceFeature.second,
                        trail1,
                        enabled,
                        open
                    )
                }
            }
        }

        val request = newResortRequest(id, activity, FeatureKind.TRAIL, enabled, open) {}

        // Post the request on the main thread
        activity?.let { notify(it, request, trail != null) }

        return null
    }

    fun getWalkway(activity: Context?, id: String, fetch: Boolean): MapUpdate? {
        val walkway: ParkInfo? = resorts.flatMap { it.walkways }.firstOrNull { it.id == id }
        walkway?.let { walkway1 ->
            val resort = resorts.firstOrNull { it.matchesWalkway(walkway1) }
            resort?.let {
                getResort(resort)?.let { fetched ->
                    val resort_feature_fetched = fetched to resort.source
                    return MapUpdate(resort_feature_fetched.first, resort_feature_fetched.second, walkway1, fetch, true)
                }
            }
        }

        val request = newResortRequest(id, activity, FeatureKind.WALKWAY, fetch, false) {}
        // Post the request on the main thread
        activity?.let { this@ResortRepository.notify(it, request, walkway != null) }

        return null
    }

    fun getResortForBase(base: Base): Pair<Resort, MappingSource>? {
        // The owner is chosen by base id. A mapping whose generation no known resort carries makes
        // this return null.
        val mapping = resorts.firstOrNull { resort -> resort.bases.any { it.id == base.id } }
        if (mapping != null) {
            val resort = getResort(mapping)
            if (resort != null) {
                return resort to mapping.source
            }
        }
        return null
    }

    fun getResourceForBuilding(building: Building): Pair<Resort, MappingSource>? {
        val mapping = resorts.firstOrNull { it.matchesBuilding(building) } ?: return null
        val resort = getResort(mapping)
        if (resort != null) {
            return resort to mapping.source
        }
        return null
    }

    // Known resort whose map data generation is the given mapping
    fun getResort(mapping: ResolvedMapping): Resort? =
        knownResorts.firstOrNull { it.mapDataGeneration == mapping.id }

    /**
     * The fetch flag only decides the callback's argument: the request id when true, null
     * otherwise. The context is not used beyond the caller's null check.
     */
    fun notify(activity: Context, request: AreaLookup, fetch: Boolean) {
        // Trigger callback on main thread
        val runnable = Runnable { request.callback?.invoke(if (fetch) request.id else null) }
        // Posting through the main looper's handler runs the callback on the main thread,
        // whichever thread called, after the current main-thread work finishes.
        mainHandler.post(runnable)
    }

    companion object {
        /**
         * Copies the resort ids in order into a new mutable list and keeps duplicates.
         */
        fun idsOf(resolve: List<Resort>): ArrayList<String> {
            val update = resolve
            val single = update
            return ArrayList(single.map { it.id })
        }

        // Loads the stored mappings for the distinct map data generations of the given resorts
        fun storedAreasFor(resour: ResortRepository, resolve: List<Resort>): ArrayList<ResolvedMapping> {
            val resort = resolve
            val single = resort
            val collection = ArrayList<String>()
            val it = single.iterator()
            while (it.hasNext()) {
                val resort1 = it.next()
                val other: String? = resort1.mapDataGeneration
                if (other != null) {
                    collection.add(other)
                }
            }
            // Example: generations g1, null, g1, g2 become the loads g1 then g2. Resorts without a
            // generation are skipped.
            val list = collection.distinct()
            val single2 = list
            // resortStore has to be an app.activity2.ResortRepository for the cast below. A load
            // that returns null adds nothing, so the result can be shorter than the generation
            // list.
            val collection2 = ArrayList<ResolvedMapping>()
            val it2 = single2.iterator()
            while (it2.hasNext()) {
                val mapId = it2.next()
                (resour.resortStore as ActivityResortRepository).loadResortMapping(mapId)?.let { mapState -> collection2.add(mapState) }
            }
            return collection2
        }

        fun mergeGateStatuses(mapStates: List<ResolvedMapping>, live: List<LiveStatus>): GateStatus {
            val gates = ArrayList<Gate>()
            val snowFilters = ArrayList<SnowFilter>()
            val outdated = ArrayList<String>()

            for (mapState in mapStates) {
                // Picks the first live status that has the same resort id and any generation whose
                // string form equals the mapping id. If none matches, every gate of this mapping
                // gets NoSnowFilter.
                val liveStatus = live.firstOrNull { it.resortId == mapState.resort && it.generation.any { g -> g.toString() == mapState.id } }
                if (liveStatus != null) {
                    val status = liveStatus.gateStatus
                    // A resort is listed when any of its live statuses is not NoSnowFilter
                    if (status != null && status.any { it !is NoSnowFilter }) {
                        // The resort id is added once per matching mapping, so two such mappings
                        // of one resort list it twice.
                        outdated.add(mapState.resort)
                    }
                }

                // gates and snowFilters grow together, so index i in one matches index i in the
                // other across all mappings.
                for (gate1 in mapState.gates) {
                    gates.add(gate1)
                    var gateFilter: SnowFilter = NoSnowFilter
                    if (liveStatus != null) {
                        // Live gate statuses only cover gates with names
                        val resourceIndex = mapState.gates.filter { it.localizedNames != null && !it.localizedNames.isEmpty() }.indexOfFirst { it.id == gate1.id }
                        // If the live list is shorter than the list of named gates, the extra
                        // gates stay NoSnowFilter.
                        gateFilter = liveStatus.gateStatus?.getOrNull(resourceIndex) ?: NoSnowFilter
                    }
                    snowFilters.add(gateFilter)
                }
            }

            return GateStatus(gates, snowFilters, outdated.toList())
        }

        fun mergeLiftStatuses(mapStates: List<ResolvedMapping>, live: List<LiveStatus>): LiftStatus {
            val structures = ArrayList<LiftStructure>()
            val snowFilters = ArrayList<SnowFilter>()
            val outdated = ArrayList<String>()

            for (mapState in mapStates) {
                val liveStatus = live.firstOrNull { it.resortId == mapState.resort && it.generation.any { g -> g.toString() == mapState.id } }
                if (liveStatus != null) {
                    val status = liveStatus.liftStatus
                    // A resort is listed when any of its live statuses is not NoSnowFilter
                    if (status.any { it !is NoSnowFilter }) {
                        outdated.add(mapState.resort)
                    }
                }

                for (liftStructure in mapState.liftStructures) {
                    structures.add(liftStructure)
                    var liftFilter: SnowFilter = NoSnowFilter
                    if (liveStatus != null) {
                        // Unlike gates, lifts index into the full structure list, so live entry i
                        // belongs to the i-th lift. With duplicate ids, every copy takes the
                        // status of the first copy.
                        val resourceIndex = mapState.liftStructures.indexOfFirst { it.id == liftStructure.id }
                        liftFilter = liveStatus.liftStatus.getOrNull(resourceIndex) ?: NoSnowFilter
                    }
                    snowFilters.add(liftFilter)
                }
            }

            return LiftStatus(structures, snowFilters, outdated.toList())
        }

        fun mergeTrailStatuses(mapStates: List<ResolvedMapping>, live: List<LiveStatus>): TrailStatuses {
            val trails = ArrayList<ResortRouteEvent>()
            val snowFilters = ArrayList<SnowFilter>()
            val outdated = ArrayList<String>()

            for (mapState in mapStates) {
                val liveStatus = live.firstOrNull { it.resortId == mapState.resort && it.generation.any { g -> g.toString() == mapState.id } }
                if (liveStatus != null) {
                    val status = liveStatus.trailStatus
                    // A resort is listed when any of its live statuses is not NoSnowFilter
                    if (status.any { it !is NoSnowFilter }) {
                        outdated.add(mapState.resort)
                    }
                }

                for (trail1 in mapState.trails) {
                    trails.add(trail1)
                    var trailFilter: SnowFilter = NoSnowFilter
                    if (liveStatus != null) {
                        // Trails use the same full-list indexing as lifts, and a missing entry
                        // falls back to NoSnowFilter.
                        val resourceIndex = mapState.trails.indexOfFirst { it.id == trail1.id }
                        trailFilter = liveStatus.trailStatus.getOrNull(resourceIndex) ?: NoSnowFilter
                    }
                    snowFilters.add(trailFilter)
                }
            }

            return TrailStatuses(trails, snowFilters, outdated.toList())
        }

        /**
         * The context is held only through a WeakReference, so a queued request does not keep it
         * alive.
         */
        fun newResortRequest(
            id: String,
            activity2: Context?,
            base: FeatureKind,
            enabled: Boolean,
            liveData: Boolean,
            callback: (String?) -> Unit
        ): LookupRequest = LookupRequest(id, base, enabled, liveData, callback, WeakReference(activity2))
    }
}
