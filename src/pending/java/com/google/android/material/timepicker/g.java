/*
 * Click listener over a j_2. When the j_2's presenter U is a t_2 and either of its inputs has D
 * set, the click becomes an accessibility focus and announcement on that input, and nothing else
 * runs. Otherwise every listener in M runs, followed by s0(false, false).
 */
package com.google.android.material.timepicker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Iterator;

public final class g implements View.OnClickListener {
    public final j_2 w;
    public final ViewGroup x;

    public g(j_2 w, ViewGroup x) {
        this.w = w;
        this.x = x;
    }

    @Override
    public final void onClick(View view) {
        j_2 picker = this.w;
        Object presenter = picker.U;
        if (presenter instanceof t_2) {
            t_2 textInput = (t_2) presenter;
            ChipTextInputComboView firstInput = textInput.A;
            ChipTextInputComboView secondInput = textInput.B;
            // A flagged input gets accessibility focus and its label announced instead of the click going through
            if (firstInput.D || secondInput.D) {
                t_2.i(x);
                // The second input wins when both are flagged, and the method returns before the
                // first input is checked.
                if (secondInput.D) {
                    TextView label = textInput.F;
                    View focusTarget = secondInput.y;
                    // Visibility 0 is View.VISIBLE; the focused event (type 8) goes to y when y is
                    // visible, and to w otherwise.
                    if (focusTarget.getVisibility() == 0) {
                        focusTarget.sendAccessibilityEvent(8);
                    } else {
                        secondInput.w.sendAccessibilityEvent(8);
                    }
                    label.announceForAccessibility(label.getText());
                    return;
                }
                if (firstInput.D) {
                    TextView label = textInput.E;
                    View focusTarget = firstInput.y;
                    if (focusTarget.getVisibility() == 0) {
                        focusTarget.sendAccessibilityEvent(8);
                    } else {
                        firstInput.w.sendAccessibilityEvent(8);
                    }
                    label.announceForAccessibility(label.getText());
                }
                return;
            }
        }
        // Listeners in M are all called in iteration order before s0 runs.
        Iterator iterator = picker.M.iterator();
        while (iterator.hasNext()) {
            ((View.OnClickListener) iterator.next()).onClick(view);
        }
        picker.s0(false, false);
    }
}
