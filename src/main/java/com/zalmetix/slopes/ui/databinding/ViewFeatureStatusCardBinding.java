/*
 * Wraps a card layout whose only required child is a FeatureStatusLabel. inflate adds the layout
 * to a parent and binds against that parent, and bind returns a binding holding the card and the
 * label.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.zalmetix.slopes.ui.R;
import com.zalmetix.slopes.ui.widget.FeatureStatusLabel;

public final class ViewFeatureStatusCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FeatureStatusLabel featureStatusLabel;

  private ViewFeatureStatusCardBinding(@NonNull MaterialCardView rootView, @NonNull FeatureStatusLabel featureStatusLabel) {
    this.rootView = rootView;
    this.featureStatusLabel = featureStatusLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeatureStatusCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" instead of failing later inside the
    // inflater or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_feature_status_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFeatureStatusCardBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the error path can only ever name featureStatusLabel. The root is cast
    // to MaterialCardView, so a parent of another type throws ClassCastException even when the
    // label is found.
    missingId: {
      id = R.id.featureStatusLabel;
      FeatureStatusLabel featureStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (featureStatusLabel == null) {
        break missingId;
      }

      return new ViewFeatureStatusCardBinding((MaterialCardView) rootView, featureStatusLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
