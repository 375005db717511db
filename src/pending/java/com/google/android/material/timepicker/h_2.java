/*
 * Click listener whose behaviour depends on the constructor type. Type 0 runs every listener in
 * the j_2's N list and then calls s0(false, false), type 1 flips g0, and any other type passes the
 * clicked view's selection_type tag to t_2.f.
 */
package com.google.android.material.timepicker;

import android.view.View;

import com.google.android.material.R$id;

import java.util.Iterator;

public final class h_2 implements View.OnClickListener {
    public final int w;
    public final Object x;

    public h_2(Object target, int type) {
        w = type;
        x = target;
    }

    @Override
    public final void onClick(View view) {
        switch (w) {
            case 0:
                {
                    j_2 picker = (j_2) this.x;
                    Iterator iterator = picker.N.iterator();
                    while (iterator.hasNext()) {
                        ((View.OnClickListener) iterator.next()).onClick(view);
                    }
                    picker.s0(false, false);
                    return;
                }
            case 1:
                {
                    j_2 picker = (j_2) this.x;
                    // toggle between the two input modes
                    picker.g0 = picker.g0 == 0 ? 1 : 0;
                    // Any g0 other than 0 becomes 0, and y0 is then called with d0 once g0 has
                    // changed.
                    picker.y0(picker.d0);
                    return;
                }
            default:
                {
                    t_2 textInput = (t_2) this.x;
                    textInput.f((Integer) view.getTag(R$id.selection_type));
                    return;
                }
        }
    }
}
