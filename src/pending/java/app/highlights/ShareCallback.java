/*
 * Callback for the highlights share flow that acts as both failure and success handler. accept
 * receives a Throwable, logs it and shows an error message, with mode choosing the message call.
 * onSuccess receives a Uri, starts a mode-0 BitmapLoader through AsyncRunner and attaches a pair
 * of ShareResultHandler-backed adapters to the pending task.
 */
package app.highlights;

import android.content.Context;
import android.net.Uri;

import app.async.PendingResult;
import app.callback.SuccessCallback;
import app.concurrency.AsyncRunner;
import app.listener.Listener;
import app.logging.AppLog;
import app.observer.CallbackPair;
import app.remoteconfig.CallbackAdapter;
import app.ui.base.BaseBottomSheetFragment;

public final class ShareCallback implements SuccessCallback, Listener {
    public final int mode;
    public final HighlightsDialogFragment fragment;

    public ShareCallback(HighlightsDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object v1) {
        BaseBottomSheetFragment fragment = this.fragment;
        Throwable e = (Throwable) v1;
        // Mode 1 logs a content-resolver copy failure and calls showMessage with -1 and null.
        // Every other mode logs a background-texture failure and uses the defaults helper. Both
        // use the same message resource.
        switch (this.mode) {
            case 1:
                {
                    SharePreviewFactory companion = HighlightsDialogFragment.Companion;
                    AppLog.logger.log(e, "Failed to copy image for highlight with content resolver");
                    fragment.showMessage(2132019109, -1, null);
                    return;
                }
            default:
                {
                    SharePreviewFactory companion = HighlightsDialogFragment.Companion;
                    AppLog.logger.log(e, "Failed to generate share image with background texture for highlight");
                    BaseBottomSheetFragment.showMessageWithDefaults(fragment, 2132019109);
                    return;
                }
        }
    }

    @Override
    public void onSuccess(Object v1) {
        Uri uri = (Uri) v1;
        SharePreviewFactory companion = HighlightsDialogFragment.Companion;
        HighlightsDialogFragment fragment = this.fragment;
        Context context = fragment.getHostContext();
        // Nothing starts when getHostContext returns null or the Uri is null.
        if (context != null && uri != null) {
            // The null continuation only seeds this template instance; create builds the running
            // copy with whatever continuation it is handed.
            PendingResult task = AsyncRunner.runAsync(new BitmapLoader(uri, context, null, 0));
            // The pair wraps two adapters, codes 26 and 25, forwarding to ShareResultHandler modes
            // 7 and 0. CallbackPair decides which of them handles which outcome.
            task.addCallbacks(new CallbackPair(1, new CallbackAdapter(26, new ShareResultHandler(fragment, 7)), new CallbackAdapter(25, new ShareResultHandler(fragment, 0))));
        }
    }
}
