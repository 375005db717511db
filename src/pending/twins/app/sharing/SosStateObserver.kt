/*
 * Runs against one SosViewState snapshot, either as the location permission check (variant 0) or
 * as the close-or-confirm step (any other variant). The permission branch either requests missing
 * permissions through the fragment's launcher, or records the resulting LocationPermissionState in
 * the view model and starts location tracking. The other branch dismisses the sheet or asks the
 * user to confirm stopping.
 */
package app.sharing

import android.Manifest

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

import app.account.SlopesStateHandler
import app.device.DeviceInfo
import app.ui.dialog.DialogActionListener
import app.deeplink.StateUpdateFunction

import com.zalmetix.slopes.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class SosStateObserver(
    private val variant: Int,
    private val fragment: SosFragment<*>,
) : (SosViewState) -> Unit {

    override fun invoke(state: SosViewState) {
        when (variant) {
            0 -> {
                // Leaves when the fragment is detached, so the requireContext calls below have a
                // context.
                val context = fragment.context ?: return
                val launcher: ActivityResultLauncher<Array<String>> = fragment.permissionLauncher
                // A result of 0 is PackageManager.PERMISSION_GRANTED.
                val hasFine: Int = if (
                    ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == 0
                ) 1 else 0
                val hasCoarse = ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == 0

                when {
                    // With neither permission, both are requested unless heldFix is set; in that
                    // case the else branch records DENIED.
                    hasFine == 0 && !hasCoarse && !state.heldFix -> {
                        fragment.viewModel.updateState(StateUpdateFunction(26))
                        launcher.launch(
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                            )
                        )
                    }
                    // Coarse-only users are asked for fine access only while preciseRequested is
                    // false; otherwise they fall through and are recorded as COARSE_ONLY.
                    hasFine == 0 && hasCoarse && !state.preciseRequested -> {
                        fragment.viewModel.updateState(StateUpdateFunction(25))
                        launcher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
                    }
                    else -> {
                        val viewModel = fragment.viewModel
                        // Fine access is checked before device location, so fine access granted
                        // with location services off gives DEVICE_LOCATION_OFF; the tracker starts
                        // only for GRANTED.
                        val permission = when {
                            hasFine != 0 && !DeviceInfo.isLocationEnabled(context) ->
                                LocationPermissionState.DEVICE_LOCATION_OFF
                            hasFine != 0 -> LocationPermissionState.GRANTED
                            hasCoarse -> LocationPermissionState.COARSE_ONLY
                            else -> LocationPermissionState.DENIED
                        }
                        viewModel.updateState(SlopesStateHandler(22, permission))
                        if (permission == LocationPermissionState.GRANTED) {
                            viewModel.locationTracker.start()
                        }
                    }
                }
            }
            else -> {
                // Without a pending action the sheet closes directly; otherwise the user confirms first.
                val action = state.resolveAction() ?: run {
                    fragment.dismiss()
                    return
                }
                // The body text depends on both the pending action and whether this sheet is
                // sharing; the when covers every UpdateAction.
                val message = when (action) {
                    UpdateAction.CANCEL_SEND -> if (fragment.isSharing()) R.string.dialog_sos_stop_body_while_sending else R.string.dialog_sos_cancel_body_while_sending
                    UpdateAction.CANCEL_RETRY -> if (fragment.isSharing()) R.string.dialog_sos_stop_body_while_retrying else R.string.dialog_sos_cancel_body_while_retrying
                    UpdateAction.STOP_PRECISE_UPDATES -> if (fragment.isSharing()) R.string.dialog_sos_stop_body_while_active else R.string.dialog_sos_cancel_body_while_active
                }
                // Stopping precise updates offers a fall-back to coarse instead of a plain
                // confirm; the negative button has no listener and only closes the dialog.
                val stopsPrecise = action == UpdateAction.STOP_PRECISE_UPDATES
                // Theme id 0 makes the builder use the context's default alert dialog theme.
                val builder = MaterialAlertDialogBuilder(fragment.requireContext(), 0)
                builder.setTitle(R.string.dialog_sos_stop_title)
                builder.setMessage(message)
                builder.setPositiveButton(
                    if (stopsPrecise) R.string.dialog_sos_stop_go_coarse
                    else R.string.dialog_sos_stop_confirm,
                    DialogActionListener(13, fragment),
                )
                builder.setNegativeButton(
                    if (stopsPrecise) R.string.dialog_sos_stop_keep_active
                    else R.string.dialog_sos_stop_keep_sending,
                    null,
                )
                builder.show()
            }
        }
    }
}
