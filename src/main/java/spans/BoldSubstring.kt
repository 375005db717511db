package spans

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.annotation.ColorRes

/**
 * Sets the text view's text bold where [substring] occurs in it (the first occurrence), in the
 * colour [colorRes] when one is given. The text is left as it is when it does not contain
 * [substring].
 */
fun TextView.boldSubstring(substring: String, @ColorRes colorRes: Int?) {
    val current = text ?: return
    val start = current.indexOf(substring)
    if (substring.isEmpty() || start < 0) return
    val end = start + substring.length
    val spannable = SpannableString(current)
    spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    if (colorRes != null) {
        spannable.setSpan(ForegroundColorSpan(context.getColor(colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spannable
}
