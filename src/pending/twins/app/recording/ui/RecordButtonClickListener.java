/*
 * Handles taps on the record screen's buttons, each instance bound to one action by its variant.
 * Starting a recording takes the most recent activity type and walks a permission chain: without
 * location permission it shows a rationale, without background location it asks the fragment for
 * its permission dialog, and only with both does it run a start callback, first prompting for
 * alerts when the beacon plugin is sharing location. The other two actions show dialogs in the
 * fragment's child fragment manager.
 */
package app.recording.ui;

import app.callbacks.ActionDispatcher;
import app.callbacks.BeaconCallback;
import app.recording2.BeaconPlugin;
import app.recording2.BeaconRecorder;
import app.altitude.UiHelper;
import app.location.parcel.SelectActivityTypeDialogFragment;
import app.meltavio.StartRecordingSettingsDialog;
import app.recording.coroutines.ActivityTypeManager;
import app.activities.RecommendedActivities;
import app.sync.GoogleIdTokenParser;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.e0_2;

import com.zalmetix.slopes.ui.record.RecordFragment;
import com.zalmetix.slopes.vo.ActivityType;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import controller.KeyData;

public final class RecordButtonClickListener implements View.OnClickListener {
    // 0 starts recording, 1 opens the activity type picker, any other value opens the recording settings
    public final int variant;
    /**
     * Holds the fragment, context, activity type manager and beacon plugin the handlers read; its
     * fields are cast to concrete types on use.
     */
    public final KeyData owner;

    public RecordButtonClickListener(KeyData keyData, int i) {
        this.variant = i;
        this.owner = keyData;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.variant;
        KeyData keyData = this.owner;
        switch (i) {
            case 0:
                ActivityTypeManager activityTypeManager = (ActivityTypeManager) keyData.activityTypeManager;
                RecommendedActivities recommendedActivities = (RecommendedActivities) activityTypeManager;
                List list = (List) recommendedActivities.getRecentSubject().getValue();
                // A missing or empty recent list gives null, so with no recent activity type a tap
                // does nothing.
                ActivityType activityType = (ActivityType) CollectionsKt.getOrNull(list == null ? CollectionsKt.emptyList() : list, 0);
                if (activityType != null) {
                    Context context = keyData.getViewContext();
                    // A missing context counts as no permission; the rationale is then shown only
                    // if a context is found on the second read.
                    if (context == null || !GoogleIdTokenParser.hasLocationPermission(context)) {
                        Context context2 = keyData.getViewContext();
                        if (context2 != null) {
                            UiHelper.showPermissionRationale(context2);
                        }
                    } else {
                        Context context3 = keyData.getViewContext();
                        // Location permission passed; a context gone by now or a missing
                        // background permission both lead to the fragment's permission dialog.
                        if (context3 == null || !GoogleIdTokenParser.hasBackgroundLocationPermission(context3)) {
                            ((RecordFragment) keyData.fragment).showLocationPermissionDialog();
                        } else {
                            BeaconPlugin beaconPlugin = (BeaconPlugin) keyData.beaconPlugin;
                            Context context4 = keyData.getViewContext();
                            if (context4 != null) {
                                // The same callback runs either directly or after the alert
                                // prompt, so both routes run it with the chosen activity type.
                                BeaconCallback beaconCallback = new BeaconCallback(5, keyData, activityType);
                                BeaconRecorder beaconRecorder = (BeaconRecorder) beaconPlugin;
                                if (beaconRecorder.isSharingLocation()) {
                                    beaconRecorder.promptForAlerts(context4, new ActionDispatcher(23, keyData, beaconCallback));
                                } else {
                                    beaconCallback.invoke();
                                }
                                Unit unit = Unit.INSTANCE;
                            }
                        }
                    }
                    Unit unit2 = Unit.INSTANCE;
                }
                break;
            case 1:
                SelectActivityTypeDialogFragment.Companion.getClass();
                e0_2.l(null).show(((RecordFragment) keyData.fragment).getChildFragmentManager(), null);
                break;
            default:
                new StartRecordingSettingsDialog().show(((RecordFragment) keyData.fragment).getChildFragmentManager(), null);
                break;
        }
    }
}
