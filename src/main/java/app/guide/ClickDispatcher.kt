/*
 * Routes a click to one action picked by the integer kind given at construction. The target and
 * argument values are untyped, and each branch casts them to the types it expects. A kind paired
 * with the wrong values fails with ClassCastException when the view is clicked, not when the
 * listener is built. Any kind not matched, such as 4 to 8, 10 to 20 or a negative number, falls
 * through to the last branch, which handles an SosProblem.
 */
package app.guide

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import app.highlights.HighlightsDialogFragment
import app.library.LibraryItemType
import app.library.LibraryViews
import app.library.SourceKind
import app.permissions.PermissionUtils
import app.profile.ProfileController
import app.shared.ResortRequest
import app.shared.UserCollectionRow
import app.sos.ui.LocationPermission
import app.sos.ui.SosProblem
import app.state.withState
import app.util4.CommonUtils
import com.zalmetix.slopes.databinding.FragmentHighlightsDialogBinding
import com.zalmetix.slopes.ui.guide.GuideFragment
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryFitnessItem
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.google.android.material.timepicker.MaterialTimePicker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click listener shared by several screens; [kind] picks the action,
 * [target] and [argument] are the values it acts on.
 */
class ClickDispatcher(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : View.OnClickListener {
    /**
     * Each branch reads only target and argument, apart from the kind 21 branch, which reaches the
     * owning fragment through the item's listener; the clicked view itself is never used.
     */
    override fun onClick(view: View) {
        when (kind) {
            // navigate to the resort
            0 -> CommonUtils.safeNavigateByAction(
                target as GuideFragment,
                ActionNavToResort((argument as ResortRequest).id, "")
            )
            // collection: open its list, or load it into the sheet
            1 -> {
                val frag = target as GuideFragment
                val c = argument as UserCollectionRow
                // For a primary collection a coroutine is started and the library list opens at
                // once; otherwise the collection goes to the bottom sheet, and nothing happens if
                // bottomSheetController is null.
                if (LibraryViews.isPrimary(c)) {
                    val viewModel = frag.viewModel
                    // The coroutine is launched without waiting, so the navigation on the next
                    // line does not depend on it finishing.
                    viewModel.viewModelScope.launch(
                        block = GuideLaunchBlock(c, viewModel, null, 2) as suspend CoroutineScope.() -> Unit
                    )
                    CommonUtils.safeNavigateByAction(frag, ActionNavToLibraryList("COLLECTION", c.id))
                } else {
                    frag.bottomSheetController?.loadFeature(c.id, c.name, LibraryViews.coordinatesOf(c))
                }
            }
            // library list of the kind matching the feature type
            2 -> {
                val frag = target as GuideFragment
                val featureType = argument as LibraryItemType
                // first throws NoSuchElementException if no SourceKind entry has this featureType;
                // if several match, the first declared one supplies the name.
                val type = SourceKind.entries.first { it.featureType == featureType }.name
                CommonUtils.safeNavigateByAction(frag, ActionNavToLibraryList(type, null))
            }
            // reset the highlights view and pick an image
            3 -> {
                val binding = target as FragmentHighlightsDialogBinding
                val dialog = argument as HighlightsDialogFragment
                // The story pauses while the picker is open; the pick's callbacks resume it.
                binding.progressView.pause()
                dialog.resultLauncher.launch("image/*")
            }
            // navigate up
            9 -> {
                val frag = target as EditActivityFragment
                val timePicker = argument as MaterialTimePicker
                // MaterialTimePicker gives hour 0 to 23 and minute 0 to 59; they are passed on as
                // mapHeight and mapLayerFont.
                val mapHeight = timePicker.hour
                val mapLayerFont = timePicker.minute
                withState(frag.viewModel, ProfileController(frag, mapHeight, mapLayerFont))
            }
            // show a dialog of the given class
            21 -> {
                val item = target as SummaryFitnessItem
                val writerInstances = argument as Long?
                val listener = item.goToTimelineClickListener
                // A null argument becomes time 0, so the timeline opens at time 0.
                val time = writerInstances ?: 0L
                val summaryFragment = listener.owner as SummaryFragment
                val state = summaryFragment.viewModel.state
                // Without canShowVitals, the upgrade prompt is shown instead of the timeline.
                if (state.canShowVitals) {
                    summaryFragment.openTimeline(time, mode = TimelineFragment.Mode.VITALS)
                } else {
                    summaryFragment.viewModel.showUpgrade()
                }
            }
            // select the search category
            else -> {
                // A null problem is allowed, but argument must be a non-null Fragment or the cast
                // throws.
                val problem = target as SosProblem?
                val frag = argument as Fragment
                // The branch does nothing if the problem, its fix or the fragment's context is
                // null.
                if (problem != null) {
                    val problemType = problem.fix
                    if (problemType != null) {
                        val sosFragmentContext = frag.context
                        if (sosFragmentContext != null) {
                            // DEVICE_LOCATION_OFF opens the system location settings in a new
                            // task; any other fix value opens the app's settings page.
                            if (problemType == LocationPermission.DEVICE_LOCATION_OFF) {
                                val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                sosFragmentContext.startActivity(intent)
                            } else {
                                PermissionUtils.openAppSettings(sosFragmentContext)
                            }
                        }
                    }
                }
            }
        }
    }
}
