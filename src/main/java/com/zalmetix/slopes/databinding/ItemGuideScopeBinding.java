/*
 * Binds the guide scope layout to typed fields: a button toggle group and a scope view inside a
 * LinearLayout root. inflate builds the root from the layout resource and hands it to bind. bind
 * finds both children by id in order and keeps them, and throws if either is absent.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.zalmetix.slopes.R;

public final class ItemGuideScopeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  @NonNull
  public final View scopeView;

  private ItemGuideScopeBinding(@NonNull LinearLayout rootView, @NonNull MaterialButtonToggleGroup toggleGroup, @NonNull View scopeView) {
    this.rootView = rootView;
    this.toggleGroup = toggleGroup;
    this.scopeView = scopeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideScopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideScopeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_guide_scope, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideScopeBinding bind(@NonNull View rootView) {
    int id;
    // The toggle group is looked up before the scope view, and id holds the one being searched. So
    // when both are absent, the exception names the toggle group.
    missingId: {
      id = R.id.toggleGroup;
      MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      id = R.id.scopeView;
      View scopeView = ViewBindings.findChildViewById(rootView, id);
      if (scopeView == null) {
        break missingId;
      }

      return new ItemGuideScopeBinding((LinearLayout) rootView, toggleGroup, scopeView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
