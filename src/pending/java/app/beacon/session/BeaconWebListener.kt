/*
 * Reacts to a close event from one web view by unregistering itself from that web view's
 * listeners. When closed is true, it also lets the tagged bottom-sheet fragment handle back, then
 * invokes onDismiss.
 */
package app.beacon.session

import androidx.fragment.app.FragmentActivity
import app.callbacks.BeaconCallback
import com.melvinia.beacon.internal.presentation.extension.requireActivity
import com.melvinia.beacon.internal.presentation.webview.BeaconWebView
import com.melvinia.beacon.ui.BeaconActivity
import app.beacon.sheet.BeaconSheetFragment
import ui.FragmentManagerActivity

class BeaconWebListener(
    val webView: BeaconWebView,
    val activity: BeaconActivity,
    val onDismiss: BeaconCallback
) : BeaconListener() {

    override fun onClosed(closed: Boolean) {
        // Removal happens on every call, even when closed is false.
        webView.listeners.remove(this)
        if (closed) {
            // If the activity is not a FragmentManagerActivity, the fragment step is skipped but
            // onDismiss still runs.
            val fragmentActivity: FragmentActivity? = activity.requireActivity() as? FragmentManagerActivity
            val fragment = fragmentActivity
                ?.supportFragmentManager
                ?.findFragmentByTag("BeaconBottomSheetDialogFragment") as? BeaconSheetFragment

            fragment?.handleBack()
            onDismiss.invoke()
        }
    }
}
