/*
 * Gives typed access to a when-and-where label: two MaterialTextViews, label and value, in a
 * ConstraintLayout root. inflate attaches the layout to the parent and binds the parent, and bind
 * throws with the resource name of the first text view missing.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;
import com.zalmetix.slopes.ui.R;

public final class HighlightsWhenWhereLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView labelTextView;

  @NonNull
  public final MaterialTextView valueTextView;

  private HighlightsWhenWhereLabelBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView labelTextView, @NonNull MaterialTextView valueTextView) {
    this.rootView = rootView;
    this.labelTextView = labelTextView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HighlightsWhenWhereLabelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent is checked first because it receives the views and then serves as the root passed
    // to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.highlights_when_where_label, parent);
    return bind(parent);
  }

  @NonNull
  public static HighlightsWhenWhereLabelBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each search, a missing valueTextView with labelTextView present
    // yields a message naming valueTextView.
    missingId: {
      id = R.id.labelTextView;
      MaterialTextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      MaterialTextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      // The cast means the bound root, and so the parent given to inflate, must be a
      // ConstraintLayout.
      return new HighlightsWhenWhereLabelBinding((ConstraintLayout) rootView, labelTextView, valueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
