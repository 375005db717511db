package app.work2;

import android.view.View;

import app.beacon.BeaconStatusLayout;
import app.recording2.BeaconRecorder;

/**
 * Runnable that performs one of several deferred actions on target, chosen by kind; target must be
 * the type that kind expects or run() throws ClassCastException. Kind 13 (the beacon status
 * progress bar) is built; the other kinds wait in DispatchRunnable.2.java.
 */
public final class DispatchRunnable implements Runnable {
    // Selects which deferred action run() performs on the target.
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        boolean z = true;
        // Kind 13 and any other unmatched kind: show the
        // progress bar only while the beacon plugin reports
        // an active send; a null recorder or a null/false
        // value keeps it hidden.
        BeaconStatusLayout statusLayout = (BeaconStatusLayout) this.target;
        BeaconRecorder recorder = statusLayout.getBeaconPlugin();
        if (recorder != null) {
            BeaconRecorder beaconPlugin = recorder;
            Boolean bool = (Boolean) beaconPlugin.getHasActiveSend().getValue();
            // A null LiveData value counts as "no active send".
            if (bool != null ? !bool.booleanValue() : true) {
                z = false;
            }
        } else {
            z = false;
        }
        if (z) {
            View progressBar = statusLayout.getProgressBar();
            if (progressBar != null) {
                progressBar.setVisibility(0);
                return;
            }
        }
    }

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
