/*
 * Handles a dialog button press according to the `kind` given at construction, casting the untyped
 * `owner`, `first` and `second` fields to the types that kind expects. Kind 0 starts offline
 * downloads, kinds 2 and 3 pass a failure message to a support helper, and any other kind throws.
 */
package app.offline

import android.content.Context
import android.content.DialogInterface
import app.display.BaseBottomSheetFragment
import app.billing3.FailureInfo
import app.display.BaseFragment
import app.model.Resort

/**
 * The three Any? fields carry no types, so a mismatch between `kind` and its arguments shows up
 * only as a ClassCastException when the button is pressed.
 */
class OfflineDialogClickListener(
    val kind: Int,
    val owner: Any?,
    val first: Any?,
    val second: Any?,
) : DialogInterface.OnClickListener {
    override fun onClick(
        di: DialogInterface,
        p1: Int,
    ) {
        when (kind) {
            // The primary resort starts first, then each sibling in list order; with an empty list
            // only the primary downloads.
            0 -> {
                (owner as OfflineMapsManager).let { manager ->
                    manager.startDownload((first as Resort).id)
                    (second as List<Resort>).forEach { sibling ->
                        manager.startDownload(sibling.id)
                    }
                }
            }

            2 -> {
                val fragment = owner as BaseBottomSheetFragment<*>
                val cxt = first as Context
                val error = second as FailureInfo
                fragment.supportHelper.present(cxt, error.message)
            }

            3 -> {
                val fragment = owner as BaseFragment

                val cxt = first as Context
                // The failure showErrorDialog shows (its support article goes unused here).
                val error = second as FailureInfo
                fragment.supportHelper.present(cxt, error.message)
            }

            // Kind 1 and the home-screen else kind (no file constructs them) have no body here.
            else -> throw IllegalArgumentException("OfflineDialogClickListener has no kind $kind")
        }
    }
}
