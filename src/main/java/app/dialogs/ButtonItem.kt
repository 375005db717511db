/*
 * Dialog item describing a button: its label, click action, enabled flag, colour resources with
 * defaults and an optional icon.
 */
package app.dialogs

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import com.zalmetix.slopes.ui.R

data class ButtonItem(
    val text: String,
    val action: () -> Unit,
    val enabled: Boolean = true,
    @ColorRes val backgroundColor: Int = R.color.primary_button,
    @ColorRes val textColor: Int = R.color.white,
    val icon: Drawable? = null
) : DialogItem() {
    /**
     * Prints under the name Button rather than ButtonItem, listing every property.
     */
    override fun toString(): String =
        "Button(text=$text, action=$action, enabled=$enabled, backgroundColor=$backgroundColor, textColor=$textColor, icon=$icon)"
}
