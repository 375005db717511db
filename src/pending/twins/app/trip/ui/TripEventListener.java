/*
 * A Snackbar callback that, on each event, hands its join-trip dialog fragment to
 * AppUtilsKt.handleSnackbar. Both switch branches do the same thing, so the kind number does not
 * change behaviour.
 */
package app.trip.ui;

import app.util.AppUtilsKt;

import snackbar.Snackbar;
import snackbar.SnackbarCallback;
import snackbar.TransientBar;

public final class TripEventListener extends SnackbarCallback {

    public final int kind;
    public final JoinTripDialogFragment fragment;

    public TripEventListener(JoinTripDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onEvent(TransientBar event) {
        switch (kind) {
            case 0: {
                // The cast requires the event to be a Snackbar; any other TransientBar throws
                // ClassCastException before the handler runs.
                Snackbar snackbar = (Snackbar) event;
                AppUtilsKt.handleSnackbar(fragment);
                break;
            }
            default: {
                Snackbar snackbar = (Snackbar) event;
                AppUtilsKt.handleSnackbar(fragment);
                break;
            }
        }
    }
}
