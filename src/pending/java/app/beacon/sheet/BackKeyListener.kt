package app.beacon.sheet

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View

import command.BackCommand

/**
 * Key listener that handles the back key.
 */
class BackKeyListener(private val fragment: BeaconSheetFragment) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        // Acting only on ACTION_UP and returning true consumes the whole back press, so the
        // dialog's default dismissal never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            // Close Beacon while the loading view or error view is shown, otherwise let the webview handle back
            val isLoadingState = fragment.loadingView.visibility == View.VISIBLE
            val isErrorState = fragment.networkErrorView.visibility == View.VISIBLE

            // In loading or error state the webview has no page to navigate back in, so back
            // closes the sheet instead.
            if (isLoadingState || isErrorState) {
                fragment.handleBack()
            } else {
                fragment.webView.sendCommand(BackCommand)
            }
            // Any other key returns false so the dialog still processes it normally.
            return true
        }
        return false
    }
}
