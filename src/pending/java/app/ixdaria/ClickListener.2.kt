package app.ixdaria
import account.state.DispatchLambda
import animation.AnimationOptions
import app.activity3.MappingFunction
import app.logbook.timeline.TimelineAction
import app.onboarding.MenuOption
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorFragment
import com.mapbox.maps.CameraOptions
import common.Failures
import compass.CompassButton
import menus.OptionsSheet
import state.StateReducer

// The rest of ClickListener.kt: the kinds no file in the tree constructs (its callers use only
// 5, 6). Each goes back into the `when` once a caller needs it and its names compile. Session 30
// moved 1, 2, 8 and the else in; these lack a QrCodeDialogFragment state read (MappingFunction has no
// such kind), CompareRunsFragment's older binding (pager, chart, ...), MenuOption/OptionsSheet/TimelineAction,
// and the compass plugin (CompassButton, AnimationOptions).
// ---- 0
//             0 -> {
//                 // Nothing runs once the fragment is detached, because the activity is null then.
//                 val fragment = target as QrCodeDialogFragment
//                 val activity = fragment.activity
//                 if (activity != null) {
//                     val viewModel = fragment.viewModel
//                     viewModel.withState(MappingFunction(21, viewModel, activity))
//                 }
//             }
// ---- 3
//             3 -> {
//                 val fragment = target as CompareRunsFragment
//                 // A null binding means the view is gone, so the reset is skipped.
//                 fragment.binding?.let { binding ->
//                     val pager = binding.pager
//                     // Clearing the adapter together with the chart, then showing the placeholder
//                     // and choose button, puts the screen back to its no-selection look.
//                     pager.adapter = null
//                     pager.visibility = View.INVISIBLE
//                     binding.chart.clear()
//                     binding.placeholder.visibility = View.VISIBLE
//                     binding.chooseButton.visibility = View.VISIBLE
//                     binding.clearButton.visibility = View.INVISIBLE
//                     val viewModel = fragment.viewModel
//                     // The selection is cleared before the state update, so the new state is built
//                     // without the old runs.
//                     viewModel.selection = null
//                     viewModel.setState(DispatchLambda(25))
//                 }
//             }
// ---- 4
//             4 -> {
//                 val fragment = target as TimelineEditorFragment
//                 val context = fragment.context
//                 // The options sheet needs a context, so nothing is shown while the fragment is
//                 // detached.
//                 if (context != null) {
//                     val first = MenuOption(fragment.getString(2132019222), TimelineAction(fragment, 0))
//                     val second = MenuOption(fragment.getString(2132019221), TimelineAction(fragment, 1))
//                     OptionsSheet.show(
//                         context,
//                         first,
//                         second,
//                         MenuOption(fragment.getString(2132019220), TimelineAction(fragment, 2))
//                     )
//                 }
//             }
// ---- 7
//             7 -> {
//                 val controller = (target as CompassButton).controller
//                 if (controller != null) {
//                     // A bearing of zero turns the map to face north.
//                     val bearing = 0.0
//                     // When the compass is not clickable the click is ignored.
//                     if (controller.settings.clickable) {
//                         val animations = controller.animations
//                         // Without an animation plugin the camera jumps straight to the bearing;
//                         // with one, it turns over 300 ms.
//                         if (animations != null) {
//                             val options = CameraOptions.Builder().bearing(bearing).build()
//                             animations.animateTo(options, AnimationOptions("Maps-Compass", 300L, null), null)
//                         } else {
//                             val options = CameraOptions.Builder().bearing(bearing).build()
//                             controller.mapCameraManager.setCamera(options)
//                         }
//                         // Any registered compass click listener makes this throw a cast failure,
//                         // so the list must stay empty for the click to complete.
//                         val iterator = controller.clickListeners.iterator()
//                         if (iterator.hasNext()) {
//                             throw Failures.castFailure(iterator)
//                         }
//                     }
//                 }
//             }
