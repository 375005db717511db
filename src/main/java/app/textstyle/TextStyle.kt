package app.textstyle

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat

/** Sizes the text view's compound drawables (start, top, end, bottom) to [width] x [height] pixels. */
fun TextView.resizeDrawables(width: Int, height: Int) {
    val drawables = compoundDrawablesRelative
    for (drawable in drawables) {
        drawable?.setBounds(0, 0, width, height)
    }
    setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3])
}

/**
 * Shows [text] with its HTML markup (bold, italics, links). With [onLinkClick] the links call it
 * with their address instead of opening it; without, links open as usual.
 */
fun TextView.setFormattedText(text: String, onLinkClick: ((String) -> Unit)?) {
    val spanned = SpannableString(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT))
    val links = spanned.getSpans(0, spanned.length, URLSpan::class.java)
    if (onLinkClick != null) {
        for (link in links) {
            val start = spanned.getSpanStart(link)
            val end = spanned.getSpanEnd(link)
            spanned.removeSpan(link)
            spanned.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onLinkClick(link.url)
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    setText(spanned)
    if (links.isNotEmpty()) movementMethod = LinkMovementMethod.getInstance()
}
