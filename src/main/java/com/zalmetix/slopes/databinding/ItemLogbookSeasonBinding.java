/*
 * Holds the views of a season logbook row: a divider, three CompactStatLabel widgets, an action
 * button and a title under a ConstraintLayout root. bind resolves eight ids in order; it keeps six
 * and only requires statGuideline and timeLabelCircle to exist. It throws a NullPointerException
 * naming the first absent id. getRoot returns the root that bind was given.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util2.AppUtils;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.CompactStatLabel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;

public final class ItemLogbookSeasonBinding implements BindingHolder {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final CompactStatLabel firstStat;

  @NonNull
  public final CompactStatLabel secondStat;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final CompactStatLabel thirdStat;

  public ItemLogbookSeasonBinding(@NonNull ConstraintLayout rootLayout, @NonNull View divider,
      @NonNull CompactStatLabel firstStat, @NonNull CompactStatLabel secondStat,
      @NonNull MaterialButton actionButton, @NonNull MaterialTextView title,
      @NonNull CompactStatLabel thirdStat) {
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.firstStat = firstStat;
    this.secondStat = secondStat;
    this.actionButton = actionButton;
    this.title = title;
    this.thirdStat = thirdStat;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemLogbookSeasonBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      // divider comes from avg_bpm as a plain View, so any view class there passes.
      id = R.id.avg_bpm;
      View divider = AppUtils.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The stat ids are shifted by one against the field names: firstStat is avg_speed,
      // secondStat is firstStat and thirdStat is secondStat.
      id = R.id.avg_speed;
      CompactStatLabel firstStat = (CompactStatLabel) AppUtils.findChildViewById(rootView, id);
      if (firstStat == null) {
        break missingId;
      }

      id = R.id.firstStat;
      CompactStatLabel secondStat = (CompactStatLabel) AppUtils.findChildViewById(rootView, id);
      if (secondStat == null) {
        break missingId;
      }

      // statGuideline and timeLabelCircle are fetched as plain Views only to require that they are
      // present.
      id = R.id.statGuideline;
      View statGuideline = AppUtils.findChildViewById(rootView, id);
      if (statGuideline == null) {
        break missingId;
      }

      id = R.id.timeLabelCircle;
      View statIcon = AppUtils.findChildViewById(rootView, id);
      if (statIcon == null) {
        break missingId;
      }

      // actionButton is timeLabelSubtext and title is unlockTitleText. A different class under
      // either id throws ClassCastException.
      id = R.id.timeLabelSubtext;
      MaterialButton actionButton = (MaterialButton) AppUtils.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.unlockTitleText;
      MaterialTextView title = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.secondStat;
      CompactStatLabel thirdStat = (CompactStatLabel) AppUtils.findChildViewById(rootView, id);
      if (thirdStat == null) {
        break missingId;
      }

      // The three CompactStatLabel parameters share a type, so swapping them would compile and mix
      // up the stats. rootView must be a ConstraintLayout, or the cast throws.
      return new ItemLogbookSeasonBinding((ConstraintLayout) rootView, divider, firstStat,
          secondStat, actionButton, title, thirdStat);
    }
    // If avg_speed and secondStat are both missing, avg_speed is checked first and is the one
    // named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
