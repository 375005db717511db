/*
 * Turns an inflated highlights-social view tree into one object with typed fields. bind looks up a
 * fixed sequence of child IDs under the given root and casts each view it finds. The first lookup
 * that returns null stops the sequence and raises a NullPointerException naming that ID. If every
 * view is found, it builds an instance holding the root, six icons, one duration label and three
 * stat labels.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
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
 * Every field is final and set once in the constructor, so an instance only reflects the views
 * found when it was bound.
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
   * The parameter order differs from the field order, with the six icons before the labels, so
   * positional callers such as bind must follow this signature.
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
   * All fifteen IDs below must be present under rootView, but only ten of the views found are
   * kept. The three dividers, the second_text view and the TrackedWithSlopesView are checked for
   * presence and then dropped. A view of the wrong type fails at its cast with ClassCastException,
   * not with the missing-view error.
   */
  public static LayoutHighlightsSocialBinding bind(View rootView) {
    int id;
    // A break leaves this labeled block with id still holding the last ID tried, so the error
    // names the first missing view. For example, if R.id.iconOne is absent, the lookups stop there
    // and iconSix onward are never tried.
    missingId: {
      id = R.id.divider_view;
      View firstDivider = LiftMatcher.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      // This lookup uses R.id.thumbnail, and the result is stored as iconFive.
      ImageView iconFive = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = R.id.iconFour;
      ImageView iconFour = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.iconOne;
      ImageView iconOne = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.iconSix;
      ImageView iconSix = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (iconSix == null) {
        break missingId;
      }

      id = R.id.iconThree;
      ImageView iconThree = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.iconTwo;
      ImageView iconTwo = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.second_text;
      MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.duration_label;
      HighlightsDurationLabel durationLabel = (HighlightsDurationLabel) LiftMatcher.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.inner_divider_view;
      View secondDivider = LiftMatcher.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.highlightsStatLabel;
      HighlightsStatLabel firstStatLabel = (HighlightsStatLabel) LiftMatcher.findChildViewById(rootView, id);
      if (firstStatLabel == null) {
        break missingId;
      }

      id = R.id.highlightsHighlightsStatLabel;
      HighlightsStatLabel secondStatLabel = (HighlightsStatLabel) LiftMatcher.findChildViewById(rootView, id);
      if (secondStatLabel == null) {
        break missingId;
      }

      id = R.id.top_divider_view;
      View thirdDivider = LiftMatcher.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = R.id.tracked_with_slopes_view;
      TrackedWithSlopesView trackedWithSlopesView = (TrackedWithSlopesView) LiftMatcher.findChildViewById(rootView, id);
      if (trackedWithSlopesView == null) {
        break missingId;
      }

      id = R.id.ninthButton;
      HighlightsStatLabel thirdStatLabel = (HighlightsStatLabel) LiftMatcher.findChildViewById(rootView, id);
      if (thirdStatLabel == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws after all the children
      // were found.
      return new LayoutHighlightsSocialBinding((ConstraintLayout) rootView, iconFive, iconFour,
          iconOne, iconSix, iconThree, iconTwo, durationLabel, firstStatLabel, secondStatLabel,
          thirdStatLabel);
    }
    // This line is reached only through a break, and getResourceName turns the numeric ID into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
