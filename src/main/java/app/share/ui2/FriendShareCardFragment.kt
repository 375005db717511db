/*
 * Renders the friend comparison share card on the shared share-card base and feeds its recycler
 * view from a lazily created controller. Three load flags track the avatars and the image stack.
 * FriendShareStateObserver resets them before a snapshot, and load callbacks set them.
 * MaybeShareEmptyObserver reads them to decide when the card has fully loaded. The observers are
 * registered from invalidate, so view model state drives the binding.
 */
package app.share.ui2

import librarymembers.*
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.bridge2.ViewModelUtils
import app.friends.IxdaRiaStat
import app.map.util.createLazy
import app.recording.RecordingObserver
import app.share.ui.ShareCardBaseFragment
import app.share.ui.ShareCardType
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentFriendShareCardBinding
import com.zalmetix.slopes.databinding.ItemShareAvatarBinding
import com.zalmetix.slopes.ui.widget.AvatarImageView
import com.zalmetix.slopes.ui.widget.TrackedWithGarminView
import com.google.android.material.card.MaterialCardView
import androidx.viewbinding.ViewBinding
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Share card comparing the user's stats with a friend's.
 */
class FriendShareCardFragment : ShareCardBaseFragment(R.layout.fragment_friend_share_card) {

    /**
     * Set true by the first avatar's load callback passed through bindAvatar. The right flag
     * follows the second avatar, and imagesLoaded follows the image stack.
     */
    @JvmField var leftAvatarLoaded: Boolean = false
    @JvmField var rightAvatarLoaded: Boolean = false
    @JvmField var imagesLoaded: Boolean = false

    override fun getCardType(): ShareCardType = ShareCardType.FRIEND

    /**
     * Built on the first access of value, from onViewCreated or onDestroyView, whichever runs
     * first.
     */
    val controller = createLazy {
        FriendShareController(0, this)
    }

    override fun createBinding(view: View): ViewBinding = FragmentFriendShareCardBinding.bind(view)

    override fun getCardView(): MaterialCardView? {
        return (binding as FragmentFriendShareCardBinding?)?.card
    }

    override fun getContainerLayout(): ConstraintLayout? = (binding as FragmentFriendShareCardBinding?)?.contentLayout

    override fun getImageView(): ImageView? {
        return (binding as FragmentFriendShareCardBinding?)?.imageView
    }

    /**
     * This card shows no Garmin view, so this method always returns null.
     */
    override fun getGarminView(): TrackedWithGarminView? = null

    /**
     * Pending model builds are cancelled before the superclass handles view destruction.
     */
    override fun onDestroyView() {
        controller.value.cancelPendingModelBuild()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentFriendShareCardBinding?)?.apply {
            recyclerView.setController(controller.value)
            // Set once the stack reports that all of its images have loaded.
            // MaybeShareEmptyObserver waits for this flag as well as both avatar flags.
            imageStack.onAllImagesLoaded = { imagesLoaded = true }
        }
    }

    override fun invalidate() {
        ViewModelUtils.observe(shareViewModel, RecordingObserver(25, this))
        ViewModelUtils.observe(shareViewModel, FriendShareStateObserver(this))
        (binding as FragmentFriendShareCardBinding?)?.let { binding ->
            binding.recyclerView.B0()
        }
    }

    companion object {
        /**
         * The load callback is set before bindInitials starts the image, so a load that completes
         * during that call still reports back.
         */
        fun bindAvatar(
            binding: ItemShareAvatarBinding,
            stat: IxdaRiaStat,
            onLoaded: () -> Unit
        ) {
            binding.label.text = stat.shortName
            binding.avatar.apply {
                onImageLoaded = onLoaded
                AvatarImageView.bindInitials(this, stat.avatarUrl, stat.initials, stat.hasPremium)
            }
        }
    }
}
