/*
 * Binds a small stat column: a LinearLayout root with two MaterialTextView children, labelText and
 * valueText, both required by bind and stored with the root. ViewConditionsDayPageBinding reuses
 * this class for three nested footers.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import views.ViewFinder;

public final class ViewConditionsStatColumnBinding implements BindingHolder {
  public final @NonNull LinearLayout rootView;

  public final @NonNull MaterialTextView labelText;

  public final @NonNull MaterialTextView valueText;

  public ViewConditionsStatColumnBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView labelText, @NonNull MaterialTextView valueText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  /**
   * A NullPointerException thrown here is not caught by callers such as
   * ViewConditionsDayPageBinding.bind, so it propagates with a message naming labelText or
   * valueText rather than the footer that contains them.
   */
  public static @NonNull ViewConditionsStatColumnBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.labelText;
      MaterialTextView labelText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.valueText;
      MaterialTextView valueText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ViewConditionsStatColumnBinding((LinearLayout) rootView, labelText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
