/*
 * Accessibility delegate for two timepicker views, chosen by the type passed to the constructor:
 * type 0 serves an EditText inside a ChipTextInputComboView, and any other type serves indexed
 * items of a ClockFaceView. Both node setup in d and action handling in g switch on that stored
 * type, and e holds the owning view, which each branch casts to the class it expects. Only the
 * clock-face type changes action handling; type 0 passes every action to the superclass.
 */
package com.google.android.material.timepicker;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.google.android.material.R$id;

public final class a_2 extends e0.b_2 {
    public final int d;
    public final ViewGroup e;

    public a_2(ViewGroup group, int type) {
        super();
        d = type;
        e = group;
    }

    @Override
    public final void d(View view, f0.c_2 info) {
        switch (d) {
            case 0:
                {
                    AccessibilityNodeInfo nodeInfo = info.a;
                    this.a.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                    info.o(((EditText) view).getText());
                    // The hint comes from the combo view's B text, and input length is capped at
                    // two characters.
                    nodeInfo.setHintText(((ChipTextInputComboView) e).B.getText());
                    nodeInfo.setMaxTextLength(2);
                    return;
                }
            default:
                {
                    AccessibilityNodeInfo nodeInfo = info.a;
                    this.a.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                    // The index tag must be present, because unboxing a missing tag throws. Index
                    // 0 has no predecessor, so traversal order is linked only from index 1 onward;
                    // for example, item 3 is read after T_2 entry 2.
                    int index = (Integer) view.getTag(R$id.material_value_index);
                    if (index > 0) {
                        nodeInfo.setTraversalAfter((View) ((ClockFaceView) e).T_2.get(index - 1));
                    }
                    info.i(P2.b_2.v(view.isSelected(), 0, 1, index, 1));
                    nodeInfo.setClickable(true);
                    info.b(f0.b_2.e);
                    return;
                }
        }
    }

    @Override
    public boolean g(View view, int action, Bundle args) {
        switch (d) {
            case 1:
                {
                    ClockFaceView clockFace = (ClockFaceView) this.e;
                    boolean handled;
                    // 16 is the click action: simulate a tap at the centre of the view
                    if (action == 16) {
                        // Down (0) and up (1) events share one timestamp and the hit-rect centre,
                        // so P receives a complete tap; Q is reused as scratch space for the rect.
                        long uptimeMillis = SystemClock.uptimeMillis();
                        view.getHitRect(clockFace.Q);
                        float x = clockFace.Q.centerX();
                        float y = clockFace.Q.centerY();
                        clockFace.P.onTouchEvent(MotionEvent.obtain(uptimeMillis, uptimeMillis, 0, x, y, 0));
                        clockFace.P.onTouchEvent(MotionEvent.obtain(uptimeMillis, uptimeMillis, 1, x, y, 0));
                        handled = true;
                    } else {
                        handled = super.g(view, action, args);
                    }
                    return handled;
                }
            default:
                return super.g(view, action, args);
        }
    }
}
