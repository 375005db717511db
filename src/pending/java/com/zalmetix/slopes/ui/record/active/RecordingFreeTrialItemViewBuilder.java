package com.zalmetix.slopes.ui.record.active;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.android.billingclient.api.ProductDetails;
import com.zalmetix.slopes.ui.epoxy.ViewBindingHolder;

/**
 * Chainable setters for RecordingFreeTrialItemView_ models. Every method returns the builder, so
 * an item is configured in one expression.
 */
@EpoxyBuildScope
public interface RecordingFreeTrialItemViewBuilder {
  /**
   * Epoxy uses the id to match models between builds. Two models with the same id are treated as
   * the same item.
   */
  RecordingFreeTrialItemViewBuilder id(long id);

  RecordingFreeTrialItemViewBuilder id(long id1, long id2);

  RecordingFreeTrialItemViewBuilder id(CharSequence id);

  RecordingFreeTrialItemViewBuilder id(CharSequence id1, long id2);

  /**
   * Several values can form one id, which is useful when no single value is unique.
   */
  RecordingFreeTrialItemViewBuilder id(CharSequence id1, CharSequence... otherIds);

  RecordingFreeTrialItemViewBuilder id(Number... ids);

  RecordingFreeTrialItemViewBuilder layout(int layoutRes);

  RecordingFreeTrialItemViewBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  RecordingFreeTrialItemViewBuilder purchasing(boolean purchasing);

  RecordingFreeTrialItemViewBuilder trialOfferDetails(
      ProductDetails.SubscriptionOfferDetails trialOfferDetails);

  /**
   * Plain View listener. The overload below also receives the model and its ViewBindingHolder.
   */
  RecordingFreeTrialItemViewBuilder redeemClickListener(View.OnClickListener redeemClickListener);

  RecordingFreeTrialItemViewBuilder redeemClickListener(
      OnModelClickListener<RecordingFreeTrialItemView_, ViewBindingHolder> redeemClickListener);

  RecordingFreeTrialItemViewBuilder learnMoreClickListener(
      View.OnClickListener learnMoreClickListener);

  RecordingFreeTrialItemViewBuilder learnMoreClickListener(
      OnModelClickListener<RecordingFreeTrialItemView_, ViewBindingHolder> learnMoreClickListener);

  /**
   * These bind, unbind and visibility callbacks receive the model together with its
   * ViewBindingHolder.
   */
  RecordingFreeTrialItemViewBuilder onBind(
      OnModelBoundListener<RecordingFreeTrialItemView_, ViewBindingHolder> listener);

  RecordingFreeTrialItemViewBuilder onUnbind(
      OnModelUnboundListener<RecordingFreeTrialItemView_, ViewBindingHolder> listener);

  RecordingFreeTrialItemViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RecordingFreeTrialItemView_, ViewBindingHolder> listener);

  RecordingFreeTrialItemViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<RecordingFreeTrialItemView_, ViewBindingHolder> listener);
}
