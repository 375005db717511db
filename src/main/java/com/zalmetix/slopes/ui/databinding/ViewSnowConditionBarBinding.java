/*
 * Binds a snow condition bar: a ConstraintLayout root holding a bar background view, a FrameLayout
 * bar, a condition image and a chevron image. inflate adds the layout's contents to the given
 * parent and binds the parent. bind looks up the four ids in order and either throws a
 * NullPointerException naming the first missing one or passes all four with the root to the
 * private constructor.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalmetix.slopes.ui.R;

public final class ViewSnowConditionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View barBackgroundView;

  /**
   * A FrameLayout, and so a ViewGroup that can hold child views, unlike barBackgroundView, which
   * is typed as a plain View.
   */
  @NonNull
  public final FrameLayout barView;

  @NonNull
  public final ImageView conditionImageView;

  @NonNull
  public final ImageView chevronImageView;

  private ViewSnowConditionBarBinding(@NonNull ConstraintLayout rootView, @NonNull View barBackgroundView, @NonNull FrameLayout barView, @NonNull ImageView conditionImageView, @NonNull ImageView chevronImageView) {
    this.rootView = rootView;
    this.barBackgroundView = barBackgroundView;
    this.barView = barView;
    this.conditionImageView = conditionImageView;
    this.chevronImageView = chevronImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be a ConstraintLayout, because it becomes the root that bind casts; the null check
   * throws with the message "parent" before inflation is attempted.
   */
  @NonNull
  public static ViewSnowConditionBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_snow_condition_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSnowConditionBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barBackgroundView;
      View barBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (barBackgroundView == null) {
        break missingId;
      }

      id = R.id.barView;
      FrameLayout barView = ViewBindings.findChildViewById(rootView, id);
      if (barView == null) {
        break missingId;
      }

      id = R.id.conditionImageView;
      ImageView conditionImageView = ViewBindings.findChildViewById(rootView, id);
      if (conditionImageView == null) {
        break missingId;
      }

      id = R.id.chevronImageView;
      ImageView chevronImageView = ViewBindings.findChildViewById(rootView, id);
      if (chevronImageView == null) {
        break missingId;
      }

      return new ViewSnowConditionBarBinding((ConstraintLayout) rootView, barBackgroundView, barView, conditionImageView, chevronImageView);
    }
    // If chevronImageView is the only absent view, three lookups succeed and the message names
    // chevronImageView's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
