/*
 * Binds a list row that shows a square card holding an image, with one title line under it, all
 * set through Epoxy attributes. bindView sizes the card from a dimension resource. It then loads
 * the image with Glide or from a drawable resource, depending on the ImageSource variant. Finally
 * it styles the title and attaches the click listener and a view tag. Each bind resets the image's
 * color filter, and for drawables it also clears Glide, so a recycled view does not keep the tint
 * or the pending load of the row it showed before.
 */
package com.zalmetix.slopes.ui.epoxy

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import app.ui.base.withErrorRes
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.util.ImageSource
import com.zalmetix.slopes.ui.databinding.ItemSquareImageSingleLineBinding

@EpoxyModelClass(layout = R.layout.item_square_image_single_line)
abstract class SquareImageSingleLineItem : BaseEpoxyModel<ItemSquareImageSingleLineBinding>() {

    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    @DimenRes
    var cardSize: Int = R.dimen.square_image_layout_small_size

    @EpoxyAttribute
    @ColorRes
    var cardColor: Int = R.color.white

    @EpoxyAttribute
    @ColorRes
    var titleColor: Int = R.color.primary_text

    @StyleRes
    @EpoxyAttribute
    var titleAppearance: Int = R.style.TextAppearance_Slopes_BodyMedium

    @EpoxyAttribute
    var maxLines: Int = Int.MAX_VALUE

    @EpoxyAttribute
    lateinit var imageSource: ImageSource

    /**
     * Holds raw pixels or a layout constant such as MATCH_PARENT. It goes straight into the image
     * view's layout params with no resource lookup, unlike cardSize.
     */
    @EpoxyAttribute
    var imageSize: Int = ViewGroup.LayoutParams.MATCH_PARENT

    @EpoxyAttribute
    lateinit var clickListener: View.OnClickListener

    /**
     * DoNotHash keeps this id out of the generated equals and hashCode, so a change to the id
     * alone does not make Epoxy treat the model as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var modelId: String

    override fun bindView(binding: ItemSquareImageSingleLineBinding) {

        val root = binding.root

        // Image

        val squareSize = root.resources.getDimensionPixelSize(cardSize)
        val imageCardView = binding.imageLayout
        imageCardView.layoutParams = (imageCardView.layoutParams as ViewGroup.LayoutParams).apply {
            width = squareSize
            height = squareSize
        }
        imageCardView.setCardBackgroundColor(ColorStateList.valueOf(root.resources.getColor(cardColor, null)))

        val imageView = binding.imageView
        // The filter is cleared first because only the Drawable branch sets one. Without this, a
        // recycled view would tint an image loaded by Glide.
        imageView.clearColorFilter()
        imageView.layoutParams = (imageView.layoutParams as ViewGroup.LayoutParams).apply {
            width = imageSize
            height = imageSize
        }
        val source = imageSource
        when (source) {
            is ImageSource.Uri -> {
                Glide.with(root.context)
                    .load(source.uri)
                    .withErrorRes(R.drawable.ic_square_image_placeholder)
                    .into(imageView)
            }
            is ImageSource.Url -> {
                Glide.with(root.context)
                    .load(source.url)
                    .withErrorRes(R.drawable.ic_square_image_placeholder)
                    .into(imageView)
            }
            is ImageSource.Drawable -> {
                // Clearing cancels any Glide request still aimed at this view, so an earlier,
                // slower load cannot replace the resource set on the next line.
                Glide.with(root.context).clear(imageView)
                imageView.setImageResource(source.resourceId)
                imageView.setColorFilter(source.tint)
            }
        }.exhaustive

        // Content

        val titleView = binding.titleView
        titleView.text = title
        // The appearance is applied before the explicit color because a text appearance can carry
        // its own color. The later setTextColor call wins.
        titleView.setTextAppearance(titleAppearance)
        titleView.setTextColor(root.resources.getColor(titleColor, null))
        titleView.maxLines = maxLines
        titleView.ellipsize = TextUtils.TruncateAt.END

        // Click

        root.setOnClickListener(clickListener)

        root.tag = "null-${modelId}"
    }
}
