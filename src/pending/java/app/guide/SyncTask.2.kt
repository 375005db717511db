/*
 * Runs one suspend job picked by kind. Each job reads its inputs from first, second and third
 * (kinds 20 and 22 also read param) and casts them to the types it needs, so a slot of the wrong
 * type fails with ClassCastException. Jobs include list edits, preference writes, participant
 * statistics, tile loading, lookups that load on Dispatchers.IO before pushing state,
 * lifecycle-bound waits, flow collection and collective merging. Branches ending in Unit return
 * Unit, and the others return what they compute. rest throws IllegalArgumentException for unlisted
 * kinds; restOther has only an else branch, so it runs the worker sync for whatever kind it gets.
 */
package app.guide
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withResumed
import androidx.work.ListenableWorker
import callbacks.AsyncCallback
import collectives.CollectiveGroup
import collectives.CollectivesViewModel
import com.zalmetix.slopes.navigation.MappingSyncWorker
import com.zalmetix.slopes.ui.library.LibraryListFragment
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.zalmetix.slopes.vo.NotificationAction
import com.mapbox.maps.StylePackLoadOptions
import database.CollectivesForResortQuery
import database.ResortDetail
import database.RowMapper
import database.Session
import app.bridge2.StateReducer
import database.StoredNotification
import dialogs.ListPicker
import gate.ThresholdGate
import gate.Thresholds
import java.io.IOException
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.yield
import library.LibraryItem
import library.LibraryItemAction
import app.library.LibraryItemViewModel
import app.library.LibraryListViewModel
import library.ListLookupResult
import library.ListLookupViewModel
import library.ListMembershipLoader
import logbook.TimelineViewModel
import notifications.NotificationActionHandler
import picker.ListPickerLoader
import picker.ListPickerViewModel
import repository.CancelOnDispose
import repository.ListItemsTask
import repository.ListRepositoryImpl
import repository.LookupCallback
import repository.MappingDataType
import repository.MappingRepositoryImpl
import repository.NetworkException
import app.activity.OfflineRegionManager
import repository.PreferenceStore
import repository.PreferenceUpdate
import repository.ServerBusyException
import repository.ServerErrorException
import repository.SessionGrouping
import repository.StylePackProgressListener
import repository.StylePackResultCallback
import repository.ViewCallback
import resorts.PickedResortAction
import resorts.ResortPickerViewModel
import sorting.CollectiveComparator
import state.AsyncFailure
import state.AsyncSuccess
import state.AsyncValue
import state.FailureReducer
import state.StartedFlowForwarder
import state.StateContainer
import state.SuccessReducer
import stats.ParticipantCountComparator
import stats.ParticipantRankComparator
import stats.ParticipantStats
import stats.SessionStatsViewModel
import tasks.ValueLoader
import watch.ResumeWatcher
import watch.StatePredicate

// The rest of SyncTask: kinds 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 15, 16, 17, 19, 20, 21, 22, 23, 24, 25, 27, 28 (13, 18 and 26 stand in SyncTask.kt since session 30), which no file in the tree constructs. Each goes back into the
// `when` of SyncTask.kt once a caller needs it and its names compile.
private suspend fun SyncTask.rest(p1: Any?): Any? {
    return when (kind) {
            // Kind 0 adds the single id in third to the list named by second; kind 10 does the
            // same through LibraryItemViewModel.
            0 -> {
                (first as GuideViewModel).listRepository.addItems(second as String, null, listOf(third as String))
                Unit
            }
            1 -> {
                // The repository must be a ListRepositoryImpl or the cast fails. The set in third
                // goes into a ListItemsTask in mode 2, which runs inside
                // ListRepositoryImpl.transaction. Kind 11 repeats this for LibraryItemViewModel.
                val repository = (first as GuideViewModel).listRepository as ListRepositoryImpl
                ListRepositoryImpl.transaction(ListItemsTask(2, repository, second as String, third as Set<String>))
                Unit
            }
            2 -> {
                val manager = first as OfflineRegionManager
                val id = second as String
                val options = third as StylePackLoadOptions
                // The coroutine suspends until StylePackResultCallback resumes the continuation,
                // and whatever it resumes with becomes the result of kind 2.
                suspendCancellableCoroutine<Any?> { continuation ->
                    val cancelable = manager.offlineManager.loadStylePack(
                        id, options,
                        StylePackProgressListener(id, 0),
                        StylePackResultCallback(continuation, 0),
                    )
                    // The cancel handler can be registered only after loadStylePack has returned
                    // its handle. Cancelling the waiting coroutine then runs CancelOnDispose with
                    // that handle.
                    continuation.invokeOnCancellation(CancelOnDispose(cancelable, 1))
                }
            }
            3 -> {
                val key = second as Preferences.Key<*>
                // A failing edit is logged with the key's name and does not propagate, so kind 3
                // returns Unit either way.
                try {
                    (first as PreferenceStore).dataStore.edit(PreferenceUpdate(third, key, null, 0))
                } catch (exception: Throwable) {
                    Ze.d_2.a.d(exception, "Failed to update preference: ${key.name}")
                }
                Unit
            }
            4 -> {
                // Top three participants by number of groups, the participant count and the groups without any
                val sessions = second as List<Session>
                val viewModel = third as SessionStatsViewModel
                val participants = viewModel.participantRepository
                val participantIds = ArrayList<String>()
                // Ids from every session are gathered, with blank ones dropped, then deduplicated
                // before the lookup.
                for (session in sessions) {
                    participantIds.addAll(session.participantIds.filter { !it.isBlank() })
                }
                val distinctIds = participantIds.distinct()
                var found = participants.getParticipants(distinctIds)
                // When the repository returns fewer participants than ids asked for, the sync is
                // refreshed once and the lookup is repeated. There is no further retry, so the
                // result may still fall short.
                if (found.size < distinctIds.size) {
                    viewModel.participantSync.refresh()
                    found = participants.getParticipants(distinctIds)
                }
                val namesById = found.associate { it.id to it.name.trim() }
                val sessionsByGroup = sessions.groupBy { SessionGrouping.groupKey(it) }
                // A group counts here only when none of its sessions has a non-blank participant
                // id.
                val groupsWithoutParticipants = sessionsByGroup.count { (_, groupSessions) ->
                    groupSessions.none { session -> session.participantIds.any { !it.isBlank() } }
                }
                val groupsByParticipant = LinkedHashMap<String, MutableSet<String>>()
                for ((key, groupSessions) in sessionsByGroup) {
                    // Ids become a set per group, so a participant in several sessions of one
                    // group adds that group only once. Take sessions s1 (group G1, ids a and b),
                    // s2 (G1, a and blank) and s3 (G2, blank only). Both a and b map to {G1},
                    // giving counts of 1 each, ranked.size 2 and one group without participants.
                    val ids = groupSessions.flatMap { it.participantIds }.filter { !it.isBlank() }.toSet()
                    for (id in ids) {
                        groupsByParticipant.getOrPut(id) { LinkedHashSet() }.add(key)
                    }
                }
                val counts = groupsByParticipant.map { (id, keys) -> Pair(id, keys.size) }
                val ranked = counts.sortedWith(ParticipantRankComparator(ParticipantCountComparator(0), namesById, 0))
                // take(3) keeps fewer ids when fewer than three participants are ranked.
                val topIds = ranked.take(3).map { it.first }
                // The second value counts every participant found in any group, not only those in
                // the top three.
                ParticipantStats(participants.getParticipants(topIds), ranked.size, groupsWithoutParticipants)
            }
            5 -> {
                // The Deferred is awaited and its value cast to Map inside runCatching. A thrown
                // error and a non-map value both count as failure, and in either case tileUpdates
                // is not signalled.
                val result = runCatching { (third as Deferred<*>).await() as Map<*, *> }
                if (result.isSuccess) {
                    (second as terrain.DemTileRepository).tileUpdates.tryEmit(Unit)
                }
                Unit
            }
            6 -> {
                val repository = second as terrain.DemTileRepository
                val key = third as terrain.DemTileRequest
                val coord = key.coord
                // The cached copy is tried first. If it is missing or decode returns null, the
                // tile is downloaded, and only a failed decode of the downloaded bytes raises
                // IOException.
                val cached = repository.readCached(coord)
                if (cached != null) {
                    val decoded = repository.decode(cached, key)
                    // This return leaves rest itself and hands the decoded tile back as kind 6's
                    // result.
                    if (decoded != null) return decoded
                }
                val bytes = repository.download(coord)
                repository.decode(bytes, key)
                    ?: throw IOException("DEM tile ${coord.describe()} did not decode")
            }
            7 -> {
                val repository = (first as NotificationActionHandler).notificationRepository
                val sessionId = second as String
                val statusName = third as String
                // Kind 7 returns whatever updateStatus returns rather than Unit.
                repository.updateStatus(sessionId, statusName)
            }
            8 -> {
                NotificationActionHandler.handle(
                    first as NotificationActionHandler,
                    second as StoredNotification,
                    third as NotificationAction,
                )
                Unit
            }
            9 -> {
                val viewModel = first as ListLookupViewModel
                // The lookup waits for readySignal first, so the one-second timeout starts only
                // after it completes.
                viewModel.readySignal.await()
                // If GuideLoader does not finish within 1000 ms, the result is null and the
                // callback below receives null.
                val result = withTimeoutOrNull(1000L, GuideLoader(viewModel, second as String, null, 10)) as ListLookupResult?
                (third as LookupCallback).invoke(result)
                Unit
            }
            10 -> {
                (first as LibraryItemViewModel).listRepository.addItems(second as String, null, listOf(third as String))
                Unit
            }
            11 -> {
                val repository = (first as LibraryItemViewModel).listRepository as ListRepositoryImpl
                ListRepositoryImpl.transaction(ListItemsTask(2, repository, second as String, third as Set<String>))
                Unit
            }
            12 -> {
                val item = third as LibraryItem
                val host = second as LibraryListFragment
                // The lists and the item's memberships load one after the other on Dispatchers.IO.
                // The picker is shown only after both have loaded, back on the calling context.
                val lists = withContext(Dispatchers.IO, ListsLoader(host.viewModel, null, 5)) as List<*>
                val memberships = withContext(Dispatchers.IO, ListMembershipLoader(host.viewModel, item.id, null, 0)) as Set<*>
                ListPicker.show(
                    host, lists, memberships, LibraryItemAction(host, item, 0),
                    LibraryItemAction(host, item, 1),
                )
                Unit
            }
            15 -> {
                val host = first as ListPickerViewModel
                // The list is created before the reload on Dispatchers.IO, so infoList is read
                // after the creation returns. Both uid and that list go into StateReducer kind 25.
                val uid = host.listRepository.createList(third as String)
                val infoList = withContext(Dispatchers.IO, ListPickerLoader(host, null, 1)) as List<*>
                host.setState(StateReducer(25, uid, infoList))
                Unit
            }
            16 -> {
                (first as I1.a_2).a.Z(second as Uri, third as InputEvent)
                Unit
            }
            17 -> {
                val resortId = second as String
                val host = third as ResortPickerViewModel
                // A thrown error and a null result both leave the state untouched; only the error
                // is logged.
                val result = runCatching {
                    withContext(Dispatchers.IO, GuideLoader(host, resortId, null, 20)) as ResortDetail?
                }
                val exception = result.exceptionOrNull()
                if (exception != null) {
                    Ze.d_2.a.n(exception, "Couldn't load picked resort")
                }
                val resort = result.getOrNull()
                if (resort != null) {
                    host.setState(ResortSelection(resort, 1))
                    host.withState(PickedResortAction(host, 0))
                }
                Unit
            }
            19 -> {
                // yield lets other coroutines on the dispatcher run, and lets a pending
                // cancellation end the job, before collection starts.
                yield()
                val action = second as suspend (Any?) -> Any?
                val owner = third as LifecycleOwner
                (first as Flow<Any?>).collectLatest { value -> SyncTask(action, owner).invoke(value) }
                Unit
            }
            20 -> {
                // coroutineScope returns only after StartedFlowForwarder and every coroutine it
                // launches have finished.
                coroutineScope(
                    StartedFlowForwarder(second as LifecycleOwner, param as FlowCollector<Any?>, third as Flow<Any?>, null)
                )
                Unit
            }
            21 -> {
                val reducer = third as Function2<Any?, Any?, Any?>
                val container = second as StateContainer
                try {
                    // The block's value or its error goes through the same reducer, wrapped as
                    // SuccessReducer or FailureReducer.
                    val value = (first as suspend () -> Any?).invoke()
                    container.setState(SuccessReducer(reducer, value, 1))
                } catch (exception: CancellationException) {
                    // Cancellation is rethrown so that it cancels the caller instead of being
                    // stored as a failure.
                    throw exception
                } catch (throwable: Throwable) {
                    container.setState(FailureReducer(reducer, throwable, 0))
                }
                Unit
            }
            22 -> {
                val async = param as AsyncValue
                val onSuccess = second as AsyncCallback
                // Only AsyncSuccess and AsyncFailure trigger a callback; any other AsyncValue
                // triggers neither. third is cast only when the value is not a success.
                if (async is AsyncSuccess) {
                    onSuccess.invoke(async.value)
                } else {
                    val onFailure = third as AsyncCallback
                    if (async is AsyncFailure) {
                        onFailure.invoke(async.error)
                    }
                }
                Unit
            }
            23 -> {
                val resortIds = second as List<String>
                val filters = third as List<*>
                val host = first as CollectivesViewModel
                // The refresh finishes before any per-resort query runs, so the queries read after
                // it.
                host.mappingRepository.refresh(resortIds, listOf(MappingDataType.COLLECTIVES))

                val bestByName = LinkedHashMap<String, Pair<String, MutableSet<String>>>()
                for (resortId in resortIds) {
                    val repo = host.mappingRepository as MappingRepositoryImpl
                    val list = CollectivesForResortQuery(repo.queries, resortId, RowMapper(28)).executeAsList()
                    for (entry in list) {
                        // Entries are keyed by id. The first name seen for an id is kept, and
                        // every resort that lists the id is added to its set, so a collective
                        // found in r1 and r2 ends with {r1, r2}.
                        val group = bestByName.getOrPut(entry.id) { Pair(entry.name, LinkedHashSet<String>()) }
                        group.second.add(resortId)
                    }
                }

                val candidates = ArrayList<CollectiveGroup>(bestByName.size)
                for ((name, union) in bestByName) {
                    // The loop variable name holds the id key, so each CollectiveGroup gets id,
                    // name and resort set, in that order.
                    candidates.add(CollectiveGroup(name, union.first, union.second))
                }
                val sorted = candidates.sortedWith(CollectiveComparator(4, CollectiveComparator(3, filters)))

                // Collectives with the same filters that share a keyword are merged under the shortest name
                val result = ArrayList<CollectiveGroup>()
                val absorbed = LinkedHashSet<String>()
                for (winner in sorted) {
                    // A group already absorbed by an earlier winner is skipped as a winner. The
                    // winner itself is never added to absorbed.
                    if (absorbed.contains(winner.id)) continue
                    val winnerFilters = CollectivesViewModel.filtersFor(winner, filters)
                    val winnerKeywords = CollectivesViewModel.keywordsOf(winner.name)
                    val coalesced = mutableListOf(winner)

                    for (challenger in sorted) {
                        val challengerId = challenger.id
                        if (challengerId != winner.id && !absorbed.contains(challengerId) &&
                            CollectivesViewModel.filtersFor(challenger, filters) == winnerFilters
                        ) {
                            val challengerKeywords = CollectivesViewModel.keywordsOf(challenger.name)
                            // A challenger needs an equal filtersFor result and at least one
                            // keyword in common with the winner. Merging does not chain: if A
                            // shares a keyword with B, and B with C but A not with C, then A
                            // absorbs B and C stays separate, because B is never processed as a
                            // winner.
                            if (winnerKeywords.any { challengerKeywords.contains(it) }) {
                                coalesced.add(challenger)
                                absorbed.add(challengerId)
                            }
                        }
                    }

                    // minByOrNull keeps the first group with the fewest space-separated words.
                    // Since the winner is first in coalesced, it wins any tie.
                    val reducedWinner = coalesced
                        .minByOrNull { it.name.split(" ").size } ?: winner

                    val mergedOverlay = ArrayList<String>()
                    for (partial in coalesced) {
                        mergedOverlay.addAll(partial.resortIds)
                    }

                    // The kept id and name come from the member with the shortest name, and the
                    // resort ids of all members are merged: a winner with {r1} and a member with
                    // {r2, r3} give {r1, r2, r3}.
                    result.add(CollectiveGroup(reducedWinner.id, reducedWinner.name, mergedOverlay.toSet()))
                }
                result
            }
            24 -> {
                val repository = first as TimelineViewModel
                val resortId = second as String
                val fragment = third as TimelineFragment
                // Kind 24 suspends for as long as the collect runs and returns what the collect
                // returns.
                repository.uiState.collect(TimelineFilter(TimelineCollector(ViewCallback(2, fragment), resortId, 7), 19))
            }
            25 -> {
                val ref = second as Ref.ObjectRef<Any?>
                // The loaded value is written into the ObjectRef, where the holder of the ref can
                // read it after this job ends.
                ref.element = (third as ValueLoader).load()
                Unit
            }
            27 -> {
                // Returns false if the lifecycle is destroyed while waiting
                val context = second as Context
                val watcher = third as ResumeWatcher
                // A Context that is not a LifecycleOwner has nothing to wait on, so kind 27
                // returns true at once.
                val lifecycle = (context as? LifecycleOwner)?.lifecycle ?: return true
                try {
                    // withResumed suspends until the lifecycle is at least RESUMED. Each pass of
                    // the loop then waits for a state matching StatePredicate(2, null, 0) and for
                    // RESUMED again, until keepWaiting returns false.
                    lifecycle.withResumed { }
                    while (watcher.keepWaiting.invoke()) {
                        lifecycle.currentStateFlow.first(StatePredicate(2, null, 0))
                        lifecycle.withResumed { }
                    }
                    true
                } catch (exception: LifecycleDestroyedException) {
                    false
                }
            }
            28 -> {
                val gate = second as ThresholdGate
                val thresholds = third as Thresholds
                val now = Instant.now()
                // The gate is evaluated against the current instant, and the result must be a
                // Boolean or the cast fails.
                gate.isOpen = gate.evaluate(thresholds, now) as Boolean
                Unit
            }
        else -> throw IllegalArgumentException("SyncTask kind $kind is not in the build")
    }
}

// The final branch of SyncTask (kind 29, the worker sync):
private suspend fun SyncTask.restOther(p1: Any?): Any? =
        when (kind) {
            else -> {
                val worker = first as MappingSyncWorker
                val inputData = worker.workerParams.inputData
                // A missing or blank resort id ends the job here, before the generation is read.
                // The generation gets the same check next, so neither case reaches the sync.
                val resortId = inputData.getString("KEY_RESORT_ID")
                if (resortId == null || resortId.isBlank()) {
                    return com.mapbox.common.b_2.v(Ze.d_2.a, "Missing resort ID - returning failure", arrayOf<Any>())
                }
                val generation = inputData.getString("KEY_MAPPING_GENERATION")
                if (generation == null || generation.isBlank()) {
                    return com.mapbox.common.b_2.v(Ze.d_2.a, "Missing generation - returning failure", arrayOf<Any>())
                }
                try {
                    worker.mappingRepository.syncGeneration(resortId, generation)
                } catch (exception: Throwable) {
                    // NetworkException and the two server exceptions all lead to retry. Any other
                    // throwable takes the failure branch with its own message.
                    if (exception is NetworkException) {
                        Ze.d_2.a.b("Network error while syncing generation $generation for resort $resortId. Retrying. ${exception.localizedMessage}")
                        return ListenableWorker.Result.retry()
                    }
                    if (exception !is ServerErrorException && exception !is ServerBusyException) {
                        return com.mapbox.common.b_2.v(
                            Ze.d_2.a,
                            "Failed to sync generation $generation for resort $resortId. ${exception.localizedMessage}",
                            arrayOf<Any>(),
                        )
                    }
                    Ze.d_2.a.b("Server error while syncing generation $generation for resort $resortId. Retrying. ${exception.localizedMessage}")
                    return ListenableWorker.Result.retry()
                }
                // Success is reported only when syncGeneration returns without throwing.
                ListenableWorker.Result.success()
            }
        }

// The constructors of SyncTask for the parked kinds; they go back with their kinds:
/*
    /**
     * The argument order differs from the slot order: listId goes into second and callback into
     * third, which is where kind 9 reads them.
     */
    constructor(viewModel: ListLookupViewModel, callback: LookupCallback, listId: String) :
        this(9, viewModel, listId, callback)

    constructor(block: suspend () -> Any?, container: StateContainer, reducer: Function2<Any?, Any?, Any?>) :
        this(21, block, container, reducer)

    constructor(viewModel: ListPickerViewModel, name: String) :
        this(15, viewModel, null, name)

    /**
     * Kind 17 leaves first null and expects the resort id in second and the view model in third.
     */
    constructor(viewModel: ResortPickerViewModel, resortId: String) :
        this(17, null, resortId, viewModel)

    constructor(viewModel: TimelineViewModel, resortId: String, fragment: TimelineFragment) :
        this(24, viewModel, resortId, fragment)

    constructor(worker: MappingSyncWorker) :
        this(29, worker, null, null)

    constructor(flow: Flow<*>, action: suspend (Any?) -> Any?, owner: LifecycleOwner) :
        this(19, flow, action, owner)

*/
