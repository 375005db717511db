/*
 * Holds typed references to the views of a share card whose root is a ConstraintLayout: four stat
 * labels, a card and its image, an inner content layout, a SquareImageStackTwoLineView and a
 * TrackedWithGarminView. bind searches ten views under the root in a fixed order, throws
 * NullPointerException naming the first one absent, and passes nine of them with the root to the
 * constructor. Callers read the final public fields, and getRoot returns the root given to bind.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util2.AppUtils;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.MadeWithSlopesView;
import com.zalmetix.slopes.ui.widget.SquareImageStackTwoLineView;
import com.zalmetix.slopes.ui.widget.StatLabel;
import com.zalmetix.slopes.ui.widget.TrackedWithGarminView;
import com.google.android.material.card.MaterialCardView;

import binding.BindingHolder;

/**
 * Ten final fields, the root included, each set once by the constructor.
 */
public final class FragmentRunsLiftsShareCardBinding implements BindingHolder {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StatLabel firstStat;

  @NonNull
  public final StatLabel secondStat;

  @NonNull
  public final StatLabel thirdStat;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Filled from ID runsImageStackView, the only ID in this bind that
   * FragmentResortsShareCardBinding does not also look up.
   */
  @NonNull
  public final SquareImageStackTwoLineView imageStackView;

  @NonNull
  public final StatLabel lastStat;

  @NonNull
  public final TrackedWithGarminView trackedWithGarmin;

  /**
   * Stores each argument unchanged with no null or type checks; only bind guarantees that every
   * view was found.
   */
  public FragmentRunsLiftsShareCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatLabel firstStat, @NonNull StatLabel secondStat, @NonNull StatLabel thirdStat,
      @NonNull MaterialCardView cardView, @NonNull ImageView cardImage,
      @NonNull ConstraintLayout contentLayout, @NonNull SquareImageStackTwoLineView imageStackView,
      @NonNull StatLabel lastStat, @NonNull TrackedWithGarminView trackedWithGarmin) {
    this.rootView = rootView;
    this.firstStat = firstStat;
    this.secondStat = secondStat;
    this.thirdStat = thirdStat;
    this.cardView = cardView;
    this.cardImage = cardImage;
    this.contentLayout = contentLayout;
    this.imageStackView = imageStackView;
    this.lastStat = lastStat;
    this.trackedWithGarmin = trackedWithGarmin;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Each lookup takes an ID from R.id, searches under rootView and on a null result throws
   * NullPointerException whose message ends in the name from getResourceName; casts raise
   * ClassCastException for a view of the wrong class. The first absent view in lookup order is the
   * one reported.
   */
  @NonNull
  public static FragmentRunsLiftsShareCardBinding bind(@NonNull View rootView) {
    // The stats come from IDs runsFirstStat, circularProgress and thirdStat, the same IDs
    // FragmentResortsShareCardBinding uses, so renaming one affects both bind methods.
    int idFirstStat = R.id.runsFirstStat;
    StatLabel firstStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idFirstStat);
    if (firstStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idFirstStat)));
    }

    int idSecondStat = R.id.circularProgress;
    StatLabel secondStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idSecondStat);
    if (secondStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idSecondStat)));
    }

    int idThirdStat = R.id.thirdStat;
    StatLabel thirdStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idThirdStat);
    if (thirdStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idThirdStat)));
    }

    // Required by the layout but not kept in the binding
    int idMadeWithSlopes = R.id.madeWithSlopes;
    // Checked after the three stats and before the card, so if it is absent bind stops before
    // cardView is searched.
    MadeWithSlopesView madeWithSlopes = (MadeWithSlopesView) AppUtils.findViewByIdRecursive(rootView, idMadeWithSlopes);
    if (madeWithSlopes == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idMadeWithSlopes)));
    }

    int idCardView = R.id.cardView;
    MaterialCardView cardView = (MaterialCardView) AppUtils.findViewByIdRecursive(rootView, idCardView);
    if (cardView == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idCardView)));
    }

    // cardImage comes from ID src_atop.
    int idCardImage = R.id.src_atop;
    ImageView cardImage = (ImageView) AppUtils.findViewByIdRecursive(rootView, idCardImage);
    if (cardImage == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idCardImage)));
    }

    int idContentLayout = R.id.contentLayout;
    ConstraintLayout contentLayout = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, idContentLayout);
    if (contentLayout == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idContentLayout)));
    }

    int idImageStackView = R.id.runsImageStackView;
    SquareImageStackTwoLineView imageStackView = (SquareImageStackTwoLineView) AppUtils.findViewByIdRecursive(rootView, idImageStackView);
    if (imageStackView == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idImageStackView)));
    }

    int idLastStat = R.id.lastStat;
    StatLabel lastStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idLastStat);
    if (lastStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idLastStat)));
    }

    // trackedWithGarmin comes from ID view_tree_saved_state_registry_owner.
    int idTrackedWithGarmin = R.id.view_tree_saved_state_registry_owner;
    TrackedWithGarminView trackedWithGarmin = (TrackedWithGarminView) AppUtils.findViewByIdRecursive(rootView, idTrackedWithGarmin);
    if (trackedWithGarmin == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idTrackedWithGarmin)));
    }

    // The root is cast to ConstraintLayout only after all ten lookups succeed; madeWithSlopes is
    // the one found view left out of the arguments.
    return new FragmentRunsLiftsShareCardBinding((ConstraintLayout) rootView, firstStat,
        secondStat, thirdStat, cardView, cardImage, contentLayout, imageStackView, lastStat,
        trackedWithGarmin);
  }
}
