/*
 * Epoxy model that shows one photo file as a centre-cropped thumbnail and passes taps on the whole
 * item to a supplied listener. unbindView cancels the image load when the view is recycled.
 */
package com.zalmetix.slopes.ui.photos

import librarymembers.*
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.bumptech.glide.Glide
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemMediaItemBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import java.io.File

@EpoxyModelClass
abstract class MediaItemItem : BaseEpoxyModel<ItemMediaItemBinding>() {

    override fun getDefaultLayout(): Int = R.layout.item_media_item

    @EpoxyAttribute
    var photoFile: File? = null

    @EpoxyAttribute
    var clickListener: WrappedEpoxyModelClickListener<*, *>? = null

    override fun bindView(binding: ItemMediaItemBinding) {
        binding.root.let { root ->
            photoFile?.let {
                Glide
                    .with(root.context)
                    .load(it)
                    .centerCrop()
                    .into(binding.imageView)
            }

            // The play icon is hidden for every item.
            binding.playIcon.visibility = View.GONE

            root.setOnClickListener(clickListener)
        }
    }

    override fun unbindView(binding: ItemMediaItemBinding) {
        // Clearing the Glide request stops a late load from landing in a view that has been reused
        // for another item.
        Glide.with(binding.imageView).clear(binding.imageView)
        binding.imageView.setImageDrawable(null)
    }
}
