/*
 * Answers the positive button of a WebView JavaScript prompt dialog by sending the text typed into
 * the EditText back as the prompt's result, which releases the waiting page script.
 */
package com.melvinia.beacon.internal.presentation.webview;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

public final class JsPromptConfirmListener implements DialogInterface.OnClickListener {
    public final JsPromptResult promptResult;
    public final EditText input;

    public JsPromptConfirmListener(JsPromptResult jsPromptResult, EditText editText) {
        this.promptResult = jsPromptResult;
        this.input = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        JsPromptResult jsPromptResult = this.promptResult;
        // A null result makes the click a no-op, but once a result exists the input field must be
        // non-null.
        if (jsPromptResult != null) {
            jsPromptResult.confirm(this.input.getText().toString());
        }
    }
}
