package app.health

import android.content.Context
import android.content.DialogInterface
import app.device.DeviceInfo

/**
 * A dialog button that opens a system screen for [context]; [kind] picks the screen. Kind 2 (the
 * background location rationale's settings button): the app's page in the system settings.
 */
class DialogClickListener(val context: Context, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            2 -> DeviceInfo.open(context)
            else -> throw IllegalArgumentException("DialogClickListener has no kind $kind")
        }
    }
}
