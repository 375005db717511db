/*
 * Binds a single footer TextView. It assigns the text, then optionally appends an info drawable
 * and bolds the link substring through SpanFormatter. It then applies the text appearance, the
 * secondary text colour, the typeface style, the gravity and the click listener. Spans are added
 * straight after the text is assigned, so each bind starts from freshly set text.
 */
package com.zalmetix.slopes.ui.epoxy

import android.graphics.Typeface
import android.view.Gravity
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemFooterBinding
import app.records.ImageSize
import app.spans.SpanFormatter

@EpoxyModelClass
abstract class FooterItem : BaseEpoxyModel<ItemFooterBinding>() {

    override fun getDefaultLayout(): Int {
        return R.layout.item_footer
    }

    @EpoxyAttribute
    lateinit var text: String

    @EpoxyAttribute
    @JvmField
    var linkText: String? = null

    @EpoxyAttribute
    @JvmField
    var infoLink: ImageSize? = null

    @EpoxyAttribute
    @JvmField
    var clickListener: WrappedEpoxyModelClickListener<*, *>? = null

    @EpoxyAttribute
    @JvmField
    var textAppearance: Int = R.style.TextAppearance_Slopes_LabelMedium

    @EpoxyAttribute
    @JvmField
    var gravity: Int = Gravity.START

    /** The text's typeface style (Typeface.BOLD, ...), applied over the text appearance. */
    @EpoxyAttribute
    @JvmField
    var textStyle: Int = Typeface.NORMAL

    override fun bindView(binding: ItemFooterBinding) {
        with(binding.textView) {
            this.text = this@FooterItem.text
            // infoLink supplies only the width and height the ic_info_inline drawable is added
            // with, after the text, alongside the "(i)" string.
            infoLink?.let {
                SpanFormatter.addDrawableAfterText(
                    this,
                    "(i)",
                    R.drawable.ic_info_inline,
                    it.width,
                    it.height
                )
            }
            linkText?.let {
                SpanFormatter.boldSubstring(this, it, null)
            }
            // Order matters here: the colour set next and the typeface style after it override
            // what the text appearance sets.
            setTextAppearance(textAppearance)
            setTextColor(resources.getColor(R.color.secondary_text, null))
            // Passing the current typeface keeps the font family from the appearance and adds
            // textStyle on top of it.
            setTypeface(typeface, textStyle)
            this.gravity = this@FooterItem.gravity
            setOnClickListener(clickListener)
        }
    }
}
