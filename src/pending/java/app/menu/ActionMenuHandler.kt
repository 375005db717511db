/*
 * One class serves two callbacks, and which constructor ran decides what primary and secondary
 * hold. Built from a Context and an Intent, handleResult passes a task through unless its result
 * is 402, in which case it dispatches the intent and chains a continuation. Built from a title
 * string and a ShareDialogFragment, onMenuItemClick reacts only to the menu item with that title.
 * Calling the callback that does not match the constructor fails on its casts.
 */
package app.menu

import B.T0
import android.content.Context
import android.content.Intent
import android.view.MenuItem
import app.resort2.ShareDialogFragment
import app.sdkinit.KResultWrap
import app.sdkinit.Task2
import layout.ActivityLayoutConfig
import logs.LogConfig

class ActionMenuHandler : Task2, T0 {

    @JvmField
    val primary: Any

    @JvmField
    val secondary: Any

    @JvmField
    val flag: Boolean

    constructor(context: Context, intent: Intent, flag: Boolean) {
        this.primary = context
        this.secondary = intent
        this.flag = flag
    }

    constructor(s: String, b: Boolean, fragment: ShareDialogFragment) {
        primary = s
        flag = b
        secondary = fragment
    }

    override fun handleResult(task: KResultWrap): Any? {

        val context = primary as Context
        val intent = secondary as Intent

        // A non-Int result throws on this cast, and any Int other than 402 returns the same task
        // unchanged.
        return if ((task.getResult() as Int) != 402) {
            task
        } else {
            IntentDispatcher.dispatch(context, intent, flag)
                .continueWith(ActivityLayoutConfig(1), LogConfig(20))
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {

        val istr = primary as String
        val fragment = secondary as ShareDialogFragment

        // When flag is true the shared bitmap is cleared, otherwise the picker opens for any image
        // type, and both cases consume the click.
        if (item.title == istr) {
            if (flag) {
                fragment.shareBitmap = null
            } else {
                fragment.pickImageLauncher.launch("image/*")
            }
            return true
        }

        return false
    }
}
