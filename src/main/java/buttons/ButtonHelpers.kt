package buttons

import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable

/** A button that can show work in progress in place of its icon. */
object ButtonHelpers {

    /**
     * Loading: a spinning progress indicator takes the icon's place beside [title]'s text, and the
     * button takes no taps until [setTitleText] restores it.
     */
    @JvmStatic
    fun setClickAction(button: MaterialButton, title: () -> String) {
        val spec = CircularProgressIndicatorSpec(button.context, null).apply {
            indicatorSize = button.iconSize.takeIf { it > 0 } ?: (button.textSize * 1.2f).toInt()
            indicatorColors = intArrayOf(button.currentTextColor)
        }
        button.icon = IndeterminateDrawable.createCircularDrawable(button.context, spec)
        button.text = title()
        button.isClickable = false
    }

    /** Not loading: [title] as the text, and the button takes taps. */
    @JvmStatic
    fun setTitleText(button: MaterialButton, title: String) {
        if (button.icon is IndeterminateDrawable<*>) button.icon = null
        button.text = title
        button.isClickable = true
    }
}
