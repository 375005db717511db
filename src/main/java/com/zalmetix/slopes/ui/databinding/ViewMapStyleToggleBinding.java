/*
 * Binds a two-button map style toggle: a ConstraintLayout root holding satellite and winter
 * MapOptionButtonView children. inflate adds the layout's contents to the given parent and binds
 * that parent. bind looks up satelliteButton and then winterButton, and throws a
 * NullPointerException naming whichever is missing first.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalmetix.slopes.ui.R;
import com.zalmetix.slopes.ui.widget.MapOptionButtonView;

public final class ViewMapStyleToggleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MapOptionButtonView satelliteButton;

  @NonNull
  public final MapOptionButtonView winterButton;

  private ViewMapStyleToggleBinding(@NonNull ConstraintLayout rootView, @NonNull MapOptionButtonView satelliteButton, @NonNull MapOptionButtonView winterButton) {
    this.rootView = rootView;
    this.satelliteButton = satelliteButton;
    this.winterButton = winterButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent becomes the binding root, so it must be a ConstraintLayout; a different ViewGroup
   * passes the lookups and then fails with ClassCastException in bind.
   */
  @NonNull
  public static ViewMapStyleToggleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_map_style_toggle, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMapStyleToggleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.satelliteButton;
      MapOptionButtonView satelliteButton = ViewBindings.findChildViewById(rootView, id);
      if (satelliteButton == null) {
        break missingId;
      }

      id = R.id.winterButton;
      MapOptionButtonView winterButton = ViewBindings.findChildViewById(rootView, id);
      if (winterButton == null) {
        break missingId;
      }

      return new ViewMapStyleToggleBinding((ConstraintLayout) rootView, satelliteButton, winterButton);
    }
    // For example, if winterButton is absent, satelliteButton is found, id stays at winterButton,
    // and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
