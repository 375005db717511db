/*
 * On any click, passes the stored fragment to CommonUtils.safeNavigateUp; the clicked view is
 * ignored.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import android.view.View;

import app.util4.CommonUtils;

public final class SummaryClickListener2 implements android.view.View.OnClickListener {
  public final SummaryFragment fragment;

  public SummaryClickListener2(SummaryFragment summaryFragment) {
    this.fragment = summaryFragment;
  }

  @Override
  public final void onClick(View view) {
    CommonUtils.safeNavigateUp(this.fragment);
  }
}
