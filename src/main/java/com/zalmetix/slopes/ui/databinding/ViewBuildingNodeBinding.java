/*
 * Binds a view holding a FlexboxLayout with id iconsLayout and a text view with id titleTextView.
 * inflate places the layout's content into the supplied parent and binds that parent, so the
 * binding's root is the parent. bind accepts any root View, looks up iconsLayout and then
 * titleTextView, and throws with the first missing id's name.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.ui.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textview.MaterialTextView;

public final class ViewBuildingNodeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FlexboxLayout iconsLayout;

  @NonNull
  public final MaterialTextView titleTextView;

  public ViewBuildingNodeBinding(@NonNull View rootView, @NonNull FlexboxLayout iconsLayout,
      @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.iconsLayout = iconsLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** Inflates the layout into [parent] (it becomes the parent's content) and binds the parent. */
  @NonNull
  public static ViewBuildingNodeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // With a non-null parent this inflate overload attaches the views to it, so bind then finds
    // the two children beneath parent.
    inflater.inflate(R.layout.view_building_node, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBuildingNodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconsLayout;
      FlexboxLayout iconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconsLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // rootView is stored without a cast, so the parent or root may be any View subclass.
      return new ViewBuildingNodeBinding(rootView, iconsLayout, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
