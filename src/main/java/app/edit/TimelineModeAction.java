/*
 * Zero-argument action that changes a timeline item's type on a TimelineEditorFragment. Type 0
 * makes it a run, 1 a lift, and any other value a user ascent. It always returns Unit, so it can
 * stand where a Kotlin function with no result is expected.
 */
package app.edit;

import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorFragment;

import app.cancel.ZeroArgFunction;

import app.records.ActivityType2;

import kotlin.Unit;

public final class TimelineModeAction implements ZeroArgFunction {
    public final int type;
    public final TimelineEditorFragment fragment;

    public TimelineModeAction(TimelineEditorFragment timelineEditorFragment, int i) {
        this.type = i;
        this.fragment = timelineEditorFragment;
    }

    public Object invoke() {
        switch (this.type) {
            case 0:
                kotlin.reflect.KProperty[] kPropertyArr = TimelineEditorFragment.delegatedProperties;
                this.fragment.changeTimelineItemType(ActivityType2.RUN);
                break;
            case 1:
                kotlin.reflect.KProperty[] kPropertyArr2 = TimelineEditorFragment.delegatedProperties;
                this.fragment.changeTimelineItemType(ActivityType2.LIFT);
                break;
            default:
                kotlin.reflect.KProperty[] kPropertyArr3 = TimelineEditorFragment.delegatedProperties;
                // Any type other than 0 or 1, negative values included, falls through to
                // USER_ASCENT.
                this.fragment.changeTimelineItemType(ActivityType2.USER_ASCENT);
                break;
        }
        return Unit.INSTANCE;
    }
}
