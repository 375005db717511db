/*
 * Three extension functions on LambdaHandler each switch on branchId, cast the firstCaptured,
 * secondCaptured and thirdCaptured fields (and, in most branches, arg) back to concrete types, and
 * run one action with them. The actions include reading rows from a prepared statement, binding
 * values into SQL statements, repository writes followed by a table-change call, fragment and
 * view-model updates, coroutine launches and a KMZ file export. A branch returns Unit, a built
 * value such as a list, copied state, a Boolean or a File, or whatever its last call returns. Each
 * cast must match the type stored in that field, or it throws.
 */
package app.guide
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.activity.ActionLambda
import app.activity.ActivityRepository
import app.activity.ActivityUtilsKt
import app.activity.FriendManager
import app.activity.QueryBinder
import app.activity.RecordingSave
import app.activity.ResortRepository
import app.activity.SeasonManager
import app.activity.TimestampRepository
import app.activity.UserCollectionBinder
import app.activity.UserMapRepository
import app.library2.CollectionContentsState
import app.color.LineString2
import app.db.Action
import app.db.Activity2
import app.db.ActivityQueries2
import app.db.ActivityStatsBetweenDates
import app.db.ActivityTables
import app.db.CollectionTables
import app.db.ColumnAdapters2
import app.db.ColumnMapper
import app.db.EnumAdapter
import app.db.FilterRecord
import app.db.FlowEmitter
import app.db.LibraryItemInfo
import app.db.Notification2
import app.db.QueryTables
import app.db.RecentRow
import app.db.SeasonByDatesQuery
import app.db.SeasonRowMapper
import app.db.UserCollection
import app.db.UserCollectionQueries
import app.db.ext.QueryExtensions
import app.dispatch.CallbackDispatcher
import app.dispatch.InboxState
import app.dispatch.InboxViewModel
import app.edit.EditActivityHandler
import app.edit.EditActivityState
import app.edit.EditActivityViewModel
import app.edit.SaveData
import app.edit.SplitActivityTask
import app.export.BasicRow
import app.export.CollectionId
import app.export.ExportItem
import app.export.FeatureId
import app.export.GeoExporter
import app.export.LambdaFunction
import app.export.PointBlock
import app.export.TrackBlock
import app.highlights.HighlightStatSummary
import app.highlights.HighlightsDialogFragment
import app.highlights.HighlightsViewModel
import app.highlights.ShareItem
import app.library.ItemDetailController
import app.library.LibraryItemType
import app.library.LibraryListRow
import app.library.LibraryMenuAction
import app.library.LibraryViews
import app.library.SheetLoadJob
import app.library.edit.FeatureDraft
import app.library.edit.FeatureEditState
import app.main.MainActivity
import app.map.MapSheetController
import app.map.MapSpot
import app.queries.InstantAdapter
import app.records.Hemisphere
import app.records.SportType
import app.records.SportType2
import app.records.VisitGroup
import app.rx.ConsumerAdapter
import app.util3.AppHelpers
import com.zalmetix.slopes.databinding.FragmentHighlightsDialogBinding
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.guide.GuideFragment
import com.zalmetix.slopes.ui.library.LibraryListFragment
import com.zalmetix.slopes.vo.CollectiveDetail
import com.zalmetix.slopes.vo.NotificationAction
import com.zalmetix.slopes.vo.ResortDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.UUID

// The rest of LambdaHandler: kinds 2, 3, 4, 5, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 23, 24, 25, 26, 28, which no file in the tree constructs. Each goes back into the
// `when` of LambdaHandler.kt once a caller needs it and its names compile.
private fun LambdaHandler.rest(p1: Any?): Any? {
    // A branchId outside the listed numbers reaches the else arm and throws
    // IllegalArgumentException naming the number.
    return when (branchId) {
            2 -> {
                // Branch 2 runs sql with the given ids, gathers each row's column-0 key into two
                // maps, lets dao fill them, then rebuilds every row into a B2.r_2 list.
                val sql = firstCaptured as String
                val ids = secondCaptured as List<*>
                val dao = thirdCaptured as B2.y_2
                val connection = arg as W1.a_2
                // The statement is opened once and read in two passes, and the finally block
                // closes it whether reading succeeds or throws.
                val statement = connection.y0(sql)
                try {
                    // Bind positions start at 1, so ids ["a", "b"] go to positions 1 and 2; each
                    // element must be a String or the cast throws.
                    var index = 1
                    for (id in ids) {
                        statement.E(index, id as String)
                        index++
                    }
                    // Both maps are keyed by column 0 of each row, so their key sets end up equal.
                    val tagsById = H.f<String, ArrayList<String>>(0)
                    val progressById = H.f<String, ArrayList<t2.i_2>>(0)
                    // The first pass only collects keys; the containsKey checks keep a repeated
                    // key from replacing a list already added.
                    while (statement.t0()) {
                        val tagKey = statement.a0(0)
                        if (!tagsById.containsKey(tagKey)) {
                            tagsById.put(tagKey, ArrayList())
                        }
                        val progressKey = statement.a0(0)
                        if (!progressById.containsKey(progressKey)) {
                            progressById.put(progressKey, ArrayList())
                        }
                    }
                    // reset rewinds the statement so the second loop re-reads the same rows after
                    // dao has worked on the maps.
                    statement.reset()
                    // dao.b gets the tags map and dao.a the progress map, each with the
                    // connection, between the two passes.
                    dao.b(connection, tagsById)
                    dao.a(connection, progressById)
                    val result = ArrayList<B2.r_2>()
                    // In the second pass the column indexes are not read in order: 0 to 4, then 14
                    // to 22, then 5 to 13 for the t2.f values; each index must match the select
                    // list of sql.
                    while (statement.t0()) {
                        val id = statement.a0(0)
                        val state = U7.b_2.K(statement.getLong(1).toInt())
                        val output = p.a_2.j(statement.getBlob(2))
                        val runAttemptCount = statement.getLong(3).toInt()
                        val generation = statement.getLong(4).toInt()
                        val initialDelay = statement.getLong(14)
                        val intervalDuration = statement.getLong(15)
                        val flexDuration = statement.getLong(16)
                        val backoffPolicy = U7.b_2.G(statement.getLong(17).toInt())
                        val backoffDelayDuration = statement.getLong(18)
                        val lastEnqueueTime = statement.getLong(19)
                        val periodCount = statement.getLong(20).toInt()
                        val nextScheduleTimeOverride = statement.getLong(21)
                        val stopReason = statement.getLong(22).toInt()
                        val networkType = U7.b_2.H(statement.getLong(5).toInt())
                        val networkRequest = U7.b_2.m0(statement.getBlob(6))
                        // Flags are stored as integers and any non-zero value reads as true, so 2
                        // is also true.
                        val requiresCharging = statement.getLong(7).toInt() != 0
                        val requiresDeviceIdle = statement.getLong(8).toInt() != 0
                        val requiresBatteryNotLow = statement.getLong(9).toInt() != 0
                        val requiresStorageNotLow = statement.getLong(10).toInt() != 0
                        val contentTriggerUpdateDelay = statement.getLong(11)
                        val contentTriggerMaxDelay = statement.getLong(12)
                        val contentUriTriggers = U7.b_2.p(statement.getBlob(13))
                        // t2.f takes the nine constraint values in this order, which differs from
                        // their column order, since column 6 comes before column 5.
                        val constraints = t2.f(
                            networkRequest,
                            networkType,
                            requiresCharging,
                            requiresDeviceIdle,
                            requiresBatteryNotLow,
                            requiresStorageNotLow,
                            contentTriggerUpdateDelay,
                            contentTriggerMaxDelay,
                            contentUriTriggers,
                        )
                        // getValue throws for a missing key; the first pass put every row's
                        // column-0 key into both maps, so a row seen in both passes finds its
                        // lists.
                        val tags = tagsById.getValue(statement.a0(0))
                        val progress = progressById.getValue(statement.a0(0))
                        result.add(
                            B2.r_2(
                                id,
                                state,
                                output,
                                initialDelay,
                                intervalDuration,
                                flexDuration,
                                constraints,
                                runAttemptCount,
                                backoffPolicy,
                                backoffDelayDuration,
                                lastEnqueueTime,
                                periodCount,
                                generation,
                                nextScheduleTimeOverride,
                                stopReason,
                                tags,
                                progress,
                            )
                        )
                    }
                    // The list keeps the statement's row order.
                    result
                } finally {
                    statement.close()
                }
            }
            // Branch 3 saves notes and conditions for one activity; blank or whitespace-only notes
            // become null, so "  " is stored as NULL.
            3 -> {
                val repository = firstCaptured as ActivityRepository
                val recordingSave = secondCaptured as RecordingSave
                val id = thirdCaptured as String
                val queries = repository.queries
                val notes = recordingSave.notes?.takeUnless { it.isBlank() }
                val conditions = recordingSave.conditions
                // QueryBinder fills the three placeholders from notes, conditions and id; the same
                // integer key is passed to F1 on the next line, which runs after the write.
                queries.t.i(
                    345667994,
                    "UPDATE activity\nSET notes = ?,\n    conditions = ?\nWHERE id = ?",
                    QueryBinder(notes, queries, conditions, id, 3),
                )
                queries.F1(345667994, ActivityTables(21))
                Unit
            }
            4 -> {
                // Branch 4 snapshots all friend ids and the friends in ids before and after
                // running block, and returns true when either snapshot changed.
                val friendManager = firstCaptured as FriendManager
                val ids = secondCaptured as List<String>
                val block = thirdCaptured as () -> Any?
                val queries = friendManager.queries
                // Both snapshots become sets, so order and duplicates are ignored; Pair equality
                // compares the two sets one by one, e.g. the all-ids set gaining "x" makes after
                // differ from before.
                val before = Pair(
                    k8.u0_2.b(
                        -1776631033,
                        arrayOf("friendship"),
                        queries.t,
                        "Friend.sq",
                        "selectFriendIds",
                        "SELECT friend_id FROM friendship",
                        ColumnMapper(12),
                    ).c().toSet(),
                    queries.selectFriendsIn(ids).c().toSet(),
                )
                // block runs between the two snapshots, so only friendship changes it makes (or
                // concurrent ones) can make the result true.
                block()
                val after = Pair(
                    k8.u0_2.b(
                        -1776631033,
                        arrayOf("friendship"),
                        queries.t,
                        "Friend.sq",
                        "selectFriendIds",
                        "SELECT friend_id FROM friendship",
                        ColumnMapper(12),
                    ).c().toSet(),
                    queries.selectFriendsIn(ids).c().toSet(),
                )
                after != before
            }
            5 -> {
                // Branch 5 forwards one id and instant to the repository's update and returns
                // Unit.
                val repository = firstCaptured as TimestampRepository
                val id = secondCaptured as String
                val instant = thirdCaptured as Instant
                repository.update(id, instant)
                Unit
            }
            8 -> {
                // Branch 8 replaces a collection's whole item list: its old rows are deleted
                // first, then each id is inserted with its position.
                val repository = firstCaptured as UserMapRepository
                val collectionId = secondCaptured as String
                val itemIds = thirdCaptured as List<*>
                val queries = repository.queries
                queries.deleteItems(collectionId)
                // distinct keeps the first occurrence, so [a, b, a] stores a at 0 and b at 1;
                // every element must be a String.
                itemIds.distinct().forEachIndexed { index, itemId ->
                    queries.insertItem(index, collectionId, itemId as String)
                }
                Unit
            }
            9 -> {
                // Branch 9 inserts a new collection row with a NULL version and hidden set to 0,
                // then stores its items.
                val repository = firstCaptured as UserMapRepository
                val collection = secondCaptured as UserCollection
                val itemIds = thirdCaptured as List<String>
                val queries = repository.queries
                val id = collection.id
                val name = collection.name
                val notes = collection.notes
                val owner = collection.owner
                val role = collection.role
                val createdAt = collection.createdAt
                val updatedAt = collection.updatedAt
                // UserCollectionBinder fills the seven placeholders from the collection's fields;
                // the integer key is repeated in the F1 call below.
                queries.t.i(
                    -878018672,
                    "INSERT INTO userCollection(id, version, name, notes, hidden, owner, role, created_at, updated_at)\nVALUES (?, NULL, ?, ?, 0, ?, ?, ?, ?)",
                    UserCollectionBinder(id, name, notes, owner, role, queries, createdAt, updatedAt),
                )
                queries.F1(-878018672, CollectionTables(28))
                // Items are written only after the collection row has been inserted, under the
                // same id.
                repository.setItems(id, itemIds)
                Unit
            }
            10 -> {
                // Branch 10 shows the share item's content in the dialog and its preview bitmap in
                // the binding's image view.
                val fragment = firstCaptured as HighlightsDialogFragment
                val item = secondCaptured as ShareItem
                val binding = thirdCaptured as FragmentHighlightsDialogBinding
                fragment.showContent(item.content())
                binding.previewImage.setImageBitmap(item.preview())
                Unit
            }
            11 -> {
                // Branch 11 builds the highlight summary from the stats, picks a random comparison
                // line for the vertical distance, publishes it, and queues two IO tasks with the
                // groups and friends.
                val viewModel = firstCaptured as HighlightsViewModel
                val stats = secondCaptured as ActivityStatsBetweenDates
                val friends = thirdCaptured as List<*>
                val groups = arg as List<*>?
                var overlapCount = 0
                // groups must be non-null or the !! throws; overlapCount sums item counts over all
                // groups, e.g. groups of 2 and 3 items give 5.
                for (group in groups!!) {
                    overlapCount += (group as VisitGroup).items.size
                }
                val meters = stats.verticalMeters
                val strings = viewModel.strings
                // Both multiples are formatted up front even when unused; 6600 m gives 6600 / 330
                // = 20.0 and 17696 m gives 17696 / 8848 = 2.0.
                val towerMultiple = strings.formatString(2132017796, meters / 330.0)
                val everestMultiple = strings.formatString(2132017797, meters / 8848.0)
                val options = ArrayList<String>()
                // Exactly one arm runs, chosen by rising upper bounds: 5000 m offers only the
                // 330-based multiple, 10000 m the 8848-based multiple plus one fixed string, and
                // 90000 m only the 8848-based multiple.
                if (meters < 8800.0) {
                    options.add(towerMultiple)
                } else if (meters < 11000.0) {
                    options.addAll(arrayOf(everestMultiple, strings.getString(2132017795)))
                } else if (meters < 30000.0) {
                    options.add(everestMultiple)
                } else if (meters < 39000.0) {
                    options.addAll(arrayOf(everestMultiple, strings.getString(2132017794)))
                } else if (meters < 42000.0) {
                    options.addAll(arrayOf(everestMultiple, strings.getString(2132017809)))
                } else if (meters < 49000.0) {
                    options.addAll(arrayOf(everestMultiple, strings.getString(2132017792)))
                } else if (meters < 55000.0) {
                    options.addAll(arrayOf(everestMultiple, strings.getString(2132017799)))
                } else if (meters < 75000.0) {
                    options.addAll(arrayOf(everestMultiple, strings.getString(2132017808)))
                } else if (meters < 100000.0) {
                    options.add(everestMultiple)
                } else if (meters < 165000.0) {
                    options.add(strings.getString(2132017807))
                } else if (meters < 200000.0) {
                    options.add(strings.getString(2132017810))
                } else if (meters < 340000.0) {
                    options.add(strings.getString(2132017806))
                } else {
                    // From 340000 m up, six fixed strings are offered and one more entry follows,
                    // so options holds seven choices.
                    options.addAll(
                        arrayOf(
                            strings.getString(2132017798),
                            strings.getString(2132017802),
                            strings.getString(2132017793),
                            strings.getString(2132017804),
                            strings.getString(2132017800),
                            strings.getString(2132017805),
                        )
                    )
                    // Below 400000 m a fixed string is added; from 400000 m up the ratio is
                    // formatted instead, e.g. 600000 m gives 1.5.
                    if (meters < 400000.0) {
                        options.add(strings.getString(2132017803))
                    } else {
                        options.add(strings.formatString(2132017801, meters / 400000.0))
                    }
                }
                // options is never empty because every arm adds at least one entry, so random does
                // not throw.
                val comparison = options.random()
                // resortIds is read as a comma-separated string, so "a,b,c" counts as 3.
                val resortCount = stats.resortIds.split(",").size.toLong()
                val activityCount = stats.activityCount
                val distance = stats.distanceMeters
                val summary = HighlightStatSummary(meters, comparison, resortCount, activityCount, overlapCount, distance)
                // The summary is pushed first, then two background tasks are queued with q, each
                // paired with its own ShareHelper kind.
                viewModel.l(StateReducer(7, summary))
                viewModel.q(
                    o1.a_2.n(Dispatchers.IO, SuspendBodyLambda(viewModel, groups, friends, null)),
                    ShareHelper(22),
                )
                viewModel.q(
                    o1.a_2.n(Dispatchers.IO, StatsSuspendLambda(groups, viewModel, null, 3)),
                    ShareHelper(24),
                )
                Unit
            }
            12 -> {
                // Branch 12 attaches the observer returned by navigator.i(entry) to the fragment's
                // view lifecycle, only when a non-null owner arrives and no pair in navigator.g
                // has the fragment's tag as its first value.
                val navigator = firstCaptured as C1.h_2
                val fragment = secondCaptured as Fragment
                val entry = thirdCaptured as B1.m_2
                val owner = arg as LifecycleOwner?
                val isPendingOp = navigator.g.any { it.first == fragment.tag }
                if (owner != null && !isPendingOp) {
                    val lifecycle = fragment.viewLifecycleOwner.lifecycle
                    // The state check skips adding the observer when the view lifecycle is below
                    // CREATED, e.g. already DESTROYED.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        lifecycle.addObserver(navigator.i(entry) as LifecycleEventObserver)
                    }
                }
                Unit
            }
            13 -> {
                // Branch 13 removes key from jobs only while it still maps to this very job.
                val jobs = firstCaptured as HashMap<Any?, Any?>
                val key = secondCaptured
                val job = thirdCaptured as app.startup.F_2
                // Locking on jobs makes the check and the removal one step for threads locking the
                // same map; the identity test (===) leaves a different job stored later under the
                // same key in place.
                synchronized(jobs) {
                    if (jobs[key] === job) {
                        jobs.remove(key)
                    }
                }
                Unit
            }
            14 -> {
                // Branch 14 launches the action for one notification, and returns Unit without
                // doing anything when the notifications are not an M2.h0_2, the id is in
                // pendingIds, or no notification has that id.
                val notificationId = firstCaptured as String
                val viewModel = secondCaptured as InboxViewModel
                val action = thirdCaptured as NotificationAction
                val state = arg as InboxState
                val notifications = state.notifications
                if (notifications !is M2.h0_2<*>) return Unit
                // An id already in pendingIds is skipped, so repeated calls for it launch nothing.
                if (state.pendingIds.contains(notificationId)) return Unit
                // The list in notifications.c is searched by id and the first match wins.
                val notification = (notifications.c as Iterable<*>)
                    .firstOrNull { (it as Notification2).id == notificationId } as Notification2?
                    ?: return Unit
                viewModel.g().launch(block = SuspendTask(viewModel, notification, action, null, 8))
                Unit
            }
            15 -> {
                // Branches 15 and 16 fill a two-placeholder statement: position 0 gets the sport
                // type turned into a String by the matching enum adapter, position 1 the id;
                // positions here start at 0.
                val queries = firstCaptured as ActivityQueries2
                val type = secondCaptured as SportType
                val id = thirdCaptured as String
                val statement = arg as J2.h_2
                statement.a(0, (queries.adapters.sportTypeAdapter as EnumAdapter).b(type) as String)
                statement.a(1, id)
                Unit
            }
            16 -> {
                val queries = firstCaptured as ActivityQueries2
                val type = secondCaptured as SportType2
                val id = thirdCaptured as String
                val statement = arg as J2.h_2
                statement.a(0, (queries.adapters.sportType2Adapter as EnumAdapter).b(type) as String)
                statement.a(1, id)
                Unit
            }
            17 -> {
                // Branch 17 binds the instant as a double from the instant adapter, or SQL NULL
                // when instant is null, then the id at position 1.
                val instant = firstCaptured as Instant?
                val id = secondCaptured as String
                val queries = thirdCaptured as FlowEmitter
                val statement = arg as J2.h_2
                statement.f(
                    0,
                    if (instant != null) {
                        ((queries.adapters.instantAdapter as InstantAdapter).l(instant) as Number).toDouble()
                    } else {
                        null
                    },
                )
                statement.a(1, id)
                Unit
            }
            18 -> {
                // Branches 18 and 19 bind the same way as branch 17 but require a non-null
                // instant; a null fails the cast.
                val instant = firstCaptured as Instant
                val id = secondCaptured as String
                val queries = thirdCaptured as UserCollectionQueries
                val statement = arg as J2.h_2
                statement.f(0, ((queries.adapters as ColumnAdapters2).instantAdapter.l(instant) as Number).toDouble())
                statement.a(1, id)
                Unit
            }
            19 -> {
                val instant = firstCaptured as Instant
                val id = secondCaptured as String
                val queries = thirdCaptured as UserCollectionQueries
                val statement = arg as J2.h_2
                statement.f(0, ((queries.adapters as ColumnAdapters2).instantAdapter.l(instant) as Number).toDouble())
                statement.a(1, id)
                Unit
            }
            20 -> {
                // Branch 20 binds an optional number at position 0, where null stays null, and two
                // strings at positions 1 and 2.
                val number = firstCaptured as Long?
                val firstText = secondCaptured as String
                val secondText = thirdCaptured as String
                val statement = arg as J2.h_2
                statement.d(0, number)
                statement.a(1, firstText)
                statement.a(2, secondText)
                Unit
            }
            21 -> {
                // Branch 21 builds a popup anchored on the given view with one menu entry and
                // routes its click to CallbackDispatcher along with the controller, the id and the
                // spot's coordinate.
                val controller = firstCaptured as ItemDetailController
                val id = secondCaptured as String
                val spot = thirdCaptured as MapSpot
                val anchor = arg as View
                val coordinate = spot.coordinate
                val context = anchor.context
                // The popup gets one entry in group 0 with item id 1 and order 0, titled by a
                // string resource.
                val popup = H8.s_2(context, anchor, 0)
                (popup.u as A.p_2).add(0, 1, 0, 2132017907)
                popup.w_2 = CallbackDispatcher(1, controller, id, coordinate)
                popup.a()
                Unit
            }
            23 -> {
                // Branch 23 copies the contents state with the new collection id and items, the
                // flag true, and selectedIds passed for two fields at once, so both start equal.
                val collectionId = firstCaptured as String
                val itemIds = secondCaptured as List<String>
                val selectedIds = thirdCaptured as Set<String>
                (arg as CollectionContentsState).copy(collectionId, itemIds, true, selectedIds, selectedIds)
            }
            24 -> {
                // Branch 24 keeps the state's first component, sets the item type, passes draft
                // twice so both draft fields start equal, and takes the name and notes from info.
                val itemType = firstCaptured as LibraryItemType
                val draft = secondCaptured as FeatureDraft
                val info = thirdCaptured as LibraryItemInfo
                val state = arg as FeatureEditState
                state.copy(state.component1(), itemType, draft, draft, info.name, info.notes)
            }
            25 -> {
                // Branch 25 adds four child elements to node in a fixed order, name, TimeSpan,
                // styleUrl and gx:Track, each with no attributes and a builder that writes its
                // content.
                val nameRef = firstCaptured as kotlin.jvm.internal.v_2
                val formatter = secondCaptured as DateTimeFormatter
                val activity = thirdCaptured as Action
                val node = arg as Ie.k_2
                node.f("name", arrayOf(), BasicRow(nameRef, 0))
                node.f("TimeSpan", arrayOf(), TrackBlock(formatter, activity, 0))
                node.f("styleUrl", arrayOf(), LambdaFunction(1, activity))
                node.f("gx:Track", arrayOf(), TrackBlock(activity, formatter))
                Unit
            }
            26 -> {
                // Branch 26 exports an activity as a KMZ file in exportDir: the KML text goes to a
                // temp file in the cache directory, the KMZ file is started with fixed bytes, then
                // the temp file is added to it as one entry.
                val activity = firstCaptured as Activity2
                val context = secondCaptured as Context
                val kml = thirdCaptured as String
                val exportDir = arg as File
                val kmzName = ActivityUtilsKt.exportName(activity) + ".kmz"
                val kmzFile = File(exportDir, kmzName)
                // createTempFile with a null suffix uses ".tmp", and the random UUID keeps names
                // apart between exports.
                val kmlFile = File.createTempFile("KML_" + UUID.randomUUID(), null, context.cacheDir)
                // writeText uses UTF-8 by default, and exactly one newline is appended to the KML
                // text.
                kmlFile.writeText(kml + "\n")
                var stream: FileOutputStream? = null
                // An IOException while writing is rethrown wrapped in Re.j_2; the finally block
                // passes the stream, which may still be null, to Se.c_2.a.
                try {
                    stream = FileOutputStream(kmzFile)
                    // An empty zip archive: only the end-of-central-directory record.
                    stream.write(
                        byteArrayOf(80, 75, 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
                    )
                } catch (e: IOException) {
                    throw Re.j_2(e)
                } finally {
                    Se.c_2.a(stream)
                }
                // The entry inside the archive takes the same export name as the archive, with
                // .kml in place of .kmz.
                val kmlName = ActivityUtilsKt.exportName(activity) + ".kml"
                val entries = arrayOf<Re.i_2>(Re.b_2(kmlFile, kmlName))
                // Re.l_2.i gets the KMZ file and a Re.k_2 built over that file and the single
                // entry; the branch then returns the File.
                Re.l_2.i(kmzFile, Re.k_2(kmzFile, entries, 0))
                kmzFile
            }
            28 -> {
                // Branch 28 passes target and data unchanged to the serializer's
                // processingInstruction.
                val serializer = firstCaptured as Jd.d_2
                val target = secondCaptured as String
                val data = thirdCaptured as String
                serializer.processingInstruction(target, data)
                Unit
            }
        else -> throw IllegalArgumentException("LambdaHandler kind $branchId is not in the build")
    }
}

// The final branch of LambdaHandler (no caller in the tree builds it):
private fun LambdaHandler.restOther(arg: Any?): Any? =
    when (branchId) {
            else -> {
                // Every branchId reaches this single else arm, which saves an edited activity:
                // with both segments and overrides present it runs a split task on the IO
                // dispatcher, otherwise it calls saveActivity directly.
                val viewModel = firstCaptured as EditActivityViewModel
                val context = secondCaptured as Context
                val editState = thirdCaptured as EditActivityState
                val saveData = arg as SaveData
                val segments = saveData.segments
                val activityData = saveData.activityData
                val overrides = saveData.overrides
                // Both values must be non-null for the split path; if either is null, e.g.
                // overrides without segments, the plain save runs.
                if (segments != null && overrides != null) {
                    val splitInfo = saveData.splitInfo
                    val task = o1.a_2.n(
                        Dispatchers.IO,
                        SplitActivityTask(viewModel, overrides, context, segments, activityData, splitInfo, null, 0),
                    )
                    // Success and error each get a ConsumerAdapter of their own kind, and both
                    // reach task.b together through db.d_2.
                    val onSuccess = ConsumerAdapter(21, ActionLambda(viewModel, context, editState, overrides, splitInfo, 4))
                    val onError = ConsumerAdapter(22, EditActivityHandler(viewModel, 5))
                    task.b(db.d_2(1, onSuccess, onError))
                } else {
                    val activity = viewModel.activity
                    // overrides and splitInfo are passed as they are, so either may be null on
                    // this path.
                    viewModel.saveActivity(context, editState, activity, activityData, saveData.overrides, saveData.splitInfo)
                }
                Unit
            }
    }

// LambdaHandler's branches 0, 1, 6, 7 and 22 (session 24, issue 8: parked when branch 27 moved into the
// build): the guide and library list row menus, the guide sheet's visibility, the collective insert and
// the season insert wait for names no part supplies yet (CoroutineBlock/SuspendTask/SheetLoadJob as
// launch blocks, AppHelpers.exportMapItem, GuideFragment.sheetLocked/mainHost, QueryBinder, ...).
private fun LambdaHandler.restMoved(arg: Any?): Any? {
    return when (branchId) {
            // Branch 0 handles a menu action on a guide row; each action maps to one effect, and
            // SELECT does nothing.
            0 -> {
                val fragment = firstCaptured as GuideFragment
                val row = secondCaptured as RecentRow
                val anchor = thirdCaptured as View
                val action = arg as LibraryMenuAction
                when (action) {
                    LibraryMenuAction.SELECT -> Unit
                    LibraryMenuAction.INCLUDE_IN -> {
                        fragment.viewLifecycleOwner.lifecycleScope.launch(
                            block = CoroutineBlock(fragment, row, null, 0)
                        )
                    }
                    LibraryMenuAction.HIDE -> {
                        val viewModel = fragment.viewModel
                        // HIDE flips the row's current hidden flag, so a hidden row becomes
                        // visible and a visible one hidden.
                        val hidden = !row.hidden
                        viewModel.g().launch(block = ActionCoroutine(row, viewModel, hidden, null, 0))
                    }
                    LibraryMenuAction.DUPLICATE -> {
                        val viewModel = fragment.viewModel
                        viewModel.g().launch(block = ResortSyncSuspendLambda(row, viewModel, null, 1))
                    }
                    LibraryMenuAction.COPY_COORDINATE -> {
                        // Only the first coordinate is copied, and a row with none copies nothing.
                        val coordinate = LibraryViews.coordinates(row).firstOrNull()
                        if (coordinate != null) {
                            AppHelpers.copyCoordinate(fragment, coordinate, row.name)
                        }
                    }
                    LibraryMenuAction.EXPORT -> {
                        val isCollection = LibraryViews.isCollection(row)
                        val id = row.id
                        // Collections are exported by CollectionId and other rows by FeatureId,
                        // both built from the same row id.
                        val item = if (isCollection) CollectionId(id) else FeatureId(id)
                        AppHelpers.exportMapItem(
                            fragment,
                            anchor,
                            item,
                            fragment.mapItemExporter,
                            fragment.shareDirector,
                        )
                    }
                }
                Unit
            }
            1 -> {
                // Branch 1 shows or hides the guide sheet; a hide request is dropped while
                // fragment.sheetLocked is true, but a show request always runs.
                val fragment = firstCaptured as GuideFragment
                val sheetController = secondCaptured as MapSheetController
                val binding = thirdCaptured as FragmentMapWithBottomSheetRecyclerViewBinding
                val visible = arg as Boolean
                if (!visible) {
                    if (fragment.sheetLocked) return Unit
                }
                sheetController.setSheetVisible(visible)
                // The locate button follows the sheet's visibility, and the record button gets the
                // opposite flag together with the fragment's resumed state.
                binding.locateButton.visibility = if (visible) View.VISIBLE else View.GONE
                (fragment.mainHost as MainActivity).updateRecordButton(!visible, fragment.isResumed)
                // refresh runs only after the sheet has been hidden.
                if (!visible) {
                    sheetController.refresh()
                }
                Unit
            }
            6 -> {
                // Branch 6 writes the collective through runQuery, then links it to the resort by
                // both ids; the link is written second.
                val resortRepository = firstCaptured as ResortRepository
                val collective = secondCaptured as CollectiveDetail
                val resort = thirdCaptured as ResortDetail
                val queries = resortRepository.collectiveQueries
                val id = collective.id
                val name = collective.name
                val url = collective.url
                val logo = collective.logo
                QueryExtensions.runQuery(queries, ActionLambda(queries, name, url, logo, id, 3))
                resortRepository.collectiveResortQueries.insertCollectiveResort(collective.id, resort.id)
                Unit
            }
            7 -> {
                // Branch 7 makes sure a season row exists for the date range and hemisphere, then
                // returns the result of reading it back.
                val seasonManager = firstCaptured as SeasonManager
                val range = secondCaptured as Pair<*, *>
                val hemisphere = thirdCaptured as Hemisphere
                val queries = seasonManager.queries
                val start = range.first as LocalDate
                val end = range.second as LocalDate
                // INSERT OR IGNORE skips a row that conflicts with an existing one, so repeated
                // calls keep a single season; a new row starts with zero days, distance, top
                // speed, vertical and ascent.
                queries.t.i(
                    -2088259094,
                    "INSERT OR IGNORE INTO season(days, hemisphere, distance, end, start, top_speed, vertical, ascent)\nVALUES(0, ?, 0, ?, ?, 0, 0, 0)",
                    QueryBinder(queries, hemisphere, end, start, 5),
                )
                queries.F1(-2088259094, QueryTables(28))
                // The read runs after the insert, so it finds either the new row or the one that
                // was already there.
                SeasonByDatesQuery(queries, start, end, hemisphere, SeasonRowMapper(queries, 0)).d()
            }
            22 -> {
                // Branch 22 handles the same menu actions for a library list row; unlike branch 0,
                // SELECT sends FilterRecord with the row id to the view model and HIDE passes the
                // id as a one-element list.
                val fragment = firstCaptured as LibraryListFragment
                val row = secondCaptured as LibraryListRow
                val id = row.id
                val anchor = thirdCaptured as View
                val action = arg as LibraryMenuAction
                when (action) {
                    LibraryMenuAction.SELECT -> {
                        fragment.viewModel.l(FilterRecord(id, 27))
                    }
                    LibraryMenuAction.INCLUDE_IN -> {
                        fragment.viewLifecycleOwner.lifecycleScope.launch(
                            block = SuspendTask(fragment, row, null, 12)
                        )
                    }
                    LibraryMenuAction.HIDE -> {
                        val viewModel = fragment.viewModel
                        val ids = listOf(id)
                        val hidden = !row.hidden
                        viewModel.g().launch(block = ActionCoroutine(viewModel, ids, hidden, null, 3))
                    }
                    LibraryMenuAction.DUPLICATE -> {
                        val viewModel = fragment.viewModel
                        viewModel.g().launch(block = SheetLoadJob(row, viewModel, null, 1))
                    }
                    LibraryMenuAction.COPY_COORDINATE -> {
                        val coordinate = row.coordinates.firstOrNull()
                        if (coordinate != null) {
                            AppHelpers.copyCoordinate(fragment, coordinate, row.name)
                        }
                    }
                    LibraryMenuAction.EXPORT -> {
                        val item = if (row.isCollection) CollectionId(id) else FeatureId(id)
                        AppHelpers.exportMapItem(
                            fragment,
                            anchor,
                            item,
                            fragment.mapItemExporter,
                            fragment.shareDirector,
                        )
                    }
                }
                Unit
            }
            else -> throw IllegalArgumentException()
    }
}
