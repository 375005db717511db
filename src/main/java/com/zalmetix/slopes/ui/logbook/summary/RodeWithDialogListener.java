/*
 * Sends a dialog click to registration, tagged "rode_with_block", when built with index 0, and to
 * login for any other index; the clicked item number is not read.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import android.content.DialogInterface;

import app.deeplink.ScreenNavigatorKt;

public final class RodeWithDialogListener implements DialogInterface.OnClickListener {
  public final int index;
  public final SummaryFragment fragment;

  public RodeWithDialogListener(SummaryFragment summaryFragment, int i) {
    this.index = i;
    this.fragment = summaryFragment;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    int i2 = this.index;
    SummaryFragment summaryFragment = this.fragment;
    // Both routes take the fragment's UI coordinator, read at click time.
    if (i2 == 0) {
      ScreenNavigatorKt.navigateToRegistration(summaryFragment.getUiCoordinator(), "rode_with_block", null);
    } else {
      ScreenNavigatorKt.navigateToLogin(summaryFragment.getUiCoordinator());
    }
  }
}
