package com.zalmetix.slopes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.SnowConditionBarView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one condition-time row: a ConstraintLayout root, eight condition bars and a
 * time label. All of them are resolved once in bind and kept as final, non-null fields.
 */
public final class ItemResortConditionTimeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SnowConditionBarView conditionBar1;

  @NonNull
  public final SnowConditionBarView conditionBar2;

  @NonNull
  public final SnowConditionBarView conditionBar3;

  @NonNull
  public final SnowConditionBarView conditionBar4;

  @NonNull
  public final SnowConditionBarView conditionBar5;

  @NonNull
  public final SnowConditionBarView conditionBar6;

  @NonNull
  public final SnowConditionBarView conditionBar7;

  @NonNull
  public final SnowConditionBarView conditionBar8;

  @NonNull
  public final MaterialTextView timeTextView;

  /**
   * Takes views that are already resolved and only stores them. The null checks live in bind, so
   * code that calls this directly must pass the right non-null views itself.
   */
  public ItemResortConditionTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SnowConditionBarView conditionBar1, @NonNull SnowConditionBarView conditionBar2,
      @NonNull SnowConditionBarView conditionBar3, @NonNull SnowConditionBarView conditionBar4,
      @NonNull SnowConditionBarView conditionBar5, @NonNull SnowConditionBarView conditionBar6,
      @NonNull SnowConditionBarView conditionBar7, @NonNull SnowConditionBarView conditionBar8,
      @NonNull MaterialTextView timeTextView) {
    this.rootView = rootView;
    this.conditionBar1 = conditionBar1;
    this.conditionBar2 = conditionBar2;
    this.conditionBar3 = conditionBar3;
    this.conditionBar4 = conditionBar4;
    this.conditionBar5 = conditionBar5;
    this.conditionBar6 = conditionBar6;
    this.conditionBar7 = conditionBar7;
    this.conditionBar8 = conditionBar8;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Finds each child by id under rootView and fails on the first one that is absent. The cast to
   * ConstraintLayout happens only after every lookup succeeds, so a root of another type surfaces
   * as a ClassCastException, not as a missing-view error.
   */
  @NonNull
  public static ItemResortConditionTimeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The ids are checked in a fixed order. When several views are missing, only the first one
      // in this order is named in the error.
      id = R.id.conditionBar1;
      SnowConditionBarView conditionBar1 = ViewBindings.findChildViewById(rootView, id);
      if (conditionBar1 == null) {
        break missingId;
      }

      id = R.id.conditionBar2;
      SnowConditionBarView conditionBar2 = ViewBindings.findChildViewById(rootView, id);
      if (conditionBar2 == null) {
        break missingId;
      }

      id = R.id.conditionBar3;
      SnowConditionBarView conditionBar3 = ViewBindings.findChildViewById(rootView, id);
      if (conditionBar3 == null) {
        break missingId;
      }

      id = R.id.conditionBar4;
      SnowConditionBarView conditionBar4 = ViewBindings.findChildViewById(rootView, id);
      if (conditionBar4 == null) {
        break missingId;
      }

      id = R.id.conditionBar5;
      SnowConditionBarView conditionBar5 = ViewBindings.findChildViewById(rootView, id);
      if (conditionBar5 == null) {
        break missingId;
      }

      id = R.id.conditionBar6;
      SnowConditionBarView conditionBar6 = ViewBindings.findChildViewById(rootView, id);
      if (conditionBar6 == null) {
        break missingId;
      }

      id = R.id.conditionBar7;
      SnowConditionBarView conditionBar7 = ViewBindings.findChildViewById(rootView, id);
      if (conditionBar7 == null) {
        break missingId;
      }

      id = R.id.conditionBar8;
      SnowConditionBarView conditionBar8 = ViewBindings.findChildViewById(rootView, id);
      if (conditionBar8 == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      MaterialTextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // The constructor order must match the parameter list exactly. All eight bars share one
      // type, so swapping two of them compiles and quietly binds the wrong view.
      return new ItemResortConditionTimeBinding((ConstraintLayout) rootView, conditionBar1,
          conditionBar2, conditionBar3, conditionBar4, conditionBar5, conditionBar6, conditionBar7,
          conditionBar8, timeTextView);
    }
    // After any break, id still holds the id that failed, and getResourceName turns it into a
    // readable name for the message. This line runs only on that path, because success returns
    // inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
