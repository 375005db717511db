/*
 * Holds typed references to an icon and a value text inside a ConstraintLayout stat label. inflate
 * attaches the layout to a given parent and then calls bind on that same parent. bind resolves
 * both children by ID and fails with a single exception that names the first missing one.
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

public final class ViewCompactStatLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView statLabelIcon;

  @NonNull
  public final MaterialTextView statLabelValue;

  private ViewCompactStatLabelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView statLabelIcon, @NonNull MaterialTextView statLabelValue) {
    this.rootView = rootView;
    this.statLabelIcon = statLabelIcon;
    this.statLabelValue = statLabelValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCompactStatLabelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected before any inflation, because bind later uses the parent itself as
    // the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_compact_stat_label, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCompactStatLabelBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the shared error path while id still holds
    // the ID just tried. For example, if the icon is found but the value text is not, the message
    // names statLabelValue.
    missingId: {
      id = R.id.statLabelIcon;
      ImageView statLabelIcon = ViewBindings.findChildViewById(rootView, id);
      if (statLabelIcon == null) {
        break missingId;
      }

      id = R.id.statLabelValue;
      MaterialTextView statLabelValue = ViewBindings.findChildViewById(rootView, id);
      if (statLabelValue == null) {
        break missingId;
      }

      return new ViewCompactStatLabelBinding((ConstraintLayout) rootView, statLabelIcon, statLabelValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
