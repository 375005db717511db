/*
 * Binds one day of a weather outlook: a bar view, a condition block and two text views under a
 * LinearLayout root. Its ids are written as literal ints rather than R.id fields, and the failure
 * message still names them because getResourceName resolves each int. bind tests the ids in order,
 * keeps the current one in i, and on the first null result throws a NullPointerException with that
 * id's resource name.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.zalmetix.slopes.ui.resorts.weather.ConditionBlockView;
import com.zalmetix.slopes.ui.resorts.weather.OutlookBarView;
import com.google.android.material.textview.MaterialTextView;

import g2.a_2;

public final class ViewOutlookDayBinding implements a_2 {
    public final LinearLayout rootView;
    public final OutlookBarView outlookBar;
    public final ConditionBlockView conditionBlock;
    public final MaterialTextView dayLabel;
    public final MaterialTextView temperatureTextView;

    public ViewOutlookDayBinding(LinearLayout rootView, OutlookBarView outlookBar, ConditionBlockView conditionBlock,
            MaterialTextView dayLabel, MaterialTextView temperatureTextView) {
        this.rootView = rootView;
        this.outlookBar = outlookBar;
        this.conditionBlock = conditionBlock;
        this.dayLabel = dayLabel;
        this.temperatureTextView = temperatureTextView;
    }

    public static ViewOutlookDayBinding bind(View view) {
        // Id of the view being looked up, reported if it is missing
        int i = 2131362052;
        OutlookBarView outlookBar = (OutlookBarView) P2.a_2.p(view, 2131362052);
        if (outlookBar != null) {
            i = 2131362063;
            ConditionBlockView conditionBlock = (ConditionBlockView) P2.a_2.p(view, 2131362063);
            if (conditionBlock != null) {
                i = 2131363125;
                MaterialTextView dayLabel = (MaterialTextView) P2.a_2.p(view, 2131363125);
                if (dayLabel != null) {
                    i = 2131363623;
                    MaterialTextView temperatureTextView = (MaterialTextView) P2.a_2.p(view, 2131363623);
                    if (temperatureTextView != null) {
                        // The LinearLayout cast is the last step and runs only once all four
                        // children are in hand.
                        return new ViewOutlookDayBinding((LinearLayout) view, outlookBar, conditionBlock, dayLabel,
                                temperatureTextView);
                    }
                }
            }
        }
        // With outlookBar and conditionBlock found but the day label missing, for example, i is
        // 2131363125 when this line runs.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
