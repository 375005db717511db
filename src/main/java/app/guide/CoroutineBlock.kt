package app.guide

import librarymembers.*
import kotlin.coroutines.Continuation
import app.profile.ResortSearchPresenter
import app.ui.base.BaseFragment
import app.resort.model.MapFeature
import app.deeplink.AppContainer
import com.zalmetix.slopes.vo.ResortDetail
import timber.log.Timber
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.jvm.internal.Ref

/** Suspend blocks for guides, sync workers, SOS polling, offline downloads and flow sharing; [kind] picks the block. */
class CoroutineBlock(
    private val kind: Int,
    private val frame0: Any? = null,
    private val frame1: Any? = null,
    private val frame2: Any? = null,
    private val frame3: Any? = null,
) : suspend (Any?) -> Any? {

    // The callers' forms: the captured values, the continuation slot of a suspend lambda (not
    // kept) and the kind. Captures fill the frames from the last one backwards, the way the
    // kinds read them (one capture is frame3, two are frame2 and frame3, ...).
    constructor(a: Any?, continuation: Continuation<*>?, kind: Int) : this(kind, null, null, null, a)

    constructor(a: Any?, b: Any?, continuation: Continuation<*>?, kind: Int) : this(kind, null, null, a, b)

    constructor(a: Any?, b: Any?, c: Any?, continuation: Continuation<*>?, kind: Int) : this(kind, null, a, b, c)

    constructor(a: Any?, b: Any?, c: Any?, d: Any?, continuation: Continuation<*>?, kind: Int) : this(kind, a, b, c, d)

    // The pass reactivation (the last branch) reads the activations from frame1 and the
    // activator from frame3.
    constructor(activations: Any?, activator: Any?, continuation: Continuation<*>?) : this(29, null, activations, null, activator)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: Any?): Any? = when (kind) {
        28 -> syncResorts(frame3 as AppContainer)
        16 -> showResortFix(frame0 as ResortSearchPresenter, frame1 as String?, frame2 as MapFeature?, frame3 as BaseFragment)
        12 -> forwardResult(
            p1 as ChannelResult<Any?>, frame1 as suspend (Any?) -> Any?, frame2 as Ref.BooleanRef, frame3
        )
        19 -> {
            (frame2 as Mutex).withLock {
                // coroutineScope waits for every child launched by the block, so the mutex stays
                // held until all of that work has finished.
                coroutineScope { (frame3 as suspend CoroutineScope.() -> Any?).invoke(this) }
            }
            Unit
        }
        else -> throw IllegalArgumentException("CoroutineBlock has no kind $kind")
    }

    private suspend fun showResortFix(
        presenter: ResortSearchPresenter,
        title: String?,
        feature: MapFeature?,
        fragment: BaseFragment,
    ): Any? {
        // The record and library sheets set the search sheet's header through this (with no
        // feature; the header names the title given).
        presenter.host?.getBottomSheet()?.titleTextView?.text = title
        return Unit
    }

    private suspend fun syncResorts(container: AppContainer): Any? {
        val resortRepository = container.settingsStore
        val activityQueries = container.userRepository
        val resortIds = listOf(
            "6af2b835-60e1-11e3-ab26-c42c031157e6",
            "a06ccc07-1263-11e3-99de-c42c031157e6"
        )

        for (id in resortIds) {
            val activities = activityQueries.selectByLocationId(id).executeAsList()
            // Ids with no activities and nothing cached are skipped without a network call.
            val cached = resortRepository.get(id)
            if (activities.isEmpty() && cached == null) {
                continue
            }
            val resort: ResortDetail? = try {
                resortRepository.syncResort(id)
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                // A failed fetch is logged and only that id is skipped.
                Timber.e(e, "Failed to sync $id")
                null
            }
            if (resort == null) {
                continue
            }
            for (activity in activities) {
                // The activity's name for this resort (its location names run parallel to the ids);
                // without a previous name there is nothing to rename, so the activity is skipped.
                val previousName = activity.locationName.getOrNull(activity.locationId.indexOf(id)) ?: continue
                val names = activity.locationName.toMutableList()
                // Remove old name if there's only one of them (we replaced it)
                if (activity.locationId.size == 1) {
                    names.remove(previousName)
                }
                // With several location ids the old name is kept and the new one is appended
                // alongside it.
                names.add(resort.name)
                with(activity) {
                    activityQueries.update(equipment, sport, location_id, names, notes, conditions, rode_with, overrides, start, end, center_lat, center_long, distance, peak_altitude, top_speed, vertical, this.id)
                }
            }
        }
        return Unit
    }
}

private suspend fun CoroutineBlock.forwardResult(
        result: ChannelResult<Any?>,
        block: suspend (Any?) -> Any?,
        closed: Ref.BooleanRef,
        fallback: Any?,
    ): Any? {
        // A closed channel sets the flag and yields fallback without calling block; getOrThrow
        // rethrows the cause of a failed result.
        if (result.isClosed) {
            closed.element = true
            return fallback
        }
        return block(result.getOrThrow())
    }

