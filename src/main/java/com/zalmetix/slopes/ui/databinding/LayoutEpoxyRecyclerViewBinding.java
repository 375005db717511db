/*
 * Inflates or binds a layout whose root is an EpoxyRecyclerView, exposing it as both rootView and
 * recyclerView. inflate always passes false for attachment to the inflater and, when asked, adds
 * the view to parent itself before binding.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;

public final class LayoutEpoxyRecyclerViewBinding implements ViewBinding {
  @NonNull
  public final EpoxyRecyclerView rootView;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  public LayoutEpoxyRecyclerViewBinding(@NonNull EpoxyRecyclerView rootView,
      @NonNull EpoxyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEpoxyRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.zalmetix.slopes.ui.R.layout.layout_epoxy_recycler_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEpoxyRecyclerViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // bind performs no child lookup; the cast fails if the root is not an EpoxyRecyclerView.
    EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) rootView;

    return new LayoutEpoxyRecyclerViewBinding((EpoxyRecyclerView) rootView, recyclerView);
  }
}
