/*
 * Replaces the WebView's built-in JavaScript alert, confirm and prompt dialogs with DialogBuilder
 * dialogs on the host activity, silences console output, and hands file choosing to a separate
 * picker activity. Each dialog handler settles its JsResult from a button or cancel listener, or
 * cancels it at once when the activity is finishing. File choosing parks the WebView's callback in
 * the shared FilePickerCallbacks.pendingCallbacks map under a fresh id that travels in the intent,
 * so the picker activity can find and complete it later.
 */
package com.melvinia.beacon.internal.presentation.webview

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import callbacks.FilePickerCallbacks
import com.melvinia.beacon.internal.presentation.filepicker.BeaconFilePickerActivity
import dialog.DialogBuilder
import java.util.UUID

class BeaconWebChromeClient(
    @JvmField val hostActivity: FragmentActivity,
) : WebChromeClient() {
    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?) = run {
        // A finishing activity can no longer show a dialog, so the page is answered with cancel
        // right away instead of being left blocked on the JavaScript call.
        if (!hostActivity.isFinishing) {
            DialogBuilder(hostActivity).apply {
                positiveButton(android.R.string.ok) { _, _ -> result?.confirm() }
                // Dismissing an alert by back or outside touch still confirms it, since an alert
                // has one outcome; the confirm handler below treats the same dismissal as cancel.
                params.onCancelListener = DialogInterface.OnCancelListener { result?.confirm() }
                params.message = message
            }.create().show()
        } else {
            result?.cancel()
        }
        // Returning true tells the WebView this client handles the dialog, so it shows none of its
        // own and waits for the JsResult.
        true
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?) = run {
        if (!hostActivity.isFinishing) {
            DialogBuilder(hostActivity).apply {
                positiveButton(android.R.string.ok) { _, _ -> result?.confirm() }
                negativeButton(android.R.string.cancel) { _, _ -> result?.cancel() }
                params.onCancelListener = DialogInterface.OnCancelListener { result?.cancel() }
                params.message = message
            }.create().show()
        } else {
            result?.cancel()
        }
        true
    }

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
    ): Boolean {
        if (!hostActivity.isFinishing) {
            val editText = EditText(hostActivity)
            editText.setText(defaultValue)
            DialogBuilder(hostActivity).apply {
                // The text is read when OK is pressed, so edits made in the field are returned
                // rather than defaultValue.
                positiveButton(android.R.string.ok) { _, _ -> result?.confirm(editText.text.toString()) }
                negativeButton(android.R.string.cancel) { _, _ -> result?.cancel() }
                params.onCancelListener = DialogInterface.OnCancelListener { result?.cancel() }
                params.message = message
                params.view = editText
                params.viewLayoutResId = 0
            }.create().show()
        } else {
            result?.cancel()
        }
        return true
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        // Returning true marks each console message as handled, which keeps the WebView from
        // logging the page's console output.
        return true
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        // A null params object falls back to single selection.
        val allowMultiple = fileChooserParams != null &&
            fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE
        // The picker activity looks the callback up again by this id.
        val requestId = UUID.randomUUID().toString()
        // The entry is stored before the picker starts, so the picker can find it by the id passed
        // in the extras below.
        FilePickerCallbacks.pendingCallbacks[requestId] = filePathCallback
        val intent = Intent(hostActivity, BeaconFilePickerActivity::class.java)
        intent.putExtra("com.melvinia.beacon.ui_EXTRA_REQUEST_ID", requestId)
        intent.putExtra("com.melvinia.beacon.ui_EXTRA_ALLOW_MULTIPLE", allowMultiple)
        hostActivity.startActivity(intent)
        // Returning true commits this client to delivering a result to filePathCallback later,
        // which is left to the picker activity.
        return true
    }
}
