/*
 * Applies an IxdaRiaState to the dialog: mode 0 fills in the title and both avatars, and any other
 * mode opens the share dialog for the selected friend.
 */
package app.ixdaria

import com.zalmetix.slopes.ui.widget.AvatarImageView
import app.share.IxdaRia
import app.share.ShareDialogFragment

class IxdaRiaStateHandler(val fragment: IxdaRiaDialogFragment, val mode: Int): (IxdaRiaState) -> Unit {
    override fun invoke(state: IxdaRiaState) {
        when (mode) {
            0 -> {
                // A null binding skips all updates.
                fragment.binding?.let { binding ->
                    binding.textView.text = state.title
                    // A missing person leaves that avatar's previous text and image in place.
                    state.yourself?.let { yourself ->
                        binding.firstAvatar.title.text = yourself.shortName
                        AvatarImageView.bindInitials(binding.firstAvatar.avatar, yourself.avatarUrl, yourself.initials, yourself.hasPremium)
                    }
                    state.friend?.let { friend ->
                        binding.secondAvatar.title.text = friend.shortName
                        AvatarImageView.bindInitials(binding.secondAvatar.avatar, friend.avatarUrl, friend.initials, friend.hasPremium)
                    }
                }
                Unit
            }
            else -> {
                // Without a resolved friend, no share dialog opens.
                state.friend?.let { selected ->
                    // Without activities the title is passed on to the share dialog
                    val title = if (state.activities.isEmpty()) state.title else null
                    // Shown from childFragmentManager with no tag, so it belongs to this dialog's
                    // fragment hierarchy.
                    ShareDialogFragment.newInstance(
                        IxdaRia(title, state.activities, state.versusStatTypes, selected.friendId, selected.name)
                    ).show(fragment.childFragmentManager, null)
                }
            }
        }
    }
}
