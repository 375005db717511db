/*
 * Binds a signal strength card: a MaterialCardView with three bar images and a text view. inflate
 * attaches the layout to a parent and calls bind on it. bind resolves the bars in the order low,
 * medium, full, then the text, and either returns a binding with all five references or throws
 * naming the first absent ID.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.zalmetix.slopes.ui.R;

public final class ViewGpsStrengthBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView barLowImageView;

  @NonNull
  public final ImageView barMediumImageView;

  @NonNull
  public final ImageView barFullImageView;

  @NonNull
  public final MaterialTextView textView;

  private ViewGpsStrengthBinding(@NonNull MaterialCardView rootView, @NonNull ImageView barLowImageView, @NonNull ImageView barMediumImageView, @NonNull ImageView barFullImageView, @NonNull MaterialTextView textView) {
    this.rootView = rootView;
    this.barLowImageView = barLowImageView;
    this.barMediumImageView = barMediumImageView;
    this.barFullImageView = barFullImageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGpsStrengthBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The guard is needed because inflate(int, ViewGroup) with a parent attaches the inflated
    // views to it, and bind then searches that parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_gps_strength, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewGpsStrengthBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before the lookup, so the block can break out with id still pointing
    // at the missing view. For example, a layout lacking only barFullImageView produces a message
    // with that resource's full name from getResourceName. A parent that is not a MaterialCardView
    // makes the final cast fail.
    missingId: {
      id = R.id.barLowImageView;
      ImageView barLowImageView = ViewBindings.findChildViewById(rootView, id);
      if (barLowImageView == null) {
        break missingId;
      }

      id = R.id.barMediumImageView;
      ImageView barMediumImageView = ViewBindings.findChildViewById(rootView, id);
      if (barMediumImageView == null) {
        break missingId;
      }

      id = R.id.barFullImageView;
      ImageView barFullImageView = ViewBindings.findChildViewById(rootView, id);
      if (barFullImageView == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ViewGpsStrengthBinding((MaterialCardView) rootView, barLowImageView, barMediumImageView, barFullImageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
