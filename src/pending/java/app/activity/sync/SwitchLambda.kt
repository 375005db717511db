/*
 * Packs nine unrelated one-argument callbacks into one function object, where caseIndex picks
 * which body runs when it is invoked. Each branch casts the five captured values and the argument
 * to the types it expects, then does its own work. The branches cover navigating back-stack
 * slices, subscribing to resort search updates, resolving base and building selections, starting
 * onboarding registration, rewriting an activity's stats and actions, merging an activity patch,
 * starting a split, performing a split inside a transaction, and upserting a collective row.
 * Branches share no state with each other, so any state lives in the captured objects, such as the
 * Ref cursor used by branch 0.
 */
package app.activity.sync

import librarymembers.*
import android.content.Context
import android.os.Bundle
import app.activity.split.SplitOptions
import app.activity.split.SplitSection
import app.activity.split.SplitSelection
import app.activity.split.SplitViewModel
import app.activity2.ActivityStore
import app.activity2.LoadedActivity
import app.activitywrites.ActivityWrites
import app.altitude.LocationSample
import app.callbacks.BackStackEntry
import app.coroutines.AppDispatchers
import app.coroutines.CoroutineContexts
import app.coroutines.Tasks
import app.database.ActionQueryListeners
import app.database.ActionRow
import app.database.ActivityRow
import app.database.CollectiveQueries
import app.database.CollectiveQueryListeners
import app.database.ResortRow
import app.lambdas.ResortFilter
import app.map.ResultHolder
import app.mapsearch.FunctionAdapter
import app.mapsearch.MapSearchState
import app.mapsearch.MapSearchViewModel
import app.mapsearch.SearchResultHandler
import app.mapsearch.SelectionAction
import app.model.ActionType
import app.model.CalculatedStats
import app.navigation.BaseItem
import app.navigation.BuildingItem
import app.navigation.FeatureRequest
import app.navigation.ResortRepository
import app.onboarding.AppCoroutineTaskBody
import app.onboarding.OnboardingRegistrationState
import app.onboarding.OnboardingRegistrationViewModel
import app.onboarding.StringArgsLambda
import app.recording.SegmentResult
import app.recording.reprocess.ActivityReprocessor
import app.resort.map.FeatureKind
import app.rx.RxCallbacks
import app.rx.observers.CallbackObserver
import app.rx.operators.MappingObserver
import app.search.SearchCallback
import app.sqldriver.SqlDriver
import app.text.TextUtils
import app.transaction.RollbackException
import app.transaction.TransactionScope
import app.ui.FailureHandler
import app.util.StringLists
import com.zalmetix.slopes.vo.ActivityPatchData
import com.google.android.gms.internal.measurement.h2_2
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min

/**
 * The five captured values are untyped, and each branch casts them on every invoke. The values
 * given at construction must match the branch chosen by caseIndex or the cast throws
 * ClassCastException. Any caseIndex outside 0 to 7 runs the final collective upsert branch.
 */
class SwitchLambda(
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val caseIndex: Int
) :
    (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        // Every branch returns Unit, except branch 7, which returns the new activity id.
        return when (caseIndex) {
            0 -> {
                val parameter0 = this.arg0 as Ref.BooleanRef
                val parameter1 = this.arg1 as ArrayList<BackStackEntry>
                val parameter2 = this.arg2 as Ref.IntRef
                val parameter3 = this.arg3 as NavigationController
                val parameter4 = this.arg4 as Bundle?
                val parameter = p as BackStackEntry
                // The flag is set on every call, including when the entry is not in the list, so
                // the caller can tell the callback ran at least once.
                parameter0.element = true
                // The cursor in parameter2 marks where the previous slice ended. Each found entry
                // takes every entry from that cursor up to and including itself. Example: list [A,
                // B, C, D] with cursor 0 and entry C at index 2 gives subList(0, 3) = [A, B, C]
                // and moves the cursor to 3, so a later call for D gets just [D].
                val idx: Int = parameter1.indexOf(parameter)
                val immPass: List<BackStackEntry> = if (idx != -1) {
                    val min: Int = parameter2.element
                    val end = idx + 1
                    // This is a view backed by parameter1, not a copy. If an entry appears before
                    // the cursor, the start index exceeds the end and subList throws, so entries
                    // are expected in list order.
                    val immutableList = parameter1.subList(min, end)
                    parameter2.element = end
                    immutableList
                } else {
                    // An entry missing from the list navigates with no preceding entries and
                    // leaves the cursor unchanged.
                    emptyList()
                }
                parameter3.navigate(parameter.destination, parameter4, parameter, immPass)
                Unit
            }

            1 -> {
                val parameter0 = this.arg0 as MapSearchViewModel
                val parameter1 = this.arg1 as ResortRepository
                val parameter2 = this.arg2 as String
                val parameter3 = this.arg3 as String
                val parameter4 = this.arg4 as SearchCallback
                val parameter = p as ResortRow?
                if (parameter != null) {
                    val holder = ResultHolder(1)
                    val flow = parameter1.updates
                    // The holder is shared between the filter and the result handler, so both see
                    // the same single-slot state for this subscription.
                    val filter = FunctionAdapter(ResortFilter(2, holder, parameter2, parameter3), 7)
                    val handler = FunctionAdapter(
                        SearchResultHandler(holder, parameter2, parameter3, parameter4, parameter, parameter0, 1),
                        8
                    )
                    val observer = CallbackObserver(handler, RxCallbacks.onErrorMissing, RxCallbacks.emptyAction)
                    // The subscription is attached directly through subscribeActual, with the
                    // mapping observer applying the filter before the callback observer gets each
                    // item.
                    try {
                        flow.subscribeActual(MappingObserver(observer, filter, 2))
                    } catch (e: NullPointerException) {
                        // NullPointerException propagates unchanged, while any other throwable is
                        // rethrown through the helper call below.
                        throw e
                    } catch (e: Throwable) {
                        throw com.google.android.libraries.places.internal.a_2.d(
                            e, e,
                            "Actually not, but can't throw other exceptions due to RS", e
                        )
                    }
                    // The observer is registered with the view model only after subscribing
                    // succeeded, so a failed subscribe leaves nothing registered.
                    parameter0.addDisposable(observer)
                }
                Unit
            }

            2 -> {
                val parameter0 = this.arg0 as MapSearchViewModel
                val parameter = this.arg1 as Context?
                val parameter3 = this.arg2 as List<String>
                val parameter1 = this.arg3 as (Boolean) -> Unit
                val parameter4 = this.arg4 as List<String>
                val immParam = p as MapSearchState
                val features = immParam.features
                val h = parameter0.repository
                // Base candidates are every base in every resort map whose id is in parameter3.
                // With no repository, the list is null and later becomes an empty item list.
                var baseMatches = if (h != null) {
                    h.resortMaps().flatMap { it.bases }.filter { parameter3.contains(it.id) }
                } else {
                    null
                }
                if (h != null && baseMatches != null) {
                    // Without a resolvable base, request the missing data instead of listing matches
                    val resolved = baseMatches.firstNotNullOfOrNull { h.findBase(it) }
                    // Ids were requested but none of the matched bases resolves. A FeatureRequest
                    // for those ids is built with the callback and a weak reference to the
                    // context.
                    if (parameter3.isNotEmpty() && resolved == null) {
                        val request = FeatureRequest(
                            parameter3,
                            FeatureKind.BASE,
                            parameter1,
                            WeakReference<Context?>(parameter)
                        )
                        // The request goes out only when a context exists, but the matches are
                        // cleared either way, so no bases are listed in this pass.
                        if (parameter != null) {
                            h.requestFeatures(parameter, request, baseMatches.isNotEmpty())
                        }
                        baseMatches = null
                    }
                }
                val h2 = parameter0.repository
                var displayName = if (h2 != null) {
                    // Building candidates follow the same steps as bases, using parameter4 ids,
                    // findBuilding and FeatureKind.BUILDING.
                    h2.resortMaps().flatMap { it.buildings }.filter { parameter4.contains(it.id) }
                } else {
                    null
                }
                if (h2 != null && displayName != null) {
                    val resolved = displayName.firstNotNullOfOrNull { h2.findBuilding(it) }
                    if (parameter4.isNotEmpty() && resolved == null) {
                        val request = FeatureRequest(
                            parameter4,
                            FeatureKind.BUILDING,
                            parameter1,
                            WeakReference<Context?>(parameter)
                        )
                        if (parameter != null) {
                            h2.requestFeatures(parameter, request, displayName.isNotEmpty())
                        }
                        displayName = null
                    }
                }
                // A missing statuses value is treated as an empty list when scoring each item.
                val element = immParam.statuses.get() ?: emptyList()
                val item = baseMatches?.map {
                    BaseItem(it, com.bumptech.glide.c_2.F(it.id, features, element), 0)
                } ?: emptyList()
                val destinationDisplayName = displayName?.map {
                    BuildingItem(it, com.bumptech.glide.c_2.G(it.id, features, element), 0)
                } ?: emptyList()
                // No items at all reports false through the callback.
                if (item.isEmpty() && destinationDisplayName.isEmpty()) {
                    parameter1(false)
                } else {
                    // Exactly one item in total is selected directly instead of being listed.
                    // Example: one base and zero buildings gives 1, so only the base branch below
                    // runs and the callback gets false. Two or more items go to the listing state
                    // and the callback gets true.
                    if (destinationDisplayName.size + item.size == 1) {
                        item.firstOrNull()?.let {
                            val h3 = parameter0.repository
                            // applySelection receives null when the repository has gone away
                            // between the lookups.
                            parameter0.applySelection(
                                h3?.selectBase(
                                    parameter,
                                    it.base.id,
                                    true
                                )
                            )
                        }
                        destinationDisplayName.firstOrNull()?.let {
                            val h4 = parameter0.repository
                            parameter0.applySelection(
                                h4?.selectBuilding(
                                    parameter,
                                    it.building.id,
                                    true
                                )
                            )
                        }
                        parameter1(false)
                    } else {
                        parameter0.setState(SelectionAction(item, destinationDisplayName, 0))
                        parameter1(true)
                    }
                }
                Unit
            }

            3 -> {
                val parameter0 = this.arg0 as OnboardingRegistrationViewModel
                val item = this.arg1 as String
                val c =
                    this.arg2 as String
                val parameter3 = this.arg3 as String
                val cVar2 = this.arg4 as String
                val state = p as OnboardingRegistrationState
                parameter0.updateState(StringArgsLambda(0, item, c, parameter3, cVar2))
                val dispatcher = AppDispatchers.background
                val task =
                    Tasks.start(
                        CoroutineContexts.EMPTY,
                        AppCoroutineTaskBody(parameter0, item, c, parameter3, cVar2, state, null)
                    )
                val uiFailedProvider = FailureHandler(13)
                parameter0.launch(
                    task,
                    uiFailedProvider
                )
                Unit
            }

            4 -> {
                val q = this.arg0 as ActivityReprocessor
                val ad = this.arg1 as ActivityRow
                val immArgs = this.arg2 as SegmentResult
                val result = this.arg3 as CalculatedStats
                val actions = this.arg4 as List<ActionRow>

                val q_sub = q.activityQueries

                val id = ad.id
                // Resort ids come from the segment result. An empty joined string is stored as
                // null rather than as an empty string.
                val string =
                    StringLists.joinIds(immArgs.resortIds())
                val finalString = if (string.isEmpty()) null else string
                val distance = result.distance

                // Descriptive fields are carried over from the stored row unchanged, and only the
                // resort string and the computed stats come from the new result.
                q_sub.updateStats(
                    ad.sport, ad.equipment, ad.resortIds, ad.friendIds, ad.notes, ad.photoIds, ad.tagIds, finalString,
                    result.start, result.end, result.maxAltitude, result.minAltitude, result.topSpeed,
                    result.averageSpeed, result.ascent, distance, result.vertical, distance, id
                )

                // Every stored action for the activity is deleted before the given list is
                // inserted, so afterward the stored actions are exactly this list, re-keyed to
                // this activity id.
                q.actionQueries.deleteByActivity(id)
                for (action in actions) {
                    q.actionQueries.insert(
                        action.id, action.maxAltitude, action.minAltitude, action.averageSpeed, action.duration,
                        id, action.number, action.liftName, action.distance, action.end, action.maxLatitude,
                        action.maxLongitude, action.minLatitude, action.minLongitude, action.liftId, action.start,
                        action.topSpeed, action.averageSlope, action.maxSlope, action.startAltitude,
                        action.endAltitude, action.note, action.type, action.resortId, action.ascent,
                        action.vertical
                    )
                }

                // Records the processing version for this activity after its stats and actions
                // have been rewritten.
                q.activityQueries.updateProcessingVersion(3466L, id)

                Unit
            }

            5 -> {
                val arrayIndex = this.arg0 as ActivityStore

                val result = this.arg1 as ActivityRow

                val act = result.equipment
                val list = this.arg2 as ActivityPatchData
                val string = this.arg3 as List<*>
                val data = this.arg4 as String
                val activities = arrayIndex.activityQueries
                val seasons = arrayIndex.seasons
                // hasChanges is read before any writes, and it later decides the edited flag
                // together with the action changes.
                val isDirty = list.hasChanges()

                val intensity_samples =
                    list.actions
                val str = list.vertical
                val calendar = list.equipment
                val zero = list.start
                val da = list.zoneOffset
                val r = list.latitude
                // The season is recomputed only when the patch carries start, zone offset and
                // latitude together. If any of them is missing, the stored season id is kept.
                val insert_time =
                    if (zero == null || da == null || r == null) {
                        result.seasonId
                    } else {
                        seasons.seasonFor(zero, da, r).id
                    }

                val string2 = list.description
                // The patched description is cleaned, and an empty result counts as absent.
                // Example: a description that cleans to an empty string falls back to the stored
                // description below.
                val cleaned = if (string2 == null) null else TextUtils.clean(string2)
                val previewUrl = if (cleaned.isNullOrEmpty()) null else cleaned

                // From here each field follows the same rule: a non-null patch value wins,
                // otherwise the stored row's value is kept.
                val resortIds =
                    list.resortIds ?: result.resortIds

                val friendIds =
                    list.friendIds ?: result.friendIds

                val tagIds =
                    list.tagIds ?: result.tagIds

                val offset = da ?: result.zoneOffset
                val recordStart = list.recordStart ?: result.recordStart
                val start = zero ?: result.start
                val recordEnd = list.recordEnd ?: result.recordEnd
                val end = list.end ?: result.end
                val sport =
                    list.sport ?: result.sport

                val equipment =
                    calendar ?: act
                val trackSource =
                    list.trackSource ?: result.trackSource

                val isPrivate =
                    list.isPrivate ?: result.isPrivate

                val runCount = list.runCount?.toLong() ?: result.runCount
                val latitude =
                    r ?: result.latitude
                val longitude =
                    list.longitude ?: result.longitude
                val distance =
                    list.distance ?: result.distance
                val maxAltitude =
                    list.maxAltitude ?: result.maxAltitude
                val minAltitude =
                    list.minAltitude ?: result.minAltitude
                val topSpeed =
                    list.topSpeed ?: result.topSpeed
                val vertical =
                    str ?: result.vertical

                // Without a stored ascent, sum it from the patched actions
                val ascent =
                    list.ascent ?: intensity_samples?.let { responses ->
                        var total = 0.0
                        for (response in responses) {
                            // The effective equipment is the patched equipment, or else the stored
                            // equipment. The same choice is used when the actions are reinserted
                            // below.
                            total = h2_2.a(response, calendar ?: act) + total
                        }
                        total
                    } ?: result.ascent

                // Descent falls back first to the patched vertical and only then to the stored
                // descent.
                val descent =
                    list.descent ?: (str ?: result.descent)
                val source =
                    list.source ?: result.source
                // The stored row's id identifies the activity for saving and for replacing its
                // actions.
                val previewHash =
                    result.id
                val photoIds =
                    list.photoIds ?: result.photoIds
                val notes =
                    list.notes ?: result.notes
                val title =
                    list.title ?: result.title
                val description =
                    previewUrl ?: result.description
                val weather =
                    list.weather ?: result.weather
                val conditions =
                    list.conditions ?: result.conditions

                ActivityWrites.saveActivity(
                    maxAltitude,
                    minAltitude,
                    latitude,
                    longitude,
                    distance,
                    topSpeed,
                    vertical,
                    ascent,
                    descent,
                    insert_time,
                    runCount,
                    trackSource,
                    sport,
                    equipment,
                    previewHash,
                    notes,
                    title,
                    description,
                    source,
                    weather,
                    conditions,
                    start,
                    end,
                    recordEnd,
                    recordStart,
                    offset,
                    resortIds,
                    friendIds,
                    photoIds,
                    tagIds,
                    activities,
                    isPrivate
                )

                var actionChanged = false
                // A patch without actions leaves the stored actions untouched. A patch with
                // actions replaces all of them.
                if (intensity_samples != null) {
                    arrayIndex.actionQueries.deleteByActivity(previewHash)
                    for (response in intensity_samples) {
                        arrayIndex.insertAction(response, string, previewHash, calendar ?: act)
                        // Any single action that reports changes is enough to mark the activity as
                        // edited.
                        if (response.hasChanges()) {
                            actionChanged = true
                        }
                    }
                }

                // The edited flag is assigned, not only raised, so a patch with no changes and no
                // changed actions stores false.
                activities.setEdited(previewHash, isDirty || actionChanged)

                // The row is reloaded by the id passed in as arg4. executeAsOne expects exactly
                // one matching row.
                val updated = activities.selectById(data).executeAsOne()
                arrayIndex.refresh(updated, null, null, null, null)
                // When the season changed, both the old and the new season are recalculated,
                // keyed by the stored and the updated row's season ids.
                if (ActivityStore.seasonChanged(result, updated)) {
                    seasons.recalculate(result.seasonId)
                    seasons.recalculate(updated.seasonId)
                }
                Unit
            }

            6 -> {
                val parameter0 = this.arg0 as SplitViewModel
                val parameter1 = this.arg1 as Context
                val parameter2 = this.arg2 as SplitOptions
                val parameter3 = this.arg3 as SplitSelection?
                val parameter4 = this.arg4 as SplitSection
                // A null loaded activity fails at the non-null assertion below with
                // NullPointerException. The activity itself is read from the view model at call
                // time.
                val parameter = p as LoadedActivity?
                val activity = parameter0.activity
                parameter0.split(parameter1, parameter2, activity, parameter!!, parameter3, parameter4)
                Unit
            }

            7 -> {
                val parameter0 = this.arg0 as SplitViewModel
                val parameter1 = this.arg1 as ActivityRow
                val parameter2 = this.arg2 as SplitSelection?
                val parameter3 = this.arg3 as SplitSection
                val parameter4 = this.arg4 as Context
                // This branch runs inside a transaction scope, and the scope is used only to abort
                // the transaction if writing the track fails.
                val parameter = p as TransactionScope
                // The new activity id is a random UUID lowercased under Locale.US, so the case
                // conversion does not depend on the device locale.
                val newId = UUID.randomUUID().toString().lowercase(Locale.US)
                val splitTime = parameter3.splitTime
                val points = parameter3.points
                val actionQueries = parameter0.actionQueries
                // Only actions starting at or after the split time move to the new activity. The
                // UPDATE below uses the same start >= split time test, so the moved rows are
                // exactly the ones totalled here.
                val actions = actionQueries.selectByActivity(parameter1.id).executeAsList()
                    .filter { it.start >= splitTime }
                // Bounds start at opposite extremes so the first action replaces them. Speed,
                // distance, vertical and ascent start at zero.
                var maxAltitude = -Double.MAX_VALUE
                var maxLatitude = -Double.MAX_VALUE
                var maxLongitude = -Double.MAX_VALUE
                var minLatitude = Double.MAX_VALUE
                var minLongitude = Double.MAX_VALUE
                var topSpeed = 0.0
                var distance = 0.0
                var vertical = 0.0
                var ascent = 0.0
                for (action in actions) {
                    val actionDistance = action.distance
                    // Each action type feeds different totals. RUN adds vertical, distance and top
                    // speed, USER_ASCENT adds ascent and distance, and USER_MIXED adds only
                    // distance. Every action widens the altitude and coordinate bounds. Example: a
                    // run with vertical 300 and distance 1200 plus an ascent of 200 over 800 gives
                    // vertical 300, ascent 200 and distance 2000.
                    if (action.type == ActionType.RUN) {
                        vertical += action.vertical
                        distance += actionDistance
                        topSpeed = max(topSpeed, action.topSpeed)
                    }
                    val type = action.type
                    if (type == ActionType.USER_ASCENT) {
                        ascent += action.ascent
                        distance += actionDistance
                    }
                    if (type == ActionType.USER_MIXED) {
                        distance += actionDistance
                    }
                    maxAltitude = max(maxAltitude, action.maxAltitude)
                    minLatitude = min(minLatitude, action.minLatitude)
                    maxLatitude = max(maxLatitude, action.maxLatitude)
                    minLongitude = min(minLongitude, action.minLongitude)
                    maxLongitude = max(maxLongitude, action.maxLongitude)
                }
                // No actions after the split: take the bounds from the raw track points
                if (actions.isEmpty()) {
                    // Altitude restarts at 0.0 here, so a track lying entirely below zero reports
                    // 0.0. Each point must be a LocationSample or the cast throws.
                    maxAltitude = 0.0
                    for (point in points) {
                        val sample = point as LocationSample
                        minLatitude = min(minLatitude, sample.coordinate().latitude)
                        maxLatitude = max(maxLatitude, sample.coordinate().latitude)
                        minLongitude = min(minLongitude, sample.coordinate().longitude)
                        maxLongitude = max(maxLongitude, sample.coordinate().longitude)
                        maxAltitude = max(maxAltitude, sample.location.altitude)
                    }
                }
                val firstStart = actions.firstOrNull()?.start
                val lastEnd = actions.lastOrNull()?.end
                val resortIds = parameter2?.resortIds ?: emptyList()
                // The new activity reuses the source activity's fields. It and its record span run
                // from the split time to the source's end, vertical is also passed as descent, and it is not
                // private.
                ActivityWrites.saveActivity(
                    maxAltitude,
                    parameter1.minAltitude,
                    parameter1.latitude,
                    parameter1.longitude,
                    distance,
                    topSpeed,
                    vertical,
                    ascent,
                    vertical,
                    parameter1.seasonId,
                    parameter1.runCount,
                    parameter1.trackSource,
                    parameter1.sport,
                    parameter1.equipment,
                    newId,
                    null,
                    StringLists.joinIds(resortIds),
                    null,
                    null,
                    parameter1.weather,
                    parameter1.conditions,
                    splitTime,
                    parameter1.end,
                    parameter1.recordEnd,
                    splitTime,
                    parameter1.zoneOffset,
                    parameter1.resortIds,
                    parameter1.friendIds,
                    parameter1.photoIds,
                    emptyList(),
                    parameter0.activityQueries,
                    false
                )
                // The statement identifier passed to execute is also the one passed to
                // notifyQueries, so listeners for that statement are told the action rows moved.
                val oldId = parameter1.id
                (actionQueries.driver as SqlDriver).execute(
                    1828562253,
                    "UPDATE action SET activity = ? WHERE activity = ? AND start >= ?",
                    SqlBindLambda(newId, oldId, actionQueries, splitTime, 6)
                )
                actionQueries.notifyQueries(1828562253, ActionQueryListeners(14))
                // The track file is created in the context's cache directory with a random name,
                // so concurrent splits get separate files.
                val file = File.createTempFile("Split_" + UUID.randomUUID(), null, parameter4.cacheDir)
                // If the track for the points cannot be written, the split is aborted by throwing
                // RollbackException out of the transaction block, after the transaction's thread
                // check.
                if (!parameter0.trackWriter.writeTrack(newId, points, file, null, null)) {
                    parameter.transaction.ensureThreadConfined()
                    throw RollbackException()
                }
                newId
            }

            else -> {
                val queries = this.arg0 as CollectiveQueries
                val name = this.arg1 as String?
                val url = this.arg2 as String?
                val logoUrl = this.arg3 as String?
                val id = this.arg4 as String?
                val driver = queries.driver as SqlDriver
                // The update and insert together form an upsert. The UPDATE changes an existing
                // row, and INSERT OR IGNORE adds the row only when no conflicting row exists, so
                // running both is correct whether or not the id is already stored. The two
                // statements bind the same values in different orders to match their placeholders:
                // name, url, logo and id for the update, and id first for the insert.
                driver.execute(
                    2135346320,
                    "UPDATE collective\nSET name = ?,\n    url = ?,\n    logo_url = ?\nWHERE id = ?",
                    StringArgsLambda(2, name, url, logoUrl, id)
                )
                // Listeners are notified after each statement, with the identifier that statement
                // was executed under.
                queries.notifyQueries(2135346320, CollectiveQueryListeners(7))
                driver.execute(
                    44891189,
                    "INSERT OR IGNORE INTO collective(\n    id,\n    name,\n    url,\n    logo_url\n)\nVALUES (?, ?, ?, ?)",
                    StringArgsLambda(3, id, name, url, logoUrl)
                )
                queries.notifyQueries(44891189, CollectiveQueryListeners(8))

                Unit
            }
        }
    }
}
