/*
 * Function0 whose mode selects one of three RecordFabController actions: run a background job
 * behind a snackbar, turn notifications on in the preferences, or share a live-tracking link. The
 * link path builds the link from the signed-in account and the active beacon session. It then
 * opens a share sheet, or shows an alert when no link can be made. Each path skips its UI when
 * homeScreen.activity is null.
 */
package app.deeplink;

import android.content.Intent;

import com.zalmetix.slopes.MainActivity;
import com.zalmetix.slopes.recording.plugin.vo.BeaconTrackingSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.activity2.AccountSession;
import analytics.SendBeaconLinkEvent;
import app.bridge.GeoUtils;
import app.bytes.CoroutineContext2;
import app.core.Strings;
import app.dialogs.AlertDialogBuilder;
import app.encoding.ByteEncoder;
import app.encoding.ByteString;
import Na.d_2;
import app.reactive.Job;
import app.recording2.BeaconRecorder;
import app.snackbar.Snackbar;
import app.ui.ShareUtils;

public final class ShareLiveLinkAction implements Function0 {
    public final int mode;
    public final RecordFabController $tmp0;

    public ShareLiveLinkAction(RecordFabController homeScreen, int mode) {
        this.mode = mode;
        this.$tmp0 = homeScreen;
    }

    @Override
    public final Object invoke() {
        RecordFabController homeScreen = this.$tmp0;
        switch (mode) {
            case 0: {
                // The snackbar is created before the job is subscribed so that both the success
                // and the error callbacks receive the same snackbar.
                Snackbar snackbar = homeScreen.createSnackbarRes(2132017586, -2);
                Job job = GeoUtils.fromSuspend(new HomeScreenSuspendBlock(homeScreen, null, 1));
                SnackbarCallback onSuccess = new SnackbarCallback(snackbar, homeScreen, 2);
                ConsumerAdapter successConsumer = new ConsumerAdapter(onSuccess, 6);
                SnackbarCallback onError = new SnackbarCallback(snackbar, homeScreen, 3);
                ConsumerAdapter errorConsumer = new ConsumerAdapter(onError, 7);
                job.subscribe(new d_2(1, successConsumer, errorConsumer));
                return Unit.INSTANCE;
            }
            case 1:
                homeScreen.notificationPrefs.setNotificationsEnabled(true);
                return Unit.INSTANCE;
            default: {
                BeaconRecorder recorder = (BeaconRecorder) homeScreen.beaconPlugin;
                String accountId = ((AccountSession) recorder.accountSession).getAccountId();
                String link;
                BeaconTrackingSession session;
                // A link is built only when there is both an account id and an active session. The
                // two are joined with a double semicolon (account "a1" and session 7 give
                // "a1;;7"), converted to bytes, encoded with ByteEncoder's table and appended to
                // the base address.
                if (accountId != null && (session = recorder.getActiveSession()) != null) {
                    ByteString encoding = ByteString.DEFAULT;
                    link = "https://share.example/live/".concat(ByteEncoder.encode(
                            CoroutineContext2.fromString(accountId + ";;" + session.id).bytes, ByteEncoder.table));
                } else {
                    link = null;
                }
                // An empty link is handled like a missing one and leads to the alert instead of
                // the share sheet.
                if (link != null && link.length() != 0) {
                    MainActivity activity = homeScreen.activity;
                    if (activity != null) {
                        ShareUtils shareUtils = homeScreen.shareUtils;
                        Intent intent = ShareUtils.createShareIntent(activity,
                                Strings.join(activity.getString(2132018915), " ", link),
                                activity.getString(2132018914));
                        // The analytics event is placed on the tracker as pending before the share
                        // sheet is started.
                        shareUtils.tracker.pendingEvent = new SendBeaconLinkEvent("unknown");
                        activity.startActivity(intent);
                    }
                } else {
                    MainActivity activity = homeScreen.activity;
                    if (activity != null) {
                        // Reached when there is no account id, no active session, or an empty
                        // link; the alert has a single OK button.
                        AlertDialogBuilder builder = new AlertDialogBuilder(activity, 0);
                        builder.setTitle(2132019276);
                        builder.setMessage(2132018530);
                        com.google.android.libraries.places.internal.a_2.x(builder, android.R.string.ok, null);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
