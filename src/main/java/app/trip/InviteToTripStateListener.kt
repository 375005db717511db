/*
 * Reacts to each emission of the invite dialog's state. For kind 0 it fills the subtitle from the
 * loaded trip and sets the invite button from the friend selection. It shows a one-off alert for
 * an unsynced trip. It then handles the add request: success closes the dialog, loading or failure
 * adjusts the button. The only state kept between emissions is the last failure shown, so repeated
 * emissions do not show the same error again.
 */
package app.trip

import androidx.appcompat.app.AlertDialog
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import app.friends.FriendMenuAction
import app.friends.QrCodeDialogFragment
import com.airbnb.mvrx.Fail
import com.zalmetix.slopes.R

/**
 * Kind 0 renders [InviteToTripState] into the dialog; any other kind opens the QR code
 * dialog for the invite link.
 */
class InviteToTripStateListener(
    private val fragment: InviteToTripDialogFragment,
    private val kind: Int,
) : (InviteToTripState) -> Unit? {
    /**
     * Holds the last Fail already reported. The check uses reference identity (!==), so a state
     * re-emitted with the same Fail object shows no second snackbar, while a new failure object
     * does.
     */
    private var shownFail: Fail<*>? = null

    override fun invoke(state: InviteToTripState): Unit? {
        return when (kind) {
            0 -> {
                val b = fragment.binding
                if (b != null) {
                    val trip = state.trip
                    if (trip is Success) {
                        b.subtitleText.text = trip().name
                    }
                    // Inviting needs at least one selected friend. An empty friends list makes
                    // any() false and disables the button.
                    b.inviteButton.isEnabled = state.friends.any { it.selected }
                }
                state.error?.let { error ->
                    fragment.context?.let { context ->
                        when (error) {
                            SyncState.NOT_SYNCED -> {
                                AlertDialog.Builder(context)
                                    .setTitle(R.string.invite_to_trip_not_synced_title)
                                    .setMessage(R.string.invite_to_trip_not_synced_message)
                                    .setPositiveButton(android.R.string.ok, null)
                                    .create()
                                    .show()
                                // This runs right after the alert is shown. If the error stayed in
                                // state, every later emission would enter this branch and open
                                // another alert.
                                fragment.viewModel.clearError()
                            }
                        }
                    }
                }
                // This runs after the selection check, so Loading overrides it and disables the
                // button. A failure shows the error once and the button follows the selection.
                val addedSuccess = state.addedSuccess
                if (addedSuccess is Success) {
                    // The state-loss variant lets the dismissal go through even after the
                    // fragment's state has been saved.
                    fragment.dismissAllowingStateLoss()
                } else if (addedSuccess is Loading) {
                    fragment.binding?.inviteButton?.isEnabled = false
                } else if (addedSuccess is Fail) {
                    if (shownFail !== addedSuccess) {
                        shownFail = addedSuccess
                        fragment.showErrorSnackbar(addedSuccess.error)
                    }
                    fragment.binding?.inviteButton?.isEnabled = state.friends.any { it.selected }
                }
                Unit
            }
            else -> {
                // If inviteUrl yields null, no QR dialog opens and the listener returns null
                // rather than Unit.
                fragment.viewModel.inviteUrl(state)?.let {
                    QrCodeDialogFragment.newInstance(null, it, FriendMenuAction.ADD_TO_TRIP, "invite_to_trip")
                        .show(fragment.childFragmentManager, null)
                    Unit
                }
            }
        }
    }
}
