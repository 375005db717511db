/*
 * One click handler serves three record-screen controls, and the $kind given at construction picks
 * which one. Kind 0 takes the first recent activity type and checks location permission, then
 * whether location is on. Only then does it build a DispatchTask for that type, running it
 * directly or through the beacon tracker's permission callback. Kind 1 opens an activity-type
 * picker, and any other kind opens the start-recording settings sheet, both on the record
 * fragment's child fragment manager.
 */
package app.recording.ui;

import android.content.Context;
import android.view.View;

import app.activities.ActivityTypeManager;
import app.activities.RecommendedActivities;
import app.beacon.BeaconListener;
import app.beacon.BeaconTracker;
import inactiverecording.InactiveRecordingUiManager;
import app.resort.search.MultiLambda;

import app.data.parse.SessionDataCodec;
import com.zalmetix.slopes.ui.record.RecordFragment;
import com.zalmetix.slopes.vo.ActivityType;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.permissions.PermissionUtils;
import app.device.DeviceInfo;
import dialogs.PermissionDialogs;

import app.recordui.StartRecordingSettingsDialogFragment;

public final class RecordingControlClickListener implements View.OnClickListener {
    /**
     * 0 starts from the first recent activity type, 1 opens the activity-type picker, and any
     * other value opens the settings sheet.
     */
    public final int $kind;
    public final InactiveRecordingUiManager host;

    public RecordingControlClickListener(InactiveRecordingUiManager host, int i) {
        this.$kind = i;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int i = this.$kind;
        InactiveRecordingUiManager recordingCoordinator = this.host;
        switch (i) {
            case 0: {
                // Latest value of the recent-activity subject; if it has no value yet it reads as
                // null and is treated as an empty list.
                List<ActivityType> list = (List) ((RecommendedActivities) recordingCoordinator.activityTypeManager).recentSubject.getValue();
                if (list == null) {
                    list = CollectionsKt.emptyList();
                }
                // Only the first entry is used; with an empty list the click does nothing.
                ActivityType activityType = CollectionsKt.getOrNull(list, 0);
                if (activityType != null) {
                    Context viewContext = recordingCoordinator.getViewContext();
                    // A missing context counts as no permission, but the settings prompt needs a
                    // context too, so with none nothing appears.
                    if (viewContext == null || !PermissionUtils.hasLocationPermission(viewContext)) {
                        Context viewContext2 = recordingCoordinator.getViewContext();
                        if (viewContext2 != null) {
                            PermissionDialogs.INSTANCE.showPermissionSettings(viewContext2);
                        }
                    } else {
                        Context viewContext3 = recordingCoordinator.getViewContext();
                        // Permission is held but location is off, or the context is gone, so the
                        // fragment's settings dialog is shown instead.
                        if (viewContext3 == null || !DeviceInfo.isLocationEnabled(viewContext3)) {
                            recordingCoordinator.fragment.showSettingsDialog();
                        } else {
                            BeaconListener beaconListener = recordingCoordinator.beaconListener;
                            // The context is checked once more, so a detached view builds and runs
                            // no action.
                            if (recordingCoordinator.getViewContext() != null) {
                                DispatchTask action = new DispatchTask(0, recordingCoordinator, activityType);
                                BeaconTracker tracker = (BeaconTracker) beaconListener;
                                // While the location is shared during recordings, the tracker first says whether
                                // to ask for the notification permission (once); the action runs after that
                                if (tracker.isShareDuringRecording()) {
                                    tracker.onPermissionResult((kotlin.jvm.functions.Function1) new MultiLambda(29, recordingCoordinator, action));
                                } else {
                                    action.invoke();
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                // The dialog is shown with no fragment tag, on the record screen's own fragment manager:
                // the picker reports the pick to its parent.
                SessionDataCodec.buildActivityTypeRequest(null).show(recordingCoordinator.fragment.getChildFragmentManager(), (String) null);
                return;
            }
            default: {
                // On the record screen's own fragment manager: the sheet reads the screen's view model as its parent's.
                new StartRecordingSettingsDialogFragment().show(recordingCoordinator.fragment.getChildFragmentManager(), (String) null);
                return;
            }
        }
    }
}
