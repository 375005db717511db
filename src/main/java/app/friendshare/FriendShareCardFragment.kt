package app.friendshare

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.flow.suspend.withState
import app.sharecard.ShareCardBaseFragment
import app.sharecard.CardType
import app.ixdaria.IxdaRiaStat
import app.share.ShareState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentFriendShareCardBinding
import com.zalmetix.slopes.databinding.ItemShareAvatarBinding
import com.zalmetix.slopes.ui.widget.TrackedWithGarminView
import com.google.android.material.card.MaterialCardView

class FriendShareCardFragment :
    ShareCardBaseFragment(R.layout.fragment_friend_share_card) {

    override val cardType: CardType = CardType.FRIEND
    /**
     * Lazy, so the controller is only built once it is first used.
     */
    private val controller by lazy { ActivityController(this) }
    var leftAvatarReady = false
    var rightAvatarReady = false
    var imagesLoaded = false

    override fun createBinding(view: View): FragmentFriendShareCardBinding =
        FragmentFriendShareCardBinding.bind(view)

    override val cardView: MaterialCardView? get() = binding<FragmentFriendShareCardBinding>()?.cardLayout

    override val imageView: ImageView? get() = binding<FragmentFriendShareCardBinding>()?.imageView

    override val garminView: TrackedWithGarminView? = null

    /**
     * Each state change re-runs the card bind and the friend snapshot check, then rebuilds the
     * friend list.
     */
    override fun invalidate() {
        // The card bind (ActionLambda 27 of another generation; the built ActionLambda's 27 inserts a
        // season): the image stack takes the resorts, dates and logos of the shared days.
        withState(shareViewModel) { state ->
            binding<FragmentFriendShareCardBinding>()?.let { bindShareCard(it.imageStack, state, null) {} }
        }
        withState(shareViewModel, ShareStateHandler(this, 0))
        binding<FragmentFriendShareCardBinding>()?.recyclerView?.requestModelBuild()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding<FragmentFriendShareCardBinding>()?.recyclerView?.setController(controller)
        // This is the one place that sets imagesLoaded, one of the three conditions for taking the
        // friend snapshot.
        binding<FragmentFriendShareCardBinding>()?.imageStack?.onAllImagesLoaded = { imagesLoaded = true }
    }

    override fun onDestroyView() {
        // A pending model build is cancelled before the view is torn down, so it cannot run
        // against a destroyed binding.
        controller.cancelPendingModelBuild()
        super.onDestroyView()
    }

    /**
     * The card's default background: the image stack of the day's resorts under [title] (the
     * resorts' names when null), the title line hidden.
     */
    fun showDefaultBackground(binding: FragmentFriendShareCardBinding, state: ShareState, title: Any?) {
        binding.textView.visibility = View.INVISIBLE
        binding.imageStack.visibility = View.VISIBLE
        bindShareCard(binding.imageStack, state, title as String?) {}
    }

    /** The card shows [title] on its own line in place of the image stack, which keeps its space. */
    fun showBackgroundImage(binding: FragmentFriendShareCardBinding, title: String) {
        binding.imageStack.visibility = View.INVISIBLE
        binding.textView.visibility = View.VISIBLE
        binding.textView.text = title
        imagesLoaded = true
    }

    /** Draws the card as it stands into the friend bitmap the sheet shares ([transparent]: no backdrop). */
    fun takeSnapshot(binding: FragmentFriendShareCardBinding, transparent: Boolean) {
        val card = binding.cardLayout
        if (card.width == 0 || card.height == 0) return
        val bitmap = Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        if (!transparent) canvas.drawColor(Color.WHITE)
        card.draw(canvas)
        shareViewModel.setBitmap(bitmap, cardType)
    }

    companion object {
        /**
         * The load callback is assigned before bindUserInfo, so an image that loads at once still
         * reports that it is ready.
         */
        fun ItemShareAvatarBinding.bindAvatar(stat: IxdaRiaStat, onReady: () -> Unit) {
            label.setText(stat.name)
            avatar.onImageLoaded = onReady
            avatar.bindUserInfo(
                avatarUrl = stat.avatarUrl,
                imageInitials = stat.initials,
                hasPremiumProduct = stat.hasPremium
            )
        }
    }
}
