/*
 * Holds a trial offer, a highlighted flag and two click listeners for a card in an Epoxy list.
 * addTo hands the model to the controller with addInternal and then registers it for debug
 * validation. a and b each pass the bind position and a message to C. B unbinds through the
 * superclass after casting the holder to ViewBindingHolder. equals compares the offer by value and
 * the flag directly, and the two listeners only as set or not; hashCode folds in the same fields.
 */
package com.zalmetix.slopes.ui.premium;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.android.billingclient.api.ProductDetails;

import app.epoxy.carousel.ViewBindingHolder;

public class FreeTrialFeatureItem_ extends FreeTrialFeatureItem implements GeneratedModel {
  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    addWithDebugValidation(controller);
  }

  @Override
  public final void A(E_2 value) {
    this.h = value;
  }

  @Override
  public final void a(int position, Object holder) {
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, Object holder) {
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void B(Object holder) {
    // The holder must be a ViewBindingHolder, or the cast throws ClassCastException.
    super.unbind((ViewBindingHolder) holder);
  }

  /**
   * Left empty, as are H, x and onVisibilityChanged.
   */
  @Override
  public final void G(EpoxyHolder holder) {
  }

  @Override
  public final void H(int state, EpoxyHolder holder) {
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FreeTrialFeatureItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    FreeTrialFeatureItem_ that = (FreeTrialFeatureItem_) o;
    // Null on both sides is equal and null on one side is different; otherwise the offer's equals
    // decides.
    if (product != null ? !product.equals(that.product) : that.product != null) {
      return false;
    }
    if (highlighted != that.highlighted) {
      return false;
    }
    if ((purchaseTrialClickListener == null) != (that.purchaseTrialClickListener == null)) {
      return false;
    }
    return (learnMoreClickListener == null) == (that.learnMoreClickListener == null);
  }

  @Override
  public final int hashCode() {
    int _result = super.hashCode();
    _result = 28629151 * _result + (product != null ? product.hashCode() : 0);
    _result = 31 * _result + (highlighted ? 1 : 0);
    _result = 31 * _result + (purchaseTrialClickListener != null ? 1 : 0);
    _result = 31 * _result + (learnMoreClickListener != null ? 1 : 0);
    return _result;
  }

  public FreeTrialFeatureItem_ product(ProductDetails.SubscriptionOfferDetails product) {
    // Calls onMutation before the superclass setter, as every setter below does.
    onMutation();
    setProduct(product);
    return this;
  }

  /** The summary marks its data stale while a trial purchase is under way; the card shows it as purchasing. */
  public FreeTrialFeatureItem_ isDataStale(boolean isDataStale) {
    onMutation();
    setHighlighted(isDataStale);
    return this;
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  public FreeTrialFeatureItem_ onClick(OnModelClickListener<?, ?> onClick) {
    onMutation();
    // The given listener is wrapped before it is stored; onDismiss below stores its wrapper in the
    // learn-more field.
    setPurchaseTrialClickListener(new WrappedEpoxyModelClickListener(onClick));
    return this;
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  public FreeTrialFeatureItem_ onDismiss(OnModelClickListener<?, ?> onDismiss) {
    onMutation();
    setLearnMoreClickListener(new WrappedEpoxyModelClickListener(onDismiss));
    return this;
  }

  /**
   * Returns the base EpoxyModel type, so a chain that continues after id no longer sees the
   * setters of this class.
   */
  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    // Labels the offer as trialOfferDetails and the flag as purchasing, names that differ from the
    // fields they print.
    return "FreeTrialFeatureItem_{"
        + "trialOfferDetails=" + product
        + ", purchasing=" + highlighted
        + ", purchaseTrialClickListener=" + purchaseTrialClickListener
        + ", learnMoreClickListener=" + learnMoreClickListener
        + "}"
        + super.toString();
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, Object view) {
  }

  @Override
  public final void x(int state, Object holder) {
  }
}
