/*
 * Handles a click on one recording-problem action, and $kind picks between a false-selection path
 * and a true-selection path. Both paths first pass the action to the recording service when there
 * is one, then log a selection event for its type, with false for kind 0 and true otherwise. Kind
 * 0 only refreshes the permission prompt. The other kind also opens the matching system screen,
 * request or issue report, and refreshes the prompt right away in every branch except battery
 * optimization, whose request gets a ThunkInvoker instead. An action outside the four handled ones
 * throws InvalidSourceException.
 */
package app.recording.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.backup.BillingIssue;
import app.dispatch4.ThunkInvoker;
import app.errors.InvalidSourceException;
import app.events.AnalyticsEvent;
import app.permissions.PermissionRequester;

import analytics.AnalyticsManager;
import analytics.BackgroundLocationSelection;
import analytics.BatteryOptimizationSelection;
import analytics.GpsHardwareSelection;
import analytics.PowerSaveSelection;

import com.zalmetix.slopes.recording.RecordingService;

public final class RecordingActionClickListener implements View.OnClickListener {
    public final int $kind;
    public final RecordingService.Action action;
    public final ActiveRecordingUiManager host;

    public RecordingActionClickListener(ActiveRecordingUiManager host, RecordingService.Action action, int i) {
        this.$kind = i;
        this.host = host;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$kind) {
            case 0: {
                ActiveRecordingUiManager manager = this.host;
                // A null service skips only handleAction; the prompt refresh and event below still
                // run.
                RecordingService service = manager.fragment.recordingService;
                RecordingService.Action action = this.action;
                if (service != null) {
                    service.handleAction(action);
                }
                // The prompt is refreshed after handleAction, reading the fragment's service
                // again.
                manager.updatePermissionPrompt(manager.fragment.recordingService, true);

                AnalyticsEvent event;
                switch (action) {
                    case BACKGROUND_LOCATION:
                        event = new BackgroundLocationSelection(false);
                        break;
                    case BATTERY_OPTIMIZATION:
                        event = new BatteryOptimizationSelection(false);
                        break;
                    case POWER_SAVE_MODE:
                        event = new PowerSaveSelection(false);
                        break;
                    case GPS_HARDWARE:
                        event = new GpsHardwareSelection(false);
                        break;
                    default:
                        // Thrown after handleAction and the prompt refresh have already run, so
                        // only the event is lost.
                        throw new InvalidSourceException(15);
                }

                manager.mapSettings.trackEvent(event);
                return;
            }
            default: {
                ActiveRecordingUiManager manager = this.host;
                RecordingService service2 = manager.fragment.recordingService;
                AnalyticsManager analytics = manager.mapSettings;
                RecordingService.Action action2 = this.action;

                if (service2 != null) {
                    service2.handleAction(action2);
                }

                switch (action2) {
                    case BACKGROUND_LOCATION:
                        Context context = manager.getContext();
                        // Without a context no settings screen opens, but the prompt refresh and
                        // the event still happen.
                        if (context != null) {
                            customtabs.DeviceInfo.openAppSettings(context);
                        }
                        manager.updatePermissionPrompt(manager.fragment.recordingService, true);
                        analytics.trackEvent(new BackgroundLocationSelection(true));
                        break;

                    case BATTERY_OPTIMIZATION: {
                        Context context2 = manager.getContext();
                        if (context2 != null) {
                            // There is no prompt refresh in this branch; the request gets a
                            // ThunkInvoker holding the manager instead.
                            PermissionRequester.requestIgnoreBatteryOptimization(context2, new ThunkInvoker(3, manager));
                        }
                        analytics.trackEvent(new BatteryOptimizationSelection(true));
                        break;
                    }

                    case POWER_SAVE_MODE:
                        Context context3 = manager.getContext();
                        if (context3 != null) {
                            android.content.Intent i = new android.content.Intent("android.settings.BATTERY_SAVER_SETTINGS");
                            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android needs when
                            // startActivity is called from a context that is not an Activity.
                            i.setFlags(268435456);
                            context3.startActivity(i);
                        }
                        manager.updatePermissionPrompt(manager.fragment.recordingService, true);
                        analytics.trackEvent(new PowerSaveSelection(true));
                        break;

                    case GPS_HARDWARE:
                        // Unlike the other branches, getContext() is passed unchecked and may be
                        // null.
                        manager.gpsSource.reportIssue(manager.getContext(), BillingIssue.GPS_UNAVAILABLE);
                        manager.updatePermissionPrompt(manager.fragment.recordingService, true);
                        analytics.trackEvent(new GpsHardwareSelection(true));
                        break;

                    default:
                        throw new InvalidSourceException(15);
                }
                return;
            }
        }
    }
}
