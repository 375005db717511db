/*
 * A layout-change listener that keeps a RecordFragment's map padding in step with view sizes. The
 * mode chosen at construction decides whether the new height is also recorded.
 */
package app.recording4;

import android.view.View;

import com.zalmetix.slopes.ui.record.RecordFragment;

import kotlin.reflect.KProperty;

public final class RecordLayoutListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final RecordFragment fragment;

    public RecordLayoutListener(RecordFragment fragment, int layoutMode) {
        this.mode = layoutMode;
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        int mode = this.mode;
        RecordFragment fragment = this.fragment;
        switch (mode) {
            case 0: {
                KProperty[] properties = RecordFragment.delegatedProperties;
                // Mode 0 stores the changed view's height in mapMode before updateMapPadding runs.
                fragment.mapMode = v.getHeight();
                fragment.updateMapPadding();
                return;
            }
            case 1: {
                KProperty[] properties = RecordFragment.delegatedProperties;
                // Mode 1 and any other value only recompute the padding.
                fragment.updateMapPadding();
                return;
            }
            default: {
                KProperty[] properties = RecordFragment.delegatedProperties;
                fragment.updateMapPadding();
                return;
            }
        }
    }
}
