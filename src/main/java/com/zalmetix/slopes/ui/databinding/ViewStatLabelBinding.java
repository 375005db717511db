/*
 * Gives typed access to the type label, value label and enable button of the view_stat_label
 * layout, rooted at a ConstraintLayout. inflate attaches the layout's views to the supplied parent
 * and binds that parent, so the parent has to be a ConstraintLayout. bind resolves statLabelType,
 * statLabelValue and enableButton in that order and builds the holder only when all three resolve.
 * Otherwise it throws a NullPointerException carrying the resource name of the first missing id.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.zalmetix.slopes.ui.R;

public final class ViewStatLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView statLabelType;

  @NonNull
  public final MaterialTextView statLabelValue;

  @NonNull
  public final MaterialButton enableButton;

  private ViewStatLabelBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView statLabelType, @NonNull MaterialTextView statLabelValue, @NonNull MaterialButton enableButton) {
    this.rootView = rootView;
    this.statLabelType = statLabelType;
    this.statLabelValue = statLabelValue;
    this.enableButton = enableButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatLabelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is refused here because the @NonNull annotation has no run-time effect.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent means the returned binding's root is parent itself, not a freshly
    // created view.
    inflater.inflate(R.layout.view_stat_label, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewStatLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned ahead of every lookup so a break leaves it pointing at the missing view.
      id = R.id.statLabelType;
      MaterialTextView statLabelType = ViewBindings.findChildViewById(rootView, id);
      if (statLabelType == null) {
        break missingId;
      }

      id = R.id.statLabelValue;
      MaterialTextView statLabelValue = ViewBindings.findChildViewById(rootView, id);
      if (statLabelValue == null) {
        break missingId;
      }

      id = R.id.enableButton;
      MaterialButton enableButton = ViewBindings.findChildViewById(rootView, id);
      if (enableButton == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException for any other root type, after all
      // lookups succeeded.
      return new ViewStatLabelBinding((ConstraintLayout) rootView, statLabelType, statLabelValue, enableButton);
    }
    // getResourceName turns the numeric id into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
