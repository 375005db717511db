/*
 * Shows a trip invite in a bottom sheet, drawn from JoinTripViewModel's state. The view model
 * fetches the invite when it is created. On each state change, invalidate redraws the title, dates
 * and member avatars once the invite arrives, and shows progress while either request runs.
 * Tapping join calls the view model, and a successful join dismisses the sheet.
 */
package app.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseBottomSheetFragment
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.widget.AvatarImageView
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.databinding.FragmentJoinTripDialogBinding
import javax.inject.Inject
import trip.JoinTripViewModelFactory

class JoinTripDialogFragment : BaseBottomSheetFragment<FragmentJoinTripDialogBinding>() {

    /**
     * JoinTripViewModel's factory reads this to build the view model, so it must be injected
     * before the view model is first used.
     */
    @Inject
    lateinit var vmFactory: JoinTripViewModelFactory

    private val viewModel: JoinTripViewModel by fragmentViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.joinButton.setOnClickListener { viewModel.joinTrip() }
            binding.cancelButton.setOnClickListener { dismiss() }
        }
    }

    override fun invalidate() {
        withState(viewModel) { state ->
            val binding = binding ?: return@withState
            val trip = state.inviteResponse()?.data
            binding.progressBar.isVisible = state.inviteResponse is Loading || state.joinResponse is Loading
            if (trip != null) {
                binding.titleText.text = trip.name
                val formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
                // Start and end are converted to the trip's own offset, so the dates are the
                // trip's local days, not the device's.
                binding.statusText.text = getString(
                    R.string.join_trip_dates,
                    formatter.format(trip.start.atOffset(trip.timezoneOffset)),
                    formatter.format(trip.end.atOffset(trip.timezoneOffset))
                )
                // The owner leads the trip; the other members follow in the row.
                trip.friends.firstOrNull { it.id == trip.owner }?.let { AvatarImageView.bindFriend(binding.avatarImage, it) }
                // This row is cleared first because invalidate runs on every state change;
                // otherwise each redraw would append duplicate avatars.
                binding.avatarRow.removeAllViews()
                trip.friends.filter { it.id != trip.owner }.forEach { friend ->
                    val size = resources.getDimensionPixelSize(R.dimen.trip_member_avatar_size)
                    val avatar = AvatarImageView(requireContext(), null)
                    AvatarImageView.bindFriend(avatar, friend)
                    binding.avatarRow.addView(avatar, LinearLayout.LayoutParams(size, size))
                }
            } else if (state.inviteResponse is Fail || state.joinResponse is Fail) {
                // This branch is reached only while there is no invite data, so a failed join
                // after the invite has loaded leaves the trip details showing.
                binding.statusText.setText(R.string.join_trip_failed)
            }
            // Join stays disabled until the invite has loaded and while a join is running, which
            // mirrors the guard in joinTrip.
            binding.joinButton.isEnabled = state.inviteResponse is Success && state.joinResponse !is Loading
            if (state.joinResponse is Success) {
                dismiss()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentJoinTripDialogBinding =
        FragmentJoinTripDialogBinding.inflate(inflater, container, false)
}
