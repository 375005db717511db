/*
 * Handles each value emitted to a flow collector, with the behaviour chosen by the integer kind
 * fixed at construction. Kinds 0 through 11 each cast target and value to the types that handler
 * expects, and any other kind runs the sync worker check. The handlers diff preference snapshots
 * into change events, purge elevation and hillshade tile state, attach map layouts to fragments,
 * filter records into a sink, and forward values to an emitter. A kind paired with the wrong
 * target or value type fails with ClassCastException on the first emit.
 */
package app.activity

import app.bridge.PreferencesSnapshot
import app.map3.MapEntry
import app.map3.SelectionState
import app.map3.MapHostState
import app.hillshade.HillshadeSource
import app.map.search.ResortSearchViewModel
import app.map.search.UserFeatureMatches
import app.location.ActionHandler
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.zalmetix.slopes.ui.record.RecordFragment
import com.zalmetix.slopes.ui.resorts.ResortFragment
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment
import kotlinx.coroutines.flow.FlowCollector

class ActionCollector @JvmOverloads constructor(
    val kind: Int,
    val target: Any?,
) : FlowCollector<Any?> {

    /**
     * Covers the unchecked List<Any> casts in kinds 5 and 9.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val store = target as UserStore
                val snapshot = value as PreferencesSnapshot
                // The previous snapshot is read before it is overwritten so the checks below
                // compare old with new. On the first emission previous is null, so nothing is
                // published.
                val previous = store.prefsSnapshot
                store.prefsSnapshot = snapshot
                store.prefs = snapshot
                // Publish one event for each preference group that changed since the last snapshot.
                if (previous != null) {
                    // The login flag reflects only the new snapshot: a token that is removed
                    // publishes LoginChange(false), and a token that is added or replaced
                    // publishes LoginChange(true).
                    if (previous[UserStore.TOKEN_KEY] != snapshot[UserStore.TOKEN_KEY]) {
                        store.mutex.onNext(LoginChange(snapshot[UserStore.TOKEN_KEY] != null))
                    }
                    if (previous[UserStore.ACCOUNT_METADATA_KEY] != snapshot[UserStore.ACCOUNT_METADATA_KEY]) {
                        store.mutex.onNext(AccountEvent.MetadataChanged)
                    }
                    if (previous[UserStore.ACCOUNT_PURCHASES_KEY] != snapshot[UserStore.ACCOUNT_PURCHASES_KEY]) {
                        store.mutex.onNext(Combiner)
                    }
                    if (previous[UserStore.RESORTS_KEY] != snapshot[UserStore.RESORTS_KEY]) {
                        store.mutex.onNext(Entity)
                    }
                    if (previous[UserStore.RECENT_RESORTS_KEY] != snapshot[UserStore.RECENT_RESORTS_KEY]) {
                        store.mutex.onNext(ChangeEvent.RECENT_RESORTS)
                    }
                    if (previous[UserStore.USER_WEIGHTS_KEY] != snapshot[UserStore.USER_WEIGHTS_KEY]) {
                        store.mutex.onNext(ChangeEvent.USER_WEIGHTS)
                    }
                    // Push token and analytics id share one event, so a snapshot that changes both
                    // publishes it once.
                    if (previous[UserStore.PUSH_TOKEN_KEY] != snapshot[UserStore.PUSH_TOKEN_KEY] ||
                        previous[UserStore.ANALYTICS_ID_KEY] != snapshot[UserStore.ANALYTICS_ID_KEY]
                    ) {
                        store.mutex.onNext(ActivityDatabase)
                    }
                }
            }
            1 -> {
                val repository = target as ElevationRepository
                for (source in repository.sources.values) {
                    // Iterates a copy so that each coordinate can be removed from derivedTiles
                    // inside the loop.
                    for (coord in source.derivedTiles.toList()) {
                        source.derivedTiles.remove(coord)
                        val cache = source.memoryCache
                        synchronized(cache) {
                            // The removal and the size update happen under the cache lock, so
                            // other users of the cache never see the tile gone with sizeBytes
                            // unchanged.
                            val removed = cache.tiles.remove(coord)
                            if (removed != null) {
                                // Subtracts four times the heights count, so a tile with 65,536
                                // heights lowers sizeBytes by 262,144. A coordinate missing from
                                // the cache leaves the size alone.
                                cache.sizeBytes -= (removed.heights.size * 4).toLong()
                            }
                        }
                    }
                    source.unavailableTiles.clear()
                }
                // One update signal is sent after every source is purged, not one per tile.
                repository.updates.tryEmit(Unit)
            }
            2 -> {
                val fragment = target as TimelineFragment
                val layout = value as MapEntry
                layout.attach(fragment)
                fragment.updateMapLayout(layout)
                fragment.lastPlayingState = null
                ViewModelUtils.register(fragment)
            }
            3 -> {
                val manager = target as SessionHolder
                val key = value as SessionKey
                manager.session = key
                SessionHolder.start(manager, key.subject.id, SessionMode.GENERAL)
            }
            4 -> {
                val layer = target as HillshadeSource
                // Removes exactly the copied tiles before loading them. Any tile that enters
                // loadedTiles meanwhile, or is re-added by loadTile, stays queued for the next
                // emission.
                val queued = layer.loadedTiles.toList()
                layer.loadedTiles.removeAll(queued.toSet())
                queued.forEach(layer::loadTile)
            }
            5 -> {
                val aggregator = target as SharedPrefsStore
                val records = value as List<Any>
                for (record in records) {
                    // A record of an unsupported type throws from recordMatches and stops the
                    // loop. Records already added stay in the sink.
                    if ((aggregator.timeRange as TimeRange).recordMatches(record)) {
                        (aggregator.sink as RecordSink).add(record)
                    }
                }
            }
            6 -> {
                target as ResortSearchViewModel
                value as UserFeatureMatches
                target.dispatch(ActionHandler(21, value))
            }
            7 -> {
                val fragment = target as RecordFragment
                val layout = value as SelectionState
                layout.attach(fragment)
                fragment.updateMapPadding()
                // Without a recording service only the padding is updated. Otherwise a running
                // recording is bound without the overview animation, and an idle one updates the
                // search presenter without the reset animation.
                fragment.recordingService?.let { service ->
                    if (service.isRecording()) {
                        fragment.bindActiveRecording(service, animateOverview = false)
                    } else {
                        fragment.updateSearchPresenter(service, animateReset = false)
                    }
                }
                ViewModelUtils.register(fragment)
            }
            // Kinds 8 and 11 do the same steps and differ only in the fragment type and its
            // controller field.
            8 -> {
                val fragment = target as ResortFragment
                val layout = value as MapHostState
                layout.attach(fragment)
                fragment.bottomSheetController?.dispatchCurrentHeight()
                fragment.bottomSheetController?.notifyPosition()
                ViewModelUtils.register(fragment)
            }
            9 -> {
                val fragment = target as LibsSupportFragment
                val graph = value as List<Any>
                // Items the mapper turns into null are dropped before the list is filled.
                fragment.t0.fill(graph.mapNotNull { fragment.t0.mapper(it) }, true)
            }
            10 -> {
                val emitter = target as SafeEmitter
                val item = value
                // Null is refused as an error. If tryError returns false, the exception is sent to
                // CoroutineScopes.onError instead of being lost.
                if (item == null) {
                    val exception = NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources.")
                    if (!emitter.tryError(exception)) {
                        CoroutineScopes.onError(exception)
                    }
                } else if (!emitter.isDisposed()) {
                    emitter.downstream.onNext(item)
                }
            }
            11 -> {
                val fragment = target as UpcomingTripFragment
                val layout = value as MapHostState
                layout.attach(fragment)
                fragment.sheetController?.dispatchCurrentHeight()
                fragment.sheetController?.notifyPosition()
                ViewModelUtils.register(fragment)
            }
            else -> {
                val worker = target as SyncWorker
                val current = worker.cache.currentState()
                // The emitted value is ignored. A forced sync starts only when the cached state is
                // not SyncIdle.
                if (current !is SyncIdle) {
                    SyncWorker.runSync(worker, force = true)
                }
            }
        }
    }

    /**
     * Matches a record against this range by its type: intervals by start and duration, sessions
     * only when they have details and a positive overlap, and sampled records when any sample
     * falls in range. Any other type throws.
     */
    private fun TimeRange.recordMatches(record: Any): Boolean = when (record) {
        is Interval -> record.start.containsInstant(this, record.duration)
        is Session -> record.details != null && record.overlapWith(this) > 0.0
        is SampledRecord -> record.orderedPoints().any { sample ->
            val time = when (sample) {
                is RateSample -> sample.time
                is SpeedSample -> sample.time
                is PowerSample -> sample.time
                else -> error("Unsupported type for time: $sample")
            }
            // any stops at the first sample in range. A sample of any type not listed throws.
            time.containsInstant(this, record.effectiveDuration())
        }
        else -> error("Unsupported record type for aggregation fallback: ${RecordTypeNames.byClass[record::class]}")
    }
}
