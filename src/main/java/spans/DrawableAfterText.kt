package spans

import android.widget.TextView
import app.spans.SpanFormatter

/** Shows the drawable in place of the first [placeholder] in this view's text, sized width x height. */
fun TextView.addDrawableAfterText(placeholder: String, drawableRes: Int, width: Int, height: Int) =
    SpanFormatter.addDrawableAfterText(this, placeholder, drawableRes, width, height)
