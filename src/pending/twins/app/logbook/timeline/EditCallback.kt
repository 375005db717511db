/*
 * Routes many callbacks through one function object whose branch index, fixed at construction,
 * picks the handler that invoke runs on its untyped argument. Every handler casts the argument to
 * its expected type and updates PhotoEditViewModel, either through setState copies or by assigning
 * fields directly. Branch 0 loads an activity: it starts a locations fetch, publishes conditions,
 * sets location and the initial newActions resort set, resolves the original photo, then rebuilds
 * the photo list. Branch 2 later reads the location and newActions fields that branch 0 assigns.
 */
package app.logbook.timeline

import app.activity2.NearbyResort
import app.activity2.build
import app.activity3.Activity2
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import app.location.resortWithDistance
import app.log.Logger
import app.model.SnowCondition
import app.util.asNameString
import com.zalmetix.slopes.R
import java.io.File

/**
 * Values 0 to 6 each select a handler; any other value falls through to the timeline-loading
 * branch.
 */
class EditCallback(
    val viewModel: PhotoEditViewModel,
    val branch: Int,
) : (Any?) -> Any? {
    /**
     * A wrong runtime type for p1 makes the cast throw ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (branch) {
            0 -> {
                p1 as Activity2
                viewModel.activityState = p1

                // The first lambda produces the deferred result, and the second copies its awaited
                // value into state.
                viewModel.launchTask({
                    viewModel.repository.getLocationsForActivityAsync(p1.id)
                }) { state, async ->
                    state.copy(locations = async.await())
                }

                // Conditions are published at once as a pair of every SnowCondition entry and the
                // activity's selected ones, with no async load.
                val allConditions = SnowCondition.entries
                val selectedConditions = p1.conditions
                viewModel.setState {
                    copy(conditions = Success(allConditions to selectedConditions))
                }

                with(p1) {
                    // locationId and locationName are used as parallel lists matched by index. If
                    // resortIds is empty or holds only the sentinel id, any() is false, takeIf
                    // yields null, and the elvis branch sets a single entry named from
                    // R.string.no_resort.
                    val resortIds = locationId
                    val names = locationName

                    val currentLocation = build()

                    viewModel.location = currentLocation

                    // The all-zero id marks the "no resort" entry
                    viewModel.newActions = resortIds
                        .takeIf { it.any { it != "00000000-0000-0000-0000-000000000000" } }
                        ?.let {
                            if (it.isEmpty()) {
                                mutableSetOf<NearbyResort>()
                            } else {
                                // Each matched resort gets its distance from currentLocation, and
                                // toMutableSet drops duplicate entries.
                                viewModel.resortRepository.filterResorts(it)
                                    .map { currentLocation.resortWithDistance(it) }
                                    .toMutableSet()
                                    .ifEmpty {
                                        // Runs only when filterResorts matches none of the ids:
                                        // one placeholder per id with "??", distance 0.0 and the
                                        // activity's own location, so two ids with no match give
                                        // two placeholders.
                                        resortIds
                                            .mapIndexed { index, id ->
                                                NearbyResort(
                                                    id,
                                                    names.getOrElse(index) { "" }.asNameString(),
                                                    "??",
                                                    currentLocation,
                                                    0.0,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    false,
                                                    null,
                                                )
                                            }
                                            .toMutableSet()
                                    }
                            }
                        }
                        ?: mutableSetOf(
                            NearbyResort(
                                "00000000-0000-0000-0000-000000000000",
                                viewModel.stringResources.getString(R.string.no_resort).asNameString(),
                                null,
                                currentLocation,
                                0.0,
                                null,
                                null,
                                null,
                                null,
                                false,
                                null,
                            )
                        )
                }

                // The photo is looked up only when both the filename and the GPS log path are
                // present; otherwise originalPhoto becomes null.
                val filename = p1.imageFilename
                val gpsLogPath = p1.gpsLogPath

                val photo = if (filename != null && gpsLogPath != null) {
                    with(viewModel) { photoCacheManager.getPhotoFile(p1.id, filename, gpsLogPath) }
                } else {
                    null
                }

                viewModel.setState { copy(originalPhoto = photo) }

                // Runs last, after newActions, location and originalPhoto have all been updated.
                viewModel.rebuildPhotoList()
            }

            1 -> {
                p1 as File
                // The File argument is only cast; the handler just resets newPhoto.
                viewModel.setState { copy(newPhoto = Uninitialized) }
            }

            2 -> {
                p1 as Boolean

                // A resort is added automatically only when newActions is still empty. For
                // example, resorts at 3000 m and 9000 m add the 3000 m one, a lone 9000 m resort
                // adds nothing, and an empty list makes minByOrNull return null.
                if (p1) {
                    val resorts = viewModel.nearbyResortResolver.resorts
                    // Only a resort within about five miles (in metres) is picked automatically
                    val closestWithinCutoff = if (viewModel.newActions.isEmpty()) {
                        resorts.map { viewModel.location.resortWithDistance(it) }.minByOrNull { it.distance }
                            ?.takeIf { it.distance < 8047.0 }
                    } else {
                        null
                    }
                    if (closestWithinCutoff != null) {
                        viewModel.newActions.add(closestWithinCutoff)
                    }
                    viewModel.rebuildPhotoList()
                    // COMPLETE is set whether or not a resort was added; a false argument sets
                    // NONE instead.
                    viewModel.setState { copy(locationsState = ActivityDatabase.COMPLETE) }
                } else {
                    viewModel.setState { copy(locationsState = ActivityDatabase.NONE) }
                }
            }

            3 -> {
                p1 as Throwable
                // A failed online resort lookup is only logged as a warning, and locationsState
                // drops to NONE.
                Logger.w(p1, "Failed to fetch online resorts.")
                viewModel.setState { copy(locationsState = ActivityDatabase.NONE) }
            }

            4 -> {
                p1 as Throwable
                Logger.e(p1)
                // Records the save failure as Fail and resets edit and newPhoto; branch 5 does the
                // same.
                viewModel.setState {
                    copy(
                        saved = Fail(p1),
                        edit = Uninitialized,
                        newPhoto = Uninitialized,
                    )
                }
            }

            5 -> {
                p1 as Throwable
                Logger.e(p1)
                viewModel.setState {
                    copy(
                        saved = Fail(p1),
                        edit = Uninitialized,
                        newPhoto = Uninitialized,
                    )
                }
            }

            6 -> {
                p1 as String?

                Logger.i("Created split activity $p1")

                // Creates the split activity from local data using the two GPS file names, with
                // the id passed in as p1.
                viewModel.syncManager.createActivityFromLocal(p1!!, listOf("GPS.csv", "RawGPS.csv"))
            }

            else -> {
                with(viewModel) {
                    p1 as EditActivityState

                    // Both fetches run only while timelineData is still Uninitialized, and both
                    // are keyed by args.activityId.
                    if (p1.timelineData is Uninitialized) {
                        launchTask({ repository.getActivityTimelineAsync(args.activityId) }) { s, async ->
                            s.copy(originalTimeline = async.await())
                        }
                        launchTask({ repository.hasUnknownActions(args.activityId) }) { s, async ->
                            s.copy(hasUnknownActions = async.await())
                        }
                    }
                }
            }
        }
        // Every branch ends here, so the callback always returns Unit.
        return Unit
    }
}
