/*
 * Runs the edit screen view model's callbacks, one per id, each taking one untyped argument and
 * casting it to the type that callback expects, so pairing an id with the wrong argument fails
 * with a ClassCastException. Id 0 takes the loaded activity, stores it with its coordinate and
 * tracked items on the view model, and dispatches its conditions and photo. Id 2 later reads the
 * location and trackedItems that id 0 stores. The other ids log failures and dispatch status or
 * error reducers, register a split activity for sync, or start timeline loading from a received
 * state, and every branch returns Unit.
 */
package app.edit

import app.activity.TrackedLocationItem
import app.activity.toLocationCoordinate
import com.airbnb.mvrx.Uninitialized
import app.conditions.EntryPoints
import app.db.Activity2
import app.export.SwitchLambda
import app.guide.GeoImportTask
import app.logging.AppLog
import app.resorts.toLocationItem
import app.text.DisplayText
import app.util.ui.AppUtils
import kotlinx.coroutines.Dispatchers
import logbook.ActionReducer
import java.io.File

// Callbacks of EditActivityViewModel; the id selects which callback this instance runs.
class MapFragment(
    val viewModel: EditActivityViewModel,
    val id: Int
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (id) {
            0 -> {
                val activity = p1 as Activity2
                viewModel.activity = activity
                // The import task runs in a scope built on Dispatchers.IO, so it does not block
                // the thread that delivered the activity.
                viewModel.launchIn(
                    AppUtils.createScope(Dispatchers.IO, GeoImportTask(viewModel, activity, null, 17)),
                    ActionReducer(22)
                )
                viewModel.dispatch(SwitchLambda(13, EntryPoints.entries, activity.conditions))
                val resortIds = activity.resortIds
                val resortNames = activity.resortNames
                val coordinate = activity.toLocationCoordinate()
                // Stored for callback 2, which measures online resort distances from it; the items
                // built below use the same coordinate.
                viewModel.location = coordinate
                // Kept as a MutableSet so callback 2 can add to it later. With no resort ids, or
                // every id equal to the constant, the set holds one item built from a string
                // resource, that constant as id and the activity coordinate.
                val trackedItems: MutableSet<TrackedLocationItem> =
                    if (resortIds.isEmpty() || resortIds.all { it == "00000000-0000-0000-0000-000000000000" }) {
                        mutableSetOf(
                            TrackedLocationItem(
                                "00000000-0000-0000-0000-000000000000",
                                DisplayText.of(viewModel.stringResources.getString(2132018893)),
                                null, coordinate, 0.0, null, null, null, null, false, null
                            )
                        )
                    } else if (resortIds.isNotEmpty()) {
                        // If the repository returns at least one resort, only those become items,
                        // each with its distance from the activity coordinate; otherwise the
                        // fallback below applies.
                        val items = viewModel.resortRepository.getResorts(resortIds)
                            .map { it.toLocationItem(coordinate) }
                            .toMutableSet()
                        if (items.isEmpty()) {
                            // No stored resort matched: fall back to the IDs and names saved on the activity
                            resortIds.mapIndexedTo(LinkedHashSet()) { index, resortId ->
                                TrackedLocationItem(
                                    resortId,
                                    DisplayText.of(resortNames.getOrElse(index) { "" }),
                                    "??", coordinate, 0.0, null, null, null, null, false, null
                                )
                            }
                        } else {
                            items
                        }
                    } else {
                        LinkedHashSet()
                    }
                viewModel.trackedItems = trackedItems
                val imageFilename = activity.imageFilename
                val logPath = activity.logPath
                // The photo file is resolved only when both imageFilename and logPath are present;
                // otherwise null is dispatched along with the activity.
                val originalPhoto = if (imageFilename != null && logPath != null) {
                    viewModel.photoCache.resolvePhotoFile(activity.id, imageFilename, logPath)
                } else {
                    null
                }
                viewModel.dispatch(SwitchLambda(10, activity, originalPhoto))
                // Runs last, after location and trackedItems are set and both dispatches are sent.
                viewModel.processSnapshotMutation()
                return Unit
            }

            1 -> {
                p1 as File
                viewModel.dispatch(MultiReducer(0))
                return Unit
            }

            2 -> {
                val fetched = p1 as Boolean
                // When the fetch reports false, trackedItems stays unchanged and only a different
                // reducer is dispatched.
                if (fetched) {
                    val location = viewModel.location
                    val nearby = viewModel.onlineResorts.resorts.map { it.toLocationItem(location) }
                    // The closest online resort is added only when nothing is tracked yet, so items
                    // taken from the activity are never replaced, and only if its distance is
                    // below 8047.0.
                    if (viewModel.trackedItems.isEmpty()) {
                        // Example: distances 12000.0 and 5000.0 pick 5000.0, which is below the
                        // limit and is added; if the closest were 9000.0, nothing would be added.
                        val closest = nearby.minByOrNull { it.distance }
                        if (closest != null && closest.distance < 8047.0) {
                            viewModel.trackedItems.add(closest)
                        }
                    }
                    // Runs whether or not a resort was added.
                    viewModel.processSnapshotMutation()
                    viewModel.dispatch(MultiReducer(2))
                } else {
                    viewModel.dispatch(MultiReducer(3))
                }
                return Unit
            }

            3 -> {
                val throwable = p1 as Throwable
                AppLog.error(throwable, "Failed to fetch online resorts.")
                viewModel.dispatch(MultiReducer(1))
                return Unit
            }

            4 -> {
                val throwable = p1 as Throwable
                AppLog.report(throwable)
                // The second ErrorReducer argument is the only difference between callbacks 4 and
                // 5.
                viewModel.dispatch(ErrorReducer(throwable, 0))
                return Unit
            }

            5 -> {
                val throwable = p1 as Throwable
                AppLog.report(throwable)
                viewModel.dispatch(ErrorReducer(throwable, 1))
                return Unit
            }

            6 -> {
                val activityId = p1 as String
                AppLog.info("Created split activity $activityId")
                // The new activity is registered with both GPS file names listed.
                viewModel.syncManager.onLocalActivityCreated(activityId, listOf("GPS.csv", "RawGPS.csv"))
                return Unit
            }

            else -> {
                val state = p1 as EditActivityState
                // This branch does not change timelineData itself, so it launches both tasks again
                // for each state received while that field is still Uninitialized.
                if (state.timelineData is Uninitialized) {
                    viewModel.launchIn(
                        AppUtils.createScope(Dispatchers.IO, TimelineDataTask(viewModel, null, 3)),
                        ActionReducer(18)
                    )
                    viewModel.launchIn(
                        AppUtils.createScope(Dispatchers.IO, TimelineDataTask(viewModel, null, 4)),
                        ActionReducer(19)
                    )
                }
                return Unit
            }
        }
    }
}
