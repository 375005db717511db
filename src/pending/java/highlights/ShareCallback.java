/*
 * Handles outcomes of sharing a highlight image for one HighlightsFragment. accept receives a
 * Throwable, logs it through Logger3 and shows a snackbar, with kind choosing the log message and
 * the snackbar call; onUri starts a share job for a received Uri and subscribes two handlers built
 * on the same fragment.
 */
package highlights;

import android.content.Context;
import android.net.Uri;

import app.analytics.CallbackAdapter;
import callbacks.ResultCallback;
import app.display.BaseBottomSheetFragment;
import jobs.Job;
import logging.Logger3;
import results.UriCallback;
import app.share.ShareImageSuspendLambda;
import subscribers.FlowSubscriber;
import util.GeoUtils;

public final class ShareCallback implements ResultCallback, UriCallback {
    public final int kind;
    public final HighlightsFragment fragment;

    public ShareCallback(int kind, HighlightsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override  // callbacks.ResultCallback
    public void accept(Object object) {
        BaseBottomSheetFragment host = this.fragment;
        // The cast is unchecked, so any argument other than a Throwable or null throws
        // ClassCastException here.
        Throwable error = (Throwable)object;
        switch(this.kind) {
            case 1: {
                FragmentFactory companion = HighlightsFragment.COMPANION;
                Logger3.shared.error(error, "Failed to copy image for highlight with content resolver");
                // Both branches show the same string resource; this one uses the three-argument
                // showSnackbar form with -1 and null.
                host.showSnackbar(0x7F1406EE, -1, null);
                return;
            }
            default: {
                FragmentFactory companion = HighlightsFragment.COMPANION;
                Logger3.shared.error(error, "Failed to generate share image with background texture for highlight");
                BaseBottomSheetFragment.showShortSnackbar(host, 0x7F1406EE);
                return;
            }
        }
    }

    @Override  // results.UriCallback
    public void onUri(Object object) {
        Uri uri = (Uri)object;
        FragmentFactory companion = HighlightsFragment.COMPANION;
        HighlightsFragment highlightsFragment = this.fragment;
        Context context = highlightsFragment.getContext();
        // With no context, as when the fragment is not attached, or no Uri, nothing is started and
        // neither handler runs.
        if(context != null && uri != null) {
            Job job = GeoUtils.startJob(new ShareImageSuspendLambda(uri, context, null, 1));
            CallbackAdapter successHandler = new CallbackAdapter(new HighlightsDialogAction(7, highlightsFragment), 28);
            CallbackAdapter errorHandler = new CallbackAdapter(new HighlightsDialogAction(0, highlightsFragment), 27);
            job.subscribe(new FlowSubscriber(1, successHandler, errorHandler));
        }
    }
}
