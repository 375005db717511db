/*
 * Shows a bottom sheet for a friend invite link and redraws it from the view model's state on
 * every call to invalidate. The sheet shows a progress bar while the invite loads or an accept is
 * running, the sender's avatar and name once the invite arrives, and an error message if either
 * request fails. The accept button ends up in viewModel.accept, and a successful accept dismisses
 * the sheet. The view model's factory reads viewModelFactory from this fragment, so injection must
 * be done before viewModel is first used.
 */
package app.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.activity.ApiException
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import app.flow.suspend.fragmentViewModel
import app.flow.suspend.withState
import app.ui.base.BaseBottomSheetFragment
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentAddFriendDialogBinding
import com.zalmetix.slopes.ui.widget.AvatarImageView
import friends.AddFriendViewModelFactory
import javax.inject.Inject

class AddFriendDialogFragment
    : BaseBottomSheetFragment<FragmentAddFriendDialogBinding>() {

    companion object

    // AddFriendViewModel's companion takes delegateFactory from here to get its FriendService and
    // FriendStore, so this must be set before the view model is created.
    @Inject
    lateinit var viewModelFactory: AddFriendViewModelFactory

    private val viewModel: AddFriendViewModel by fragmentViewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?)
            = FragmentAddFriendDialogBinding.inflate(inflater, container, false)

    override fun invalidate() {
        withState(viewModel) { state ->
            val binding = binding ?: return@withState
            // This is null until the Async holds an invite, so a pending or failed load keeps the
            // avatar hidden and the accept button disabled.
            val invite = state.inviteResponse()
            val accepting = state.acceptResponse is Loading
            // The bar shows while either request is Loading. For example, an invite that has
            // loaded (Success) plus an accept that is Loading still shows it.
            binding.progressBar.isVisible = state.inviteResponse is Loading || accepting
            if (invite != null) {
                val friend = invite.data
                AvatarImageView.bindFriend(binding.avatar, friend)
                binding.title.text = getString(R.string.add_friend_title, friend.name)
            }
            binding.avatar.isVisible = invite != null
            // The accept button waits for the invite and stays disabled while accepting, so
            // repeated taps send no duplicates.
            binding.accept.isEnabled = invite != null && !accepting
            // An accept failure wins over an invite failure, so only one message is shown even
            // when both requests failed.
            val error = (state.acceptResponse as? Fail)?.error ?: (state.inviteResponse as? Fail)?.error
            binding.message.isVisible = error != null
            // An ApiException supplies its own user-facing text, and any other error gets the
            // generic invite-failed string.
            binding.message.text = when (error) {
                null -> null
                is ApiException -> error.userMessage(requireContext())
                else -> getString(R.string.add_friend_invite_failed)
            }
            // An accepted invite closes the sheet.
            if (state.acceptResponse is Success) {
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedViewState: Bundle?) {
        super.onViewCreated(view, savedViewState)
        val binding = this.binding ?: return
        // Cancel and accept share one listener type and differ only by the int passed with this
        // fragment.
        binding.cancel.setOnClickListener(AddFriendClickListener(this@AddFriendDialogFragment, 0))
        binding.accept.setOnClickListener(AddFriendClickListener(this@AddFriendDialogFragment, 1))
    }

    // The view model ignores this call until the invite has loaded, and while an accept is already
    // Loading.
    internal fun accept() = viewModel.accept()
}
