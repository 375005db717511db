/*
 * Binds a row with a colored image card, a title, an optional subtitle, an optional progress bar
 * and an optional trailing icon button. bindView works through the image, the texts, the progress
 * bar, the icon and the row clicks in that order. Visibility for the subtitle, progress bar and
 * icon comes from subtitle being null or not and from the showProgress and showIcon flags. The
 * four DoNotHash attributes (the three listeners and tagPrefix), plus modelId, are left out of
 * Epoxy's equality. Swapping only a listener or the tag parts therefore does not make the model
 * count as changed.
 */
package com.zalmetix.slopes.ui.epoxy

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.core.content.res.ResourcesCompat
import app.ui.base.withErrorRes
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.util.ImageSource
import com.zalmetix.slopes.ui.databinding.ItemSquareImageTwoLineBinding

@EpoxyModelClass(layout = R.layout.item_square_image_two_line)
abstract class SquareImageTwoLineItem : BaseEpoxyModel<ItemSquareImageTwoLineBinding>() {

    @EpoxyAttribute
    lateinit var title: String

    /**
     * When this is null, the subtitle view is GONE. An empty string still counts as present and
     * stays VISIBLE.
     */
    @EpoxyAttribute
    var subtitle: CharSequence? = null

    @EpoxyAttribute
    var showProgress: Boolean = false

    /**
     * Written to the progress bar only while indeterminate is false. In indeterminate mode this
     * value is ignored.
     */
    @EpoxyAttribute
    var progress: Int = 0

    @EpoxyAttribute
    var indeterminate: Boolean = false

    @EpoxyAttribute
    var showIcon: Boolean = false

    @DrawableRes
    @EpoxyAttribute
    var iconRes: Int = R.drawable.ic_add_24dp

    @EpoxyAttribute
    @ColorRes
    var cardColor: Int = R.color.white

    @EpoxyAttribute
    @ColorRes
    var iconColor: Int = R.color.primary_text

    @EpoxyAttribute
    @ColorRes
    var titleColor: Int = R.color.primary_text

    @EpoxyAttribute
    @ColorRes
    var subtitleColor: Int = R.color.secondary_text

    @StyleRes
    @EpoxyAttribute
    var titleAppearance: Int = R.style.TextAppearance_Slopes_BodyMedium

    @StyleRes
    @EpoxyAttribute
    var subtitleAppearance: Int = R.style.TextAppearance_Slopes_BodySmall

    @EpoxyAttribute
    var maxLines: Int = Int.MAX_VALUE

    @EpoxyAttribute
    lateinit var imageSource: ImageSource

    /**
     * Holds raw pixels or a layout constant such as MATCH_PARENT, applied to both width and height
     * of the image view.
     */
    @EpoxyAttribute
    var imageSize: Int = ViewGroup.LayoutParams.MATCH_PARENT

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var iconClickListener: View.OnClickListener? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var rowClickListener: View.OnClickListener? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var rowLongClickListener: View.OnLongClickListener? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var modelId: String

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var tagPrefix: String? = null

    override fun bindView(binding: ItemSquareImageTwoLineBinding) {

        // Image

        val imageCardView = binding.imageLayout
        val root = binding.root
        imageCardView.setCardBackgroundColor(ColorStateList.valueOf(root.resources.getColor(cardColor, null)))

        val imageView = binding.imageView
        // The filter is reset because the Drawable branch may tint the view. A recycled row would
        // otherwise carry that tint onto a Glide-loaded image.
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
                // This cancels any Glide request still bound to this view, so it cannot overwrite
                // the drawable set below.
                Glide.with(root.context).clear(imageView)
                imageView.setImageResource(source.resourceId)
                // A tint of 0 skips the filter, so the drawable keeps its own colors. The filter
                // was already cleared above.
                if (source.tint != 0) {
                    imageView.setColorFilter(source.tint)
                }
                Unit
            }
        }.exhaustive

        // Content

        val titleView = binding.titleView
        titleView.text = title
        titleView.setTextAppearance(titleAppearance)
        titleView.setTextColor(root.resources.getColor(titleColor, null))
        titleView.maxLines = maxLines
        titleView.ellipsize = TextUtils.TruncateAt.END

        val subtitleView = binding.subtitleView
        subtitleView.text = subtitle
        subtitleView.setTextAppearance(subtitleAppearance)
        subtitleView.setTextColor(root.resources.getColor(subtitleColor, null))
        // This removes any compound drawables left on the view. The tint set next still uses
        // subtitleColor, so drawables added later share the text color.
        subtitleView.setCompoundDrawablesRelative(null, null, null, null)
        subtitleView.setCompoundDrawableTintList(ResourcesCompat.getColorStateList(subtitleView.resources, subtitleColor, null))
        subtitleView.visibility = if (subtitle != null) View.VISIBLE else View.GONE

        val progressView = binding.progressIndicator
        progressView.visibility = if (showProgress) View.VISIBLE else View.GONE
        // Set before progress, so that in determinate mode the value is applied to a bar that is
        // already out of indeterminate mode.
        progressView.isIndeterminate = indeterminate
        if (!indeterminate) {
            progressView.progress = progress
        }

        val iconView = binding.rightAccessoryButton
        iconView.visibility = if (showIcon) View.VISIBLE else View.GONE
        iconView.setImageResource(iconRes)
        iconView.setColorFilter(root.resources.getColor(iconColor, null))
        iconView.setOnClickListener(iconClickListener)

        // Click

        root.setClickable(false)
        root.setLongClickable(false)
        if (rowClickListener != null) {
            root.setOnClickListener(rowClickListener)
        }
        if (rowLongClickListener != null) {
            root.setOnLongClickListener(rowLongClickListener)
        }

        // A string template writes a null tagPrefix as the text "null". With no prefix, the tag
        // therefore reads null- followed by modelId.
        root.tag = "${tagPrefix}-${modelId}"
    }
}
