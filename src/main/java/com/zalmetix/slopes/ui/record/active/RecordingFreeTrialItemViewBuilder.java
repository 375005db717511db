/*
 * Declares the chained setter contract for a free-trial card model built inside an Epoxy build
 * scope, where each call returns the builder so settings can be strung together. The id, layout
 * and span-size setters configure the model in general. The purchasing flag, the trial offer and
 * two click handlers carry the card's own data. The bind, unbind and visibility hooks tie
 * callbacks to the RecordingFreeTrialItemView_ model.
 */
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
import app.ui.decor.CardBindingHolder;

/**
 * Epoxy's build-scope marker limits these setters, for Kotlin callers, to the innermost builder
 * block so they cannot reach an enclosing builder by mistake.
 */
@EpoxyBuildScope
public interface RecordingFreeTrialItemViewBuilder {
  /**
   * Every id overload sets the model's identity; multi-part forms fold all parts into one id, so
   * the same parts must be passed on each build for the card to be matched rather than recreated.
   */
  RecordingFreeTrialItemViewBuilder id(long id);

  RecordingFreeTrialItemViewBuilder id(long id1, long id2);

  RecordingFreeTrialItemViewBuilder id(CharSequence id);

  RecordingFreeTrialItemViewBuilder id(CharSequence id1, long id2);

  RecordingFreeTrialItemViewBuilder id(CharSequence id1, CharSequence... otherIds);

  RecordingFreeTrialItemViewBuilder id(Number... ids);

  /**
   * Overrides the layout resource the model inflates.
   */
  RecordingFreeTrialItemViewBuilder layout(int layoutRes);

  RecordingFreeTrialItemViewBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Boolean the card reads while a purchase is underway.
   */
  RecordingFreeTrialItemViewBuilder purchasing(boolean purchasing);

  /**
   * Takes the Play Billing subscription offer that describes the trial.
   */
  RecordingFreeTrialItemViewBuilder trialOfferDetails(
      ProductDetails.SubscriptionOfferDetails trialOfferDetails);

  /**
   * Plain View listener. The overload below also receives the model and its CardBindingHolder.
   */
  RecordingFreeTrialItemViewBuilder redeemClickListener(View.OnClickListener redeemClickListener);

  RecordingFreeTrialItemViewBuilder redeemClickListener(
      OnModelClickListener<RecordingFreeTrialItemView_, CardBindingHolder> redeemClickListener);

  /**
   * Takes the same two listener forms as the redeem setters.
   */
  RecordingFreeTrialItemViewBuilder learnMoreClickListener(
      View.OnClickListener learnMoreClickListener);

  RecordingFreeTrialItemViewBuilder learnMoreClickListener(
      OnModelClickListener<RecordingFreeTrialItemView_, CardBindingHolder> learnMoreClickListener);

  /**
   * These bind, unbind and visibility callbacks receive the model together with its
   * CardBindingHolder.
   */
  RecordingFreeTrialItemViewBuilder onBind(
      OnModelBoundListener<RecordingFreeTrialItemView_, CardBindingHolder> listener);

  RecordingFreeTrialItemViewBuilder onUnbind(
      OnModelUnboundListener<RecordingFreeTrialItemView_, CardBindingHolder> listener);

  RecordingFreeTrialItemViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RecordingFreeTrialItemView_, CardBindingHolder> listener);

  /**
   * Unlike the state callback above, this one reports visible size and percentage changes.
   */
  RecordingFreeTrialItemViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<RecordingFreeTrialItemView_, CardBindingHolder> listener);
}
