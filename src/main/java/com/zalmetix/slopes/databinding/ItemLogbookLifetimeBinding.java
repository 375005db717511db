/*
 * Holds the views of a lifetime logbook row: a progress bar, two StatLabel widgets and an action
 * button under a ConstraintLayout root. bind looks up five ids in a fixed order; four become
 * fields, and statGuideline is only required to exist. The first missing id aborts bind with a
 * NullPointerException carrying its resource name.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util2.AppUtils;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.StatLabel;
import com.google.android.material.button.MaterialButton;

import binding.BindingHolder;

public final class ItemLogbookLifetimeBinding implements BindingHolder {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final StatLabel firstStat;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final StatLabel secondStat;

  public ItemLogbookLifetimeBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ProgressBar progressBar, @NonNull StatLabel firstStat,
      @NonNull MaterialButton actionButton, @NonNull StatLabel secondStat) {
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.firstStat = firstStat;
    this.actionButton = actionButton;
    this.secondStat = secondStat;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemLogbookLifetimeBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      id = R.id.logbookLifetimeProgressBar;
      ProgressBar progressBar = (ProgressBar) AppUtils.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.firstStat;
      StatLabel firstStat = (StatLabel) AppUtils.findChildViewById(rootView, id);
      if (firstStat == null) {
        break missingId;
      }

      // statGuideline is fetched as a plain View, so any view class satisfies it; only its absence
      // fails bind.
      id = R.id.statGuideline;
      View statGuideline = AppUtils.findChildViewById(rootView, id);
      if (statGuideline == null) {
        break missingId;
      }

      // actionButton comes from timeLabelSubtext, which must be a MaterialButton or the cast
      // throws ClassCastException.
      id = R.id.timeLabelSubtext;
      MaterialButton actionButton = (MaterialButton) AppUtils.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.secondStat;
      StatLabel secondStat = (StatLabel) AppUtils.findChildViewById(rootView, id);
      if (secondStat == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; it is cast rather than searched.
      return new ItemLogbookLifetimeBinding((ConstraintLayout) rootView, progressBar, firstStat,
          actionButton, secondStat);
    }
    // For example, if firstStat and secondStat are both absent, firstStat is checked first, so the
    // message names firstStat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
