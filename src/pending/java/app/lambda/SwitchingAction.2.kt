/*
 * Runs one of many small tasks chosen by the action's taskId, casting the untyped payload, extra
 * and arg to whatever that task expects; a wrong type throws ClassCastException before any work
 * starts. Most branches make database writes through DAOs or raw statements, and each raw write
 * calls notifyChanged with the same numeric identifier passed to execute. Other branches adjust
 * navigation options, launch background jobs or prune cached terrain files. Results are Unit, a
 * Boolean, a row count, a list or a map, depending on the task. Branches that take a
 * TransactionScope only cast it and never use its value.
 */
package app.lambda

import analytics.Analytics
import android.graphics.Bitmap
import app.activity.AccountRepository
import app.activity.ActivityArchiveManager
import app.activity.ActivityUtils
import app.activity.ArchiveLambda
import app.activity.EventRepository
import app.activity.FriendManager
import app.activity.NotificationStore
import app.activity.RecordB
import app.activity.ResortRepository
import app.activity.ResortUpsertAction
import app.activity.SeasonManagerImpl
import app.activity.TripRepository
import app.activity.UpsertAction
import app.activity.UserMapRepository
import app.activity.UserStore
import app.binders.StringArgBinder
import app.callbacks.TaskCallbacks
import app.coroutines.IoDispatcher
import app.data.convert.ValueConverters
import app.db.ActionStatsQuery
import app.db.Activity
import app.db.ActivityBetweenDatesQuery
import app.db.ActivityLambdas
import app.db.CollectionBinder
import app.db.CollectionLambdas
import app.db.EventExistsQuery
import app.db.IdBinder
import app.db.MiscLambdas
import app.db.NotificationExistsQuery
import app.db.QueryLambdas
import app.db.ResortRequest2
import app.db.SeasonHasActivitiesQuery
import app.db.SharedFileQuery
import app.db.StatsQueries
import app.db.driver.StatementBinder
import app.db.ext.QueryTransactions
import db.sqlite.SqlConnection
import app.db.tx.TransactionScope
import app.events.EventsHelper
import app.files.FileUtils
import androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
import app.cancel.OneArgFunction
import app.highlights.BiggestDay
import app.highlights.FragmentCallback
import app.highlights.HighlightsDialogFragment
import app.highlights.HighlightsState
import app.highlights.HighlightsViewModel
import app.highlights.ResultAdapter
import app.highlights.ScreenBitmap
import app.highlights.ScreenCallback
import app.highlights.ScreenListTask
import app.highlights.ShareItem
import app.highlights.TimeOnRuns
import app.highlights.work.ErrorLogger
import app.highlights.work.ListJob
import app.highlights.work.RenderScreenJob
import app.highlights.work.ResultMapper
import app.jobs.JobHelpers
import app.jobs.OutputData
import app.jobs.WorkState
import retrofit2.Response
import app.serial.DataHelper
import analytics.ShareEvent
import app.sync.SyncManagerImpl
import app.tasks.Tasks
import app.tasks.model.MappedTask
import app.tripdb.TripInserts
import app.ui.messages.FragmentMessages
import app.updates.ActivityUpdates
import app.work.BackgroundAction
import app.work.BackgroundHolder
import app.work.ForegroundAction
import app.work.ForegroundHolder
import app.work.ListAction
import app.work.ListHolder
import app.work.LongArgBinder
import app.work.OtherAction
import app.work.OtherAction2
import app.work.OtherAction3
import app.work.OtherHolder
import app.work.OtherHolder2
import app.work.OtherHolder3
import com.zalmetix.slopes.data.dem.DemAreaManifest
import com.zalmetix.slopes.vo.CollectionData
import com.zalmetix.slopes.vo.CollectiveDetail
import com.zalmetix.slopes.vo.OnlineFriend
import com.zalmetix.slopes.vo.ResortDetail
import com.zalmetix.slopes.vo.TripData
import java.io.File
import java.time.Instant
import terrain.DemManifestStore

// The rest of app.lambda.SwitchingAction.invoke: the tasks no file in the tree constructs (every
// `SwitchingAction(taskId, ...)` call uses 21 to 25; 21 and 22 have no caller).
// Each goes back into invoke once a caller needs it.
@Suppress("UNCHECKED_CAST")
private fun SwitchingAction.rest(arg: Any?): Any? {
		// Each case value appears once, so the order of the branches has no effect; any taskId not
		// listed, including negatives and 23 to 25, falls to the final else branch and is read as
		// a stats binding.
		return when (taskId) {
			// Turns off enter and exit animations on the navigation builder and sets pop-up
			// behaviour only for FlowState nodes; every other node gets only the zeroed
			// animations.
			0 -> {
				val node = payload as DoubleKmlWriter
				val controller = (extra as HighlightsUiState).controller
				val builder = arg as NavOptionsBuilder
				val anim = builder.anim
				anim.enter = 0
				anim.exit = 0
				if (node is FlowState) {
					// Only pop when no ancestor of the node is the current destination's parent
					var leavesCurrentGraph = true
					for (ancestor in EventsHelper.flatten(node)) {
						if (ancestor == controller.currentDestination()?.parent) {
							leavesCurrentGraph = false
							break
						}
					}
					// The pop target is the id of the node that ActivityUpdates.byId returns for
					// the controller's graph, and launchSingleTop is set along with it.
					if (leavesCurrentGraph) {
						builder.popUpToId = ActivityUpdates.byId(controller.graph()).node.id
						builder.launchSingleTop = true
					}
				}
				Unit
			}
			// Returns null when the entry has no destination or the navigator finds no next
			// destination, so callers must handle a null result as well as an entry.
			1 -> {
				val navigator = payload as ViewModel
				val options = extra as StateReducer
				val entry = arg as BackStackEntry
				val inputArgs = entry.arguments
				val currentDestination = entry.destination
					?: return null
				val nextDest = navigator.navigate(currentDestination, inputArgs.values(), options)
					?: return null

				// When the navigator resolves to the same destination, the existing entry is
				// returned unchanged and no new navigation happens.
				if (nextDest == currentDestination) {
					entry
				} else {
					navigator.graph().navigate(nextDest, nextDest.arguments(inputArgs.values()))
				}
			}
			// Cases 2 to 5, 8 and 9 all follow one shape: the holder's dao inserts the action on
			// the given connection, and the branch returns Unit.
			2 -> {
				val holder = payload as BackgroundHolder
				val action = extra as BackgroundAction
				val connection = arg as SqlConnection
				holder.dao.insert(connection, action)
				Unit
			}
			3 -> {
				val holder = payload as ForegroundHolder
				val action = extra as ForegroundAction
				val connection = arg as SqlConnection
				holder.dao.insert(connection, action)
				Unit
			}
			4 -> {
				val holder = payload as ListHolder
				val action = extra as ListAction
				val connection = arg as SqlConnection
				holder.dao.insert(connection, action)
				Unit
			}
			5 -> {
				val holder = payload as OtherHolder
				val action = extra as OtherAction
				val connection = arg as SqlConnection
				holder.dao.insert(connection, action)
				Unit
			}
			// Writes the new state to a single workspec row and returns the count from
			// JobHelpers.changedRows; a count of 0 means no row had that id.
			6 -> {
				val state = payload as WorkState
				val id = extra as String
				val connection = arg as SqlConnection
				val stmt = connection.prepareStatement("UPDATE workspec SET state=? WHERE id=?")
				try {
					stmt.bindLong(1, ValueConverters.toLong(state))
					stmt.bindText(2, id)
					stmt.step()
					JobHelpers.changedRows(connection)
				} finally {
					// Closing in finally releases the prepared statement even when binding or
					// stepping throws.
					stmt.close()
				}
			}
			// Unlike case 6, this update returns Unit and does not report how many rows changed.
			7 -> {
				val output = payload as OutputData
				val id = extra as String
				val connection = arg as SqlConnection
				val stmt = connection.prepareStatement("UPDATE workspec SET output=? WHERE id=?")
				try {
					stmt.bindBlob(1, DataHelper.toBytes(output))
					stmt.bindText(2, id)
					stmt.step()
				} finally {
					stmt.close()
				}
				Unit
			}
			8 -> {
				val holder = payload as OtherHolder2
				val action = extra as OtherAction2
				val connection = arg as SqlConnection
				holder.dao.insert(connection, action)
				Unit
			}
			9 -> {
				val holder = payload as OtherHolder3
				val action = extra as OtherAction3
				val connection = arg as SqlConnection
				holder.dao.insert(connection, action)
				Unit
			}
			10 -> {
				val repository = payload as AccountRepository
				val token = extra as String
				val response = (arg as Response<*>).raw
				// On success the token is kept both in the in-memory field and in persisted
				// storage under PUSH_TOKEN_KEY; on failure only an error is logged, and any
				// earlier token stays in place.
				if (response.isSuccessful) {
					val store = repository.store as UserStore
					store.pushToken = token
					store.put(UserStore.PUSH_TOKEN_KEY, token)
				} else {
					Analytics.log.error("Failed to register device: " + response.message)
				}
				Unit
			}
			11 -> {
				val record = payload as RecordB
				val id = extra as String
				arg as TransactionScope
				val queries = record.dao
				// The expression flips bit 0 of is_favorite: 0 becomes (1 - 0) = 1 and 1 becomes
				// (1 - 1) = 0.
				queries.driver.execute(
					1470553592,
					"UPDATE activity\nSET is_favorite = ((is_favorite | 1) - (is_favorite & 1))\nWHERE id = ?",
					IdBinder(id, 0),
				)
				queries.notifyChanged(1470553592, ActivityLambdas(14))
				// The row is read again after the toggle, and sync is told about the change only
				// when the activity has a rodeWith value.
				val favActivity = record.dao.selectById(id).executeAsOneOrNull()
				if (favActivity?.rodeWith != null) {
					(record.sync as SyncManagerImpl).onLocalActivityUpdated(id, emptyList())
				}
				Unit
			}
			12 -> {
				val manager = payload as ActivityArchiveManager
				val id = extra as String
				arg as TransactionScope
				val queries = manager.activityQueries
				val seasons = manager.archiveStats
				// Becomes true whenever the activity row exists, including when it belongs to
				// someone else and nothing is deleted; it stays false only when the id is missing.
				var handled = false
				val deletedActivity = queries.selectById(id).executeAsOneOrNull()
				if (deletedActivity == null) {
					Analytics.log.error("Delete: Couldn't find activity to delete")
				} else {
					val seasonId = deletedActivity.seasonId
					if (!ActivityUtils.isOwnRecording(deletedActivity)) {
						Analytics.log.error("Delete: Activity doesn't belong to user")
					} else {
						queries.driver.execute(-1748974331, "DELETE FROM activity\nWHERE id = ?", StringArgBinder(id, 1))
						queries.notifyChanged(-1748974331, ActivityLambdas(12))

						// Once the activity is gone, the season row is deleted if it has no
						// activities left; otherwise the season is refreshed.
						val seasonHasActivities =
							SeasonHasActivitiesQuery(queries, seasonId, ActivityLambdas(8), 0).executeAsOne() as Boolean
						if (!seasonHasActivities) {
							val seasonQueries = (seasons as SeasonManagerImpl).database
							seasonQueries.driver.execute(159037593, "DELETE FROM season WHERE id = ?", LongArgBinder(2, seasonId))
							seasonQueries.notifyChanged(159037593, QueryLambdas(26))
						} else {
							(seasons as SeasonManagerImpl).refreshSeason(seasonId)
						}

						val thisRecordingCreatedFile = deletedActivity.source
						val path = deletedActivity.gpsLogPath
						// A null query result counts as false here, so the file is deleted only
						// when the query explicitly returns false.
						val isLastOwnerOfFile = SharedFileQuery(
							queries,
							thisRecordingCreatedFile,
							path,
							ActivityLambdas(10),
							0,
						).executeAsOneOrNull() == false

						if (isLastOwnerOfFile) {
							val file: File? = ActivityUtils.getOrCreateFile(deletedActivity, manager.application, true)
							if (file != null && file.exists()) {
								// The file is removed only if getOrCreateFile returns a path that
								// exists on disk.
								FileUtils.deleteTree(file)
							}
						}
					}
					handled = true
				}
				handled
			}
			13 -> {
				val manager = payload as ActivityArchiveManager
				val activity = extra as Activity
				arg as TransactionScope
				manager.saveAction(activity, ArchiveLambda(0))
				Unit
			}
			// Case 14 and case 16 follow the same pattern: an existence query first, then a DELETE
			// only if the row exists, returning true only when a delete ran.
			14 -> {
				val repository = payload as EventRepository
				val id = extra as String
				arg as TransactionScope
				val queries = repository.displayAdapter
				var deleted = false
				if (!(EventExistsQuery(queries, id, MiscLambdas(7)).executeAsOne() as Boolean)) {
					Analytics.log.error("Delete: couldn't find event to delete. ID=$id")
				} else {
					queries.driver.execute(-1466613926, "DELETE FROM event\nWHERE id = ?", IdBinder(id, 2))
					queries.notifyChanged(-1466613926, MiscLambdas(8))
					deleted = true
				}
				deleted
			}
			15 -> {
				val friends = payload as ArrayList<OnlineFriend>
				val manager = extra as FriendManager
				arg as TransactionScope
				for (shared in friends) {
					manager.insertFriend(shared)
				}
				Unit
			}
			16 -> {
				val store = payload as NotificationStore
				val id = extra as String
				arg as TransactionScope
				val queries = store.database
				var deleted = false
				if (!(NotificationExistsQuery(queries, id, QueryLambdas(4)).executeAsOne() as Boolean)) {
					Analytics.log.error("Delete: couldn't find notification to delete. ID=$id")
				} else {
					queries.driver.execute(1465941089, "DELETE FROM notification\nWHERE id = ?", IdBinder(id, 17))
					queries.notifyChanged(1465941089, QueryLambdas(5))
					deleted = true
				}
				deleted
			}
			// Collects every unread notification id, marks each one read with the same readAt
			// instant, and returns the id list, which is empty when nothing was unread.
			17 -> {
				val store = payload as NotificationStore
				val readAt = extra as Instant
				arg as TransactionScope
				val queries = store.database
				val unreadIds = ActivityUpdates.query(
					1049441577,
					arrayOf("notification"),
					queries.driver,
					"Notification.sq",
					"selectUnreadIds",
					"SELECT id FROM notification WHERE read = 0",
					QueryLambdas(10),
				).executeAsList()
				for (id in unreadIds as Iterable<String>) {
					store.markAsRead(id, readAt)
				}
				unreadIds
			}
			18 -> {
				val detail = payload as ResortDetail
				val repository = extra as ResortRepository
				arg as TransactionScope
				// A null siblings list is treated as empty, so nothing is saved.
				for (sibling in detail.siblings ?: emptyList()) {
					repository.saveResortDetail(sibling)
				}
				Unit
			}
			19 -> {
				val repository = payload as ResortRepository
				val detail = extra as CollectiveDetail
				arg as TransactionScope
				val collectiveQueries = repository.collectiveQueries
				val collectiveResortsQueries = repository.collectiveResortsQueries
				val collectiveId = detail.id
				// The collective row is upserted first, whether or not any resorts came with the
				// detail.
				QueryTransactions.runIn(
					collectiveQueries,
					UpsertAction(collectiveQueries, detail.name, detail.logoiOS, detail.logoAndroid, collectiveId, 3),
				)

				val resorts = detail.resorts ?: emptyList()
				// The old links are deleted and rebuilt only when the detail lists at least one
				// resort; a null or empty list leaves the existing collectiveResorts rows
				// untouched.
				if (resorts.isNotEmpty()) {
					collectiveResortsQueries.driver.execute(
						1785030018,
						"DELETE FROM collectiveResorts WHERE collective_id = ?",
						IdBinder(collectiveId, 1),
					)
					collectiveResortsQueries.notifyChanged(1785030018, MiscLambdas(1))

					// Each resort is upserted before its link row is inserted, so every link
					// points at a resort row written in this same pass.
					for (resort in resorts) {
						val resortQueries = repository.resortQueries
						QueryTransactions.runIn(
							resortQueries,
							ResortUpsertAction(
								resortQueries,
								resort.localizedNames(),
								resort.locationName,
								resort.coordinate,
								resort.icon,
								resort.id,
								2,
							),
						)
						collectiveResortsQueries.insertCollectiveResort(collectiveId, resort.id)
					}
				}
				Unit
			}
			20 -> {
				val repository = payload as TripRepository
				val id = extra as String
				arg as TransactionScope
				var deleted = false
				// Returns true only when the trip was found and deleteTripById was called; a
				// missing trip logs an error and returns false.
				if (repository.database.findTrip(id).executeAsOneOrNull() == null) {
					Analytics.log.error("Delete: Couldn't find trip to delete. ID=$id")
				} else {
					repository.database.deleteTripById(id)
					deleted = true
				}
				deleted
			}
			26 -> {
				val viewModel = payload as HighlightsViewModel
				val request = extra as ResortRequest2
				val items = arg as List<String>
				// Starts two independent IO tasks: the first one's errors go to ErrorLogger(23),
				// and the second one's result passes through ResultMapper and ResultAdapter before
				// execute receives it.
				viewModel.execute(
					Tasks.runOn(IoDispatcher, ListJob(items, viewModel, null, 4)),
					ErrorLogger(23),
				)
				val task = Tasks.runOn(IoDispatcher, ScreenListTask(viewModel, items, null, 1))
				val mapper = ResultMapper(11, viewModel, request, items)
				val adapter = ResultAdapter(2, mapper)
				viewModel.execute(MappedTask(task, adapter, 2), ErrorLogger(21))
				Unit
			}
			27 -> {
				val store = payload as DemManifestStore
				val ids = extra as Collection<String>
				val manifests = arg as Map<String, DemAreaManifest>
				// Ids still being processed are recorded in pendingRemovals so they can be handled
				// once processing ends.
				store.pendingRemovals.addAll(ids.filter { store.inProgress.contains(it) })

				val toDelete = ids.toSet()
				// Splits the manifest entries into those being removed and those kept. For
				// example, if removed area A uses files {x, y} of one source and kept area B uses
				// {y}, only x is deleted.
				val (deleteSet, keepSet) = manifests.entries.partition { toDelete.contains(it.key) }
				// Per source, the files of removed areas that no kept area still uses
				val caches = deleteSet.flatMap { it.value.keysBySource.keys }.toSet().mapNotNull { source ->
					val stillNeeded = keepSet.flatMap { it.value.keysBySource[source] ?: emptyList() }.toSet()
					val filesToDelete = deleteSet.flatMap { it.value.keysBySource[source] ?: emptyList() }.toSet() - stillNeeded
					if (filesToDelete.isEmpty()) null else source to filesToDelete
				}.toMap()

				for ((key, value) in caches) {
					// Sources that findSource cannot resolve are skipped, and their files stay in
					// place.
					val cache = store.findSource(key) ?: continue
					for (file in value) {
						cache.deleteEntry(file)
					}
				}

				// Returns a copy of the manifests without the removed ids; ids not present in the
				// map are ignored.
				manifests - ids.toSet()
			}
			// Binds three latitude and longitude pairs to parameters 0 to 5 in lat, long order,
			// each encoded by the query adapters before binding.
			28 -> {
				val queries = payload as StatsQueries
				val query = extra as ActionStatsQuery
				val binder = arg as StatementBinder
				binder.bindDouble(0, queries.adapters.latitudeAdapter.encode(query.latitude1))
				val adapters = queries.adapters
				binder.bindDouble(1, adapters.longitudeAdapter.encode(query.longitude1))
				val latitudeAdapter = adapters.latitudeAdapter
				binder.bindDouble(2, latitudeAdapter.encode(query.latitude2))
				val longitudeAdapter = adapters.longitudeAdapter
				binder.bindDouble(3, longitudeAdapter.encode(query.longitude2))
				binder.bindDouble(4, latitudeAdapter.encode(query.latitude3))
				binder.bindDouble(5, longitudeAdapter.encode(query.longitude3))
				Unit
			}
			21 -> {
				val repository = payload as TripRepository
				val data = extra as TripData
				arg as TransactionScope
				val queries = repository.database
				// The existing row is read before the insert so that its owner can stand in when
				// the incoming data has none.
				val oldTrip = queries.findTrip(data.id).executeAsOneOrNull()
				val oldOwner = oldTrip?.owner
				val waypoints = data.destinations.map { JobHelpers.toDestinationRow(it) }
				// The owner falls back from data.owner to the stored owner and finally to an empty
				// string.
				TripInserts.insertTrip(
					queries,
					data.id,
					data.shortId,
					data.name,
					data.role,
					data.friends,
					waypoints,
					data.startDate,
					data.endDate,
					data.offset,
					data.shareUrl,
					data.owner ?: oldOwner ?: "",
					null,
				)
				Unit
			}
			22 -> {
				val data = payload as CollectionData
				val repository = extra as UserMapRepository
				arg as TransactionScope
				val id = data.id
				// Same fallback chain for role: incoming role, then the stored row's role, then an
				// empty string.
				val role = data.role
					?: repository.database.getCollectionById(id).executeAsOneOrNull()?.role
					?: ""
				val queries = repository.database
				// Runs an UPDATE followed by INSERT OR IGNORE: an existing row is changed by the
				// update, and a new id is created by the insert. The two CollectionBinder argument
				// orders differ because id is the last placeholder in the UPDATE but the first in
				// the INSERT.
				queries.driver.execute(
					69602987,
					"UPDATE userCollection\nSET version = ?,\n    name = ?,\n    notes = ?,\n    hidden = ?,\n    owner = ?,\n    role = ?,\n    created_at = ?,\n    updated_at = ?\nWHERE id = ?",
					CollectionBinder(
						data.version,
						data.name,
						data.notes,
						data.hidden,
						data.owner,
						role,
						queries,
						data.createdAt,
						data.updatedAt,
						id,
					),
				)
				queries.notifyChanged(69602987, CollectionLambdas(25))
				queries.driver.execute(
					-2141064368,
					"INSERT OR IGNORE INTO userCollection(id, version, name, notes, hidden, owner, role, created_at, updated_at)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
					CollectionBinder(
						id,
						data.version,
						data.name,
						data.notes,
						data.hidden,
						data.owner,
						role,
						queries,
						data.createdAt,
						data.updatedAt,
					),
				)
				queries.notifyChanged(-2141064368, CollectionLambdas(29))
				// Features are replaced only after the row is guaranteed to exist.
				repository.replaceFeatures(id, data.featureIds)
				Unit
			}
			else -> {
				// Binds one latitude and longitude pair to parameters 0 and 1, encoded through the
				// same adapters as case 28.
				val queries = payload as StatsQueries
				val query = extra as ActivityBetweenDatesQuery
				val binder = arg as StatementBinder
				binder.bindDouble(0, queries.adapters.latitudeAdapter.encode(query.latitude))
				binder.bindDouble(1, queries.adapters.longitudeAdapter.encode(query.longitude))
				Unit
			}
		}
}
