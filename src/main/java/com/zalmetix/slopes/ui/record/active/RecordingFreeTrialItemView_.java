/*
 * Epoxy model for the free-trial card on the active recording screen, bound through a
 * CardBindingHolder. It holds the trial offer details, a purchasing flag, redeem and learn-more
 * click listeners and optional bound, unbound and visibility callbacks, each set by a chained
 * setter that returns this. addTo registers the model with a controller and starts debug
 * validation; Epoxy then calls handlePreBind before binding and handlePostBind after, and both
 * check the state recorded at add time. equals and hashCode compare the offer details and the flag
 * by value but every listener only by whether it is set.
 */
package com.zalmetix.slopes.ui.record.active;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.android.billingclient.api.ProductDetails;
import app.ui.decor.CardBindingHolder;

/**
 * Epoxy model for the free-trial item, bound through a CardBindingHolder. Every setter calls
 * onMutation() before writing, so a change made after the model was added to a controller is
 * caught instead of going unnoticed.
 */
public class RecordingFreeTrialItemView_ extends RecordingFreeTrialItemView implements GeneratedModel<CardBindingHolder>, RecordingFreeTrialItemViewBuilder {
  /**
   * Set by onBind and called from handlePostBind after the parent bind; null means no callback.
   */
  private OnModelBoundListener<RecordingFreeTrialItemView_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Set by onUnbind and called at the end of unbind, after the parent has released the holder.
   */
  private OnModelUnboundListener<RecordingFreeTrialItemView_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Both visibility callbacks stay null unless registered; when set they run before the parent's
   * own visibility handling.
   */
  private OnModelVisibilityStateChangedListener<RecordingFreeTrialItemView_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<RecordingFreeTrialItemView_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public RecordingFreeTrialItemView_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The parent add comes first so that addWithDebugValidation records the state of a model that
    // is already in the controller; the validate calls in the bind hooks compare against that
    // record.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, final CardBindingHolder object,
      final int position) {
    // Runs before the holder is bound, so a setter called after addTo but before binding fails
    // here with this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
        // The callback fires before the second check, so a callback that changes the model during
        // binding is caught on the next line.
        onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public RecordingFreeTrialItemView_ onBind(
      OnModelBoundListener<RecordingFreeTrialItemView_, CardBindingHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // The parent unbinds first, so the callback sees a holder that has already been released;
    // visibility callbacks below run in the other order, before the parent.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
        onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public RecordingFreeTrialItemView_ onUnbind(
      OnModelUnboundListener<RecordingFreeTrialItemView_, CardBindingHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CardBindingHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
        onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public RecordingFreeTrialItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RecordingFreeTrialItemView_, CardBindingHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CardBindingHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
        onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public RecordingFreeTrialItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<RecordingFreeTrialItemView_, CardBindingHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public RecordingFreeTrialItemView_ trialOfferDetails(
      @Nullable ProductDetails.SubscriptionOfferDetails trialOfferDetails) {
    onMutation();
    // The offer details field belongs to the parent; null is allowed and equals treats two nulls
    // as equal.
    this.trialOfferDetails = trialOfferDetails;
    return this;
  }

  public @Nullable ProductDetails.SubscriptionOfferDetails trialOfferDetails() {
    return this.trialOfferDetails;
  }

  @Override
  public RecordingFreeTrialItemView_ purchasing(boolean purchasing) {
    onMutation();
    // The flag has no field here and goes through the parent's setter, so the getter below reads
    // it back through getPurchasing.
    super.setPurchasing(purchasing);
    return this;
  }

  public boolean purchasing() {
    return super.getPurchasing();
  }

  @Override
  public RecordingFreeTrialItemView_ redeemClickListener(
      OnModelClickListener<RecordingFreeTrialItemView_, CardBindingHolder> listener) {
    onMutation();
    // A model-aware listener is wrapped into a plain View.OnClickListener, so both overloads write
    // the same field and whichever is called last wins; null clears it.
    if (listener == null) {
      this.redeemClickListener = null;
    } else {
      this.redeemClickListener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public RecordingFreeTrialItemView_ redeemClickListener(@Nullable View.OnClickListener redeemClickListener) {
    onMutation();
    // Replaces any wrapped listener that the other overload stored.
    this.redeemClickListener = redeemClickListener;
    return this;
  }

  public @Nullable View.OnClickListener redeemClickListener() {
    return this.redeemClickListener;
  }

  @Override
  public RecordingFreeTrialItemView_ learnMoreClickListener(
      OnModelClickListener<RecordingFreeTrialItemView_, CardBindingHolder> listener) {
    onMutation();
    if (listener == null) {
      this.learnMoreClickListener = null;
    } else {
      this.learnMoreClickListener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public RecordingFreeTrialItemView_ learnMoreClickListener(@Nullable View.OnClickListener learnMoreClickListener) {
    onMutation();
    this.learnMoreClickListener = learnMoreClickListener;
    return this;
  }

  public @Nullable View.OnClickListener learnMoreClickListener() {
    return this.learnMoreClickListener;
  }

  @Override
  public RecordingFreeTrialItemView_ id(long id) {
    // The id, layout, span, show and hide overloads only delegate to the parent and narrow the
    // return type so chained calls keep this model type.
    super.id(id);
    return this;
  }

  @Override
  public RecordingFreeTrialItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public RecordingFreeTrialItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public RecordingFreeTrialItemView_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public RecordingFreeTrialItemView_ id(CharSequence id1, CharSequence... ids) {
    super.id(id1, ids);
    return this;
  }

  @Override
  public RecordingFreeTrialItemView_ id(CharSequence id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public RecordingFreeTrialItemView_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public RecordingFreeTrialItemView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public RecordingFreeTrialItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public RecordingFreeTrialItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public RecordingFreeTrialItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  public RecordingFreeTrialItemView_ reset() {
    // Every callback, the offer details, the flag and both click listeners go back to null or
    // false before the parent resets its own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.trialOfferDetails = null;
    super.setPurchasing(false);
    this.redeemClickListener = null;
    this.learnMoreClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof RecordingFreeTrialItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RecordingFreeTrialItemView_ that = (RecordingFreeTrialItemView_) o;
    // Listeners count only as set or unset, so two models with different non-null listeners still
    // compare equal and Epoxy does not rebind just because a new lambda was passed.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // The offer details are the one object compared by its own equals, so a different offer makes
    // the models differ.
    if (trialOfferDetails != null ? !trialOfferDetails.equals(that.trialOfferDetails) : that.trialOfferDetails != null) {
      return false;
    }
    if (getPurchasing() != that.getPurchasing()) {
      return false;
    }
    if ((redeemClickListener == null) != (that.redeemClickListener == null)) {
      return false;
    }
    if ((learnMoreClickListener == null) != (that.learnMoreClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // hashCode mirrors equals term by term so equal models hash the same. With every field null or
    // false, each step only multiplies by 31, giving super.hashCode() times 31 to the eighth
    // power, wrapped to int.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (trialOfferDetails != null ? trialOfferDetails.hashCode() : 0);
    result = 31 * result + (getPurchasing() ? 1 : 0);
    result = 31 * result + (redeemClickListener != null ? 1 : 0);
    result = 31 * result + (learnMoreClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RecordingFreeTrialItemView_{" +
        "trialOfferDetails=" + trialOfferDetails +
        ", purchasing=" + getPurchasing() +
        ", redeemClickListener=" + redeemClickListener +
        ", learnMoreClickListener=" + learnMoreClickListener +
        "}" + super.toString();
  }
}
