/*
 * Click listener that ignores which view was clicked and, on each click, passes only the owning
 * SummaryFragment to a static call.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import android.view.View;

import com.google.android.gms.internal.measurement.A1_2;

public final class SummaryClickListener implements View.OnClickListener {
    public final SummaryFragment fragment;

    public SummaryClickListener(SummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        A1_2.F(fragment);
    }
}
