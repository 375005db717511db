/*
 * Runs a click action chosen by kind. Each branch casts first to the screen, view or dialog it
 * acts on and returns that branch's value, or null where a branch stops early. Most kinds hand off
 * to one call on that target: a state read through StateUtils.withState, a navigation, a sheet or
 * popup, a coroutine launch or a view model update. Only kind 19 reads p1, which it needs as the
 * clicked View to anchor its popup; second and third are never read. A kind without a branch
 * throws IllegalArgumentException.
 */
package app.library2

import android.content.Context
import android.view.View
import app.attribution.MapFragmentHost
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import app.camera.CameraAnimatorImpl
import app.util4.CommonUtils
import app.core.CompressedAssetHandler
import app.deeplink.RecordFabController
import app.coroutines.launch
import app.dialogs.showActionSheet
import app.dispatch.IoDispatcher
import app.errors.Unreachable
import app.export.GpxXmlBlock
import app.guide.ScopedCoroutine
import app.radar.FeatureInfoView
import app.radar.FriendInfoSheet
import app.mapui.MapHost
import app.menumodel.PopupMenuModel
import app.menus.MenuResInflater
import app.recordui.MeltaVioDialogFragment
import app.nearby.MeltaVioMenuListener
import app.popup.MenuPopup
import app.radar.RadarBaseView
import app.reducers.NorvavexReducer
import app.resortmaps.ResortMapsHost
import app.resortmaps.ResortMapsStateCallback
import app.search.SearchSource
import app.searchstate.SearchState
import terrain.BoundActionFunction
import app.norvavex.NorvavexSummary
import app.state.StateUtils
import app.timeline.TimelineEditorAction
import ui.premium.recording.RecordingMapsTrialUpsellDialog
import ui.premium.recording.RecordingReactivateUpsellDialog
import app.util.AppUtils
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.databinding.FragmentCompareRunsBinding
import com.zalmetix.slopes.databinding.FragmentResortMapsBinding
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.account.auth.ChangePasswordFragment
import com.zalmetix.slopes.ui.account.auth.ForgotPasswordFragment
import com.zalmetix.slopes.ui.library.contents.CollectionContentsFragment
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingLocationFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingRegistrationFragment
import com.zalmetix.slopes.ui.record.RecordFragment
import com.zalmetix.slopes.ui.resorts.ResortFragment
import com.zalmetix.slopes.ui.resorts.favorites.EditFavoritesFragment
import com.zalmetix.slopes.ui.resorts.map.ResortMapsFragment
import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartFragment
import com.zalmetix.slopes.ui.search.GlobalSearchFragment
import com.zalmetix.slopes.ui.search.openResortPicker
import com.mapbox.maps.CameraOptions

// Parked kinds 0, 3, 7, 8, 10, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 23, 25, 28 of ActionClickListener (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits. Kinds 1, 2,
// 4, 5, 9, 24 and 26 stand in ActionClickListener.kt (session 30).
private class ActionClickListenerRest0(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        val target = first
        return when (kind) {
            0 -> {
                val fragment = target as CollectionContentsFragment
                // Reads the view model's state once and passes it to a CollectionStateCallback
                // built with the fragment and index 1.
                StateUtils.withState(fragment.viewModel, CollectionStateCallback(fragment, 1))
            }
            3 -> {
                val mapHost = target as MapHost
                // A host whose controller is null ends the click with null.
                val loadedStyle = mapHost.controller ?: return null
                // The camera is reset only when the map's settings mark it clickable.
                if (loadedStyle.settings.clickable) {
                    val cameraAnimator = loadedStyle.cameraAnimator
                    // With an animator, the reset to bearing 0 (north up) is animated over 300 ms
                    // under the tag Maps-Compass. Without one, the camera is set to bearing 0 at
                    // once.
                    if (cameraAnimator != null) {
                        val animationDuration: Long = 300L
                        (cameraAnimator as CameraAnimatorImpl).animateTo(CameraOptions.Builder().bearing(0.0).build(),
                            MapAnimationOptions("Maps-Compass",
                                animationDuration,
                                null), null)
                    } else {
                        loadedStyle.mapCameraManager.setCamera(CameraOptions.Builder().bearing(0.0).build())
                    }
                    val iterator = loadedStyle.clickListeners.iterator()
                    if (iterator.hasNext()) {
                        throw Unreachable.fromIterator(iterator)
                    }
                }
            }
            7 -> {
                val fragment = target as MapFragmentHost
                // A null attribution dialog means nothing is shown.
                fragment.attributionDialog?.show(fragment.mapAttributionDelegate)
            }
            8 -> {
                val fragment = target as TimelineEditorFragment
                // Without an attached context no sheet is shown, and null is returned.
                val context: Context = fragment.context ?: return null
                // Three entries (edit distance, edit numbers, cancel) are each bound to a
                // TimelineEditorAction with the fragment and index 0, 1 or 2 in that order. The
                // trailing 0 and 60 are the same for all three.
                context.showActionSheet(BoundActionFunction(fragment.getString(R.string.logbook_edit_distance), TimelineEditorAction(fragment, 0), 0, 60),
                    BoundActionFunction(fragment.getString(R.string.logbook_edit_numbers), TimelineEditorAction(fragment, 1), 0, 60),
                    BoundActionFunction(fragment.getString(R.string.action_cancel), TimelineEditorAction(fragment, 2), 0, 60))
            }
            10 -> {
                val host = target as ResortMapsHost
                // Reads the resort maps state once and hands it to ResortMapsStateCallback with
                // the host and index 4.
                StateUtils.withState(host.viewModel, ResortMapsStateCallback(host, 4))
            }
            12 -> {
                val sheet = target as FriendInfoSheet
                // A null listener leaves the click unanswered.
                sheet.listener?.onInfoClicked()
            }
            13 -> {
                val radarView = target as RadarBaseView
                radarView.hide()
            }
            14 -> {
                val fragment = target as OnboardingLocationFragment
                // Only fine location is requested. The result goes to whatever callback the
                // launcher was registered with.
                fragment.locationPermissionLauncher.launch(arrayOf("android.permission.ACCESS_FINE_LOCATION"))
            }
            15 -> (target as OnboardingRegistrationFragment).submit()
            16 -> {
                val dialogFragment = target as RecordingMapsTrialUpsellDialog
                // The coroutine is started from the dialog itself and gets the dialog, null and
                // index 17.
                dialogFragment.launch(block = ScopedCoroutine(dialogFragment, null, 17))
            }
            17 -> {
                val fragment = target as RecordingReactivateUpsellDialog
                // The dialog is dismissed before CompressedAssetHandler.start receives the host
                // activity.
                fragment.dismissDialog()
                CompressedAssetHandler.start(fragment.requireHostActivity())
            }
            18 -> {
                val fragment = target as RecordFragment
                val walkthrough = fragment.walkthrough
                // Back presses are handled in this order: an open walkthrough step is dismissed
                // first. Otherwise the view model may consume the press, and only when
                // handleBackPress returns false does the fragment navigate up.
                if (walkthrough?.activeStep == null) {
                    if (!fragment.viewModel.handleBackPress()) {
                        CommonUtils.navigateUp(fragment)
                    }
                } else {
                    walkthrough.dismiss()
                }
            }
            19 -> {
                val fragment = target as MeltaVioDialogFragment
                val view = p1 as View?
                val context = view!!.context
                val popup = MenuPopup(context, view, 0)
                // The popup's menu is filled from menu_nearby_friends, and item clicks go to
                // MeltaVioMenuListener with the fragment and index 6.
                MenuResInflater(context).inflate(R.menu.menu_nearby_friends, popup.menu as PopupMenuModel)
                popup.itemClickListener = MeltaVioMenuListener(fragment, 6)
                popup.show()
            }
            20 -> {
                val fragment = target as ResortFragment
                val walkthrough = fragment.walkthrough
                // Uses the same back order as kind 18: walkthrough step first, then the view
                // model, then navigate up.
                if (walkthrough?.activeStep == null) {
                    if (!fragment.viewModel.handleBackPress()) {
                        CommonUtils.navigateUp(fragment)
                    }
                } else {
                    walkthrough.dismiss()
                }
            }
            // Opens the resort picker from the favorites editor, tagged with the key
            // edit_favorites_pick_resort.
            21 -> openResortPicker(target as EditFavoritesFragment, "edit_favorites_pick_resort")
            23 -> {
                // Reading viewModelLazy.value creates the view model on first access if it does
                // not exist yet.
                val viewModel = (target as NorvavexChartFragment).viewModelLazy.value
                val resortId = viewModel.resortProvider.currentResortId()
                // The summary for the current resort id is produced on the shared IO dispatcher
                // and handed to execute together with NorvavexReducer(13).
                viewModel.execute(AppUtils.asyncFlow(IoDispatcher.shared, NorvavexSummary(viewModel, resortId, null, 10)), NorvavexReducer(13))
            }
            25 -> {
                val viewModel = (target as GlobalSearchFragment).viewModel
                // Replaces the search state with one built from index 17 and SearchSource.RECENTS.
                viewModel.setState(SearchState(17, SearchSource.RECENTS))
            }
            // Navigates from the change password screen to the reset password destination.
            28 -> CommonUtils.navigate(R.id.navigation_reset_password, target as ChangePasswordFragment)
            else -> throw IllegalArgumentException()
        }
    }
}

// The else branch of ActionClickListener.onClick (kinds above 28), verbatim:
//            else -> (target as ForgotPasswordFragment).submit()

// Kind 6 of ActionClickListener (the compare screen's clear button) is built in ActionClickListener.kt
// (session 18, issue 10): its lines were another compare screen's (runsPager, comparedAvatar,
// placeholder texts, comparedRun); the built one clears the bottom pager and the state (GpxXmlBlock 14).
