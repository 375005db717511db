/*
 * Handles the confirming click on the connect dialog. It closes the dialog, shows a snackbar, and
 * runs a connect job for the chosen sport. A success handler gets the snackbar, the stop-later
 * flag and the screen. A failure handler gets the snackbar, the activity, the screen and the
 * sport.
 */
package app.deeplink;

import android.content.DialogInterface;

import com.zalmetix.slopes.MainActivity;

import app.bridge.GeoUtils;
import Na.d_2;
import app.reactive.Job;
import app.recording.EffectHandler;
import app.snackbar.Snackbar;

/**
 * Dismisses the dialog and starts the connect job, with a snackbar that both outcome handlers
 * receive.
 */
public final class ConnectDialogClick implements DialogInterface.OnClickListener {
    public final RecordFabController this$0;
    public final String $sport;
    public final boolean $stopLater;
    public final MainActivity $it;

    /**
     * Saves the screen, sport, flag and activity so that onClick can use them later; none of them
     * is checked for null here.
     */
    public ConnectDialogClick(RecordFabController homeScreen, String sport, boolean stopLater, MainActivity mainActivity) {
        this.this$0 = homeScreen;
        this.$sport = sport;
        this.$stopLater = stopLater;
        this.$it = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it is already closed before the snackbar appears.
        dialog.dismiss();
        RecordFabController homeScreen = this.this$0;
        // -2 keeps the snackbar up until a handler closes it.
        final Snackbar createSnackbarRes = homeScreen.createSnackbarRes(2132017879, -2);
        String sport = this.$sport;
        Job job = GeoUtils.fromSuspend(new ConnectSuspendBlock(homeScreen, sport, null, 2));
        EffectHandler onSuccess = new EffectHandler(createSnackbarRes, this.$stopLater, homeScreen);
        ConsumerAdapter successConsumer = new ConsumerAdapter(onSuccess, 11);
        ConnectFailureCallback onError = new ConnectFailureCallback(createSnackbarRes, this.$it, homeScreen, sport, 0);
        ConsumerAdapter errorConsumer = new ConsumerAdapter(onError, 12);
        // Both consumers go into one subscription, success before error, so each outcome has its
        // handler from the start.
        job.subscribe(new d_2(1, successConsumer, errorConsumer));
    }
}
