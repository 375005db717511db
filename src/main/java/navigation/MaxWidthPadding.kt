// The wide-window side padding (app.deeplink.AppUtils) under the name the search screen imports.
package navigation

import android.view.View
import app.deeplink.AppUtils

/**
 * Pads this view's sides so its content keeps to the sheet's maximum width on a wider window;
 * gives the padding per side (0 when the window is not wider).
 */
fun View.applyMaxWidthPadding(): Int = with(AppUtils) { this@applyMaxWidthPadding.applyMaxWidthPadding() }
