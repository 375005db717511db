package app.lambda

import android.graphics.Bitmap
import app.activity.TripRepository
import app.activity.UserMapRepository
import app.callbacks.TaskCallbacks
import app.coroutines.IoDispatcher
import app.db.CollectionBinder
import app.db.CollectionLambdas
import app.db.tx.TransactionScope
import app.callbacks.Callback
import app.cancel.OneArgFunction
import app.highlights.BiggestDay
import app.highlights.FragmentCallback
import highlights.HighlightsDialogFragment
import app.highlights.HighlightsState
import app.highlights.ScreenBitmap
import app.highlights.ScreenCallback
import app.highlights.ShareItem
import app.highlights.TimeOnRuns
import app.highlights.work.RenderScreenJob
import app.jobs.JobHelpers
import analytics.ShareEvent
import app.tasks.Tasks
import app.tripdb.TripInserts
import app.ui.messages.FragmentMessages
import com.zalmetix.slopes.vo.CollectionData
import com.zalmetix.slopes.vo.TripData

/**
 * Runs one of several fixed actions chosen by taskId. payload and extra are bound at construction
 * and arg is supplied per call. Each branch casts all three to fixed types, so a mismatched
 * pairing throws ClassCastException.
 */
class SwitchingAction(
	val taskId: Int,
	val payload: Any?,
	val extra: Any?,
) : OneArgFunction {

	@Suppress("UNCHECKED_CAST")
	override fun invoke(arg: Any?): Any? {
		return when (taskId) {
			21 -> {
				val repository = payload as TripRepository
				val data = extra as TripData
				arg as TransactionScope
				val queries = repository.database
				val oldTrip = queries.findTrip(data.id).executeAsOneOrNull()
				val oldOwner = oldTrip?.owner
				val waypoints = data.destinations.map { JobHelpers.toDestinationRow(it) }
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
				// Role falls back from the incoming value to the stored row's role, then to "".
				// The fallback lets a payload without a role keep the existing one.
				val role = data.role
					?: repository.database.getCollectionById(id).executeAsOneOrNull()?.role
					?: ""
				val queries = repository.database
				// The UPDATE followed by INSERT OR IGNORE acts as an upsert. An existing row is
				// rewritten, and the insert adds the row only when the id is still missing.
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
				repository.replaceFeatures(id, data.featureIds)
				Unit
			}
			23 -> {
				val fragment = payload as HighlightsDialogFragment
				val item = extra as ShareItem
				val message = arg as String
				FragmentMessages.showSnackbarMessage(fragment, message)
				val event = ShareEvent(
					item.bitmapOrNull(),
					"download",
					fragment.highlights().color(),
					fragment.highlights().description(),
				)
				fragment.analytics().log(event)
				Unit
			}
			24 -> {
				val fragment = payload as HighlightsDialogFragment
				val callback = extra as Callback
				val state = arg as HighlightsState
				val screens = state.screens
				if (screens != null) {
					val index = state.currentScreenIndex
					// A null screen list or an out-of-range index makes this a no-op, and so does
					// a missing context.
					if (index >= 0 && index < screens.size) {
						val context = fragment.currentContext()
						if (context != null) {
							val screen = screens[index]
							fragment.viewModel()
							val resources = context.resources
							val onSuccess = ScreenCallback(1, callback, screen)
							val onError = FragmentCallback(fragment, 2)
							// Rendering runs on the IO dispatcher. The result reaches the callback
							// through onSuccess, and failures go to the fragment's error callback.
							Tasks.runOn(IoDispatcher, RenderScreenJob(resources, screen, null, 2))
								.subscribe(TaskCallbacks(1, onSuccess, onError))
						}
					}
				}
				Unit
			}
			25 -> {
				val fragment = payload as HighlightsDialogFragment
				val bitmap = extra as Bitmap
				val state = arg as HighlightsState
				val screens = state.screens
				if (screens != null) {
					val index = state.currentScreenIndex
					if (index >= 0 && index < screens.size) {
						val screen = screens[index]
						// Only TimeOnRuns and BiggestDay screens store the bitmap. Other screen
						// types ignore it.
						if (screen is TimeOnRuns) {
							fragment.viewModel().setState(ScreenBitmap(bitmap, 1))
						} else if (screen is BiggestDay) {
							fragment.viewModel().setState(ScreenBitmap(bitmap, 0))
						}
					}
				}
				Unit
			}
			else -> throw IllegalArgumentException("SwitchingAction task $taskId is not in the build")
		}
	}
}
