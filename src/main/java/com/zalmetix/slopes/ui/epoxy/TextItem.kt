/*
 * Binds a text row whose minimum height and top and bottom padding are chosen from dp-based enums
 * and converted to pixels on each bind. TypedValue.applyDimension does the conversion with the
 * display metrics of the row's resources, and the result is rounded to whole pixels. Gravity
 * applies to the root container, while text, appearance and color go to the inner text view.
 */
package com.zalmetix.slopes.ui.epoxy

import android.util.TypedValue
import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemTextBinding
import kotlin.math.roundToInt

@EpoxyModelClass(layout = R.layout.item_text)
abstract class TextItem : BaseEpoxyModel<ItemTextBinding>() {

    @EpoxyAttribute
    lateinit var text: String

    @EpoxyAttribute
    var minHeight: MinHeight = MinHeight.DEFAULT

    @EpoxyAttribute
    var topPadding: Padding = Padding.DEFAULT

    @EpoxyAttribute
    var bottomPadding: Padding = Padding.DEFAULT

    @EpoxyAttribute
    var gravity : Int = Gravity.CENTER_VERTICAL

    @EpoxyAttribute
    @ColorRes
    var textColor: Int = R.color.primary_text

    @EpoxyAttribute
    @StyleRes
    var textAppearance: Int = R.style.TextAppearance_Slopes_BodySmall

    override fun bindView(binding: ItemTextBinding) {
        val root = binding.root
        root.also {
            val dpSize = minHeight.dpSize
            // Converts the dp value to pixels. For example, DEFAULT at 48dp on a display with
            // density 2.0 gives 96px, and NONE always gives 0.
            val pixelSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpSize,
                it.resources.displayMetrics
            )
            it.minHeight = pixelSize.roundToInt()
        }
        root.also {
            val topPaddingDpSize = topPadding.dpSize
            val topPaddingPixelSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                topPaddingDpSize,
                it.resources.displayMetrics
            )
            val bottomPaddingDpSize = bottomPadding.dpSize
            val bottomPixelSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                bottomPaddingDpSize,
                it.resources.displayMetrics
            )
            // Only top and bottom are replaced, and left and right keep their current padding. For
            // example, DEFAULT at 12dp with density 2.625 gives 31.5, which roundToInt makes 32.
            it.setPadding(
                it.paddingLeft,
                topPaddingPixelSize.roundToInt(),
                it.paddingRight,
                bottomPixelSize.roundToInt()
            )
        }
        root.gravity = gravity
        binding.textView.also {
            it.text = text
            it.setTextAppearance(textAppearance)
            // The color is set after the appearance so that textColor always wins over any color
            // in the style.
            it.setTextColor(root.resources.getColor(textColor, null))
        }
    }

    enum class MinHeight(val dpSize: Float) {
        DEFAULT(48f),
        NONE(0f)
    }

    /**
     * Each entry holds its size in dp. bindView converts it to pixels for the top or bottom
     * padding, using the same entry set for both sides.
     */
    enum class Padding(val dpSize: Float) {
        DEFAULT(12f),
        NORMAL(16f),
        TINY(4f),
        TEENY_TINY(2f),
        NONE(0f),
        EMPTY_RUNS(75f)
    }
}
