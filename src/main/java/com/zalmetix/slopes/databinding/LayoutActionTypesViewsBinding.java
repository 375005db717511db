/*
 * Checks and exposes the views of a layout with a list and three activity-type rows. bind looks up
 * each required view under the root in a fixed order. It wraps each of the three row views in its
 * own ItemActivityTypeValueBinding, so callers get typed access to the row contents as well as to
 * the list and the inner ConstraintLayout. The first missing id ends the search with a
 * NullPointerException that names it.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.R;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class LayoutActionTypesViewsBinding implements BindingHolder {
  public final FrameLayout rootView;

  public final EpoxyRecyclerView list;

  /**
   * Distinct from rootView: this is the inner ConstraintLayout found under the id root, while
   * rootView is the outer FrameLayout passed to bind.
   */
  public final ConstraintLayout root;

  public final ItemActivityTypeValueBinding typeOne;

  public final ItemActivityTypeValueBinding typeThree;

  public final ItemActivityTypeValueBinding typeTwo;

  public LayoutActionTypesViewsBinding(FrameLayout rootView, ItemActivityTypeValueBinding typeOne,
      EpoxyRecyclerView list, ItemActivityTypeValueBinding typeTwo,
      ItemActivityTypeValueBinding typeThree, ConstraintLayout root) {
    this.rootView = rootView;
    this.typeOne = typeOne;
    this.list = list;
    this.typeTwo = typeTwo;
    this.typeThree = typeThree;
    this.root = root;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static LayoutActionTypesViewsBinding bind(View rootView) {
    int id;
    // The three row lookups use nested ifs rather than a break. A null row still leaves the block
    // and reaches the throw, with id holding that row's id, e.g. action_type_two if the second row
    // is absent.
    missingId: {
      id = R.id.action_type_one;
      View typeOne = AppUtils.findViewByIdRecursive(rootView, id);
      if (typeOne != null) {
        ItemActivityTypeValueBinding binding_typeOne = ItemActivityTypeValueBinding.bind(typeOne);
        id = R.id.list;
        EpoxyRecyclerView list = (EpoxyRecyclerView) AppUtils.findViewByIdRecursive(rootView, id);
        if (list == null) {
          break missingId;
        }

        id = R.id.action_type_two;
        View typeTwo = AppUtils.findViewByIdRecursive(rootView, id);
        if (typeTwo != null) {
          ItemActivityTypeValueBinding binding_typeTwo = ItemActivityTypeValueBinding.bind(typeTwo);
          id = R.id.action_type_three;
          View typeThree = AppUtils.findViewByIdRecursive(rootView, id);
          if (typeThree != null) {
            ItemActivityTypeValueBinding binding_typeThree = ItemActivityTypeValueBinding.bind(typeThree);
            id = R.id.root;
            ConstraintLayout root = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (root == null) {
              break missingId;
            }

            return new LayoutActionTypesViewsBinding((FrameLayout) rootView, binding_typeOne, list,
                binding_typeTwo, binding_typeThree, root);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
