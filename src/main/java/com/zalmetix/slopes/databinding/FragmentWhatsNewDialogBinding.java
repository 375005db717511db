/*
 * Binds the what's-new dialog layout, a FrameLayout root holding a dismiss button and an
 * EpoxyRecyclerView, by looking both up in bind and throwing with the id of the first one absent.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.util2.AppUtils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;

import binding.BindingHolder;

public final class FragmentWhatsNewDialogBinding implements BindingHolder {
  @NonNull
  public final MaterialButton dismissButton;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  @NonNull
  public final FrameLayout rootLayout;

  public FragmentWhatsNewDialogBinding(@NonNull FrameLayout rootLayout,
      @NonNull MaterialButton dismissButton, @NonNull EpoxyRecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.dismissButton = dismissButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * dismissButton is checked before recyclerView, so if both are absent the message names
   * dismissButton.
   */
  @NonNull
  public static FragmentWhatsNewDialogBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the lookup with its id.
    int id;
    missingId: {
      id = R.id.dismissButton;
      MaterialButton dismissButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EpoxyRecyclerView recyclerView = AppUtils.findViewByIdRecursive(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the dialog's root view to be a FrameLayout.
      return new FragmentWhatsNewDialogBinding((FrameLayout) rootView, dismissButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
