/*
 * Cancels a pending WebView JsResult when its dialog is cancelled rather than answered by a
 * button, so the page script waiting on it is released.
 */
package com.melvinia.beacon.internal.presentation.webview;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

public final class JsResultCancelListener implements DialogInterface.OnCancelListener {
    /**
     * Kinds 0 and 1 cancel a plain JsResult. Any other value first casts the result to
     * JsPromptResult, so it must be one or the cast throws ClassCastException.
     */
    public final int kind;
    public final JsResult result;

    public JsResultCancelListener(JsResult jsResult, int i) {
        this.kind = i;
        this.result = jsResult;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                JsResult jsResult = this.result;
                // Every branch skips a null result, so cancelling without a result does nothing.
                if (jsResult != null) {
                    jsResult.cancel();
                    return;
                }
                return;
            case 1:
                JsResult jsResult2 = this.result;
                if (jsResult2 != null) {
                    jsResult2.cancel();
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
