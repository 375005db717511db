/*
 * Hosts the timeline editor screen, which shows a scrollable timeline of runs, lifts and climbs
 * beside a map, both driven by the shared edit view model. State flows from the view model through
 * invalidate into the scroll view and the Done menu item, and seeks move the map to the chosen
 * time. Edits flow the other way: the scroll view calls back into this fragment, which passes them
 * to the view model. The map controller and thumbnail loader exist only between onViewCreated and
 * onDestroyView, so they are nullable and reached with safe calls.
 */
package com.zalmetix.slopes.ui.logbook.edit

import librarymembers.*
import app.activity.Climb
import app.activity.Lift
import app.activity.Run
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseFragment
import com.airbnb.mvrx.navigation.navGraphViewModel
import com.airbnb.mvrx.withState
import com.bumptech.glide.d_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentTimelineEditorBinding
import dagger.hilt.android.AndroidEntryPoint
import app.edit.DeletionChange
import edit.EditActivityVmFactoryProvider
import app.edit.EditActivityViewModel
import app.edit.ParcelableItems
import app.edit.TimelineEditCallbacks
import app.edit.TypeChange
import app.hillshade.MapStateListener
import java.time.Instant
import javax.inject.Inject
import app.startup.B_2
import app.map.SlopeLayer
import log.AppLog
import app.map2.MapController
import app.deeplink.AppPreferences
import app.records.ActivityType2
import app.records.LiftType
import spans.addDrawableAfterText
import terrain.DemService
import thumbnail.ThumbnailLoader
import thumbnail.cancel
import app.util7.TimeFormatter

@AndroidEntryPoint
class TimelineEditorFragment : BaseFragment(R.layout.fragment_timeline_editor), EditActivityVmFactoryProvider, MapStateListener, SlopeLayer, TimelineEditCallbacks {
  @Inject lateinit var timeFormatter: TimeFormatter
  @Inject lateinit var appPreferences: AppPreferences
  @Inject lateinit var demService: DemService
  @Inject override lateinit var editActivityVmFactory: editactivity.EditActivityVmFactory

  /**
   * Scoped to the navigation graph, so other destinations in the same graph share this view model
   * and its edit history.
   */
  val viewModel: EditActivityViewModel by navGraphViewModel()
  /**
   * The Done toolbar item, shown only while the state reports an undoable timeline edit.
   */
  var menuItem: MenuItem? = null
  private var isDirty = false
  /** Whether the hint on a short item was shown already. */
  var alertShown = false
  private var thumbnailLoader: ThumbnailLoader? = null
  var mapController: MapController? = null

  /**
   * The binding is null once the view is destroyed, so a late state update then does nothing.
   */
  override fun invalidate() {
    withState(viewModel) { state ->
      (binding as FragmentTimelineEditorBinding?)?.scrollView?.submitState(state)
      menuItem?.isVisible = state.canUndoTimelineEdit
    }
  }

  /**
   * Moves the map to the requested time on the current timeline; it is a no-op while mapController
   * is null.
   */
  override fun onSeek(index: Int, requestedTime: Instant?) {
    withState(viewModel) { state ->
      mapController?.showTime(state, requestedTime)
    }
  }

  /** Redrawn from the state once started; the map's own ready call adds nothing. */
  override fun onReady() = postInvalidate()

  /**
   * Names BaseFragment explicitly to choose its onStop among the supertypes.
   */
  override fun onStop() = super<BaseFragment>.onStop()

  override fun createBinding(view: View) = FragmentTimelineEditorBinding.bind(view)

  /**
   * The view model is initialized before the toolbar and map are set up, so the first invalidate
   * sees a prepared state.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.initialize()
    (binding as FragmentTimelineEditorBinding?)?.toolbar?.apply {
      run {
        inflateMenu(R.menu.fragment_timeline_editor)
        val doneButton = menu.findItem(R.id.action_done)
        // Hidden at first; invalidate reveals it once canUndoTimelineEdit is true.
        doneButton.isVisible = false
        menuItem = doneButton
      }

      setOnMenuItemClickListener {
        when (it.itemId) {
          R.id.action_done -> findNavController().popBackStack()
        }
        // Every menu click is reported as handled, including ids other than Done.
        true
      }
    }
    (binding as FragmentTimelineEditorBinding?)?.apply {
      // Created before the map controller because the controller takes this loader.
      thumbnailLoader = ThumbnailLoader(imageView)
      val paddingPx = resources.getDimensionPixelSize(R.dimen.mapPadding)
      val rect = Rect(paddingPx, paddingPx, paddingPx, paddingPx)
      mapController = MapController(this@TimelineEditorFragment, frameContainer, thumbnailLoader, this@TimelineEditorFragment, demService, rect, true, false, true)
      val textResources = titleText.context.resources!!
      // Converts 15 dp to pixels with the screen density (30f at density 2.0) before passing the
      // value through d_2.L.
      val iconHeight = d_2.L(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, textResources.displayMetrics))
      val textHeight = d_2.L(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, textResources.displayMetrics))
      val actionHeight = d_2.L(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, textResources.displayMetrics))
      // Each title marker gets its drawable: the two lift markers use the 15 dp and 10 dp sizes,
      // and the action marker uses 15 dp for both.
      titleText.addDrawableAfterText("(l)", R.drawable.ic_lifthome_sm_dark, iconHeight, textHeight)
      titleText.addDrawableAfterText("(r)", R.drawable.ic_lifthome_sm_dark_r, iconHeight, textHeight)
      titleText.addDrawableAfterText("(a)", R.drawable.ic_action_regular, actionHeight, actionHeight)

      // onTypeChange casts the scroll view's editListener to this class, so the scroll view must
      // report to this fragment.
      scrollView.listener = this@TimelineEditorFragment

      cancelButton.setOnClickListener { hideActionButtons() }
      actionButton.setOnClickListener { scrollView.splitSelectedItem() }
      doneButton.setOnClickListener { scrollView.clearSelection() }
    }
  }

  /**
   * Releases the thumbnail loader and resets the map fragment's camera subscription, markers,
   * annotations and slope contour jobs before super.
   */
  override fun onDestroyView() {
    thumbnailLoader?.cancel()
    thumbnailLoader = null
    mapController?.mapFragment?.run {
      cameraChangedSubscription.cancel()
      scaling = false
      mapView.viewAnnotationManager.removeAllViewAnnotations()
      mapboxMap.cameraState
      userMarkerView = null
      homeMarkerView = null
      animateCameraPitch = false
      styleLoaded = false
      slopeContourSource?.let {
        B_2.j(it.scope)
        it.pendingJobs.clear()
      }
      slopeContourSource = null
      updateVisibility(false)
    }
    // Cleared so that later seeks do nothing until a new view creates a controller.
    mapController = null
    super.onDestroyView()
  }

  /**
   * A deletion first clears the selection and hides the action buttons, because the selected item
   * no longer exists. Every edit is then logged and dispatched.
   */
  fun dispatchTimelineEdit(edit: ParcelableItems) {
    when(edit) {
      is DeletionChange -> {
        hideActionButtons()
      }
    }
    AppLog.log("Adding timeline edit: $edit")
    viewModel.dispatch(edit)
  }

  /**
   * Clears the selection in the view model and restores the title. INVISIBLE keeps the three
   * buttons' space, so the toolbar layout does not jump.
   */
  fun hideActionButtons() {
    viewModel.selectItem(null)
    (binding as FragmentTimelineEditorBinding?)?.apply {
      titleText.isVisible = true
      cancelButton.isInvisible = true
      actionButton.isInvisible = true
      doneButton.isInvisible = true
    }
  }

  /** [onTypeChange] under the name the item menu's retype actions (TimelineModeAction) call. */
  fun changeTimelineItemType(toType: ActivityType2) = onTypeChange(toType)

  /**
   * Retypes the selected timeline item. It returns early when the item already has the requested
   * type and does nothing when no item is selected.
   */
  fun onTypeChange(toType: ActivityType2) {
    (binding as FragmentTimelineEditorBinding?)?.scrollView?.run {
      selectedItemView?.let { timelineView ->
        val timelineItem = timelineView.timelineItem
        if (toType == ActivityType2.RUN && timelineItem is Run
          || toType == ActivityType2.LIFT && timelineItem is Lift
          || toType == ActivityType2.USER_ASCENT && timelineItem is Climb) return
        // Captured before the item is replaced, so TypeChange carries the list as it was before
        // the edit.
        val items = getItemViews().map { (it as TimelineActionEditView).timelineItem }
        val originalItem = timelineView.timelineItem
        // The new item keeps the start and end times and the paused time, with null becoming 0L;
        // all of its stats start at zero. Any other type keeps the original item unchanged.
        val newItem = when(toType) {
          ActivityType2.RUN -> timelineView.timelineItem.run {
            Run(pausedMillis ?: 0L, endMillis, startMillis, 0, 0.0, 0.0, 0.0, 0.0)
          }
          ActivityType2.LIFT -> timelineView.timelineItem.run {
            Lift(pausedMillis ?: 0L, endMillis, startMillis, 0, 0.0, 0.0, null, LiftType.OTHER, 0L)
          }
          ActivityType2.USER_ASCENT -> timelineView.timelineItem.run {
            Climb(pausedMillis ?: 0L, endMillis, startMillis, 0, 0.0, 0.0, 0.0, 0.0, 0.0)
          }
          else -> timelineView.timelineItem
        }
        // The view is rebound and reactivated so it shows the new type and stays selected.
        timelineView.timelineItem = newItem
        bindItemView(timelineView)
        activateItem(timelineView)
        // Only a TimelineEditorFragment listener works here; any other type would throw
        // ClassCastException.
        editListener?.let {
          (it as TimelineEditorFragment).dispatchTimelineEdit(TypeChange(originalItem, newItem, items))
        }
      }
    }
  }

  companion object {
    /** The screen's delegated properties (its view model), as the Java actions name them. */
    @JvmField val delegatedProperties: Array<kotlin.reflect.KProperty<*>> = arrayOf(TimelineEditorFragment::viewModel)
  }
}
