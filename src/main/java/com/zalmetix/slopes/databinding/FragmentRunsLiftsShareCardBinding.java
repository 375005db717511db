package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util2.AppUtils;

import com.zalmetix.slopes.ui.widget.MadeWithSlopesView;
import com.zalmetix.slopes.ui.widget.SquareImageStackTwoLineView;
import com.zalmetix.slopes.ui.widget.StatLabel;
import com.zalmetix.slopes.ui.widget.TrackedWithGarminView;
import com.google.android.material.card.MaterialCardView;

import binding.BindingHolder;

/**
 * Typed references for the runs and lifts share card. It uses the same view ids as
 * FragmentResortsShareCardBinding for the shared views, but has a single imageStackView in place
 * of six image cards.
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

  @NonNull
  public final SquareImageStackTwoLineView imageStackView;

  @NonNull
  public final StatLabel lastStat;

  @NonNull
  public final TrackedWithGarminView trackedWithGarmin;

  /**
   * Arguments are stored without checks. The four StatLabel parameters share a type, so a
   * reordering compiles without error.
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
   * Fails on the first missing view with a NullPointerException naming its resource.
   * madeWithSlopes must be present even though it is dropped after the check.
   */
  @NonNull
  public static FragmentRunsLiftsShareCardBinding bind(@NonNull View rootView) {
    int idFirstStat = 2131362073;
    StatLabel firstStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idFirstStat);
    if (firstStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idFirstStat)));
    }

    int idSecondStat = 2131362116;
    StatLabel secondStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idSecondStat);
    if (secondStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idSecondStat)));
    }

    int idThirdStat = 2131362120;
    StatLabel thirdStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idThirdStat);
    if (thirdStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idThirdStat)));
    }

    // Required by the layout but not kept in the binding
    int idMadeWithSlopes = 2131362746;
    MadeWithSlopesView madeWithSlopes = (MadeWithSlopesView) AppUtils.findViewByIdRecursive(rootView, idMadeWithSlopes);
    if (madeWithSlopes == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idMadeWithSlopes)));
    }

    int idCardView = 2131363283;
    MaterialCardView cardView = (MaterialCardView) AppUtils.findViewByIdRecursive(rootView, idCardView);
    if (cardView == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idCardView)));
    }

    int idCardImage = 2131363284;
    ImageView cardImage = (ImageView) AppUtils.findViewByIdRecursive(rootView, idCardImage);
    if (cardImage == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idCardImage)));
    }

    int idContentLayout = 2131363290;
    ConstraintLayout contentLayout = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, idContentLayout);
    if (contentLayout == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idContentLayout)));
    }

    int idImageStackView = 2131363355;
    SquareImageStackTwoLineView imageStackView = (SquareImageStackTwoLineView) AppUtils.findViewByIdRecursive(rootView, idImageStackView);
    if (imageStackView == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idImageStackView)));
    }

    int idLastStat = 2131363532;
    StatLabel lastStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idLastStat);
    if (lastStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idLastStat)));
    }

    int idTrackedWithGarmin = 2131363563;
    TrackedWithGarminView trackedWithGarmin = (TrackedWithGarminView) AppUtils.findViewByIdRecursive(rootView, idTrackedWithGarmin);
    if (trackedWithGarmin == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idTrackedWithGarmin)));
    }

    // The root is cast to ConstraintLayout last, so another root class throws ClassCastException
    // only after all lookups succeed.
    return new FragmentRunsLiftsShareCardBinding((ConstraintLayout) rootView, firstStat,
        secondStat, thirdStat, cardView, cardImage, contentLayout, imageStackView, lastStat,
        trackedWithGarmin);
  }
}
