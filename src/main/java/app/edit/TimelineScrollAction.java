/*
 * Zero-argument action that inserts a new item into a TimelineEditorScrollView. Type 0 inserts a
 * lift and every other type a run, and the action returns Unit for Kotlin callers.
 */
package app.edit;

import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorScrollView;

import app.cancel.ZeroArgFunction;

import com.zalmetix.slopes.vo.ActionType;

import kotlin.Unit;

public final class TimelineScrollAction implements ZeroArgFunction {
    public final int type;
    public final TimelineEditorScrollView scrollView;

    public TimelineScrollAction(TimelineEditorScrollView timelineEditorScrollView, int i) {
        this.type = i;
        this.scrollView = timelineEditorScrollView;
    }

    public Object invoke() {
        switch (this.type) {
            case 0:
                int i = TimelineEditorScrollView.NO_SELECTION;
                this.scrollView.insertNewItem(ActionType.LIFT);
                break;
            default:
                int i2 = TimelineEditorScrollView.NO_SELECTION;
                // The default branch covers every non-zero type, so both 1 and -1 insert a run.
                this.scrollView.insertNewItem(ActionType.RUN);
                break;
        }
        return Unit.INSTANCE;
    }
}
