/*
 * Dispatches clicks for SosRecordingDialog by an index fixed per listener. Index 0 hands the
 * dialog's view model and a SosStateObserver to ViewModelUtils.withState. Index 1 opens the phone
 * dialer for the number stored in the dialog's arguments. Any other index makes the same withState
 * call with a SlopesStateHandler built with 20.
 */
package app.sharing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.account.SlopesStateHandler;

import app.bridge2.ViewModelUtils;

public final class DialClickListener implements View.OnClickListener {
    public final SosRecordingDialog host;
    public final int index;

    public DialClickListener(SosRecordingDialog sosRecordingDialog, int i) {
        this.index = i;
        this.host = sosRecordingDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        SosRecordingDialog sosRecordingDialog = this.host;
        switch (i) {
            case 0:
                int flags = SosRecordingDialog.NO_FLAGS;
                ViewModelUtils.withState(sosRecordingDialog.getViewModel44(), new SosStateObserver(sosRecordingDialog, 1));
                return;
            case 1:
                int dialFlags = SosRecordingDialog.NO_FLAGS;
                Context context = sosRecordingDialog.getContext();
                String string = sosRecordingDialog.requireArguments().getString("patrol_clean_number");
                // A missing number becomes empty, so the intent carries a bare "tel:" URI rather
                // than "tel:null".
                if (string == null) {
                    string = "";
                }
                if (context != null) {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no
                    // call-placing permission is needed and the user still presses call.
                    context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + string)));
                }
                return;
            default:
                int stateFlags = SosRecordingDialog.NO_FLAGS;
                ViewModelUtils.withState(sosRecordingDialog.getViewModel44(), new SlopesStateHandler(20, sosRecordingDialog));
                return;
        }
    }
}
