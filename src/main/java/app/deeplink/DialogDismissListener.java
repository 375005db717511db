/*
 * Closes a dialog flow by sending the owning RecordFabController to its record screen on every
 * dismissal, whether the dialog was cancelled or confirmed.
 */
package app.deeplink;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final RecordFabController this$0;

    public DialogDismissListener(RecordFabController homeScreen, int mode) {
        this.mode = mode;
        this.this$0 = homeScreen;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        this.this$0.navigateToRecord();
    }
}
