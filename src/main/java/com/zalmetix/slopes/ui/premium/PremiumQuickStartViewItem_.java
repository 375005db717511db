/*
 * Describes a subscription offer card in an Epoxy list. It holds the billing offer, whether the
 * user is already subscribed, a background IconLabel and a purchase click listener. The offer and
 * the subscribed flag go through the superclass setters and getters, while the background and the
 * listener are written straight to fields. Every setter calls onMutation first. The lifecycle
 * listeners count only as set or not, but the purchase listener is compared with its own equals
 * and hashed with its own hashCode. A new listener instance that keeps Object identity therefore
 * changes equality, and it trips the debug check if it is set after addTo.
 */
package com.zalmetix.slopes.ui.premium;

import android.view.View.OnClickListener;
import androidx.annotation.Nullable;
import app.dispatch3.IconLabel;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;

/**
 * Model of {@link PremiumQuickStartViewItem}: chained setters over its attributes, the bind and visibility listeners, and
 * equality over the attributes (a click listener counts only as set or not).
 */
public class PremiumQuickStartViewItem_ extends PremiumQuickStartViewItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Optional lifecycle listeners. Each one is called only from its hook.
   */
  private OnModelBoundListener<PremiumQuickStartViewItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<PremiumQuickStartViewItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<PremiumQuickStartViewItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<PremiumQuickStartViewItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The superclass adds the model first, then the state is recorded for the checks at bind time.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Fails if the offer, flag, background or listener changed between addTo and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The listener runs before the check, so a change made inside it is reported.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public PremiumQuickStartViewItem_ onBind(OnModelBoundListener<PremiumQuickStartViewItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // The superclass releases the view before the unbound listener runs.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public PremiumQuickStartViewItem_ onUnbind(OnModelUnboundListener<PremiumQuickStartViewItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // The listener sees the new state before the superclass does.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public PremiumQuickStartViewItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PremiumQuickStartViewItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    // The listener gets the visible sizes before the superclass handles them.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public PremiumQuickStartViewItem_ onVisibilityChanged(OnModelVisibilityChangedListener<PremiumQuickStartViewItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  public PremiumQuickStartViewItem_ product(SubscriptionOfferDetails product) {
    onMutation();
    // Goes through setProduct; the getter, equals and hashCode also read the offer through the
    // superclass.
    super.setProduct(product);
    return this;
  }

  public SubscriptionOfferDetails product() {
    return super.getProduct();
  }

  public PremiumQuickStartViewItem_ isSubscribed(boolean isSubscribed) {
    onMutation();
    // Goes through setSubscribed, and reset sets the flag back to false the same way.
    super.setSubscribed(isSubscribed);
    return this;
  }

  /**
   * Has the same signature as the superclass method, so it overrides it and only delegates; the
   * call to that.isSubscribed() in equals lands here.
   */
  public boolean isSubscribed() {
    return super.isSubscribed();
  }

  public PremiumQuickStartViewItem_ background(IconLabel background) {
    onMutation();
    this.background = background;
    return this;
  }

  public IconLabel background() {
    return background;
  }

  /**
   * Stored as given, without a wrapper. Because equals compares it by value, reusing the same
   * listener object across rebuilds keeps the model equal.
   */
  public PremiumQuickStartViewItem_ purchaseClickListener(OnClickListener purchaseClickListener) {
    onMutation();
    this.purchaseClickListener = purchaseClickListener;
    return this;
  }

  public OnClickListener purchaseClickListener() {
    return purchaseClickListener;
  }

  /**
   * Each id overload returns this with the subclass type so the chain can go on to the offer
   * setters.
   */
  @Override
  public PremiumQuickStartViewItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PremiumQuickStartViewItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PremiumQuickStartViewItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PremiumQuickStartViewItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PremiumQuickStartViewItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public PremiumQuickStartViewItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public PremiumQuickStartViewItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PremiumQuickStartViewItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public PremiumQuickStartViewItem_ show() {
    super.show();
    return this;
  }

  @Override
  public PremiumQuickStartViewItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PremiumQuickStartViewItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public PremiumQuickStartViewItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // The offer and the flag are cleared through the superclass setters, the same path the chained
    // setters use.
    super.setProduct(null);
    super.setSubscribed(false);
    this.background = null;
    this.purchaseClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PremiumQuickStartViewItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PremiumQuickStartViewItem_ that = (PremiumQuickStartViewItem_) o;
    if (((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null))) {
      return false;
    }
    // Reads the other model's offer through its getter. Null on both sides is equal, null on one
    // side is different, and otherwise SubscriptionOfferDetails.equals decides.
    if ((super.getProduct() != null ? !super.getProduct().equals(that.getProduct()) : that.getProduct() != null)) {
      return false;
    }
    if ((super.isSubscribed() != that.isSubscribed())) {
      return false;
    }
    if ((background != null ? !background.equals(that.background) : that.background != null)) {
      return false;
    }
    // Compared by value, not only by presence: two distinct listener objects without their own
    // equals make the models unequal.
    if ((purchaseClickListener != null ? !purchaseClickListener.equals(that.purchaseClickListener) : that.purchaseClickListener != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The subscribed flag adds 1 or 0. For example, a super hash of 0 with only isSubscribed true
    // gives 31^2 = 961, because the background and listener steps follow it.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (super.getProduct() != null ? super.getProduct().hashCode() : 0);
    _result = 31 * _result + (super.isSubscribed() ? 1 : 0);
    _result = 31 * _result + (background != null ? background.hashCode() : 0);
    _result = 31 * _result + (purchaseClickListener != null ? purchaseClickListener.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Prints the offer, flag, background and listener, then appends the superclass text.
    return "PremiumQuickStartViewItem_{" +
        "product=" + super.getProduct() +
        ", " + "isSubscribed=" + super.isSubscribed() +
        ", " + "background=" + background +
        ", " + "purchaseClickListener=" + purchaseClickListener +
        "}" + super.toString();
  }
}
