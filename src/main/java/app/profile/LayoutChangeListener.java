/*
 * One-shot layout listeners that write measured view sizes into a ResortSearchPresenter, with kind
 * choosing which fields are written. Each listener removes itself on its first layout change, so
 * it acts once per registration.
 */
package app.profile;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final ResortSearchPresenter presenter;

    public LayoutChangeListener(ResortSearchPresenter resortSearchPresenter, int i) {
        this.kind = i;
        this.presenter = resortSearchPresenter;
    }

    @Override
    public final void onLayoutChange(View v, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.kind) {
            case 0:
                // Removing the listener first makes it one-shot, so later layouts of v leave
                // pendingBuildCount unchanged.
                v.removeOnLayoutChangeListener(this);
                this.presenter.pendingBuildCount = v.getHeight();
                return;
            // Any kind other than 0 lands here. It records the view height and its parent's top,
            // using 0 when the parent is not a ViewGroup, and marks the sheet ready. Only then
            // does it call updateSheetHeight, so that call sees the new values.
            default:
                v.removeOnLayoutChangeListener(this);
                ResortSearchPresenter resortSearchPresenter = this.presenter;
                resortSearchPresenter.sheetReady = true;
                resortSearchPresenter.extraOffset = v.getHeight();
                ResortSearchPresenter resortSearchPresenter2 = this.presenter;
                ViewParent parent = v.getParent();
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                resortSearchPresenter2.pendingRevealCount = viewGroup != null ? viewGroup.getTop() : 0;
                this.presenter.updateSheetHeight();
                return;
        }
    }
}
