/*
 * Applies share view model state to the friend share card. It picks the header or timeline title
 * from the card source, binds the avatars of the user and the selected friend, and shows the
 * friend bitmap once it has loaded. It then registers MaybeShareEmptyObserver, which posts a
 * delayed task once every load flag is true. A missing binding, stat set, self stat or friend
 * returns early, and then that second observer is not registered.
 */
package app.share.ui2

import com.airbnb.mvrx.Success
import app.bridge2.ViewModelUtils
import app.header.RecordingHeaderSetter
import app.resort2.DayCard
import app.resort2.FriendCard
import app.resort2.LifetimeCard
import app.resort2.SeasonCard
import app.resort2.ShareState
import app.resort2.TripCard
import app.service.DispatchTask
import app.timeline.TimelineRefresher
import com.zalmetix.slopes.databinding.FragmentFriendShareCardBinding

class FriendShareStateObserver(
    private val fragment: FriendShareCardFragment
) : (ShareState) -> Unit {
    override fun invoke(shareState: ShareState) {
        val source = shareState.source
        val binding = fragment.binding as FragmentFriendShareCardBinding? ?: return

        // Before a snapshot is taken, the flags are cleared so the snapshot waits for the loads
        // this state triggers and not for earlier ones.
        if (!shareState.hasTakenFriendSnapshot) {
            fragment.leftAvatarLoaded = false
            fragment.rightAvatarLoaded = false
            fragment.imagesLoaded = false
        }

        val headerSetter = RecordingHeaderSetter(23, binding, fragment)
        val timelineRefresher = TimelineRefresher(26, binding, fragment, shareState)
        when (source) {
            is SeasonCard -> headerSetter.invoke(source.title)
            is TripCard -> timelineRefresher.invoke(source.title)
            is DayCard -> timelineRefresher.invoke(null)
            is LifetimeCard -> Unit
            is FriendCard -> {
                val override = source.titleOverride
                if (override != null) {
                    headerSetter.invoke(override)
                } else {
                    timelineRefresher.invoke(null)
                }
            }
        }

        val stats = source.versusStatTypes ?: return
        val selfStat = stats.selfStat ?: return
        val selectedFriendId = shareState.selectedFriendId
        // Searches every stat list in the map and takes the first entry whose friendId equals the
        // selection. With no match, both avatars stay unbound.
        val friendStat = stats.stats.values.flatten().find { it.friendId == selectedFriendId } ?: return

        FriendShareCardFragment.bindAvatar(binding.firstAvatar, selfStat) { fragment.leftAvatarLoaded = true }
        FriendShareCardFragment.bindAvatar(binding.secondAvatar, friendStat) { fragment.rightAvatarLoaded = true }

        val bitmap = shareState.friendBitmap
        if (bitmap is Success) {
            fragment.showHeaderBitmap(bitmap())
        }

        ViewModelUtils.observe(fragment.shareViewModel, MaybeShareEmptyObserver(fragment))
    }
}

class MaybeShareEmptyObserver(
    private val fragment: FriendShareCardFragment
) : (ShareState) -> Unit? {
    /**
     * Returns null only when the binding is gone. Otherwise it returns Unit, whether or not the
     * task was posted.
     */
    override fun invoke(state: ShareState): Unit? {
        val binding = fragment.binding as FragmentFriendShareCardBinding? ?: return null
        // Only proceeds once both avatars and the image stack have loaded
        if (!state.hasTakenFriendSnapshot && fragment.leftAvatarLoaded && fragment.rightAvatarLoaded && fragment.imagesLoaded) {
            fragment.shareViewModel.l { copy(hasTakenFriendSnapshot = true) }
            // The task runs on the main handler 500 ms after all three loads have been reported.
            fragment.mainHandler.postDelayed(DispatchTask(24, fragment, binding), 500L)
        }
        return Unit
    }
}
