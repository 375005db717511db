/*
 * Epoxy model for a section header in the library list. Bind sets the top padding from the style,
 * then the title, the highlight color and text appearance, an optional expand arrow, and the click
 * handling.
 */
package com.zalmetix.slopes.ui.library

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemLibrarySectionHeaderBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import kotlin.math.roundToInt

@EpoxyModelClass
internal abstract class LibrarySectionHeaderItem : BaseEpoxyModel<ItemLibrarySectionHeaderBinding>() {

    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    var expanded: Boolean? = null

    @EpoxyAttribute
    var style: SectionHeaderStyle = SectionHeaderStyle.DEFAULT

    @EpoxyAttribute
    var highlighted: Boolean = false

    @EpoxyAttribute
    var clickListener: View.OnClickListener? = null

    override fun getDefaultLayout(): Int = R.layout.item_library_section_header

    override fun ItemLibrarySectionHeaderBinding.bind() {
        val icon = icon
        val root = root
        // The top padding is the style's dp converted to pixels; DEFAULT at density 3.0 gives 24 ×
        // 3 = 72px, and NONE gives 0.
        root.updatePadding(
            top = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                style.dpSize,
                root.resources.displayMetrics
            ).roundToInt()
        )
        title.text = this@LibrarySectionHeaderItem.title

        val color = root.context.getColor(
            if (highlighted) R.color.primary_500
            else R.color.neutral_900
        )
        // The text appearance is applied before the color, because an appearance can carry its own
        // text color and would otherwise override it.
        title.run {
            setTextAppearance(
                if (highlighted) R.style.TextAppearance_Slopes_TitleSmall
                else R.style.TextAppearance_Slopes_TitleXSmall
            )
            setTextColor(color)
        }
        icon.imageTintList = ColorStateList.valueOf(color)
        // Null hides the arrow; false turns it by 90°, while true leaves it at 0°.
        icon.isVisible = expanded != null
        icon.rotation = if (expanded == false) 90f else 0f

        root.setOnClickListener(clickListener)
        // setOnClickListener makes the view clickable even when given null, so clickability is
        // reset here to match whether a listener exists.
        root.isClickable = clickListener != null
    }

    /**
     * dpSize is the header's top padding in dp.
     */
    enum class SectionHeaderStyle(val dpSize: Float) {
        DEFAULT(24f), NONE(0f)
    }
}
