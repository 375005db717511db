/*
 * Binds a MaterialCardView that holds a LinearLayout with ID segmentsLayout. inflate attaches the
 * layout to a parent and binds that parent, and bind fetches the single required child or throws
 * naming it.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.zalmetix.slopes.ui.R;

public final class ViewSegmentsBarBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout segmentsLayout;

  private ViewSegmentsBarBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout segmentsLayout) {
    this.rootView = rootView;
    this.segmentsLayout = segmentsLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSegmentsBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, because the parent is what bind searches and returns
    // as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_segments_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSegmentsBarBinding bind(@NonNull View rootView) {
    int id;
    // Only segmentsLayout is required. The root is cast to MaterialCardView, so binding against a
    // parent of another type throws ClassCastException after the lookup succeeds.
    missingId: {
      id = R.id.segmentsLayout;
      LinearLayout segmentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (segmentsLayout == null) {
        break missingId;
      }

      return new ViewSegmentsBarBinding((MaterialCardView) rootView, segmentsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
