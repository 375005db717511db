/*
 * Declares the chainable setters offered for a RecordingRunInTrialItemView_ model: the six id
 * overloads, the layout, the four bind, unbind and visibility callbacks and the span size
 * override. Each returns the builder, so calls can be chained in one expression.
 */
package com.zalmetix.slopes.ui.record.active;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.zalmetix.slopes.ui.epoxy.ViewBindingHolder;

/**
 * EpoxyBuildScope limits which builder's methods can be called inside a nested build block.
 */
@EpoxyBuildScope
public interface RecordingRunInTrialItemViewBuilder {
  RecordingRunInTrialItemViewBuilder id(long id);

  RecordingRunInTrialItemViewBuilder id(long arg0, long arg1);

  RecordingRunInTrialItemViewBuilder id(CharSequence arg0);

  RecordingRunInTrialItemViewBuilder id(CharSequence arg0, long arg1);

  RecordingRunInTrialItemViewBuilder id(CharSequence arg0, CharSequence... arg1);

  RecordingRunInTrialItemViewBuilder id(Number... arg0);

  RecordingRunInTrialItemViewBuilder layout(@LayoutRes int arg0);

  /**
   * These callbacks receive the model together with a ViewBindingHolder rather than a view, so
   * listeners reach the item's views through that holder.
   */
  RecordingRunInTrialItemViewBuilder onBind(
      OnModelBoundListener<RecordingRunInTrialItemView_, ViewBindingHolder> arg0);

  RecordingRunInTrialItemViewBuilder onUnbind(
      OnModelUnboundListener<RecordingRunInTrialItemView_, ViewBindingHolder> arg0);

  RecordingRunInTrialItemViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RecordingRunInTrialItemView_, ViewBindingHolder> arg0);

  RecordingRunInTrialItemViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<RecordingRunInTrialItemView_, ViewBindingHolder> arg0);

  RecordingRunInTrialItemViewBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback arg0);
}
