/*
 * One-argument callback whose int type sets how the argument is read. Types 0 and 1 handle the
 * success and failure of an account connection: each logs, then calls navigateWithFlags with 2 for
 * success or 1 for failure. Type 2 takes a Boolean and, when it is true and an activity is
 * attached, sets shared state and launches the notification-permission request. Any other type
 * treats the argument as a recording event and reacts only to status changes.
 */
package app.deeplink;

import app.activities.RecordingEvent;
import app.activities.StatusChanged;
import app.cancel.OneArgFunction;
import format.FormatterFactory;
import app.logging.AppLog;
import app.records.RecordingState;
import errors.ExceptionUtils;

import com.zalmetix.slopes.MainActivity;
import com.zalmetix.slopes.vo.DataAccountResponse;

import kotlin.Unit;

public final class IkonConnectionCallback implements OneArgFunction {
    public final int type;
    public final RecordFabController controller;

    public IkonConnectionCallback(RecordFabController recordFabController, int i) {
        this.type = i;
        this.controller = recordFabController;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        RecordFabController recordFabController = this.controller;
        switch (i) {
            case 0:
                DataAccountResponse it = (DataAccountResponse) obj;
                AppLog.log.logInfo("Successfully connected to Ikon");
                RecordFabController.navigateWithFlags(recordFabController, 2);
                return Unit.INSTANCE;
            case 1:
                Throwable it2 = (Throwable) obj;
                AppLog.log.logError(it2, ExceptionUtils.concat("Ikon connection failed: ", it2.getLocalizedMessage()));
                RecordFabController.navigateWithFlags(recordFabController, 1);
                return Unit.INSTANCE;
            case 2:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                MainActivity mainActivity = recordFabController.activity;
                // A false flag or a detached activity means no state is set and no permission is
                // requested.
                if (booleanValue && mainActivity != null) {
                    mainActivity.setSharedState(new FormatterFactory(5));
                    mainActivity.getActivityResultLauncher().launch("android.permission.POST_NOTIFICATIONS");
                }
                return Unit.INSTANCE;
            default:
                RecordingEvent it3 = (RecordingEvent) obj;
                // Other recording events are ignored; for a status change only its target state is
                // applied to the controller.
                if (it3 instanceof StatusChanged) {
                    RecordingState recordingState = ((StatusChanged) it3).getTo();
                    RecordFabController.applyRecordingState(recordFabController, recordingState);
                }
                return Unit.INSTANCE;
        }
    }
}
