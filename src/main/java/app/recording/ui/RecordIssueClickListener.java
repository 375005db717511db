/*
 * Handles a tap on a recording issue warning, either dismissing the issue or acting on it, and
 * logs the choice as an analytics event. Both paths first clear the issue on the fragment's
 * recording service when there is one. In all but the battery optimization resolution they then
 * refresh the owner's permission warning. Each path sends an event picked by the issue kind, built
 * with false for a dismissal and true for a resolution. Resolving opens what fits the issue: a
 * background location request, a dialog, the system battery saver settings or a GPS alert.
 */
package app.recording.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import customtabs.MappingHelper;
import com.zalmetix.slopes.recording.RecordingService;
import com.zalmetix.slopes.ui.record.RecordFragment;

import app.altitude.UiHelper;
import analytics.AnalyticsManager;
import analytics.BackgroundLocationSelection;
import analytics.BatteryOptimizationSelection;
import analytics.GpsHardwareSelection;
import analytics.PowerSaveSelection;
import app.backup.BillingIssue;
import app.factory.FactoryLambda;
import app.sync.GoogleIdTokenParser;

import kotlin.NoWhenBranchMatchedException;

public final class RecordIssueClickListener implements View.OnClickListener {
    // 0 dismisses the issue, any other value tries to resolve it
    public final int variant;
    /**
     * The issue this listener was built for; it picks the analytics event and, when resolving, the
     * action to take.
     */
    public final RecordingService.Issue issue;
    /**
     * Supplies the fragment, the context, the analytics manager and the map layer read on each
     * click.
     */
    public final ActiveRecordingUiManager owner;

    public RecordIssueClickListener(ActiveRecordingUiManager activeRecordingUiManager, RecordingService.Issue issue, int i) {
        this.variant = i;
        this.owner = activeRecordingUiManager;
        this.issue = issue;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both branches repeat the same clear-then-refresh steps; only the case 0 branch builds
        // every event with false.
        switch (this.variant) {
            case 0: {
                ActiveRecordingUiManager activeRecordingUiManager = this.owner;
                RecordFragment recordFragment = activeRecordingUiManager.getFragment();
                RecordingService recordingService = recordFragment.getRecordingService();
                RecordingService.Issue issue = this.issue;
                // The fragment may have no service, in which case only the warning refresh and the
                // event happen.
                if (recordingService != null) {
                    recordingService.clearIssue(issue);
                }
                // The service is fetched again rather than reused, so the refresh reads what the
                // fragment holds after the issue was cleared.
                activeRecordingUiManager.updatePermissionWarning(recordFragment.getRecordingService(), true);
                MappingHelper analyticsEvent;
                switch (issue) {
                    case BACKGROUND_LOCATION:
                        analyticsEvent = new BackgroundLocationSelection(false);
                        break;
                    case BATTERY_OPTIMIZATION:
                        analyticsEvent = new BatteryOptimizationSelection(false);
                        break;
                    case POWER_SAVE_MODE:
                        analyticsEvent = new PowerSaveSelection(false);
                        break;
                    case GPS_HARDWARE:
                        analyticsEvent = new GpsHardwareSelection(false);
                        break;
                    default:
                        // Reached only by an Issue constant not listed above; a null issue would
                        // already throw NullPointerException at the switch.
                        throw new NoWhenBranchMatchedException();
                }
                activeRecordingUiManager.getStatsFormatter().trackEvent(analyticsEvent);
                return;
            }
            default: {
                ActiveRecordingUiManager activeRecordingUiManager2 = this.owner;
                RecordFragment recordFragment2 = activeRecordingUiManager2.getFragment();
                RecordingService recordingService2 = recordFragment2.getRecordingService();
                AnalyticsManager analyticsTracker = activeRecordingUiManager2.getStatsFormatter();
                RecordingService.Issue issue2 = this.issue;
                if (recordingService2 != null) {
                    recordingService2.clearIssue(issue2);
                }
                switch (issue2) {
                    case BACKGROUND_LOCATION: {
                        Context viewContext3 = activeRecordingUiManager2.getViewContext();
                        // With no context the permission request is skipped, but the warning
                        // refresh and the event still happen.
                        if (viewContext3 != null) {
                            GoogleIdTokenParser.requestBackgroundLocation(viewContext3);
                        }
                        activeRecordingUiManager2.updatePermissionWarning(recordFragment2.getRecordingService(), true);
                        analyticsTracker.trackEvent(new BackgroundLocationSelection(true));
                        break;
                    }
                    case BATTERY_OPTIMIZATION: {
                        Context viewContext = activeRecordingUiManager2.getViewContext();
                        if (viewContext != null) {
                            // This branch leaves out the warning refresh; the dialog gets a
                            // callback built from the owner instead.
                            UiHelper.showLocationPermissionDialog(viewContext, new FactoryLambda(activeRecordingUiManager2, 21));
                        }
                        analyticsTracker.trackEvent(new BatteryOptimizationSelection(true));
                        break;
                    }
                    case POWER_SAVE_MODE: {
                        Context viewContext2 = activeRecordingUiManager2.getViewContext();
                        if (viewContext2 != null) {
                            Intent intent = new Intent("android.settings.BATTERY_SAVER_SETTINGS");
                            // A new task lets the settings
                            // screen start from a context that need not be an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            viewContext2.startActivity(intent);
                        }
                        activeRecordingUiManager2.updatePermissionWarning(recordFragment2.getRecordingService(), true);
                        analyticsTracker.trackEvent(new PowerSaveSelection(true));
                        break;
                    }
                    case GPS_HARDWARE:
                        // The alert goes through the owner's map layer with the GPS_UNAVAILABLE
                        // kind.
                        activeRecordingUiManager2.getMapLayer().showAlert(activeRecordingUiManager2.getViewContext(), BillingIssue.GPS_UNAVAILABLE);
                        activeRecordingUiManager2.updatePermissionWarning(recordFragment2.getRecordingService(), true);
                        analyticsTracker.trackEvent(new GpsHardwareSelection(true));
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return;
            }
        }
    }
}
