/*
 * Binds a feature status row: a ConstraintLayout holding a label icon, a title text, a status text
 * and an info icon. inflate inflates the layout into a parent and passes that parent to bind, so
 * the parent must itself be a ConstraintLayout. bind resolves the four children in a fixed order
 * and keeps them as public final fields.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;
import com.zalmetix.slopes.ui.R;

public final class ViewFeatureStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView labelIcon;

  @NonNull
  public final MaterialTextView statusTitleTextView;

  @NonNull
  public final MaterialTextView statusLabelTextView;

  @NonNull
  public final ImageView infoIcon;

  private ViewFeatureStatusBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView labelIcon, @NonNull MaterialTextView statusTitleTextView, @NonNull MaterialTextView statusLabelTextView, @NonNull ImageView infoIcon) {
    this.rootView = rootView;
    this.labelIcon = labelIcon;
    this.statusTitleTextView = statusTitleTextView;
    this.statusLabelTextView = statusLabelTextView;
    this.infoIcon = infoIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeatureStatusBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Throws before inflating, because the two-argument inflate attaches the new views under
    // parent and bind then treats parent as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_feature_status, parent);
    return bind(parent);
  }

  /**
   * The order labelIcon, statusTitleTextView, statusLabelTextView, infoIcon decides which ID the
   * error reports. If both the title and the info icon are missing, the block breaks at the title,
   * so only statusTitleTextView is named. rootView must be a ConstraintLayout, or the final cast
   * throws ClassCastException.
   */
  @NonNull
  public static ViewFeatureStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.labelIcon;
      ImageView labelIcon = ViewBindings.findChildViewById(rootView, id);
      if (labelIcon == null) {
        break missingId;
      }

      id = R.id.statusTitleTextView;
      MaterialTextView statusTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTitleTextView == null) {
        break missingId;
      }

      id = R.id.statusLabelTextView;
      MaterialTextView statusLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusLabelTextView == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      return new ViewFeatureStatusBinding((ConstraintLayout) rootView, labelIcon, statusTitleTextView, statusLabelTextView, infoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
