/*
 * Dispatches clicks for SosShareDialog by a per-listener index. Index 0 hands the dialog's view
 * model and a SosStateObserver built with 1 to ViewModelUtils.withState. Every other index makes
 * the same call with a SlopesStateHandler built with 21. DialClickListener follows the same
 * pattern for SosRecordingDialog but uses 20 for its fallback handler.
 */
package app.sharing;

import android.view.View;

import app.account.SlopesStateHandler;

import app.bridge2.ViewModelUtils;

public final class ShareClickListener implements View.OnClickListener {
    public final SosShareDialog host;
    public final int index;

    public ShareClickListener(SosShareDialog sosShareDialog, int i) {
        this.index = i;
        this.host = sosShareDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        SosShareDialog sosShareDialog = this.host;
        switch (i) {
            case 0:
                int flags = SosShareDialog.NO_FLAGS;
                ViewModelUtils.withState(sosShareDialog.getViewModel44(), new SosStateObserver(sosShareDialog, 1));
                return;
            default:
                int stateFlags = SosShareDialog.NO_FLAGS;
                ViewModelUtils.withState(sosShareDialog.getViewModel44(), new SlopesStateHandler(21, sosShareDialog));
                return;
        }
    }
}
