/*
 * Holds direct references to the views of one building row, so callers can fill them in without
 * repeated lookups. Both inflate overloads create the row from R.layout.item_building and pass the
 * new view to bind. Callers can also call bind directly for a row view that already exists. bind
 * finds each required child by id and either returns a binding holding all of them or throws. The
 * root is kept as a ConstraintLayout and returned by getRoot.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.mapping.SearchRowLocationView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

@SuppressWarnings("unused")
public final class ItemBuildingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout iconsLayout;

  @NonNull
  public final MaterialCardView imageLayout;

  @NonNull
  public final MaterialTextView nodesTextView;

  @NonNull
  public final SearchRowLocationView searchRowLocationView;

  @NonNull
  public final MaterialTextView titleView;

  private ItemBuildingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout iconsLayout, @NonNull MaterialCardView imageLayout,
      @NonNull MaterialTextView nodesTextView,
      @NonNull SearchRowLocationView searchRowLocationView,
      @NonNull MaterialTextView titleView) {
    this.rootView = rootView;
    this.iconsLayout = iconsLayout;
    this.imageLayout = imageLayout;
    this.nodesTextView = nodesTextView;
    this.searchRowLocationView = searchRowLocationView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuildingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the new view gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuildingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params. Attaching is
    // done by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_building, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuildingBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so on any miss the labeled block is left with this value
    // naming the absent view; for example, if the first four views are found but titleView is not,
    // the error carries the resource name of R.id.titleView.
    int id;
    missingId: {
      id = R.id.iconsLayout;
      FlexboxLayout iconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconsLayout == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      MaterialCardView imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.nodesTextView;
      MaterialTextView nodesTextView = ViewBindings.findChildViewById(rootView, id);
      if (nodesTextView == null) {
        break missingId;
      }

      id = R.id.searchRowLocationView;
      SearchRowLocationView searchRowLocationView = ViewBindings.findChildViewById(rootView, id);
      if (searchRowLocationView == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException instead of the missing-view error.
      return new ItemBuildingBinding((ConstraintLayout) rootView, iconsLayout, imageLayout,
          nodesTextView, searchRowLocationView, titleView);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the view
    // rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
