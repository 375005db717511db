/*
 * Zero-argument action, chosen by an int type, whose working branch builds a temporary
 * live-location share link and hands it to the system share sheet. The link joins the signed-in
 * user id and the current beacon tracking session id with a double semicolon. That text is UTF-8
 * encoded, Base64-encoded with the codec's flags and appended to a fixed prefix. If either id is
 * missing the link is null and an error dialog is shown instead. The share and the dialog both
 * need an attached activity; without one the call does nothing visible and still returns Unit.
 */
package app.deeplink;

import android.content.Intent;

import app.activity.UserStore;
import app.beacon.BeaconTracker;
import app.core.Strings;
import app.data.parse.SessionDataCodec;
import app.cancel.ZeroArgFunction;
import app.dialog.AlertDialogBuilder;
import app.encoding.Base64Codec;
import analytics.SendBeaconLinkEvent;
import app.media.ShareHelper;

import com.zalmetix.slopes.MainActivity;
import com.zalmetix.slopes.R;
import com.zalmetix.slopes.recording.plugin.vo.BeaconTrackingSession;

import kotlin.Unit;

import okio.ByteString;

public final class LiveShareLinkSupplier implements ZeroArgFunction {
    public final int type;
    public final RecordFabController controller;

    public LiveShareLinkSupplier(RecordFabController recordFabController, int i) {
        this.type = i;
        this.controller = recordFabController;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        RecordFabController recordFabController = this.controller;
        switch (i) {
            case 0:
                // The invite-link share behind a progress snackbar: it has no body here.
                throw new IllegalArgumentException("LiveShareLinkSupplier has no type " + i);
            default:
                BeaconTracker beaconTracker = (BeaconTracker) recordFabController.getBeaconListener();
                String userId = ((UserStore) beaconTracker.getFeatureFlags()).getUserId();
                String str;
                BeaconTrackingSession beaconTrackingSession;
                // The session is fetched only after the user id is known to be non-null, because
                // that assignment sits to the right of the &&.
                if (userId != null && (beaconTrackingSession = beaconTracker.getSession()) != null) {
                    ByteString.Companion urlEncoding = ByteString.Companion;
                    str = "https://share.app.example/live/".concat(Base64Codec.encode(
                            SessionDataCodec.encodeUtf8(userId + ";;" + beaconTrackingSession.getSessionId()).toByteArray(),
                            Base64Codec.FLAGS));
                } else {
                    str = null;
                }
                if (str != null && str.length() != 0) {
                    MainActivity mainActivity = recordFabController.activity;
                    if (mainActivity != null) {
                        ShareHelper shareHelper = recordFabController.getShareHelper();
                        // The share text is the localized lead-in, one space, then the link.
                        String text = Strings.concatThree(mainActivity.getString(R.string.share_beacon_temporary_link_text), " ", str);
                        String string = mainActivity.getString(R.string.share_beacon_temporary_link_subject);
                        Intent createShareIntent = ShareHelper.createShareIntent(mainActivity, text, string);
                        // The pending share event is recorded before startActivity, so it is
                        // already set when the share sheet is launched.
                        shareHelper.getShareState().setPendingEvent(new SendBeaconLinkEvent("unknown"));
                        mainActivity.startActivity(createShareIntent);
                    }
                } else {
                    MainActivity mainActivity2 = recordFabController.activity;
                    if (mainActivity2 != null) {
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(mainActivity2, 0);
                        alertDialogBuilder.setTitle(R.string.lookup_error_title);
                        alertDialogBuilder.setMessage(R.string.record_location_sharing_temporary_link_error_message);
                        com.mapbox.common.b_2.y(alertDialogBuilder, android.R.string.ok, null);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
