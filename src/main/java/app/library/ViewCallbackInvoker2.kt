/*
 * Runs one of three actions on a LibraryItemInfoView, selected by kind: 0 opens settings, 1
 * retries, and any other value fixes the location. Missing optional callbacks are skipped.
 */
package app.library

import app.util4.CommonUtils
import app.radar.LibraryItemInfoView

class ViewCallbackInvoker2(
    val owner: LibraryItemInfoView,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0, -> {
                val context = owner.context
                CommonUtils.openSettings(context)
            }
            1, -> {
                owner.onRetryClick?.invoke()
            }
            else -> {
                owner.onFixLocation?.invoke()
            }
        }
    }
}
