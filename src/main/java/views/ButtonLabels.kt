package views

import android.widget.TextView

/**
 * Names the button after what it does for accessibility services: the label read out is
 * [label] (the visible text, or the product it selects), so a button whose text is generic
 * ("Select") still tells which item it acts on.
 */
fun TextView.hestia(label: CharSequence) {
    contentDescription = label
}
