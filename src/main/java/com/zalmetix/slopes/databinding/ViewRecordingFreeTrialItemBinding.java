/*
 * Wraps an inflated free-trial card so its included layout is reached through
 * includeFreeTrialUpsell, a LayoutFreeTrialFeatureBinding built by bind.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;

/** Binding of view_recording_free_trial_item: the record screen's free-trial card (an included layout_free_trial_feature). */
public final class ViewRecordingFreeTrialItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutFreeTrialFeatureBinding includeFreeTrialUpsell;

  private ViewRecordingFreeTrialItemBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutFreeTrialFeatureBinding includeFreeTrialUpsell) {
    this.rootView = rootView;
    this.includeFreeTrialUpsell = includeFreeTrialUpsell;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecordingFreeTrialItemBinding bind(@NonNull View rootView) {
    int id = R.id.includeFreeTrialUpsell;
    // The lookup searches below rootView for the include's id. A missing child throws
    // NullPointerException naming the resource, so a layout without the include fails when it is
    // bound rather than on first use.
    View includeFreeTrialUpsell = ViewBindings.findChildViewById(rootView, id);
    if (includeFreeTrialUpsell == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the root view is not a FrameLayout.
    return new ViewRecordingFreeTrialItemBinding((FrameLayout) rootView,
        LayoutFreeTrialFeatureBinding.bind(includeFreeTrialUpsell));
  }
}
