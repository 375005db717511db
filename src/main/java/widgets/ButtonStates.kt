package widgets

import android.widget.Button

/**
 * Puts a button back into its tappable resting state before it is (re)bound: enabled and
 * clickable, with no label left from an earlier bind. Callers set the text afterwards.
 */
fun Button.prepareButton() {
    isEnabled = true
    isClickable = true
    text = null
    contentDescription = null
}
