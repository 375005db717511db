/*
 * Runs one of two state-driven steps for an SOS sheet, chosen by kind. Kind 0 checks location
 * permissions: it asks for both permissions once, then asks once for precise location if only
 * coarse is held. After that, it maps what is held, plus whether device location is on, to a
 * LocationPermission and stores it in the view model. Any other kind handles closing: with no
 * pending cancel action it calls the owner's q0, and otherwise it asks for confirmation in an
 * alert whose wording depends on the action and on recording mode.
 */
package app.sos.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.altitude.DialogClickListener
import app.dialog.AlertDialogBuilder
import app.map.share.StateDispatchFunction
import app.sync.GoogleIdTokenParser
import app.sync2.ResourceSyncMapper
import com.zalmetix.slopes.R

internal class SosStateCollector(
    private val owner: SosDialogFragment<*>,
    private val kind: Int
) : (SosViewState) -> Unit {

    override fun invoke(state: SosViewState) {
        if (kind == 0) {
            // A detached owner has no context, so nothing is checked.
            val context = owner.context ?: return
            val permissionLauncher = owner.permissionLauncher
            // Each flag is true only when
            // that permission is held.
            val fineGranted = ContextCompat.checkSelfPermission(owner.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            val coarseGranted = ContextCompat.checkSelfPermission(owner.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

            // Requests both permissions only while neither is held and the state records no
            // earlier request. The state update is dispatched before the launch.
            if (!fineGranted && !coarseGranted && !state.locationRequested) {
                owner.getViewModel5().updateState(ResourceSyncMapper(13))
                permissionLauncher.launch(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                )
            } else if (!fineGranted && coarseGranted && !state.preciseRequested) {
                owner.getViewModel5().updateState(ResourceSyncMapper(12))
                permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
            } else {
                val viewModel = owner.getViewModel5()
                // Fine permission with device location switched off gives DEVICE_LOCATION_OFF.
                // Coarse held after precise was already requested gives COARSE_ONLY, which
                // buildProblem shows as the precise-location row. Neither permission held after
                // the first request gives DENIED.
                val permission = when {
                    fineGranted -> {
                        val locationsDisabled = !GoogleIdTokenParser.isLocationEnabled(context)
                        if (locationsDisabled) LocationPermission.DEVICE_LOCATION_OFF else LocationPermission.GRANTED
                    }
                    coarseGranted -> LocationPermission.COARSE_ONLY
                    else -> LocationPermission.DENIED
                }
                viewModel.updateState(StateDispatchFunction(permission, 5))
                // Only a full grant with device location on notifies the session manager.
                if (permission == LocationPermission.GRANTED) {
                    viewModel.sosManager.onLocationPermissionGranted()
                }
            }
        } else {
            val action = state.resolveCancelAction()
            // With nothing to confirm, the sheet closes straight away.
            if (action == null) {
                owner.q0()
                return
            }
            val messageRes = when (action) {
                SosAction.CANCEL_SEND -> if (owner.isRecordingMode()) R.string.dialog_sos_stop_body_while_sending
                    else R.string.dialog_sos_cancel_body_while_sending
                SosAction.CANCEL_RETRY -> if (owner.isRecordingMode()) R.string.dialog_sos_stop_body_while_retrying
                    else R.string.dialog_sos_cancel_body_while_retrying
                SosAction.STOP_PRECISE_UPDATES -> if (owner.isRecordingMode()) R.string.dialog_sos_stop_body_while_active
                    else R.string.dialog_sos_cancel_body_while_active
            }
            // Stopping precise updates offers going coarse or keeping updates active; the other
            // actions offer confirm or keep sending.
            val stop = action == SosAction.STOP_PRECISE_UPDATES
            val builder = AlertDialogBuilder(owner.requireContext(), 0)
            builder.setTitle(R.string.dialog_sos_stop_title)
            builder.setMessage(messageRes)
            builder.setPositiveButton(if (stop) R.string.dialog_sos_stop_go_coarse else R.string.dialog_sos_stop_confirm, DialogClickListener(owner, 7))
            // The negative button has no listener, so it only dismisses the alert.
            builder.setNegativeButton(if (stop) R.string.dialog_sos_stop_keep_active else R.string.dialog_sos_stop_keep_sending, null)
            builder.show()
        }
    }
}
