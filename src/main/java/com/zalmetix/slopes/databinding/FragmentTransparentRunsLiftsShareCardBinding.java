/*
 * Binds a share card layout with a ConstraintLayout root. bind finds each required view, throws
 * naming the first that is absent, and otherwise hands the found views to the constructor in its
 * parameter order. madeWithSlopesView must be present but is not kept. Several card views are
 * looked up under card-prefixed ids (cardImage, cardContentLayout, cardTitleText, cardStatLabel)
 * but stored under shorter field names.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util2.AppUtils;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.MadeWithSlopesView;
import com.zalmetix.slopes.ui.widget.StatLabel;
import com.zalmetix.slopes.ui.widget.TrackedWithGarminView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;

public final class FragmentTransparentRunsLiftsShareCardBinding implements BindingHolder {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TrackedWithGarminView trackedWithGarminView;

  /**
   * One of three StatLabel fields; their shared type means only argument position keeps
   * footerStatLabel, secondStatLabel and statLabel apart.
   */
  @NonNull
  public final StatLabel footerStatLabel;

  @NonNull
  public final StatLabel secondStatLabel;

  @NonNull
  public final StatLabel statLabel;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * footerStatLabel and secondStatLabel come first and statLabel comes last, all of the same type,
   * so reordering them compiles but swaps which label each field refers to.
   */
  public FragmentTransparentRunsLiftsShareCardBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull StatLabel footerStatLabel, @NonNull StatLabel secondStatLabel,
      @NonNull MaterialCardView cardView, @NonNull ImageView imageView,
      @NonNull ConstraintLayout contentLayout,
      @NonNull TrackedWithGarminView trackedWithGarminView, @NonNull MaterialTextView titleText,
      @NonNull StatLabel statLabel) {
    this.rootLayout = rootLayout;
    this.footerStatLabel = footerStatLabel;
    this.secondStatLabel = secondStatLabel;
    this.cardView = cardView;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.trackedWithGarminView = trackedWithGarminView;
    this.titleText = titleText;
    this.statLabel = statLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentTransparentRunsLiftsShareCardBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the lookup with its id.
    int id;
    missingId: {
      id = R.id.footerStatLabel;
      StatLabel footerStatLabel = AppUtils.findViewByIdRecursive(rootView, id);
      if (footerStatLabel == null) {
        break missingId;
      }

      // madeWithSlopesView is checked for presence only and then dropped.
      id = R.id.madeWithSlopesView;
      MadeWithSlopesView madeWithSlopesView = AppUtils.findViewByIdRecursive(rootView, id);
      if (madeWithSlopesView == null) {
        break missingId;
      }

      id = R.id.secondStatLabel;
      StatLabel secondStatLabel = AppUtils.findViewByIdRecursive(rootView, id);
      if (secondStatLabel == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = AppUtils.findViewByIdRecursive(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The cardImage view becomes the imageView field.
      id = R.id.cardImage;
      ImageView imageView = AppUtils.findViewByIdRecursive(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.cardContentLayout;
      ConstraintLayout contentLayout = AppUtils.findViewByIdRecursive(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.trackedWithGarminView;
      TrackedWithGarminView trackedWithGarminView = AppUtils.findViewByIdRecursive(rootView, id);
      if (trackedWithGarminView == null) {
        break missingId;
      }

      id = R.id.cardTitleText;
      MaterialTextView titleText = AppUtils.findViewByIdRecursive(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cardStatLabel view becomes the statLabel field, separate from the footer and second
      // labels found above.
      id = R.id.cardStatLabel;
      StatLabel statLabel = AppUtils.findViewByIdRecursive(rootView, id);
      if (statLabel == null) {
        break missingId;
      }

      // The cast requires the share card's root to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new FragmentTransparentRunsLiftsShareCardBinding((ConstraintLayout) rootView,
          footerStatLabel, secondStatLabel, cardView, imageView, contentLayout,
          trackedWithGarminView, titleText, statLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown with the id of the first absent view, because each break happens right after that id
    // was assigned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
