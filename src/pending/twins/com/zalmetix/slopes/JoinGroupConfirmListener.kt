/*
 * Dialog click listener that forwards each click, with its dialog and button index, to
 * joinGroupConfirmed along with the coordinator, URL and activity.
 */
package com.zalmetix.slopes

import android.content.DialogInterface

private class JoinGroupConfirmListener(val coordinator: RealUiCoordinator,
                                       val url: String,
                                       val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        joinGroupConfirmed(coordinator, url, activity, di, i)
    }
}
