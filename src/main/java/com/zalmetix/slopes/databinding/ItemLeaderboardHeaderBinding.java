package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util2.AppUtils;

import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;

/**
 * Holds four header texts under a ConstraintLayout root. Every looked-up view is also stored.
 */
public final class ItemLeaderboardHeaderBinding implements BindingHolder {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialTextView firstText;

  @NonNull
  public final MaterialTextView secondText;

  @NonNull
  public final MaterialTextView thirdText;

  @NonNull
  public final MaterialTextView fourthText;

  public ItemLeaderboardHeaderBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialTextView firstText, @NonNull MaterialTextView secondText,
      @NonNull MaterialTextView thirdText, @NonNull MaterialTextView fourthText) {
    this.rootLayout = rootLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemLeaderboardHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      // Order matters for reporting: if several views are missing, the exception names the first
      // one in this sequence.
      id = 2131363083;
      MaterialTextView firstText = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131363128;
      MaterialTextView secondText = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131363259;
      MaterialTextView thirdText = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // A found view of another type fails its cast with ClassCastException, not with the
      // missing-view NullPointerException below.
      id = 2131363522;
      MaterialTextView fourthText = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      return new ItemLeaderboardHeaderBinding((ConstraintLayout) rootView, firstText, secondText,
          thirdText, fourthText);
    }
    // The block label and this local share a name without conflict because Java keeps labels in a
    // separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
