/*
 * One-shot layout listener tied to a TimelineEditorScrollView, whose data field holds either a
 * button or a list depending on the constructor. Type 0 sets the button's corner radius from the
 * scroll view's minimum item width. Type 1 pushes the list into the scroll view and scrolls to the
 * active item. Both unregister before acting, so each runs once after the view has been laid out.
 */
package app.edit;

import android.view.View;

import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorScrollView;

import com.google.android.material.button.MaterialButton;

import java.util.List;

public final class ScrollViewLayoutListener implements View.OnLayoutChangeListener {
    public final int type;
    public final TimelineEditorScrollView scrollView;
    public final Object data;

    public ScrollViewLayoutListener(MaterialButton materialButton, TimelineEditorScrollView timelineEditorScrollView) {
        this.type = 0;
        this.data = materialButton;
        this.scrollView = timelineEditorScrollView;
    }

    public ScrollViewLayoutListener(TimelineEditorScrollView timelineEditorScrollView, List list) {
        this.type = 1;
        this.scrollView = timelineEditorScrollView;
        this.data = list;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.type) {
            case 0:
                view.removeOnLayoutChangeListener(this);
                ((MaterialButton) this.data).setCornerRadius(com.bumptech.glide.d_2.L(this.scrollView.minItemWidth / 2.0f));
                break;
            default:
                view.removeOnLayoutChangeListener(this);
                List items = (List) this.data;
                TimelineEditorScrollView timelineEditorScrollView = this.scrollView;
                // Items are applied before scrolling so that the scroll works on the updated list.
                TimelineEditorScrollView.updateItems(timelineEditorScrollView, items);
                TimelineEditorScrollView.scrollToActiveItem(timelineEditorScrollView);
                break;
        }
    }
}
