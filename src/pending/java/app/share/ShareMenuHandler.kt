/*
 * Works in one of two roles, chosen by the constructor: a popup-menu listener that either shares
 * with no bitmap or opens the image picker, or a continuation that connects again through
 * ServiceConnector. The untyped fields are cast again for each role, so each method works only on
 * instances built by the matching constructor; the other role's method fails with
 * ClassCastException.
 */
package app.share

import android.content.Context
import android.content.Intent
import android.view.MenuItem

import continuations.ResultMapper
import executors.InlineExecutor
import androidx.appcompat.widget.PopupMenu
import messaging.ServiceConnector
import pending.PendingResult
import pending.ResultContinuation

class ShareMenuHandler : PopupMenu.OnMenuItemClickListener, ResultContinuation<Int, Any?> {
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val flag: Boolean

    constructor(context: Context, intent: Intent, flag: Boolean) {
        this.first = context
        this.second = intent
        this.flag = flag
    }

    constructor(title: String, flag: Boolean, fragment: ShareFragment) {
        this.first = title
        this.flag = flag
        this.second = fragment
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val title = first as String
        val fragment = second as ShareFragment
        // An item with any other title returns false, so the click counts as unhandled; flag
        // chooses between sharing with no bitmap and picking any image type.
        if (item.title == title) {
            if (flag) {
                fragment.shareBitmap(null)
            } else {
                fragment.imagePickerLauncher.launch("image/*")
            }
            return true
        }
        return false
    }

    override fun then(task: PendingResult<Int>): Any? {
        val context = first as Context
        val intent = second as Intent
        // Only a 402 result falls back to connecting again.
        if ((task.result as Int) != 402) {
            return task
        }
        return ServiceConnector.connect(context, intent, flag).continueWith(InlineExecutor(1), ResultMapper(22))
    }
}
