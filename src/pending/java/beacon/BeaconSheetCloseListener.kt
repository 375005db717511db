/*
 * One-shot listener that, when the web view becomes visible, closes the Beacon bottom sheet found
 * by tag in the host activity's fragment manager and then runs the dismiss callback.
 */
package beacon

import base.BaseActivity
import com.melvinia.beacon.internal.presentation.extension.requireActivity
import com.melvinia.beacon.internal.presentation.webview.BeaconWebView
import com.melvinia.beacon.ui.BeaconActivity
import app.guide.DispatchLambda
import sheet.BeaconBottomSheetDialogFragment

class BeaconSheetCloseListener(
    private val webView: BeaconWebView,
    private val activity: BeaconActivity,
    private val onDismiss: DispatchLambda
) : BeaconUiListener() {

    override fun onVisibilityChanged(visible: Boolean) {
        // Unregisters itself on the first visibility change, whether true or false, so later
        // changes reach it no more.
        webView.listeners.remove(this)
        if (visible) {
            activity.requireActivity()
                .let { it as? BaseActivity }
                ?.supportFragmentManager
                ?.findFragmentByTag("BeaconBottomSheetDialogFragment")
                ?.let { it as? BeaconBottomSheetDialogFragment }
                ?.close()
            // Still runs when the activity is not a BaseActivity or no matching fragment is found.
            onDismiss.invoke()
        }
    }
}
