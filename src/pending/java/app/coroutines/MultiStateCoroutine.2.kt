// The rest of MultiStateCoroutine (first commit): the variants no code in the build constructs
// (0 to 9 and 12 to 15: preference write, Rx bridge, future completer, destination loads, trip
// watch, destination refresh, WorkManager runner and constraints, friend invite, DataStore reads
// and updates, file watching) and their constructors. Merge each back once its callers and names stand.
package app.coroutines

import librarymembers.*
import android.os.Build
import app.collect.FilteringCollector
import app.collect.ForegroundTask
import app.common.BoundCollector
import app.common.CleanupAction
import app.common.Destination
import app.common.FlowTransform
import app.common.FlowWrapper
import app.common.FriendRepositoryImpl
import app.common.InviteRepositoryImpl
import app.common.SetLongPreference
import app.common.TargetedCollector
import app.destination.DestinationRefresher
import app.destination.DestinationViewModel
import app.destination.FetchResult
import app.destination.SeededLambda
import app.events.FriendsChanged
import app.filter.MappingCollector
import app.friends.FriendInviteHandler
import app.util7.GeocodedPlace
import app.lookup.LookupTask
import app.mapping.toDestination
import app.reducers.StateUpdate
import app.resort.ResortRecord
import app.tasks.ScopedTask
import app.time.Durations
import app.trip.UpcomingTripViewModel
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import com.zalmetix.slopes.vo.FriendInviteResponse
import com.zalmetix.slopes.vo.FriendsResponse
import com.google.android.gms.internal.measurement.F1_2
import java.io.File
import java.time.Duration
import java.time.Instant
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

/**
 * Message for the IllegalStateException thrown when invokeSuspend finds a label value that the
 * running variant never sets before suspending.
 */
private const val RESUME_BEFORE_INVOKE = "call to 'resume' before 'invoke' with coroutine"

/**
 * Coroutine body that runs one of several fixed state machines, selected by [variant].
 */
@Suppress("UNCHECKED_CAST")
class MultiStateCoroutine : xb.i_2, Fb.l_2<Any?, Any?, Any?> {
    /**
     * Resume point of the running variant. It is 0 on first entry and is set to the next step
     * number just before any call that may return COROUTINE_SUSPENDED, so that when invokeSuspend
     * is called again with that call's result, it skips the work already done.
     */
    @JvmField
    var label: Int = 0

    /**
     * Chooses the branch in create, invoke and invokeSuspend; create passes it on unchanged, so a
     * copy always runs the same state machine.
     */
    @JvmField
    val variant: Int

    /**
     * Input slot whose type depends on the variant; variants 6, 13 and 15 also reassign it while
     * running, to keep the scope, the collector or the producer across a suspension.
     */
    @JvmField
    var p1: Any? = null

    /**
     * Input slot fixed at construction; because it is a val, it keeps the same value through every
     * suspension, unlike p0 and p1.
     */
    @JvmField
    val p2: Any?

    @JvmField
    var p0: Any? = null

    /**
     * Variant 2 only: the block goes into p1 and the completer into p2, while p0 stays null until
     * create stores the scope there.
     */
    constructor(
        block: Fb.l_2<Any?, Any?, Any?>?,
        completer: J.i_2?,
        completion: vb.d_2<Any?>?,
    ) : super(2, completion) {
        variant = 2
        p1 = block
        p2 = completer
    }

    /**
     * Variant 5 only: the view model goes into p0, the trip id into p1 and the fragment into p2;
     * create rebuilds it from those slots and drops the received scope.
     */
    constructor(
        viewModel: UpcomingTripViewModel?,
        tripId: String?,
        completion: vb.d_2<Any?>?,
        fragment: UpcomingTripFragment?,
    ) : super(2, completion) {
        variant = 5
        p0 = viewModel
        p1 = tripId
        p2 = fragment
    }

    /**
     * General form for variants whose inputs occupy all three slots. The variant passed must be
     * one whose branches in create and invokeSuspend read those slot types, or a later cast throws
     * ClassCastException.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        completion: vb.d_2<Any?>?,
        variant: Int,
    ) : super(2, completion) {
        this.variant = variant
        p0 = first
        p1 = second
        p2 = third
    }

    /**
     * Leaves p0 null; for variants 1, 3, 4, 8 and 10, create then fills p0 with the value it
     * receives.
     */
    constructor(
        second: Any?,
        third: Any?,
        completion: vb.d_2<Any?>?,
        variant: Int,
    ) : super(2, completion) {
        this.variant = variant
        p1 = second
        p2 = third
    }

    /**
     * Only p2 is set here; for variants 6, 13 and 15, create then puts the received value into p1.
     */
    constructor(
        third: Any?,
        completion: vb.d_2<Any?>?,
        variant: Int,
    ) : super(2, completion) {
        this.variant = variant
        p2 = third
    }

    /**
     * Variant 14 only: the store goes into p1 and the update block into p2; create later stores
     * the scope in p0.
     */
    constructor(
        store: z0.x_2?,
        block: Fb.l_2<Any?, Any?, Any?>?,
        completion: vb.d_2<Any?>?,
    ) : super(2, completion) {
        variant = 14
        p1 = store
        p2 = block
    }

    /**
     * Builds the fresh instance that runs one call. It copies the slot values and places the
     * received value where that variant expects it: in p0 for variants 1 to 4, 8, 10 and 14, in p1
     * for 6, 13 and 15, and nowhere for 0, 5, 7, 9, 11 and 12. The new instance starts at label 0,
     * whatever this one's label is.
     */
    override fun create(value: Any?, completion: vb.d_2<*>): vb.d_2<Unit> {
        val continuation = completion as vb.d_2<Any?>
        val coroutine = when (variant) {
            0 -> MultiStateCoroutine(p0 as PreferenceWriter?, p1 as D0.e_2<*>?, p2 as Long?, continuation, 0)
            1 -> MultiStateCoroutine(p1 as nd.h_2<Any?>?, p2 as gb.i_2?, continuation, 1).also { it.p0 = value }
            2 -> MultiStateCoroutine(p1 as Fb.l_2<Any?, Any?, Any?>?, p2 as J.i_2?, continuation).also { it.p0 = value }
            3 -> MultiStateCoroutine(p1 as DestinationViewModel?, p2 as String?, continuation, 3).also { it.p0 = value }
            4 -> MultiStateCoroutine(p1 as Destination?, p2 as DestinationViewModel?, continuation, 4).also { it.p0 = value }
            5 -> MultiStateCoroutine(
                p0 as UpcomingTripViewModel?,
                p1 as String?,
                continuation,
                p2 as UpcomingTripFragment?,
            )
            6 -> MultiStateCoroutine(p2 as DestinationRefresher?, continuation, 6).also { it.p1 = value }
            7 -> MultiStateCoroutine(p0 as app.slopes.util.B_2?, p1 as t2.w?, p2 as C2.r_2?, continuation, 7)
            8 -> MultiStateCoroutine(p1 as t2.f?, p2 as x2.d_2?, continuation, 8).also { it.p0 = value }
            9 -> MultiStateCoroutine(p0 as H6.n?, p1 as B2.s_2?, p2 as x2.f?, continuation, 9)
            10 -> MultiStateCoroutine(
                p1 as kotlin.jvm.internal.v_2<Any?>?,
                p2 as Fb.a_2<*>?,
                continuation,
                10,
            ).also { it.p0 = value }
            11 -> MultiStateCoroutine(
                p0 as nd.h_2<Any?>?,
                p1 as kotlin.jvm.internal.v_2<Any?>?,
                p2 as Fb.a_2<*>?,
                continuation,
                11,
            )
            12 -> MultiStateCoroutine(
                p0 as FriendInviteHandler?,
                p1 as String?,
                p2 as FriendInviteResponse?,
                continuation,
                12,
            )
            13 -> MultiStateCoroutine(p2 as z0.x_2?, continuation, 13).also { it.p1 = value }
            14 -> MultiStateCoroutine(p1 as z0.x_2?, p2 as Fb.l_2<Any?, Any?, Any?>?, continuation).also { it.p0 = value }
            else -> MultiStateCoroutine(p2 as File?, continuation, 15).also { it.p1 = value }
        }
        return coroutine as vb.d_2<Unit>
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        // The first argument is only cast here, to what the variant receives: md.w for 8 and for
        // every variant not listed, such as 15, an Instant for 10, nd.i_2 for 13, and kd.y_2 for
        // the rest. A wrong type throws before any work starts.
        val receiver: Any? = when (variant) {
            8 -> first as md.w<Any?>?
            10 -> first as Instant?
            13 -> first as nd.i_2<Any?>?
            0, 1, 2, 3, 4, 5, 6, 7, 9, 11, 12, 14 -> first as kd.y_2?
            else -> first as md.w<Any?>?
        }
        // Each invoke runs on a new instance from create, started with invokeSuspend(Unit), so
        // this object's label and slots stay as they were and it can be invoked again.
        return (create(receiver, second as vb.d_2<*>) as MultiStateCoroutine).invokeSuspend(Unit)
    }

    public override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            0 -> {
                // Stores the long value under the preference key.
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_BEFORE_INVOKE)
                    q3.l_2.m(result)
                    return result
                }
                q3.l_2.m(result)
                val dataStore = (p0 as PreferenceWriter).dataStore
                val setValue = SetLongPreference(p1 as D0.e_2<*>?, p2 as Long?, null)
                label = 1
                // label is set to 1 before the write, so that if the write suspends, the re-entry
                // takes the branch above and returns the write's result unchanged.
                return dataStore.a(D0.c_2(setValue, null, 1), this)
            }
            1 -> {
                // Forwards the flow into an Rx emitter, then completes it or reports the failure.
                val emitter = p2 as gb.i_2
                val observer = emitter.t
                val suspended = wb.a_2.COROUTINE_SUSPENDED
                val scope: kd.y_2?
                var failure: Throwable? = null
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_BEFORE_INVOKE)
                    // On resume, the scope is read back from p0, where it was stored just before
                    // the flow was collected.
                    scope = p0 as kd.y_2?
                    try {
                        q3.l_2.m(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    q3.l_2.m(result)
                    scope = p0 as kd.y_2?
                    try {
                        val flow = p1 as nd.h_2<Any?>
                        val collector = TargetedCollector(10, emitter)
                        p0 = scope
                        label = 1
                        // Collection goes through TargetedCollector(10, emitter); a throw during
                        // collection is kept in failure instead of leaving the method, so the
                        // emitter is finished either way.
                        if (flow.d(collector, this) === suspended) return suspended
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                if (failure == null) {
                    try {
                        // On a normal end, unless emitter.a() is true, the observer gets
                        // onComplete and ab.c_2.a(emitter) runs in finally even if onComplete
                        // throws; such a throw is then handled below like a collection failure.
                        if (!emitter.a()) {
                            try {
                                observer.onComplete()
                            } finally {
                                ab.c_2.a(emitter)
                            }
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                if (failure != null) {
                    // A CancellationException finishes the emitter the same way a normal end does.
                    // Any other failure goes to emitter.b, and only when that returns false is it
                    // passed, with scope.V(), to n7.j_2.h.
                    if (failure !is CancellationException) {
                        if (!emitter.b(failure)) n7.j_2.h(scope!!.V(), failure)
                    } else if (!emitter.a()) {
                        try {
                            observer.onComplete()
                        } finally {
                            ab.c_2.a(emitter)
                        }
                    }
                }
                return Unit
            }
            2 -> {
                // Runs the block and hands its result, failure or cancellation to the completer.
                val completer = p2 as J.i_2
                val suspended = wb.a_2.COROUTINE_SUSPENDED
                // resumed means the block suspended on the first pass and its result is now
                // arriving; 1 is the only valid resume label.
                val resumed = label != 0
                if (resumed && label != 1) throw IllegalStateException(RESUME_BEFORE_INVOKE)
                var scope: kd.y_2? = null
                if (!resumed) {
                    q3.l_2.m(result)
                    scope = p0 as kd.y_2?
                }
                try {
                    val value: Any?
                    if (resumed) {
                        q3.l_2.m(result)
                        value = result
                    } else {
                        val block = p1 as Fb.l_2<Any?, Any?, Any?>
                        label = 1
                        // label is set before calling the block, so a suspension resumes into the
                        // resumed path, where the arriving result becomes value.
                        value = block.invoke(scope, this)
                        if (value === suspended) return suspended
                    }
                    // Only a value that is not the suspension marker reaches completer.a, on
                    // either pass.
                    completer.a(value)
                } catch (e: CancellationException) {
                    completer.d = true
                    val future = completer.b
                    // Cancellation sets completer.d. Fields a, b and c are cleared only when the
                    // future's u.cancel(true) returns true; if b is null or the cancel fails, they
                    // are kept.
                    if (future != null && future.u.cancel(true)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                } catch (e: Throwable) {
                    // Any other throwable, including one thrown by completer.a itself, is passed
                    // to completer.b.
                    completer.b(e)
                }
                return Unit
            }
            3 -> {
                // Loads the picked resort in the background and shows it as the destination.
                val viewModel = p1 as DestinationViewModel?
                val suspended = wb.a_2.COROUTINE_SUSPENDED
                val resumed = label != 0
                if (resumed && label != 1) throw IllegalStateException(RESUME_BEFORE_INVOKE)
                var resortId: String? = null
                if (!resumed) {
                    q3.l_2.m(result)
                    resortId = p2 as String?
                }
                // outcome is either the loaded ResortRecord, which may be null, or, for any
                // throwable from the load or the cast, the value that q3.l_2.f gives for it.
                val outcome: Any? = try {
                    val loaded: Any?
                    if (resumed) {
                        q3.l_2.m(result)
                        loaded = result
                    } else {
                        val load = ScopedTask(viewModel, resortId, null, 20)
                        // p0, which held the scope given by create, is cleared before the possible
                        // suspension, since nothing after it reads the scope.
                        p0 = null
                        label = 1
                        loaded = kd.B_2.I(td.e_2.t, load, this)
                        if (loaded === suspended) return suspended
                    }
                    loaded as ResortRecord?
                } catch (e: Throwable) {
                    q3.l_2.f(e)
                }
                val error = rb.n.a(outcome)
                if (error != null) {
                    // An error found by rb.n.a is only logged; it never reaches the caller, and
                    // the method still returns Unit.
                    Ze.d_2.a.n(error, "Couldn't load picked resort")
                }
                // An outcome of type rb.m_2 counts as no resort, as does a null record; in both
                // cases the view model is left untouched.
                val resort = (if (outcome is rb.m_2) null else outcome) as ResortRecord?
                if (resort != null) {
                    val destination = toDestination(resort, null)
                    viewModel!!.m(StateUpdate(4, destination, viewModel))
                }
                return Unit
            }
            4 -> {
                // Reverse-geocodes an off-piste destination and names it after the place found.
                val destination = p1 as Destination?
                val viewModel = p2 as DestinationViewModel?
                val suspended = wb.a_2.COROUTINE_SUSPENDED
                val resumed = label != 0
                if (resumed && label != 1) throw IllegalStateException(RESUME_BEFORE_INVOKE)
                if (!resumed) {
                    q3.l_2.m(result)
                }
                val outcome: Any? = try {
                    val loaded: Any?
                    if (resumed) {
                        q3.l_2.m(result)
                        loaded = result
                    } else {
                        val lookup = LookupTask(viewModel, destination, null, 25)
                        p0 = null
                        label = 1
                        loaded = kd.B_2.I(td.e_2.t, lookup, this)
                        if (loaded === suspended) return suspended
                    }
                    loaded as GeocodedPlace?
                } catch (e: Throwable) {
                    q3.l_2.f(e)
                }
                val error = rb.n.a(outcome)
                if (error != null) {
                    Ze.d_2.a.n(error, "Couldn't reverse-geocode off-piste destination")
                }
                val place = (if (outcome is rb.m_2) null else outcome) as GeocodedPlace?
                if (place != null) {
                    // Joins the non-null parts with ", ", region first. Region "North" with name
                    // "Peak" gives "North, Peak", a name alone gives "Peak", and neither part
                    // gives an empty string, which becomes a null subtitle.
                    val joined = listOfNotNull(place.region, place.name).joinToString(", ")
                    val subtitle = if (joined.isEmpty()) null else joined
                    val name = place.name
                    val region = place.region
                    val names = destination!!.names
                    val coordinate = destination.coordinate
                    // The replacement keeps the original names and coordinate, takes its name and
                    // region from the place, and uses the same fixed id that variant 6 leaves out
                    // of its refresh.
                    val offPiste = Destination(
                        "00000000-0000-0000-0000-000000000000",
                        names,
                        subtitle,
                        coordinate,
                        0.0,
                        null,
                        name,
                        region,
                        null,
                        false,
                        null,
                    )
                    // The update carries both the old destination and its replacement, and
                    // onStateChanged is called only after updateState returns.
                    viewModel!!.updateState(StateUpdate(7, destination, offPiste))
                    viewModel.onStateChanged()
                }
                return Unit
            }
            5 -> {
                // Watches the trip state and passes the matching trip to the fragment.
                val suspended = wb.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_BEFORE_INVOKE)
                    q3.l_2.m(result)
                } else {
                    q3.l_2.m(result)
                    val state = (p0 as UpcomingTripViewModel).state
                    val tripId = p1 as String?
                    val collector = TargetedCollector(11, p2 as UpcomingTripFragment?)
                    label = 1
                    // Values from state.t pass through MappingCollector(10) first, then
                    // FilteringCollector with the trip id, then TargetedCollector(11) bound to the
                    // fragment. label is set before collection, so a suspension there resumes into
                    // the finished branch.
                    val filtering = FilteringCollector(collector, tripId, 12)
                    val mapping = MappingCollector(filtering, 10)
                    if (state.t.d(mapping, this) === suspended) return suspended
                }
                return Unit
            }
            6 -> {
                // Refreshes the destinations, then sleeps until the earliest one is due again.
                val refresher = p2 as DestinationRefresher
                val scope = p1 as kd.y_2?
                val suspended = wb.a_2.COROUTINE_SUSPENDED
                var fetched: Any? = null
                var ids: Iterable<*>? = null
                // 0: fetch, 1: store the fetched ids, 2: wait for the earliest refresh time
                var step: Int
                // Labels map onto loop steps: 0 and 3 (after a wait) start a new fetch, 1 resumes
                // with the fetch result, and 2 resumes after the timestamp sync and reads the
                // saved ids from p0.
                when (label) {
                    0, 3 -> {
                        q3.l_2.m(result)
                        step = 0
                    }
                    1 -> {
                        q3.l_2.m(result)
                        fetched = result
                        step = 1
                    }
                    2 -> {
                        ids = p0 as ArrayList<*>?
                        q3.l_2.m(result)
                        step = 2
                    }
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                while (true) {
                    when (step) {
                        0 -> {
                            // This is the loop's only normal exit: it returns Unit when
                            // kd.B_2.v(scope) is false at the start of a round.
                            if (!kd.B_2.v(scope)) return Unit
                            p1 = scope
                            p0 = null
                            label = 1
                            fetched = refresher.fetch(this)
                            if (fetched === suspended) return suspended
                            step = 1
                        }
                        1 -> {
                            val active = ArrayList<Any?>()
                            for (id in (fetched as FetchResult).ids()) {
                                // Ids equal to the fixed constant are dropped, so neither the sync
                                // nor the wait below considers them.
                                if ((id as String?) != "00000000-0000-0000-0000-000000000000") {
                                    active.add(id)
                                }
                            }
                            val timestamps = refresher.timestamps
                            p1 = scope
                            // The filtered ids are saved in p0 before the sync, so the wait step
                            // can still find them if the sync suspends and resumes under label 2.
                            p0 = active
                            label = 2
                            if (timestamps.sync(active, this) === suspended) return suspended
                            ids = active
                            step = 2
                        }
                        else -> {
                            val iterator = ids!!.iterator()
                            var earliest: Instant?
                            if (!iterator.hasNext()) {
                                earliest = null
                            } else {
                                // earliest is the smallest timestamp over the ids: for times
                                // 10:00, 09:30 and 11:00 it ends as 09:30. An empty id list leaves
                                // it null, and that null goes to Durations.between.
                                earliest = refresher.timestamps.timestampFor(iterator.next() as String?)
                                while (iterator.hasNext()) {
                                    val candidate = refresher.timestamps.timestampFor(iterator.next() as String?)
                                    if (earliest!!.compareTo(candidate) > 0) {
                                        earliest = candidate
                                    }
                                }
                            }
                            val now = Instant.now()
                            val waitMillis = Durations.between(earliest, now).toMillis()
                            p1 = scope
                            p0 = null
                            // label 3 makes a resume after the delay start the next round at the
                            // fetch step.
                            label = 3
                            if (kd.B_2.l(waitMillis, this) === suspended) return suspended
                            step = 0
                        }
                    }
                }
            }
            7 -> {
                // Moves expedited work to the foreground on older releases, then runs the worker.
                val worker = p1 as t2.w
                val runner = p0 as app.slopes.util.B_2
                val spec = runner.a
                val suspended = wb.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) throw IllegalStateException(RESUME_BEFORE_INVOKE)
                        q3.l_2.m(result)
                        return result
                    }
                    q3.l_2.m(result)
                } else {
                    q3.l_2.m(result)
                    val context = runner.b
                    val updater = p2 as C2.r_2?
                    val taskExecutor = runner.d
                    // label becomes 1 before the optional foreground step, so both a resume after
                    // that step and the plain path continue at the log line below.
                    label = 1
                    // The foreground step runs only when spec.q is true and SDK_INT is below 31;
                    // ForegroundTask then runs through kd.B_2.I with kd.B_2.o(taskExecutor.d).
                    if (spec.q && Build.VERSION.SDK_INT < 31) {
                        val mainThreadExecutor = taskExecutor.d
                        val foreground = ForegroundTask(worker, spec, updater, context, null, 3)
                        if (kd.B_2.I(kd.B_2.o(mainThreadExecutor), foreground, this) === suspended) {
                            return suspended
                        }
                    }
                }
                t2.x_2.e().a(app.slopes.util.C_2.a, "Starting work for " + spec.c)
                val future = worker.b()
                label = 2
                // The call's value is returned as is; if it suspends, the re-entry under label 2
                // returns the resumed result unchanged.
                return app.slopes.util.C_2.a(future, worker, this)
            }
            8 -> {
                // Reports network state changes for the request until the channel closes.
                val controller = p2 as x2.d_2
                val connectivityManager = controller.a
                val suspended = wb.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_BEFORE_INVOKE)
                    q3.l_2.m(result)
                } else {
                    q3.l_2.m(result)
                    val producer = p0 as md.w<Any?>
                    val request = (p1 as t2.f).a()
                    // A null request from t2.f.a() ends the variant at once after
                    // producer.e(null), with no callback registered.
                    if (request == null) {
                        (producer as md.v_2<Any?>).e(null)
                        return Unit
                    }
                    val job = kd.B_2.x(producer, null, null, ScopedTask(controller, producer, null, 25), 3)
                    val onState = StateUpdate(14, job, producer)
                    // SDK 30 and later registers through x2.g.a; older releases register a
                    // callback wrapping onState directly on the ConnectivityManager and build
                    // their own cleanup.
                    val unregister = if (Build.VERSION.SDK_INT >= 30) {
                        x2.g.a(connectivityManager, request, onState)
                    } else {
                        val callback = h3.o_2(onState)
                        val registered = kotlin.jvm.internal.r_2()
                        try {
                            t2.x_2.e().a(x2.i_2.a, "NetworkRequestConstraintController register callback")
                            connectivityManager.registerNetworkCallback(request, callback)
                            // registered.t turns true only after registration succeeds; the flag
                            // goes into the CleanupAction together with the manager and the
                            // callback.
                            registered.t = true
                        } catch (e: RuntimeException) {
                            // Only a RuntimeException whose class name bd.x_2.z0 matches against
                            // "TooManyRequestsException" is absorbed: it is logged and onState
                            // receives x2.b_2(7), while any other exception propagates.
                            if (!bd.x_2.z0(e.javaClass.name, "TooManyRequestsException")) {
                                throw e
                            }
                            t2.x_2.e().b(
                                x2.i_2.a,
                                "NetworkRequestConstraintController couldn't register callback",
                                e,
                            )
                            onState.invoke(x2.b_2(7))
                        }
                        CleanupAction(23, registered, connectivityManager, callback)
                    }
                    val onClose = ce.w(1, unregister)
                    label = 1
                    // The cleanup is wrapped by ce.w and passed with the producer to k8.u0_2.f;
                    // label 1 lets the resume after it simply return Unit.
                    if (k8.u0_2.f(producer, onClose, this) === suspended) return suspended
                }
                return Unit
            }
            9 -> {
                // Passes every constraint state of the work spec to the listener.
                val spec = p1 as B2.s_2?
                val suspended = wb.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_BEFORE_INVOKE)
                    q3.l_2.m(result)
                } else {
                    q3.l_2.m(result)
                    val states = (p0 as H6.n).a(spec)
                    // Every state from p0.a(spec) reaches BoundCollector(14), which holds the
                    // listener from p2 and the same spec.
                    val collector = BoundCollector(14, p2 as x2.f?, spec)
                    label = 1
                    if (states.d(collector, this) === suspended) return suspended
                }
                return Unit
            }
            12 -> {
                // Accepts the friend invite and updates the stored friends and invites.
                val handler = p0 as FriendInviteHandler
                val suspended = wb.a_2.COROUTINE_SUSPENDED
                val response: Any?
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_BEFORE_INVOKE)
                    q3.l_2.m(result)
                    response = result
                } else {
                    q3.l_2.m(result)
                    val friendService = handler.friendService
                    val inviteCode = p1 as String?
                    label = 1
                    response = friendService.acceptFriend(inviteCode, this)
                    if (response === suspended) return suspended
                }
                val httpResponse = response as Ve.S_2<*>
                // A response whose a.I is false is turned into an exception by F1_2.j with the
                // handler's error parser, so nothing is stored or sent for it.
                if (!httpResponse.a.I) {
                    throw F1_2.j(httpResponse, handler.errorParser)
                }
                // A null body skips only the saving of friends; the invite from p2 is still
                // removed and FriendsChanged is still sent, in that order, before true is
                // returned.
                val friendsResponse = httpResponse.b as FriendsResponse?
                if (friendsResponse != null) {
                    (handler.friendRepository as FriendRepositoryImpl).saveFriends(friendsResponse.friends)
                }
                (handler.inviteRepository as InviteRepositoryImpl).removeInvite((p2 as FriendInviteResponse).invite.id)
                handler.events.send(FriendsChanged)
                return true
            }
            13 -> {
                // Emits the stored data once it is read, then follows later updates.
                val store = p2 as z0.x_2
                val suspended = wb.a_2.COROUTINE_SUSPENDED
                val collector: nd.i_2<Any?>
                val current: z0.a0_2?
                if (label == 2) {
                    // Label 2 is the resume after the first emission: current and collector come
                    // back from p0 and p1, and the code goes straight to following updates.
                    current = p0 as z0.c_2?
                    collector = p1 as nd.i_2<Any?>
                    q3.l_2.m(result)
                } else {
                    val read: Any?
                    when (label) {
                        0 -> {
                            q3.l_2.m(result)
                            collector = p1 as nd.i_2<Any?>
                            p1 = collector
                            label = 1
                            // The first read runs through kd.B_2.I on store.c.V() with
                            // z0.m_2(store, null, 2), and the collector is kept in p1 across it.
                            read = kd.B_2.I(store.c.V(), z0.m_2(store, null, 2), this)
                            if (read === suspended) return suspended
                        }
                        1 -> {
                            collector = p1 as nd.i_2<Any?>
                            q3.l_2.m(result)
                            read = result
                        }
                        3 -> {
                            q3.l_2.m(result)
                            return Unit
                        }
                        else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                    }
                    // The read result decides the path: z0.c_2 emits its b first, z0.b0_2 and
                    // z0.S_2 throw (S_2 throws its own b), z0.H_2 ends without following updates,
                    // and null or any other type goes on to updates without an emission.
                    current = read as z0.a0_2?
                    if (current is z0.c_2) {
                        val data = current.b
                        p1 = collector
                        p0 = current
                        label = 2
                        if (collector.e(data, this) === suspended) return suspended
                    } else {
                        if (current is z0.b0_2) {
                            throw IllegalStateException(
                                "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                            )
                        }
                        if (current is z0.S_2) {
                            throw current.b
                        }
                        if (current is z0.H_2) {
                            return Unit
                        }
                    }
                }
                val updates = store.h.a
                val readLatest = z0.m_2(store, null, 0)
                val onUpdate = FlowTransform(4, readLatest, updates)
                val skipFirst = O3.h_2(2, null, 4)
                val filtered = FlowTransform(5, onUpdate, skipFirst)
                val seed = SeededLambda(current, null, 2)
                val seeded = nd.s_2(filtered, seed, 2)
                val wrapped = FlowWrapper(12, seeded)
                val onCompletion = z0.n(store, null)
                // Each stage wraps the previous one, so the seed from the first read sits inside
                // FlowWrapper(12), and nd.p_2 attaches z0.n(store, null) outermost.
                val combined = nd.p_2(wrapped, onCompletion)
                p1 = null
                // Both slots are cleared before the last suspension, because label 3 only returns
                // Unit and reads neither slot.
                p0 = null
                label = 3
                // A collector of type nd.k0_2 is never collected into; its t is thrown instead.
                if (collector is nd.k0_2) {
                    throw collector.t
                }
                if (combined.d(collector, this) === suspended) return suspended
                return Unit
            }
            14 -> {
                // Queues the update on the store's actor and waits for its result.
                val store = p1 as z0.x_2
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_BEFORE_INVOKE)
                    q3.l_2.m(result)
                    return result
                }
                q3.l_2.m(result)
                val scope = p0 as kd.y_2
                val ack = kd.B_2.a()
                val state = store.h.b()
                // The update carries the block from p2, the new ack, the state from store.h.b()
                // and the scope's V(); it is offered to the actor's channel through f, which is
                // called without this continuation.
                val update = z0.J_2(p2 as Fb.l_2<Any?, Any?, Any?>?, ack, state, scope.V())
                val actor = store.l
                val sent = (actor.w_2 as md.j_2<Any?>).f(update)
                // An md.o_2 result throws its cause, or H6.c_2 with "Channel was closed normally"
                // when there is no cause; an md.p_2 result throws "Check failed.".
                if (sent is md.o_2) {
                    val cause = sent.a
                    throw cause ?: H6.c_2("Channel was closed normally", 0)
                }
                if (sent is md.p_2) {
                    throw IllegalStateException("Check failed.")
                }
                // Only the call that raises the counter from 0 launches z0.d_2 on actor.u, so
                // later updates made while the count stays above zero do not launch another.
                if (((actor.x as f3.a_2).u as AtomicInteger).getAndIncrement() == 0) {
                    kd.B_2.x(actor.u as kd.y_2?, null, null, z0.d_2(actor, null, 3), 3)
                }
                label = 1
                // ack.o(this) supplies the result; if it suspends, the resume under label 1
                // returns the arriving result unchanged.
                return ack.o(this)
            }
            else -> {
                // Watches the file's directory and signals every change until the channel closes.
                val suspended = wb.a_2.COROUTINE_SUSPENDED
                val producer: md.w<Any?>
                val unsubscribe: ld.b_2
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) throw IllegalStateException(RESUME_BEFORE_INVOKE)
                        q3.l_2.m(result)
                        return Unit
                    }
                    unsubscribe = p0 as ld.b_2
                    producer = p1 as md.w<Any?>
                    q3.l_2.m(result)
                } else {
                    q3.l_2.m(result)
                    producer = p1 as md.w<Any?>
                    val file = p2 as File
                    val listener = H1.a_2(4, file, producer)
                    // A file with no parent directory throws NullPointerException here, before
                    // anything is registered.
                    val parentFile = file.parentFile!!
                    // Watchers are keyed by the canonical path of the parent directory, so files
                    // in the same directory share one z0.Q_2 in the map z0.Q_2.c, which is guarded
                    // by z0.Q_2.b.
                    val path = parentFile.canonicalFile.path
                    synchronized(z0.Q_2.b) {
                        val observers = z0.Q_2.c
                        var watcher = observers[path] as z0.Q_2?
                        if (watcher == null) {
                            watcher = z0.Q_2(path)
                            observers[path] = watcher
                        }
                        watcher.a.add(listener)
                        // startWatching is called only when this listener is the first in the
                        // watcher's list, so a directory that is already watched is not started
                        // twice.
                        if (watcher.a.size == 1) {
                            watcher.startWatching()
                        }
                    }
                    unsubscribe = ld.b_2(1, path, listener)
                    p1 = producer
                    p0 = unsubscribe
                    label = 1
                    // Unit is sent once through producer.w.d before waiting, and the unsubscribe
                    // action and producer are kept in p0 and p1 so the resume under label 1 can
                    // use them.
                    if ((producer as md.v_2<Any?>).w.d(Unit, this) === suspended) return suspended
                }
                val onClose = B9.f(18, unsubscribe)
                p1 = null
                p0 = null
                label = 2
                // B9.f(18, unsubscribe) goes with the producer to k8.u0_2.f; label 2 makes the
                // final resume return Unit.
                if (k8.u0_2.f(producer, onClose, this) === suspended) return suspended
                return Unit
            }
        }
    }
}
