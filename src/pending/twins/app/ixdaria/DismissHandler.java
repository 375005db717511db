/*
 * Snackbar callback that passes every event to AppUtilsKt.dismissIfAdded with the add-friend
 * dialog fragment; the kind switch only re-casts the event and never changes that outcome.
 */
package app.ixdaria;

import snackbar.Snackbar;
import snackbar.SnackbarCallback;
import snackbar.SnackbarEvent;

import app.util.AppUtilsKt;

public final class DismissHandler extends SnackbarCallback {

    public final int kind;
    public final AddFriendDialogFragment fragment;

    public DismissHandler(AddFriendDialogFragment addfrienddialogfragment, int i) {
        kind = i;
        fragment = addfrienddialogfragment;
    }

    public final void handleEvent(SnackbarEvent snackbarevent) {
        switch (kind) {
            case 0:
            default:
                snackbarevent = (Snackbar) snackbarevent;
                break;
        }
        AppUtilsKt.dismissIfAdded(fragment);
    }
}
