/*
 * Handles a tap in the share options sheet. It closes the sheet first. Kind 0 then opens the
 * destination named by the localized route string, and any other kind forces the share_location
 * destination; both pass callback along.
 */
package app.deeplink

import android.view.View
import com.zalmetix.slopes.R

/** Click handlers for the share options sheet. */
class ShareClickListener(
    val sheet: com.google.android.material.bottomsheet.BottomSheetDialog,
    val host: RouteHost,
    val callback: ShareTarget,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                sheet.dismiss()
                val string = v!!.resources.getString(R.string.route)
                host.openDestination(string, callback)
            }

            else -> {
                sheet.dismiss()
                host.openDestinationForced("share_location", callback)
            }
        }
    }
}
