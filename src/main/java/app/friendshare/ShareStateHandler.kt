package app.friendshare

import com.airbnb.mvrx.Success
import app.flow.suspend.setState
import app.flow.suspend.withState
import app.friendshare.FriendShareCardFragment.Companion.bindAvatar
import app.share.DaySummary as Day
import com.zalmetix.slopes.databinding.FragmentFriendShareCardBinding
import app.share.IxdaRia
import app.share.LifetimeSummary
import app.share.Season
import app.share.ShareState
import app.share.Trip

class ShareStateHandler(
    private val fragment: FriendShareCardFragment,
    private val type: Int
) : Function1<ShareState, Any?> {

    /**
     * Type 0 binds the card for the current state. Any other type checks whether the friend
     * snapshot can be taken.
     */
    override fun invoke(state: ShareState): Any? = when (type) {
        0 -> {
            val shareState = state
            val activityId = shareState.source
            val binding = fragment.binding<FragmentFriendShareCardBinding>()
            if (binding != null) {
                // Until a snapshot is taken, the ready flags are cleared so the snapshot waits for
                // this bind's avatars and images to load again.
                if (shareState.hasTakenFriendSnapshot.not()) {
                    fragment.leftAvatarReady = false
                    fragment.rightAvatarReady = false
                    fragment.imagesLoaded = false
                }
                val leftSwitchFn = fun(background: Any?) {
                    fragment.showDefaultBackground(binding, shareState, background)
                }
                val rightSwitchFn = fun(imageUrl: String) {
                    fragment.showBackgroundImage(binding, imageUrl)
                }
                // Season cards and IxdaRia cards with a selected friend show a background
                // image. Trip, LifetimeSummary and a IxdaRia with no friend selected fall
                // back to the default background, and so does Day, whose image stack is bound
                // again after the flags above were cleared (its images' load sets imagesLoaded).
                when (activityId) {
                    is Season -> {
                        rightSwitchFn(activityId.selectedFriendName)
                    }

                    is Trip -> {
                        leftSwitchFn(activityId.selectedFriendName)
                    }

                    is LifetimeSummary -> {
                        leftSwitchFn(null)
                    }

                    is IxdaRia -> {
                        activityId.selectedFriendName?.let { rightSwitchFn(it) } ?: run {
                            leftSwitchFn(null)
                        }
                    }

                    is Day -> leftSwitchFn(null)
                }
                // If there are no versus stats, no stat of the user, or no stat for the selected
                // friend, the bind stops here and the snapshot check never runs.
                val cardState = activityId.versusStatTypesOrNull() ?: return Unit
                val list = cardState.findSelfStat() ?: return Unit
                val selectedFriendId = shareState.selectedFriendId
                val selectedStat = cardState.stats.values.flatten()
                    .find { it.friendId == selectedFriendId } ?: return Unit
                binding.firstAvatar.bindAvatar(list) { fragment.leftAvatarReady = true }
                binding.secondAvatar.bindAvatar(selectedStat) { fragment.rightAvatarReady = true }
                val bitmap = shareState.friendBitmap
                if (bitmap is Success) {
                    fragment.fadeInBitmap(bitmap())
                }
                // The snapshot check runs after the avatars are bound, so their ready callbacks
                // can set the flags it reads.
                withState(fragment.shareViewModel, ShareStateHandler(fragment, 1))
            }
            Unit
        }

        else -> {
            val shareState = state
            val binding = fragment.binding<FragmentFriendShareCardBinding>()
            if (binding != null) {
                if (shareState.hasTakenFriendSnapshot.not()) {
                    // All three flags must be set. Setting hasTakenFriendSnapshot first keeps
                    // later invalidations from scheduling a second snapshot.
                    if (fragment.leftAvatarReady && fragment.rightAvatarReady && fragment.imagesLoaded) {
                        fragment.shareViewModel.setState { copy(hasTakenFriendSnapshot = true) }
                        // Give the freshly loaded images a moment to render before the snapshot
                        fragment.mainHandler.postDelayed(
                            { fragment.takeSnapshot(binding, false) },
                            500L
                        )
                    }
                }
                Unit
            } else {
                // Null only when the view binding is gone.
                null
            }
        }
    }
}
