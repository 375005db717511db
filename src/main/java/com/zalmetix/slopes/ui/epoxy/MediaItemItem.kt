package com.zalmetix.slopes.ui.epoxy

import android.view.View
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemMediaItemBinding
import java.io.File

@EpoxyModelClass
abstract class MediaItemItem : BaseEpoxyModel<ItemMediaItemBinding>() {
    @EpoxyAttribute var imageFile: File? = null
    @EpoxyAttribute var googleImageUrl: String? = null
    @EpoxyAttribute var googleDestinationUrl: String? = null
    /**
     * Excluded from the model hash, so a new listener instance alone does not count as a change
     * and trigger a rebind.
     */
    @EpoxyAttribute(DoNotHash) var clickListener: View.OnClickListener? = null

    override fun getDefaultLayout(): Int = R.layout.item_media_item

    /**
     * If both imageFile and googleImageUrl are null, any previous load is cleared and the view is
     * left without an image.
     */
    override fun ItemMediaItemBinding.bind() {
        // A local file takes precedence over a Google Photos URL
        imageFile?.let { file ->
            Glide
                .with(root.context)
                .load(file)
                .centerCrop()
                .into(imageView)
        } ?: googleImageUrl?.let { uri ->
            Glide
                .with(root.context)
                .load(uri)
                .centerCrop()
                .into(imageView)
        } ?: run {
            Glide.with(root.context).clear(imageView)
            imageView.setImageDrawable(null)
        }

        // The Google Photos badge follows the URL alone, so it still shows when a local file is
        // the image actually loaded.
        googlePhotosImageView.isVisible = !googleImageUrl.isNullOrEmpty()

        // A null listener clears any listener left from a previous bind of this recycled view.
        root.setOnClickListener(clickListener)
    }
}
