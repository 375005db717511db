/*
 * When a popup is dismissed, this clears the coordinator's dispatcher and invokes its graph
 * callback, but only while that dispatcher is still this popup.
 */
package app.map3;

import app.callbacks.ListPopup;
import app.recording.RecordingCoordinator;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final ListPopup popup;
    public final RecordingCoordinator recordingCoordinator;

    public PopupDismissListener(RecordingCoordinator recordingCoordinator, ListPopup popup) {
        this.recordingCoordinator = recordingCoordinator;
        this.popup = popup;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        RecordingCoordinator recordingCoordinator = this.recordingCoordinator;
        // If the dispatcher already refers to a different popup, dismissing this one leaves it in
        // place and does not call graph.
        if (recordingCoordinator.dispatcher == this.popup) {
            recordingCoordinator.dispatcher = null;
            recordingCoordinator.graph.invoke();
        }
    }
}
