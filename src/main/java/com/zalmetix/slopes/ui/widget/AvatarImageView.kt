/*
 * A round avatar widget that shows either a remote image or a tinted anonymous placeholder.
 * loadAvatar shows the image view, hides the placeholder and starts a Glide load. If that load
 * fails, the drawable drawn from the initials is used instead. It then sets up the small corner
 * badge from the chosen accessory. setPlaceholderTint does the reverse: it hides the image and the
 * badge and tints the placeholder. The two bind helpers are thin wrappers that always ask for the
 * premium badge.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewAvatarImageBinding
import com.zalmetix.slopes.vo.OnlineFriend
import imageloading.withErrorDrawable
import imagerequest.ImageRequestOptions

class AvatarImageView : ConstraintLayout {

    /**
     * Each constructor inflates the same layout and binds it, because the binding has no
     * initializer and must be assigned in every constructor.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_avatar_image, this)
        binding = ViewAvatarImageBinding.bind(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_avatar_image, this)
        binding = ViewAvatarImageBinding.bind(this)
    }

    enum class Accessory {
        NONE,
        PREMIUM_STATUS,
        LOCATION_AVAILABLE,
        LOCATION_UNAVAILABLE
    }

    /**
     * The binding is assigned in the constructors above, so it is ready before any public method
     * can run.
     */
    private val binding: ViewAvatarImageBinding

    /**
     * The view itself is handed to AvatarImageLoadListener on every load; this slot is where
     * callers attach a reaction to a finished image.
     */
    var onImageLoaded: (() -> Unit)? = null

    /**
     * This undoes setPlaceholderTint: it clears any color filter, shows the image view and hides
     * the anonymous layout before loading. A null or failing URL falls back to the initials on a
     * gray background. hasPremium only matters for PREMIUM_STATUS; the location accessories always
     * show the badge, and NONE always hides it.
     */
    fun loadAvatar(avatarUrl: String?, initials: String, hasPremium: Boolean, accessory: Accessory) {
        val imageView = binding.imageView
        val premiumIndicator = binding.iconImageView

        imageView.clearColorFilter()
        imageView.visibility = View.VISIBLE
        binding.anonymousLayout.visibility = View.GONE

        Glide.with(binding.root)
                .load(avatarUrl)
                .circleCrop()
                .withErrorDrawable(
                    ImageRequestOptions(
                        initials,
                        Color.GRAY
                    )
                )
                .listener(AvatarImageLoadListener(this))
                .into(imageView)

        when (accessory) {
            Accessory.NONE -> {
                premiumIndicator.visibility = View.GONE
            }
            Accessory.PREMIUM_STATUS -> {
                // The badge view is shared by all accessories, so the location circle background
                // must be cleared before the premium logo is shown.
                premiumIndicator.setBackgroundResource(0)
                premiumIndicator.setImageResource(R.drawable.ic_premium_logo)
                premiumIndicator.visibility = if (hasPremium) View.VISIBLE else View.GONE
            }
            Accessory.LOCATION_AVAILABLE -> {
                premiumIndicator.visibility = View.VISIBLE
                premiumIndicator.setImageResource(R.drawable.ic_location_on_filled_24dp)
                premiumIndicator.setBackgroundResource(R.drawable.avatar_location_on_background)
            }
            Accessory.LOCATION_UNAVAILABLE -> {
                premiumIndicator.visibility = View.VISIBLE
                premiumIndicator.setImageResource(R.drawable.ic_location_off_filled_24dp)
                premiumIndicator.setBackgroundResource(R.drawable.avatar_location_off_background)
            }
        }
    }

    /**
     * Both arguments are color resource IDs, and they are resolved here through
     * resources.getColor. The next loadAvatar call brings the image back.
     */
    fun setPlaceholderTint(backgroundTintResId: Int, tintResId: Int) {
        val imageView = binding.imageView
        val premiumIndicator = binding.iconImageView

        // INVISIBLE rather than GONE keeps the image view's space, so the surrounding layout keeps
        // its size while the placeholder is shown.
        imageView.visibility = View.INVISIBLE

        val anonymousLayout = binding.anonymousLayout
        anonymousLayout.visibility = View.VISIBLE
        anonymousLayout.backgroundTintList = ColorStateList.valueOf(
                resources.getColor(backgroundTintResId, null)
        )

        val tint = resources.getColor(tintResId, null)
        val anonymousImageView = binding.anonymousImageView
        anonymousImageView.imageTintList = ColorStateList.valueOf(tint)

        premiumIndicator.visibility = View.GONE
    }

    /** Shows [friend]'s avatar on this view (the list rows' call form of [Companion.bindFriend]). */
    fun bindFriend(friend: OnlineFriend) = bindFriend(this, friend)

    /** Shows the avatar at [avatarUrl], or [imageInitials] when there is none; the premium badge when [hasPremiumProduct]. */
    fun bindUserInfo(avatarUrl: String?, imageInitials: String, hasPremiumProduct: Boolean) =
        bindInitials(this, avatarUrl, imageInitials, hasPremiumProduct)

    /**
     * Both helpers pass PREMIUM_STATUS, so a premium user gets the logo badge and every other user
     * gets no badge.
     */
    companion object {

        fun bindFriend(view: AvatarImageView, friend: OnlineFriend) {
            view.loadAvatar(
                avatarUrl = friend.avatarUrl,
                initials = friend.initials(),
                hasPremium = friend.hasPremium,
                accessory = Accessory.PREMIUM_STATUS
            )
        }

        fun bindInitials(view: AvatarImageView, avatarUrl: String?, initials: String, hasPremium: Boolean) {
            view.loadAvatar(
                avatarUrl = avatarUrl,
                initials = initials,
                hasPremium = hasPremium,
                accessory = Accessory.PREMIUM_STATUS
            )
        }
    }
}
