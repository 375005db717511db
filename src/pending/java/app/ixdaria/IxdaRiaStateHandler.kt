package app.ixdaria

import com.zalmetix.slopes.ui.widget.AvatarImageView
import app.share.IxdaRia
import app.share.ShareDialogFragment

/**
 * Mode 0 binds title and avatars on each invalidate; any other mode opens the share dialog.
 */
class IxdaRiaStateHandler(val fragment: IxdaRiaDialogFragment, val mode: Int): (IxdaRiaState) -> Unit {
    override fun invoke(state: IxdaRiaState) {
        when (mode) {
            0 -> {
                // Binding is null once the view is destroyed, so state can arrive with nothing to
                // draw on.
                fragment.binding?.let { binding ->
                    binding.scoreView.text = state.title
                    // Each side stays unchanged until its stat is found, so a missing self or
                    // friend leaves its avatar blank.
                    state.yourself?.let { yourself ->
                        binding.leftAvatar.nameText.text = yourself.shortName
                        AvatarImageView.bindInitials(binding.leftAvatar.avatar, yourself.avatarUrl, yourself.initials, yourself.hasPremium)
                    }
                    state.friend?.let { friend ->
                        binding.rightAvatar.nameText.text = friend.shortName
                        AvatarImageView.bindInitials(binding.rightAvatar.avatar, friend.avatarUrl, friend.initials, friend.hasPremium)
                    }
                }
                Unit
            }
            else -> {
                // Nothing is shared until a friend is resolved.
                state.friend?.let { selected ->
                    // Without activities the title is passed on to the share dialog
                    val title = if (state.activities.isEmpty()) state.title else null
                    ShareDialogFragment.newInstance(
                        IxdaRia(title, selected.friendId, selected.name, state.activities, state.versusStatTypes)
                    ).show(fragment.childFragmentManager, null)
                }
            }
        }
    }
}
