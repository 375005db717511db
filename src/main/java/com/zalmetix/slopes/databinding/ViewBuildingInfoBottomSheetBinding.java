/*
 * Binds the views of the building info bottom sheet: drag handle, menu button, title, location
 * row, inside section, node list, amenities area and an info text. Unlike the row bindings, its
 * layout is inflated straight into a caller-supplied parent, and the binding is built from that
 * parent. getRoot therefore returns the container itself, typed as a plain View. bind checks the
 * ten required children in declaration order and throws on the first one it cannot find.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.mapping.SearchRowLocationView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

@SuppressWarnings("unused")
public final class ViewBuildingInfoBottomSheetBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class because it is whatever parent the sheet was inflated
   * into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FlexboxLayout amenitiesAndShopsFlexboxLayout;

  @NonNull
  public final MaterialCardView amenitiesAndShopsLayout;

  @NonNull
  public final MaterialCardView bottomTrayDragHandle;

  @NonNull
  public final ConstraintLayout insideLayout;

  @NonNull
  public final MaterialTextView insideTextView;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final LinearLayout nodesLayout;

  @NonNull
  public final MaterialTextView osmInfoTextView;

  @NonNull
  public final SearchRowLocationView searchRowLocationView;

  @NonNull
  public final MaterialTextView titleTextView;

  private ViewBuildingInfoBottomSheetBinding(@NonNull View rootView,
      @NonNull FlexboxLayout amenitiesAndShopsFlexboxLayout,
      @NonNull MaterialCardView amenitiesAndShopsLayout,
      @NonNull MaterialCardView bottomTrayDragHandle, @NonNull ConstraintLayout insideLayout,
      @NonNull MaterialTextView insideTextView, @NonNull ImageButton menuButton,
      @NonNull LinearLayout nodesLayout, @NonNull MaterialTextView osmInfoTextView,
      @NonNull SearchRowLocationView searchRowLocationView,
      @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.amenitiesAndShopsFlexboxLayout = amenitiesAndShopsFlexboxLayout;
    this.amenitiesAndShopsLayout = amenitiesAndShopsLayout;
    this.bottomTrayDragHandle = bottomTrayDragHandle;
    this.insideLayout = insideLayout;
    this.insideTextView = insideTextView;
    this.menuButton = menuButton;
    this.nodesLayout = nodesLayout;
    this.osmInfoTextView = osmInfoTextView;
    this.searchRowLocationView = searchRowLocationView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBuildingInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here with
    // a short message instead of failing later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent when parent is non-null, so
    // they become children of parent and there is no separate root to return.
    inflater.inflate(R.layout.view_building_info_bottom_sheet, parent);
    // Binding against parent, not a returned view, is what makes the container the root; the
    // lookups in bind then search the parent's children.
    return bind(parent);
  }

  @NonNull
  public static ViewBuildingInfoBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so leaving this block on the first null result lets the error
    // report that id; for example, if menuButton is missing, the message names R.id.menuButton and
    // the remaining four lookups never run.
    missingId: {
      id = R.id.amenitiesAndShopsFlexboxLayout;
      FlexboxLayout amenitiesAndShopsFlexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (amenitiesAndShopsFlexboxLayout == null) {
        break missingId;
      }

      id = R.id.amenitiesAndShopsLayout;
      MaterialCardView amenitiesAndShopsLayout = ViewBindings.findChildViewById(rootView, id);
      if (amenitiesAndShopsLayout == null) {
        break missingId;
      }

      id = R.id.bottomTrayDragHandle;
      MaterialCardView bottomTrayDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomTrayDragHandle == null) {
        break missingId;
      }

      id = R.id.insideLayout;
      ConstraintLayout insideLayout = ViewBindings.findChildViewById(rootView, id);
      if (insideLayout == null) {
        break missingId;
      }

      id = R.id.insideTextView;
      MaterialTextView insideTextView = ViewBindings.findChildViewById(rootView, id);
      if (insideTextView == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.nodesLayout;
      LinearLayout nodesLayout = ViewBindings.findChildViewById(rootView, id);
      if (nodesLayout == null) {
        break missingId;
      }

      id = R.id.osmInfoTextView;
      MaterialTextView osmInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (osmInfoTextView == null) {
        break missingId;
      }

      id = R.id.searchRowLocationView;
      SearchRowLocationView searchRowLocationView = ViewBindings.findChildViewById(rootView, id);
      if (searchRowLocationView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // No cast is applied to rootView here, so bind accepts any View as the root, including the
      // parent passed in by inflate.
      return new ViewBuildingInfoBottomSheetBinding(rootView, amenitiesAndShopsFlexboxLayout,
          amenitiesAndShopsLayout, bottomTrayDragHandle, insideLayout, insideTextView, menuButton,
          nodesLayout, osmInfoTextView, searchRowLocationView, titleTextView);
    }
    // Reached only when a lookup returned null; the name is resolved through the root's Resources
    // to give a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
