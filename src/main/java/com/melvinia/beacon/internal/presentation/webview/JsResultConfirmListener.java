/*
 * Settles a pending WebView JsResult when a dialog button is clicked, either confirming or
 * cancelling it depending on kind, so the page script waiting on the dialog can resume.
 */
package com.melvinia.beacon.internal.presentation.webview;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

public final class JsResultConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Kinds 0 and 1 confirm, and 2 cancels a plain JsResult. Any other value cancels it as a
     * JsPromptResult, so the result must be a prompt result or the cast fails.
     */
    public final int kind;
    public final JsResult result;

    public JsResultConfirmListener(JsResult jsResult, int i) {
        this.kind = i;
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                JsResult jsResult = this.result;
                // Every branch returns quietly on a null result instead of throwing.
                if (jsResult != null) {
                    jsResult.confirm();
                    return;
                }
                return;
            case 1:
                JsResult jsResult2 = this.result;
                if (jsResult2 != null) {
                    jsResult2.confirm();
                    return;
                }
                return;
            // Kind 2 makes a click cancel instead of confirm, so one listener class serves both
            // outcomes.
            case 2:
                JsResult jsResult3 = this.result;
                if (jsResult3 != null) {
                    jsResult3.cancel();
                    return;
                }
                return;
            default:
                JsPromptResult jsPromptResult = (JsPromptResult) this.result;
                if (jsPromptResult != null) {
                    jsPromptResult.cancel();
                    return;
                }
                return;
        }
    }
}
