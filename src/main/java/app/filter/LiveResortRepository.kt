/*
 * Holds the known resorts, their resolved mappings and their live statuses in three subjects, and
 * builds the lift, trail and gate status streams by combining the mappings subject with the live
 * status subject. updateKnownResorts, fetchKnownResorts and updateLiveData each start a request,
 * hand the observer stored from their previous call to ab.c_2.a, and then store the new observer
 * in their own job field. The find methods look up a feature id in the current mappings and match
 * that mapping to a known resort by map data generation. On a match they return a ResortFeature;
 * otherwise they build a FilterChip and post it to the main thread. The companion's collect
 * functions pair every feature of every mapping with a status taken by position from the matching
 * live status.
 */
package app.filter

import librarymembers.*
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.activity.ResortRepository
import app.activity.ResortRepositoryDefaults
import app.cancel.OneArgFunction
import com.zalmetix.slopes.db.Resort
import app.guide.GeoImportTask
import app.map3.CallbackDispatcher
import app.resort.model.FeatureKind
import app.resort.model.FeatureStatus2
import app.resort.model.FeatureStatusUnknown
import app.resort.model.Gate
import app.resort.model.LiftStructure
import app.resort.model.LiveStatus
import app.resort.model.MapSource
import app.resort.model.ResolvedMapping
import app.resort.model.Trail
import app.resort.search.MapSetupFunction
import app.resort.search.MultiLambda
import app.util7.CommonUtils
import com.google.android.gms.internal.measurement.g2_2
import java.lang.ref.WeakReference
import java.time.Duration
import java.time.Instant

/**
 * resortStore is only read in loadStoredResorts, which casts it to ResortRepository, so that call
 * fails with a ClassCastException for any other implementation.
 */
class LiveResortRepository(val resortStore: ResortRepositoryDefaults) : NavigationHelper {

    /**
     * Updates the live data for the given resorts.
     */
    fun updateLiveData(resorts: List<Resort>) {
        // The observer from the previous call goes to ab.c_2.a before the disabled check, so this
        // happens even when no new request follows.
        this.liveDataJob?.let { ab.c_2.a(it) }
        // While liveChecksDisabled is true no request starts, and liveDataJob keeps pointing at
        // the earlier observer; useKnownResorts sets the flag back to false.
        if (liveChecksDisabled) {
            Ze.d_2.a.a("Live checks disabled. Skipping update.")
            return
        }

        // A null result becomes an empty list, so MultipleResults always receives a list of the
        // statuses held so far alongside the resorts.
        val current = this.liveDataSubject.k() ?: emptyList()
        val request = U7.b_2.c0(MultipleResults(this, resorts, current, null))
        val observer = db.d_2(
            1,
            CallbackDispatcher(21, NavigationLiveObserver(this, 0)).consumer(),
            CallbackDispatcher(22, NavigationLiveObserver(this, 2)).consumer()
        )
        request.b(observer)
        // Storing the observer lets the next updateLiveData call pass it to ab.c_2.a, and lets
        // refreshLiveData test it with d() before starting another request.
        this.liveDataJob = observer
    }

    /**
     * Fetches all resorts which are declared to be known
     */
    fun fetchKnownResorts(resorts: List<Resort>, chip: FilterChip?) {
        Ze.d_2.a.f("Fetching known resorts: ${resorts.map { it.id }}")
        fetchJob?.let { ab.c_2.a(it) }
        // The chip may be null; it travels both in ActivityState and into the MultiLambda of
        // dispatcher 19, while the resorts reach NavigationErrorHandler variant 1 in dispatcher
        // 20.
        val request = U7.b_2.c0(ActivityState(this, resorts, chip, null))
        val observer = db.d_2(
            1,
            CallbackDispatcher(19, MultiLambda(2, this, chip)).consumer(),
            CallbackDispatcher(20, NavigationErrorHandler(this, resorts, 1)).consumer()
        )
        request.b(observer)
        fetchJob = observer
    }

    override fun findBase(
        context: Context?,
        id: String,
        enabled: Boolean,
    ): ResortFeature? {
        val base = currentResorts()
            .flatMap { it.bases }
            .firstOrNull { it.id == id }
        val mapping = base
            ?.let { base -> currentResorts().firstOrNull { mapping -> mapping.bases.any { it.id == base.id } } }
            ?.let { match -> findResortFor(match)?.let { resort -> resort to match.source } }
        // A null mapping covers two cases: the id is absent from every mapping, or the mapping has
        // no known resort. The exists flag tells them apart, for example id "b7" found in a
        // mapping whose generation no known resort carries gives exists = true.
        if (mapping == null) {
            // Each kind passes its own MapSetupFunction code as the icon: base 13, building 12,
            // gate 11, trail 10, lift 9, walkway 8.
            val chip = createResortRequest(
                id = id,
                context = context,
                kind = FeatureKind.BASE,
                enabled = enabled,
                icon = MapSetupFunction(13)
            )
            // With a null context the chip is still built but nothing is posted, and the caller
            // just gets null.
            context?.let { postStatus(it, chip, base != null) }
            return null
        } else {
            val resort = mapping.first
            val source = mapping.second
            // sourceIsMap carries the caller's enabled flag unchanged; feature is the base found
            // above and is non-null on this branch.
            return ResortFeature(
                resort = resort,
                mapSource = source,
                feature = base,
                sourceIsMap = enabled,
            )
        }
    }

    /**
     * Same three-step lookup as findBase, except the owning mapping is picked by g2_2.j on each
     * mapping and the building rather than by comparing building ids.
     */
    override fun findBuilding(
        context: Context?,
        id: String,
        enabled: Boolean,
    ): ResortFeature? {
        val building = currentResorts()
            .flatMap { it.buildings }
            .firstOrNull { it.id == id }
        val mapping = building
            ?.let { flag ->
                currentResorts().firstOrNull {
                    g2_2.j(it, flag)
                }
            }
            ?.let { mapping -> findResortFor(mapping)?.let { resort -> resort to mapping.source } }
        if (mapping == null) {
            val chip = createResortRequest(
                id = id,
                context = context,
                kind = FeatureKind.BUILDING,
                enabled = enabled,
                icon = MapSetupFunction(12)
            )
            context?.let { postStatus(it, chip, building != null) }
            return null
        } else {
            val resort = mapping.first
            val source = mapping.second
            return ResortFeature(
                resort = resort,
                mapSource = source,
                feature = building,
                sourceIsMap = enabled,
            )
        }
    }

    /**
     * Same lookup as findBase over gates, with the owning mapping found by comparing gate ids.
     */
    override fun findGate(
        context: Context?,
        id: String,
        enabled: Boolean,
    ): ResortFeature? {
        val gate = currentResorts()
            .flatMap { it.gates }
            .firstOrNull { it.id == id }
        val mapping = gate
            ?.let { flag -> currentResorts().firstOrNull { mapping -> mapping.gates.any { it.id == flag.id } } }
            ?.let { match -> findResortFor(mapping = match)?.let { resort -> resort to match.source } }
        if (mapping == null) {
            val chip = createResortRequest(
                id = id,
                context = context,
                kind = FeatureKind.GATE,
                enabled = enabled,
                icon = MapSetupFunction(11)
            )
            context?.let { postStatus(it, chip, gate != null) }
            return null
        } else {
            val resort = mapping.first
            val source = mapping.second
            return ResortFeature(
                resort = resort,
                mapSource = source,
                feature = gate,
                sourceIsMap = enabled,
            )
        }
    }

    /**
     * Same lookup as findBuilding over lift structures, with the owning mapping picked by g2_2.k.
     */
    override fun findLift(
        context: Context?,
        id: String,
        enabled: Boolean,
    ): ResortFeature? {
        val lift = currentResorts()
            .flatMap { it.liftStructures }
            .firstOrNull { it.id == id }
        val mapping = lift
            ?.let { flag ->
                currentResorts().firstOrNull {
                    g2_2.k(it, flag)
                }
            }
            ?.let { mapping -> findResortFor(mapping)?.let { resort -> resort to mapping.source } }
        if (mapping == null) {
            val chip = createResortRequest(
                id = id,
                context = context,
                kind = FeatureKind.LIFT_STRUCTURE,
                enabled = enabled,
                icon = MapSetupFunction(9)
            )
            context?.let { postStatus(it, chip, lift != null) }
            return null
        } else {
            val resort = mapping.first
            val source = mapping.second
            return ResortFeature(
                resort = resort,
                mapSource = source,
                feature = lift,
                sourceIsMap = enabled,
            )
        }
    }

    override fun findResortFor(mapping: ResolvedMapping): Resort? {
        // Only the first known resort whose mapDataGeneration equals the mapping id is returned;
        // with no known resorts, or no equal generation, the result is null.
        return knownResorts().firstOrNull { resort -> resort.mapDataGeneration == mapping.id }
    }

    /**
     * Same lookup over trails, with the owning mapping picked by g2_2.l.
     */
    override fun findTrail(
        context: Context?,
        id: String,
        enabled: Boolean,
    ): ResortFeature? {
        val trail = currentResorts()
            .flatMap { it.trails }
            .firstOrNull { it.id == id }
        val mapping = trail
            ?.let { flag -> currentResorts().firstOrNull { g2_2.l(it, flag) } }
            ?.let { match -> findResortFor(mapping = match)?.let { resort -> resort to match.source } }
        if (mapping == null) {
            val chip = createResortRequest(
                id = id,
                context = context,
                kind = FeatureKind.TRAIL,
                enabled = enabled,
                icon = MapSetupFunction(10)
            )
            context?.let { postStatus(it, chip, trail != null) }
            return null
        } else {
            val resort = mapping.first
            val source = mapping.second
            return ResortFeature(
                resort = resort,
                mapSource = source,
                feature = trail,
                sourceIsMap = enabled,
            )
        }
    }

    /**
     * Same lookup over walkways, with the owning mapping picked by g2_2.m.
     */
    override fun findWalkway(
        context: Context?,
        id: String,
        enabled: Boolean,
    ): ResortFeature? {
        val walkway = currentResorts()
            .flatMap { it.walkways }
            .firstOrNull { it.id == id }
        val mapping = walkway
            ?.let { flag ->
                currentResorts().firstOrNull {
                    g2_2.m(it, flag)
                }
            }
            ?.let { mapping -> findResortFor(mapping)?.let { resort -> resort to mapping.source } }
        if (mapping == null) {
            val chip = createResortRequest(
                id = id,
                context = context,
                kind = FeatureKind.WALKWAY,
                enabled = enabled,
                icon = MapSetupFunction(8)
            )
            context?.let { postStatus(it, chip, walkway != null) }
            return null
        } else {
            val resort = mapping.first
            val source = mapping.second
            return ResortFeature(
                resort = resort,
                mapSource = source,
                feature = walkway,
                sourceIsMap = enabled,
            )
        }
    }

    /**
     * Updates the list of known resorts.
     */
    fun updateKnownResorts(resorts: List<Resort>) {
        Ze.d_2.a.f("Known resorts: ${resorts.map { it.id }}")

        // Hands the previous known-resorts observer to ab.c_2.a, then starts GeoImportTask with
        // dispatchers 17 (NavigationLiveObserver variant 1) and 18 (NavigationErrorHandler variant
        // 0 with these resorts).
        knownResortsJob?.let { ab.c_2.a(it) }
        val request = U7.b_2.c0(GeoImportTask(resorts, this, null, 26))
        val observer = db.d_2(
            1,
            CallbackDispatcher(17, NavigationLiveObserver(this, 1)).consumer(),
            CallbackDispatcher(18, NavigationErrorHandler(this, resorts, 0)).consumer()
        )
        request.b(observer)
        knownResortsJob = observer
    }

    /**
     * Returns the current list of resort mappings.
     */
    fun currentResorts(): List<ResolvedMapping> = resortsSubject.k() ?: emptyList()

    /**
     * Returns the current list of known resorts.
     */
    override fun knownResorts(): List<Resort> = knownResortsSubject.k() ?: emptyList()

    /**
     * Use the given list of resorts.
     */
    override fun useKnownResorts(resorts: List<Resort>) {
        // The flag is cleared before either early return, so even a call that changes nothing
        // re-enables live checks.
        liveChecksDisabled = false
        Ze.d_2.a.f("Use known. Resorts: ${resorts.map { it.id }}")

        // An empty list hands both the known-resorts and the fetch observers to ab.c_2.a;
        // liveDataJob and the live status subject are left as they are.
        if (resorts.isEmpty()) {
            knownResortsJob?.let { ab.c_2.a(it) }
            fetchJob?.let { ab.c_2.a(it) }
            val current = knownResortsSubject.k()
            // Returns when the known list is already null or empty, so an empty state is not
            // emitted twice.
            if (current == null || current.isEmpty()) return
            knownResortsSubject.onNext(emptyList())
            // The mappings are cleared together with the known resorts, so the status streams
            // built in init see no mappings either.
            resortsSubject.onNext(emptyList())
        } else {
            val currentResorts = knownResortsSubject.k() ?: emptyList()
            val currentIds = resortIds(resorts = currentResorts)
            val resortIds = resortIds(resorts = resorts)
            // Only added ids trigger a load. For current [a, b, c] and new [a, b] this returns and
            // keeps c; for current [a] and new [a, b] it calls updateKnownResorts([a, b]) with the
            // full new list.
            if (currentIds.containsAll(resortIds)) {
                Ze.d_2.a.f("No new resorts")
                return
            }
            this.updateKnownResorts(resorts)
        }
    }

    /**
     * Bound to the main looper, so postStatus delivers PostStatusRunnable on the main thread
     * whichever thread calls it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var liveChecksDisabledFlag = false
    private var liveDataJob: db.d_2? = null
    private var knownResortsJob: db.d_2? = null
    private var fetchJob: db.d_2? = null
    /**
     * Read only by updateLiveData here; useKnownResorts resets it to false.
     */
    @JvmField var liveChecksDisabled = false

    /** Set once a lookup of the known resorts or of the navigation data has failed. */
    @JvmField var hadError = false

    /**
     * Three guards run in order: no known resorts, a stored live job whose d() is false, and live
     * data whose oldest fetch is under 60 seconds old. Only when all pass does it call
     * updateLiveData.
     */
    override fun refreshLiveData() {
        val resorts = knownResorts()
        if (resorts.isEmpty()) {
            Ze.d_2.a.a("Live data has no resorts. Skipping update.")
            return
        }

        val currentJob = this.liveDataJob
        // A null job never blocks, so the first refresh always passes this guard.
        if (currentJob != null && !currentJob.d()) {
            Ze.d_2.a.a("Live data is already being fetched. Skipping update.")
            return
        }

        val liveData: List<LiveStatus> = this.liveDataSubject.k()
            ?: emptyList<LiveStatus>()
        // The oldest fetch time decides whether the live data is stale
        var oldestLiveData: Instant? = this.run {
            // Manual minimum over fetched times; an empty list yields null, which skips the age
            // check and lets the update run.
            val iterator = liveData.iterator()
            if (!iterator.hasNext()) return@run null
            var oldest = iterator.next().fetched
            while (iterator.hasNext()) {
                val next = iterator.next()
                val value = next.fetched
                // compareTo > 0 means the kept time is later than this one, so the earlier time
                // replaces it.
                if (oldest.compareTo(value) > 0) {
                    oldest = value
                }
            }
            oldest
        }
        if (oldestLiveData != null) {
            // abs() treats a fetch time in the future by its distance, so a time 30 seconds ahead
            // counts as fresh. For times fetched 10 s and 90 s ago, the oldest is 90 s and the
            // update proceeds.
            val ageDuration = Duration.between(
                oldestLiveData,
                Instant.now()
            ).abs()
            // The comparison is strict: an age of exactly 60.0 seconds goes on to update.
            if (CommonUtils.toSeconds(ageDuration) < 60.0) {
                Ze.d_2.a.a(
                    "Live data is less than 60 seconds old. Skipping update."
                )
                return
            }
        }
        // Always passes every known resort, not only the stale ones.
        this.updateLiveData(resorts = resorts)
    }

    private val knownResortsSubject = pb.b_2<List<Resort>>()

    override val liftsFlow: io.reactivex.Observable<Any>

    override val trailsFlow: io.reactivex.Observable<Any>

    override val gatesFlow: io.reactivex.Observable<Any>

    private val resortsSubject = pb.b_2<List<ResolvedMapping>>()

    private val liveDataSubject = pb.b_2<List<LiveStatus>>()

    private val pendingItems = ArrayList<Any>()

    /**
     * Property initializers and init blocks run in textual order, so this block must stay below
     * resortsSubject and liveDataSubject; moved above them it would read uninitialised fields.
     */
    init {
        // Gate, lift and trail streams each pair a StateReducer code (14, 12, 13) with a
        // dispatcher code (25, 23, 24) and combine the same two subjects.
        val gateStats = app.summary.StateReducer(this, 14)
        val gateMapper = CallbackDispatcher(25, gateStats)
        val gateStates = Va.d_2.b(
            this.resortsSubject, this.liveDataSubject, gateMapper
        )
        // distinctUntilChanged is the RxJava operator that drops an emission equal to the one
        // before it, so subscribers are notified only when the computed result changes.
        gatesFlow = gateStates.distinctUntilChanged()

        val liftStats = app.summary.StateReducer(this, 12)
        val liftMapper = CallbackDispatcher(23, liftStats)
        val liftStates = Va.d_2.b(resortsSubject, liveDataSubject, liftMapper)
        liftsFlow = liftStates.distinctUntilChanged()

        val trailGuideRow = app.summary.StateReducer(this, 13)
        val mapper = CallbackDispatcher(24, trailGuideRow)
        val trailStateFlow = Va.d_2.b(resortsSubject, liveDataSubject, mapper)
        trailsFlow = trailStateFlow.distinctUntilChanged()
    }

    private val updatesSubject = pb.d_2<Any>()

    override val selectionChanges = pb.d_2<Condition>()
    /**
     * A getter returning the same subject object, so values emitted on resortUpdates are what
     * knownResorts() reads.
     */
    override val resortUpdates get() = knownResortsSubject
    override val locationUpdates = pb.d_2<com.zalmetix.slopes.location.LocationCoordinate2D>()
    override val refreshRequests = pb.d_2<Any>()
    override val dismissRequests = pb.d_2<Any>()
    override val errorDismissals = pb.d_2<Any>()

    /** The live statuses, the known resorts and their mappings, under the names the callbacks use. */
    @JvmField val liveStatuses = liveDataSubject
    /**
     * These aliases are the same subject objects as the private fields, not copies, so callbacks
     * that emit on them change what currentResorts() and knownResorts() return.
     */
    @JvmField val primaryData = knownResortsSubject
    @JvmField val secondaryData = resortsSubject

    /** The recording screen's map redraws on each: lift, run (trail) and trailhead (gate) statuses, and the resort areas' mappings. */
    val liftUpdates get() = liftsFlow
    val runUpdates get() = trailsFlow
    val trailUpdates get() = gatesFlow
    val areaUpdates get() = resortsSubject

    /**
     * navigation, secondaryData and areaUpdates all expose the one mappings subject.
     */
    override val navigation get() = resortsSubject

    /** The known resorts (what a reload loads again). */
    fun currentState(): List<Resort> = knownResorts()

    /** Loads [resorts] and their mappings again. */
    fun reload(resorts: List<Resort>) = updateKnownResorts(resorts)

    /** Checks the live data of [resorts]. */
    fun updateWithItems(resorts: List<Resort>) = updateLiveData(resorts)

    /**
     * The runnable is queued even when called on the main thread, so the status appears after the
     * current find call has already returned null.
     */
    fun postStatus(context: Context, chip: FilterChip, exists: Boolean) {
        mainHandler.post(PostStatusRunnable(this, chip, exists, context))
    }

    companion object {

        /**
         * Resorts without a mapDataGeneration are dropped, equal generations load once, and
         * generations the store returns null for are dropped. For generations [g1, null, g1, g2]
         * only g1 and g2 are loaded.
         */
        fun loadStoredResorts(repository: LiveResortRepository, resorts: List<Resort>): ArrayList<ResolvedMapping> {
            val listOfResortIds = resorts.mapNotNull(
                transform = Resort::mapDataGeneration
            )
            // The cast to ArrayList works because the Kotlin standard library's toMutableList
            // returns an ArrayList.
            return listOfResortIds.distinct()
                .mapNotNull { (repository.resortStore as ResortRepository).loadResortMapping(it) }
                .toMutableList() as ArrayList<ResolvedMapping>
        }

        /**
         * gates and the status list grow in step, one entry per gate in mapping order, so index i
         * of one matches index i of the other. A resort is listed only if its live gate statuses
         * are non-empty and not all FeatureStatusUnknown.
         */
        fun collectGates(
            resorts: List<ResolvedMapping>,
            fetchLiveData: List<LiveStatus>,
        ): GateStatuses {
            val gates = ArrayList<Gate>()
            val resortsWithStatus = ArrayList<String>()
            val gateStatuses = ArrayList<FeatureStatus2>()
            for (mapping in resorts) {
                // The live status matches when its resortId equals the mapping's resort and any
                // generation, as a string, equals the mapping id; the first such entry wins.
                val liveData = fetchLiveData.firstOrNull { it.resortId == mapping.resort && it.generation.any { g -> g.toString() == mapping.id } }
                if (liveData != null) {
                    val statuses = liveData.gateStatus
                    if (statuses != null && statuses.isNotEmpty() && !statuses.all { status -> status is FeatureStatusUnknown }) {
                        resortsWithStatus.add(mapping.resort)
                    }
                }

                for (gate in mapping.gates) {
                    gates.add(gate)
                    var status: FeatureStatus2 = FeatureStatusUnknown
                    if (liveData != null) {
                        val statuses = liveData.gateStatus
                        // Gate statuses are indexed over the gates that have names
                        val namedGates = mapping.gates.filter {
                            val names = it.localizedNames
                            names != null && !names.isEmpty()
                        }
                        val index = namedGates.indexOfFirst { it.id == gate.id }
                        // An index out of range, a missing list or a null entry leaves the status
                        // as FeatureStatusUnknown.
                        val found = if (statuses != null && index >= 0 && index < statuses.size) statuses[index] else status
                        if (found != null) {
                            status = found
                        }
                    }
                    gateStatuses.add(status)
                }
            }

            return GateStatuses(gates, gateStatuses, resortsWithStatus.toList())
        }

        /**
         * Same shape as collectGates, but the index is the lift's position among all of the
         * mapping's lift structures. With 3 lifts and 2 statuses, the third lift stays
         * FeatureStatusUnknown.
         */
        fun collectLifts(
            resorts: List<ResolvedMapping>,
            fetchLiveData: List<LiveStatus>,
        ): LiftStatuses {
            val lifts = ArrayList<LiftStructure>()
            val resortsWithStatus = ArrayList<String>()
            val liftStatuses = ArrayList<FeatureStatus2>()
            for (mapping in resorts) {
                val liveData = fetchLiveData.firstOrNull { it.resortId == mapping.resort && it.generation.any { g -> g.toString() == mapping.id } }
                if (liveData != null) {
                    val statuses = liveData.liftStatus
                    if (statuses.isNotEmpty() && !statuses.all { status -> status is FeatureStatusUnknown }) {
                        resortsWithStatus.add(mapping.resort)
                    }
                }

                for (operator in mapping.liftStructures) {
                    lifts.add(operator)
                    var status: FeatureStatus2 = FeatureStatusUnknown
                    if (liveData != null) {
                        val statuses = liveData.liftStatus
                        // indexOfFirst by id means two lifts sharing an id both take the first
                        // one's status.
                        val index = mapping.liftStructures.indexOfFirst { lift -> lift.id == operator.id }
                        val found = if (index >= 0 && index < statuses.size) statuses[index] else status
                        if (found != null) {
                            status = found
                        }
                    }
                    liftStatuses.add(status)
                }
            }
            return LiftStatuses(lifts, liftStatuses, resortsWithStatus.toList())
        }

        /**
         * Same rules as collectLifts, with positions counted over all of the mapping's trails.
         */
        fun collectTrails(
            resorts: List<ResolvedMapping>,
            fetchLiveData: List<LiveStatus>,
        ): TrailStatuses {
            val trails = ArrayList<Trail>()
            val resortsWithStatus = ArrayList<String>()
            val trailStatuses = ArrayList<FeatureStatus2>()
            for (mapping in resorts) {
                val liveData = fetchLiveData.firstOrNull { it.resortId == mapping.resort && it.generation.any { g -> g.toString() == mapping.id } }
                if (liveData != null) {
                    val statuses = liveData.trailStatus
                    if (statuses.isNotEmpty() && !statuses.all { status -> status is FeatureStatusUnknown }) {
                        resortsWithStatus.add(mapping.resort)
                    }
                }

                for (operator in mapping.trails) {
                    trails.add(operator)
                    var status: FeatureStatus2 = FeatureStatusUnknown
                    if (liveData != null) {
                        val statuses = liveData.trailStatus
                        val index = mapping.trails.indexOfFirst { trail -> trail.id == operator.id }
                        val found = if (index >= 0 && index < statuses.size) statuses[index] else status
                        if (found != null) {
                            status = found
                        }
                    }
                    trailStatuses.add(status)
                }
            }
            return TrailStatuses(trails, trailStatuses, resortsWithStatus.toList())
        }

        /**
         * Keeps input order and duplicates; useKnownResorts only needs containsAll on the result.
         */
        fun resortIds(resorts: List<Resort>): ArrayList<String> =
            ArrayList<String>(resorts.size).apply {
                addAll(
                    elements = resorts.map { resort -> resort.id }
                )
            }

        /**
         * The context is held through a WeakReference, and the icon's result is cast to Drawable?
         * each time the lambda runs, so an icon returning anything else throws at that point
         * rather than here.
         */
        fun createResortRequest(
            id: String,
            context: Context?,
            kind: FeatureKind,
            enabled: Boolean,
            icon: OneArgFunction,
        ): FilterChip {
            return FilterChip(id, kind, enabled, { theme -> icon(theme) as android.graphics.drawable.Drawable? }, WeakReference(context))
        }
    }
}

/** A dispatcher as the single-result observer's consumer (it takes any value). */
@Suppress("UNCHECKED_CAST")
private fun CallbackDispatcher.consumer(): io.reactivex.functions.Consumer<in Any?> =
    this as io.reactivex.functions.Consumer<in Any?>
