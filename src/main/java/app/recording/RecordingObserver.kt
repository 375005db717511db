package app.recording

import app.resort2.ShareState
import app.share.ui2.FriendShareCardFragment
import com.zalmetix.slopes.databinding.FragmentFriendShareCardBinding

/**
 * Share state observers by kind: 25 binds the friend card's image stack (the shared days' resorts,
 * their logos and dates) while the card's view stands.
 */
class RecordingObserver(private val kind: Int, private val owner: Any) : (ShareState) -> Unit {
    override fun invoke(state: ShareState) {
        when (kind) {
            25 -> {
                val fragment = owner as FriendShareCardFragment
                val binding = fragment.binding as FragmentFriendShareCardBinding? ?: return
                fragment.bindShareCard(binding.imageStack, state, null) {}
            }
            else -> throw IllegalArgumentException("RecordingObserver has no kind $kind")
        }
    }
}
