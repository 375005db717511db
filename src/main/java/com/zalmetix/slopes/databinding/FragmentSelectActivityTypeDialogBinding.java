/*
 * Binds a layout whose root is itself an EpoxyRecyclerView, so bind looks nothing up and stores
 * that one view in both fields.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyRecyclerView;

import binding.BindingHolder;

public final class FragmentSelectActivityTypeDialogBinding implements BindingHolder {
  @NonNull
  public final EpoxyRecyclerView rootView;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  public FragmentSelectActivityTypeDialogBinding(@NonNull EpoxyRecyclerView rootView,
      @NonNull EpoxyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The explicit check turns a null root into a NullPointerException with message rootView; a
   * non-null root of another class fails the cast with ClassCastException.
   */
  @NonNull
  public static FragmentSelectActivityTypeDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    EpoxyRecyclerView rootView_ = (EpoxyRecyclerView) rootView;

    return new FragmentSelectActivityTypeDialogBinding(rootView_, rootView_);
  }
}
