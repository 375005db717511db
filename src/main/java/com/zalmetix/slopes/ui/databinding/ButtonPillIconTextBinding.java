/*
 * Gives typed access to a pill button layout: a MaterialButton, a text view and a circular
 * progress indicator under a ConstraintLayout root. inflate attaches the layout's views to the
 * parent and binds the parent, so that parent must be a ConstraintLayout.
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
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.zalmetix.slopes.ui.R;

public final class ButtonPillIconTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final MaterialTextView textView;

  @NonNull
  public final CircularProgressIndicator circularProgress;

  private ButtonPillIconTextBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button, @NonNull MaterialTextView textView, @NonNull CircularProgressIndicator circularProgress) {
    this.rootView = rootView;
    this.button = button;
    this.textView = textView;
    this.circularProgress = circularProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPillIconTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why bind is handed
    // parent rather than a returned root.
    inflater.inflate(R.layout.button_pill_icon_text, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonPillIconTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order button, textView, circularProgress; the first null breaks out with id
    // still set to its ID, so the exception names that view.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.circularProgress;
      CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      // Reached only when all three were found; the cast makes a root of any type other than
      // ConstraintLayout fail with ClassCastException.
      return new ButtonPillIconTextBinding((ConstraintLayout) rootView, button, textView, circularProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
