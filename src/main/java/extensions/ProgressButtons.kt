package extensions

import android.widget.TextView
import com.github.razir.progressbutton.ProgressParams
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import java.util.WeakHashMap
import com.github.razir.progressbutton.showProgress as showLibraryProgress

/** The text each button showed before its spinner took its place. */
private val textsBeforeProgress = WeakHashMap<TextView, CharSequence?>()

/**
 * Shows the progress-button library's spinner in place of the button's text (the button must be
 * bound with bindProgressButton first); [showButton] brings the text back.
 */
fun TextView.showProgress(params: ProgressParams.() -> Unit = {}) {
    if (!isProgressActive()) textsBeforeProgress[this] = text
    showLibraryProgress(params)
}

/** Ends the spinner and shows the text the button had before [showProgress]. */
fun TextView.showButton() {
    val text = textsBeforeProgress.remove(this)
    if (isProgressActive()) hideProgress(text?.toString()) else if (text != null) this.text = text
}
