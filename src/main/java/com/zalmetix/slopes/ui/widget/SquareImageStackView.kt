/*
 * Shows up to three images from URLs in stacked cards, hiding the second and third cards when
 * there are fewer URLs. Each new URL list resets two counters: how many images are shown and how
 * many loads have reported back. onAllImagesLoaded fires once the two match, or at once when the
 * list is empty.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewSquareImageStackBinding
import images.withErrorRes
import app.highlights.ImageLoadListener

class SquareImageStackView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding = ViewSquareImageStackBinding.inflate(LayoutInflater.from(context), this)

    var imageUrls: List<String> = emptyList()
        set(value) {
            field = value
            updateImages()
        }

    /**
     * Holds a colour resource id, not a resolved colour. The setter resolves it for each card, and
     * the getter returns the id itself.
     */
    private var backgroundColor: Int = R.color.white
    var imageBackgroundColor: Int
        get() = backgroundColor
        set(@ColorRes value) {
            backgroundColor = value
            binding.imageLayoutOne.setCardBackgroundColor(context.getColor(value))
            binding.imageLayoutTwo.setCardBackgroundColor(context.getColor(value))
            binding.imageLayoutThree.setCardBackgroundColor(context.getColor(value))
        }

    /**
     * Set this before assigning imageUrls. A callback set later misses the immediate call made for
     * an empty list.
     */
    var onAllImagesLoaded: (() -> Unit)? = null

    internal var displayedCount = 0
    internal var loadedCount = 0

    init {
        if (isInEditMode) {
            imageUrls = listOf(
                "https://picsum.photos/200",
                "https://picsum.photos/201",
                "https://picsum.photos/202"
            )
        } else {
            updateImages()
        }
    }

    internal fun loadImage(view: ImageView, url: String) {
        Glide.with(context)
            .load(url)
            .withErrorRes(R.drawable.ic_square_image_placeholder)
            .listener(ImageLoadListener(0, {
                // Runs from the listener's callback. With three URLs, onAllImagesLoaded fires when
                // the third report arrives.
                loadedCount++
                if (loadedCount == displayedCount) {
                    onAllImagesLoaded?.invoke()
                }
            }))
            .into(view)
    }

    private fun updateImages() {
        // Capped at three, the number of image cards: five URLs give 3, and one URL gives 1.
        displayedCount = imageUrls.take(3).size
        loadedCount = 0

        // There is nothing to load, so the callback is called straight away. During construction
        // it is still null, so nothing happens.
        if (displayedCount == 0) {
            onAllImagesLoaded?.invoke()
            return
        }

        if (imageUrls.isNotEmpty()) {
            loadImage(binding.imageViewOne, imageUrls[0])
        } else {
            binding.imageViewOne.setImageResource(R.drawable.ic_square_image_placeholder)
        }

        if (imageUrls.size > 1) {
            binding.imageLayoutTwo.visibility = View.VISIBLE
            loadImage(binding.imageViewTwo, imageUrls[1])
        } else {
            binding.imageLayoutTwo.visibility = View.GONE
        }

        if (imageUrls.size > 2) {
            binding.imageLayoutThree.visibility = View.VISIBLE
            loadImage(binding.imageViewThree, imageUrls[2])
        } else {
            binding.imageLayoutThree.visibility = View.GONE
        }
    }
}
