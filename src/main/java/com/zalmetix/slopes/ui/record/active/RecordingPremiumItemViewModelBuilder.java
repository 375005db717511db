/*
 * Chained builder for the premium-item model on the active recording screen, where each method
 * returns the builder so settings can be strung together in one expression. Its callback types
 * name RecordingPremiumItemViewModel_ as the model and RecordingPremiumItemView as the bound view,
 * so registered callbacks receive those two.
 */
package com.zalmetix.slopes.ui.record.active;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Kotlin DSL marker from Epoxy that keeps a nested builder lambda from calling methods of an outer
 * builder by mistake.
 */
@EpoxyBuildScope
public interface RecordingPremiumItemViewModelBuilder {

  RecordingPremiumItemViewModelBuilder id(long id);

  RecordingPremiumItemViewModelBuilder id(long id1, long id2);

  RecordingPremiumItemViewModelBuilder id(CharSequence id);

  RecordingPremiumItemViewModelBuilder id(CharSequence id1, long id2);

  RecordingPremiumItemViewModelBuilder id(CharSequence id1, CharSequence... ids);

  RecordingPremiumItemViewModelBuilder id(Number... ids);

  RecordingPremiumItemViewModelBuilder layout(@LayoutRes int layoutRes);

  RecordingPremiumItemViewModelBuilder onBind(
      OnModelBoundListener<RecordingPremiumItemViewModel_, RecordingPremiumItemView> onModelBoundListener);

  RecordingPremiumItemViewModelBuilder onUnbind(
      OnModelUnboundListener<RecordingPremiumItemViewModel_, RecordingPremiumItemView> onModelUnboundListener);

  RecordingPremiumItemViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RecordingPremiumItemViewModel_, RecordingPremiumItemView> onModelVisibilityStateChangedListener);

  RecordingPremiumItemViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<RecordingPremiumItemViewModel_, RecordingPremiumItemView> onModelVisibilityChangedListener);

  /**
   * The four buttonTitle forms take a string resource, a resource with format arguments, literal
   * text, or a plurals resource chosen by quantity and then formatted.
   */
  RecordingPremiumItemViewModelBuilder buttonTitle(@StringRes int buttonTitleRes);

  RecordingPremiumItemViewModelBuilder buttonTitle(@StringRes int buttonTitleRes,
      Object... formatArgs);

  RecordingPremiumItemViewModelBuilder buttonTitle(CharSequence buttonTitle);

  RecordingPremiumItemViewModelBuilder buttonTitleQuantityRes(@PluralsRes int pluralRes,
      int quantity, Object... formatArgs);

  /**
   * The model-aware form hands the click the model and view, while the plain View.OnClickListener
   * form does not.
   */
  RecordingPremiumItemViewModelBuilder buttonClickListener(
      OnModelClickListener<RecordingPremiumItemViewModel_, RecordingPremiumItemView> listener);

  RecordingPremiumItemViewModelBuilder buttonClickListener(View.OnClickListener listener);

  RecordingPremiumItemViewModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

}
