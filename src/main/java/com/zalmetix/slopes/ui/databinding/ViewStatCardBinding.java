/*
 * Wraps the view_stat_card layout, whose root is a MaterialCardView, and exposes its StatLabel and
 * chevron image by field. inflate puts the layout's views into the given parent and binds that
 * parent, so the parent must itself be the MaterialCardView. bind checks labelView first, then
 * statCardChevron, and throws naming the first one it cannot find.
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
import com.zalmetix.slopes.ui.R;
import com.zalmetix.slopes.ui.widget.StatLabel;

public final class ViewStatCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final StatLabel labelView;

  @NonNull
  public final ImageView statCardChevron;

  private ViewStatCardBinding(@NonNull MaterialCardView rootView, @NonNull StatLabel labelView, @NonNull ImageView statCardChevron) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.statCardChevron = statCardChevron;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent explicitly, since the annotation alone does not stop one at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent the inflated views are attached to it, so parent is the view bind
    // receives as root.
    inflater.inflate(R.layout.view_stat_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewStatCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup so the failure path below can report exactly which
      // child was absent.
      id = R.id.labelView;
      StatLabel labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.statCardChevron;
      ImageView statCardChevron = ViewBindings.findChildViewById(rootView, id);
      if (statCardChevron == null) {
        break missingId;
      }

      // Requires rootView to be a MaterialCardView; any other type fails this cast.
      return new ViewStatCardBinding((MaterialCardView) rootView, labelView, statCardChevron);
    }
    // Reached only through a break, with id naming the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
