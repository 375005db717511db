package spans

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.annotation.ColorRes

/**
 * Sets [text] with each part between a pair of '*' marks shown bold in the colour [colorRes]; the
 * marks themselves are dropped. Text without marks is set as it is.
 */
fun TextView.setSpannableText(text: String, @ColorRes colorRes: Int) {
    val builder = SpannableStringBuilder()
    text.split('*').forEachIndexed { index, part ->
        val start = builder.length
        builder.append(part)
        if (index % 2 == 1 && part.isNotEmpty()) {
            builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(ForegroundColorSpan(context.getColor(colorRes)), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    this.text = builder
}
