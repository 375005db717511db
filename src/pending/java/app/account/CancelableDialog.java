package app.account;

import android.content.Context;
import android.view.Window;

public final class CancelableDialog extends r.m_2 {
    public CancelableDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Without a window the dialog cancels at once. Otherwise the exit animation is cleared and the
     * cancel is deferred.
     */
    @Override
    public final void cancel() {
        Window window = getWindow();
        if (window == null) {
            super.cancel();
            return;
        }

        window.setWindowAnimations(0);
        // The actual cancel runs later from the decor view's message queue.
        window.getDecorView().post(() -> super.cancel());
    }
}
