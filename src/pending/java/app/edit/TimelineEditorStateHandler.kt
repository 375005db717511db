/*
 * Renders editor state into the map and the timeline, or undoes the latest edit, depending on
 * action. For action 0, it loads the free map style once and replays the recorded edits over a
 * copy of the map data's actions. It then sorts and submits those actions and fits the camera to
 * the active item or to the whole day. Next it hands new timeline data to the scroll view once a
 * layout exists, and toggles the undo menu item. Any other action restores the timeline saved with
 * the last edit and updates the view model state.
 */
package app.edit

import app.location.time
import android.os.Handler
import android.view.View
import app.activity.Lift
import app.activity.MapData
import app.activity.TimeSpan
import app.activity.TimelineData
import app.animation.DispatchRunnable
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import app.common.CommonCallbacks
import app.errors.InvalidSourceException
import app.location.Location2
import app.logging.AppLog
import app.mapping.ActivityRecord
import app.records.ActivityType2
import app.records.MapStyleFree
import app.util7.InstantSeekCursor
import app.timing.replaceFirstMatch
import app.ui.base.getMeasuredSize
import com.zalmetix.slopes.databinding.FragmentTimelineEditorBinding
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorFragment
import java.time.Instant

class TimelineEditorStateHandler(
  val fragment: TimelineEditorFragment,
  val action: Int
) : (EditActivityState) -> Unit {

  override fun invoke(state: EditActivityState) {
    when (action) {
      0 -> {
        // Load the map style once
        fragment.mapStyleLoader?.let { styleLoader ->
          val style = MapStyleFree.FREE
          // The isLoaded flag is set after loading, so repeated state emissions load the style
          // only once per loader.
          if (!styleLoader.isLoaded) {
            styleLoader.loadStyle(style, true)
            styleLoader.isLoaded = true
          }
        }
        // This is called before controller.mapFragment is read on the following lines.
        fragment.mapController?.ensureMapFragment(true)
        fragment.mapController?.let { controller ->
          val style = MapStyleFree.FREE
          val metricType = fragment.slopesSettings.getMetricType()
          controller.mapFragment?.applyMapStyle(style, true, metricType)
        }

        // Handle list of edits
        val edits = state.timelineEdits ?: emptyList()

        // Populate map
        when (val options = state.timelineMapData) {
          is Success -> {
            fragment.mapController?.let { mapManager ->
              val mapView = mapManager.container
              val data = options.value as MapData
              val locations = data.locations
              // This is a copy, so replaying edits leaves data.mappableActions untouched. Actions
              // are matched to items by comparing the action id with the item's pausedMillis.
              val displayedItems = ArrayList(data.mappableActions)

              // Edits are applied in list order, so each acts on the result of the earlier ones.
              // Any unlisted change type throws InvalidSourceException.
              for (edit in edits) {
                when (edit) {
                  is AdditionChange -> {
                    // This replaces the first matching action with the first mapping that data
                    // gives for the item; first() throws if there is none.
                    displayedItems.replaceFirstMatch(
                      { action -> action.id == edit.item.pausedMillis },
                      { data.mappableActionsFor(edit.item).first() }
                    )
                  }
                  is InsertionChange -> {
                    // This keeps locations whose epoch second lies between endMillis and
                    // startMillis inclusive; bounds of 100 and 200 keep seconds 100 through 200. A
                    // null mapping adds nothing.
                    val itemLocations = locations.filter { location ->
                      val epochSecond = (location as Location2).time.epochSecond
                      edit.item.endMillis <= epochSecond && epochSecond <= edit.item.startMillis
                    }
                    val mapping = ActivityRecord.createMapping(edit.item, itemLocations)
                    if (mapping != null) {
                      displayedItems.add(mapping)
                    }
                  }
                  is DeletionChange -> {
                    // Each item removes at most one matching action, and items with no match are
                    // ignored.
                    for (shiftedItem in edit.items) {
                      val match = displayedItems.find { action -> action.id == shiftedItem.pausedMillis }
                      if (match != null) {
                        displayedItems.remove(match)
                      }
                    }
                  }
                  is TypeChange -> {
                    // The action is removed and a retyped copy is appended. Lift is checked first,
                    // then TimeSpan, then everything else falls back to RUN. The later sort
                    // restores time order.
                    val match = displayedItems.find { action -> action.id == edit.originalItem.pausedMillis }
                    if (match != null) {
                      displayedItems.remove(match)
                      displayedItems.add(match.copy(
                        type = when (edit.newItem) {
                            is Lift -> ActivityType2.LIFT
                            is TimeSpan -> ActivityType2.UNKNOWN
                            else -> ActivityType2.RUN
                        }
                      ))
                    }
                  }
                  is SplitChange -> {
                    // The shrunk half keeps the original action's id. With no locations in its
                    // range, that action is removed. Otherwise its start, end and locations are
                    // rebuilt from the first and last matching locations.
                    val items1 = locations.filter { location ->
                      val epochSecond = (location as Location2).time.epochSecond
                      edit.shrunkItem.endMillis <= epochSecond && epochSecond <= edit.shrunkItem.startMillis
                    }
                    if (items1.isEmpty()) {
                      val match = displayedItems.find { action -> action.id == edit.originalItem.pausedMillis }
                      if (match != null) {
                        displayedItems.remove(match)
                      }
                    } else {
                      displayedItems.replaceFirstMatch(
                        { action -> action.id == edit.originalItem.pausedMillis },
                        { action -> action.copy(
                          startInstant = items1.first().time,
                          startLocation = items1.first().coordinate(),
                          endInstant = items1.last().time,
                          endLocation = items1.last().coordinate(),
                          locations = ArrayList(items1)
                        )}
                      )
                    }

                    // The new half gets its own mapping from the locations in its range, added
                    // only when createMapping returns one.
                    val items2 = locations.filter { location ->
                      val epochSecond = (location as Location2).time.epochSecond
                      edit.newItem.endMillis <= epochSecond && epochSecond <= edit.newItem.startMillis
                    }
                    val mapping = ActivityRecord.createMapping(edit.newItem, items2)
                    if (mapping != null) {
                      displayedItems.add(mapping)
                    }
                  }
                  else -> throw InvalidSourceException(15)
                }
              }

              // Actions without a startInstant sort as epoch 0, ahead of every dated action.
              if (displayedItems.size > 1) {
                displayedItems.sortWith(compareBy { it.startInstant ?: Instant.ofEpochMilli(0) })
              }

              val mapCenter = data.center
              val mapBounds = data.bounds
              val idealHeading = data.idealHeading
              val mapFragment = mapManager.mapFragment
              // Without a map fragment, nothing is submitted and no refresh is scheduled.
              if (mapFragment != null) {
                mapFragment.locationManager.submitActions(displayedItems)
                mapFragment.fitCamera(mapCenter, mapBounds, idealHeading, mapView.getMeasuredSize(), mapManager.padding, false, false)
                // A delayed refresh, when present, is posted on its handler 200 ms later.
                val refresh = mapManager.delayedRefresh
                if (refresh != null) {
                  (refresh.handler as Handler).postDelayed(refresh.callback as DispatchRunnable, 200L)
                }
              }

              // Focus the camera on the active item, or on the whole day when nothing is selected
              val cameraId = state.activeTimelineItem?.pausedMillis
              // moveCamera always receives the id. The camera is refitted only when the id differs
              // from pendingCameraId, so repeated emissions with the same selection do not refit
              // it.
              mapManager.moveCamera(cameraId)
              if (cameraId != mapManager.pendingCameraId) {
                if (cameraId != null) {
                  mapManager.mapFragment?.let { currentFragment ->
                    val size = mapView.getMeasuredSize()
                    val padding = mapManager.padding
                    // The action is looked up by id among those the location manager holds after
                    // the submission above.
                    val action = currentFragment.locationManager.actions.find { action ->
                      action.id == cameraId
                    }
                    if (action != null) {
                      val coordinates = action.locations.map { (it as Location2).coordinate() }
                      // With no coordinates the camera is not refitted, yet pendingCameraId is
                      // still updated below.
                      if (coordinates.isNotEmpty()) {
                        currentFragment.fitCamera(action.startLocation, coordinates, idealHeading, size, padding, true, true)
                      }
                    }
                  }
                } else {
                  // With nothing selected, the camera fits the whole day's center and bounds, with
                  // the last two flags true rather than the false used after submission.
                  mapManager.mapFragment?.fitCamera(mapCenter, mapBounds, idealHeading, mapView.getMeasuredSize(), mapManager.padding, true, true)
                }
                mapManager.pendingCameraId = cameraId
              }
            }
          }
          is Fail -> {
            // A failure is only logged; any other non-success state leaves the map unchanged.
            AppLog.log.d(options.error, "Failed to get map data")
          }
        }

        // Populate timeline data
        when (val data = state.timelineData) {
          is Success -> {
            (fragment.binding as FragmentTimelineEditorBinding?)?.let { binding ->
              val scrollView = binding.scrollView
              val scroll = data.value as TimelineData
              // The timeline is replaced only when it is not equal to the current one, so an equal
              // timeline does not reapply edits.
              if (scrollView.timeline != scroll) {
                scrollView.timeline = scroll
                // A new seek cursor is built over the new timeline's locations.
                scrollView.seekCursor = InstantSeekCursor(scroll.locations, EditorCallbacks(14), CommonCallbacks(4))
                // Items are updated only against a completed layout. If one exists they are
                // updated now; otherwise they wait for the next layout change, whose listener
                // removes itself first so it runs once.
                if (scrollView.isLaidOut && !scrollView.isLayoutRequested) {
                  scrollView.updateItems(edits)
                  scrollView.scrollToActiveItem()
                } else {
                  scrollView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                      scrollView.removeOnLayoutChangeListener(this)
                      scrollView.updateItems(edits)
                      scrollView.scrollToActiveItem()
                    }
                  })
                }
              }
            }
          }
          is Fail -> {
            AppLog.log.d(data.error, "Failed to get data")
          }
        }

        // Update menu state
        fragment.menuItem?.let { menuItem ->
          menuItem.isVisible = state.canUndoTimelineEdit
        }
      }
      else -> {
        // Restore the timeline as it was before the most recent edit
        val lastEdit = state.timelineEdits?.lastOrNull()
        // Without any edit nothing happens. A null binding or timeline skips the restore, but the
        // state update still runs.
        if (lastEdit != null) {
          (fragment.binding as FragmentTimelineEditorBinding?)?.let { binding ->
            val scrollView = binding.scrollView
            val previousTimeline = lastEdit.previousTimeline
            // The previous timeline is restored using the current timeline's start time, end time
            // and time zone.
            scrollView.timeline?.let { timeline ->
              scrollView.restoreTimeline(previousTimeline, timeline.startTime, timeline.endTime, timeline.timeZone)
            }
          }
          fragment.viewModel.updateState(EditorCallbacks(6))
        }
      }
    }
  }
}
