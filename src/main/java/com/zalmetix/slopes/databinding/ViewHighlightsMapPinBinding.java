/*
 * Binds the highlights map-pin layout, keeping its root and its single label text view. bind looks
 * up the label id under the given root. If it is absent, bind throws a NullPointerException naming
 * that id; otherwise the constructor stores both references.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class ViewHighlightsMapPinBinding implements BindingHolder {
  @androidx.annotation.NonNull
  public final com.google.android.material.textview.MaterialTextView labelText;

  @androidx.annotation.NonNull
  public final android.view.View rootView;

  public ViewHighlightsMapPinBinding(@androidx.annotation.NonNull android.view.View rootView,
      @androidx.annotation.NonNull com.google.android.material.textview.MaterialTextView labelText) {
    this.rootView = rootView;
    this.labelText = labelText;
  }

  @Override
  @androidx.annotation.NonNull
  public final android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static com.zalmetix.slopes.databinding.ViewHighlightsMapPinBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    int id;
    missingId: {
      id = R.id.labelText;
      com.google.android.material.textview.MaterialTextView labelText = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root is kept as a plain View, and its concrete class is not checked.
      return new ViewHighlightsMapPinBinding(rootView, labelText);
    }
    // id still holds labelText, the only lookup, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
