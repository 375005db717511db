/*
 * Starts a recording from the home screen. The recorder is activated and begins tracking, the user
 * is asked about notifications when an activity is attached, and a navigation task for the chosen
 * tab is posted to the screen's handler. Mode 0 builds a fresh mode 1 instance with the same
 * screen and destination, so both modes end up doing the same work.
 */
package app.deeplink;

import android.os.Handler;

import com.zalmetix.slopes.MainActivity;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.recording2.BeaconPlugin;
import app.recording2.BeaconRecorder;

/**
 * Mode 0 simply calls mode 1; mode 1 starts tracking, asks for notifications, then navigates by
 * destination.
 */
public final class StartRecordingAction implements Function0 {
    public final int mode;
    public final RecordFabController this$0;
    public final HomeTab destination;

    public StartRecordingAction(RecordFabController homeScreen, HomeTab destination, int mode) {
        this.mode = mode;
        this.this$0 = homeScreen;
        this.destination = destination;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                new StartRecordingAction(this.this$0, destination, 1).invoke();
                return Unit.INSTANCE;
            default: {
                RecordFabController homeScreen = this.this$0;
                BeaconPlugin beaconPlugin = homeScreen.beaconPlugin;
                Handler handler = homeScreen.handler;
                BeaconRecorder recorder = (BeaconRecorder) beaconPlugin;
                // The recorder is activated before tracking starts.
                recorder.setActive(true);
                recorder.startTracking();
                MainActivity activity = homeScreen.activity;
                // Without an activity the notification prompt is skipped, but tracking and
                // navigation still happen.
                if (activity != null) {
                    // Mode 2 of the result handler turns a yes answer into a request for the
                    // notification permission.
                    ConnectionResultHandler callback = new ConnectionResultHandler(homeScreen, 2);
                    ((BeaconRecorder) beaconPlugin).askToEnableNotifications(activity, callback);
                }
                // Only ordinals 0 and 1 are handled; any further tab throws. The result is the
                // boolean from posting the task.
                switch (destination.ordinal()) {
                    case 0:
                        // Ordinal 0 posts MainActivityTask mode 3, which goes to the recording
                        // screen. Ordinal 1 posts mode 4, which falls to that task's fixed
                        // navigation.
                        return handler.post(new MainActivityTask(homeScreen, 3));
                    case 1:
                        return handler.post(new MainActivityTask(homeScreen, 4));
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
        }
    }
}
