package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.widget.HighlightsDurationLabel;
import com.zalmetix.slopes.ui.widget.HighlightsStatLabel;
import com.zalmetix.slopes.ui.widget.TrackedWithSlopesView;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.ViewBinding;

/**
 * Six icons and four labels are stored. The dividers, the title text and the tracked-with view are
 * required but not kept.
 */
public final class LayoutHighlightsSocialBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final HighlightsDurationLabel durationLabel;

  public final HighlightsStatLabel firstStatLabel;

  public final ImageView iconFive;

  public final ImageView iconFour;

  public final ImageView iconOne;

  public final ImageView iconSix;

  public final ImageView iconThree;

  public final ImageView iconTwo;

  public final HighlightsStatLabel secondStatLabel;

  public final HighlightsStatLabel thirdStatLabel;

  /**
   * The six icons come first, in alphabetical order by name rather than numeric order, followed by
   * the duration label and then the stat labels.
   */
  public LayoutHighlightsSocialBinding(ConstraintLayout rootView,
      ImageView iconFive, ImageView iconFour, ImageView iconOne, ImageView iconSix,
      ImageView iconThree, ImageView iconTwo,
      HighlightsDurationLabel durationLabel, HighlightsStatLabel firstStatLabel,
      HighlightsStatLabel secondStatLabel, HighlightsStatLabel thirdStatLabel) {
    this.rootView = rootView;
    this.durationLabel = durationLabel;
    this.firstStatLabel = firstStatLabel;
    this.iconFive = iconFive;
    this.iconFour = iconFour;
    this.iconOne = iconOne;
    this.iconSix = iconSix;
    this.iconThree = iconThree;
    this.iconTwo = iconTwo;
    this.secondStatLabel = secondStatLabel;
    this.thirdStatLabel = thirdStatLabel;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Fifteen ids are checked in ascending order, and the first absent one is thrown with its
   * resource name.
   */
  public static LayoutHighlightsSocialBinding bind(View rootView) {
    int id;
    missingId: {
      id = 2131362056;
      View firstDivider = LiftMatcher.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      // The icon ids run from 2131362394 to 2131362401 with gaps. Each one is required separately.
      id = 2131362394;
      ImageView iconFive = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = 2131362395;
      ImageView iconFour = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = 2131362398;
      ImageView iconOne = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = 2131362399;
      ImageView iconSix = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (iconSix == null) {
        break missingId;
      }

      id = 2131362400;
      ImageView iconThree = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = 2131362401;
      ImageView iconTwo = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = 2131362453;
      // The title is required, but there is no field for it in this binding.
      MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362476;
      HighlightsDurationLabel durationLabel = (HighlightsDurationLabel) LiftMatcher.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = 2131362604;
      View secondDivider = LiftMatcher.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = 2131362866;
      HighlightsStatLabel firstStatLabel = (HighlightsStatLabel) LiftMatcher.findChildViewById(rootView, id);
      if (firstStatLabel == null) {
        break missingId;
      }

      id = 2131363258;
      HighlightsStatLabel secondStatLabel = (HighlightsStatLabel) LiftMatcher.findChildViewById(rootView, id);
      if (secondStatLabel == null) {
        break missingId;
      }

      id = 2131363459;
      View thirdDivider = LiftMatcher.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = 2131363487;
      // The tracked-with view is present only for this check.
      TrackedWithSlopesView trackedWithSlopesView = (TrackedWithSlopesView) LiftMatcher.findChildViewById(rootView, id);
      if (trackedWithSlopesView == null) {
        break missingId;
      }

      id = 2131363605;
      HighlightsStatLabel thirdStatLabel = (HighlightsStatLabel) LiftMatcher.findChildViewById(rootView, id);
      if (thirdStatLabel == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters, not the order of lookups.
      return new LayoutHighlightsSocialBinding((ConstraintLayout) rootView, iconFive, iconFour,
          iconOne, iconSix, iconThree, iconTwo, durationLabel, firstStatLabel, secondStatLabel,
          thirdStatLabel);
    }
    // id still holds the value set before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
