/*
 * One callback class whose mode picks among four reactions for RecordFabController: Ikon
 * connection success, Ikon connection failure, a boolean answer that can trigger a notification
 * permission request, and recording state events. invoke casts its argument according to mode, so
 * each instance must only receive the result type that matches its mode.
 */
package app.deeplink;

import com.zalmetix.slopes.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.core.Strings;
import app.logging.Logger3;
import app.model.RecordingState;
import app.recording.coroutines.RecordingStateEvent;
import app.recording.coroutines.RecordingStatusChanged;

public final class ConnectionResultHandler implements Function1 {
    public final int mode;
    public final RecordFabController this$0;

    public ConnectionResultHandler(RecordFabController homeScreen, int mode) {
        this.mode = mode;
        this.this$0 = homeScreen;
    }

    @Override
    public final Object invoke(Object result) {
        switch (mode) {
            case 0:
                Logger3.instance.info("Successfully connected to Ikon");
                // Success reports code 2 and the failure branch reports code 1 to the same
                // controller method.
                RecordFabController.onIkonConnectResult(this.this$0, 2);
                return Unit.INSTANCE;
            case 1: {
                Throwable error = (Throwable) result;
                Logger3.instance.error(error, Strings.concat("Ikon connection failed: ", error.getLocalizedMessage()));
                RecordFabController.onIkonConnectResult(this.this$0, 1);
                return Unit.INSTANCE;
            }
            case 2:
                // Only a true result goes on. The callback is stored before the launch so that it
                // is in place when the permission result returns; ShareLiveLinkAction mode 1 turns
                // notifications on in the preferences.
                if ((Boolean) result) {
                    RecordFabController homeScreen = this.this$0;
                    MainActivity activity = homeScreen.activity;
                    if (activity != null) {
                        activity.permissionCallback = new ShareLiveLinkAction(homeScreen, 1);
                        activity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                    }
                }
                return Unit.INSTANCE;
            // Any mode other than 0, 1 or 2 treats the result as a recording event, and events
            // that are not status changes are ignored.
            default: {
                RecordingStateEvent event = (RecordingStateEvent) result;
                if (event instanceof RecordingStatusChanged) {
                    RecordingState state = ((RecordingStatusChanged) event).state;
                    RecordFabController.onRecordingStateChanged(this.this$0, state);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
