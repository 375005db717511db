package app.trip.ui

import app.dialogs.AlertDialogs
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import app.friends.FriendMenuAction
import app.ixdaria.QrCodeDialogFragment
import com.zalmetix.slopes.databinding.FragmentInviteToTripDialogBinding

/**
 * Reacts to [InviteToTripState] changes in [fragment]. A [variant] of 0 updates the dialog,
 * any other value shows the invite QR code once a link is available.
 */
public class InviteToTripStateObserver(
  @JvmField public val fragment: InviteToTripDialogFragment,
  @JvmField public val variant: Int
) : (InviteToTripState) -> Unit? {

  override fun invoke(state: InviteToTripState): Unit? {
    when (variant) {
      0 -> {
        // The binding is null while the view is gone, so view updates are skipped then, but errors
        // and invite results are still handled.
        val binding = fragment.binding as FragmentInviteToTripDialogBinding?
        if (binding != null) {
          val tripRequest = state.tripRequest
          if (tripRequest is Success) {
            val trip = tripRequest.value.first
            binding.tripNameTextView.text = trip.name
          }
          // Inviting needs at least one selected friend
          binding.inviteButton.isEnabled = state.friends.any { it.selected }
        }
        val error = state.error
        if (error != null) {
          val context = fragment.context
          if (context != null) {
            when (error) {
              InviteToTripError.NOT_SYNCED -> {
                // The error dialog is shown before the state update, which lets the error be
                // handled once rather than shown again on each later state.
                val builder = AlertDialogs.builder(context, 0, 2132017867, 2132017866)
                builder.setPositiveButton(android.R.string.ok, null)
                builder.create().show()
                fragment.viewModel.updateState(StateReducer(4))
              }
            }
          }
        }
        val inviteRequest = state.inviteRequest
        if (inviteRequest is Success) {
          fragment.dismiss()
        } else if (inviteRequest is Loading) {
          // The button stays off while the invite is loading, and a failure turns it back on when a
          // friend is selected so the user can retry.
          val currentBinding = fragment.binding as FragmentInviteToTripDialogBinding?
          if (currentBinding != null) {
            currentBinding.inviteButton.isEnabled = false
          }
        } else if (inviteRequest is Fail) {
          // Only the failure case shows the error; success dismisses the dialog and leaves nothing
          // to re-enable.
          fragment.showError(inviteRequest.error, null)
          val currentBinding = fragment.binding as FragmentInviteToTripDialogBinding?
          if (currentBinding != null) {
            currentBinding.inviteButton.isEnabled = state.friends.any { it.selected }
          }
        }
        return Unit
      }
      else -> {
        // With no invite link yet, this returns null and no QR code dialog is shown.
        val url = fragment.viewModel.inviteUrl(state) ?: return null
        QrCodeDialogFragment.newInstance(null, url, FriendMenuAction.ADD_TO_TRIP, "invite_to_trip")
          .show(fragment.childFragmentManager, null)
        return Unit
      }
    }
  }
}
