package app.trip

import app.friends.FriendMenuAction
import app.friends.QrCodeDialogFragment
import app.settings.StateReducer
import app.util.ui.AlertDialogBuilder
import com.airbnb.mvrx.Fail
import app.bridge2.Loading
import app.bridge2.Success
import com.zalmetix.slopes.databinding.FragmentInviteToTripDialogBinding

/**
 * Kind 0 renders [InviteToTripState] into the dialog; any other kind opens the QR code
 * dialog for the invite link.
 */
class InviteToTripStateListener(
    private val fragment: InviteToTripDialogFragment,
    private val kind: Int,
) : (InviteToTripState) -> Unit? {
    override fun invoke(state: InviteToTripState): Unit? {
        return when (kind) {
            0 -> {
                // The binding is null when the view is gone; only the view updates are skipped,
                // and error and addedSuccess handling still run.
                val b = fragment.binding as FragmentInviteToTripDialogBinding?
                if (b != null) {
                    val trip = state.trip
                    if (trip is Success) {
                        b.subtitleText.text = trip().first.name
                    }
                    // Invite stays disabled until at least one friend is selected; an empty friend
                    // list keeps it disabled.
                    b.inviteButton.isEnabled = state.friends.any { it.selected }
                }
                state.error?.let { error ->
                    fragment.context?.let { context ->
                        when (error) {
                            SyncState.NOT_SYNCED -> {
                                val builder = AlertDialogBuilder.create(context, 0, 2132017877, 2132017876)
                                builder.setPositiveButton(android.R.string.ok, null)
                                builder.create().show()
                                fragment.viewModel.setState(StateReducer(22))
                            }
                        }
                    }
                }
                // This runs after the selection check, so Loading overrides it and disables the
                // button. A failure shows the error and re-enables the button.
                val addedSuccess = state.addedSuccess
                if (addedSuccess is Success) {
                    fragment.k1()
                } else if (addedSuccess is Loading) {
                    (fragment.binding as FragmentInviteToTripDialogBinding?)?.inviteButton?.isEnabled = false
                } else if (addedSuccess is Fail) {
                    fragment.showError(addedSuccess.error, null)
                    (fragment.binding as FragmentInviteToTripDialogBinding?)?.inviteButton?.isEnabled = true
                }
                Unit
            }
            else -> {
                // A null invite URL opens no dialog and returns null.
                fragment.viewModel.inviteUrl(state)?.let {
                    QrCodeDialogFragment.newInstance(null, it, FriendMenuAction.ADD_TO_TRIP, "invite_to_trip")
                        .r1(fragment.u0(), null)
                    Unit
                }
            }
        }
    }
}
