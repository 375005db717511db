package com.zalmetix.slopes.ui.premium;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Epoxy purchase row; the product, highlighted flag and background are compared by value, and the
 * purchase listener only by presence.
 */
public class PremiumQuickStartViewItem_ extends PremiumQuickStartViewItem implements GeneratedModel {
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
    super.unbind((ViewBindingHolder) holder);
  }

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
    if (!(o instanceof PremiumQuickStartViewItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PremiumQuickStartViewItem_ that = (PremiumQuickStartViewItem_) o;
    if (product != null ? !product.equals(that.product) : that.product != null) {
      return false;
    }
    if (highlighted != that.highlighted) {
      return false;
    }
    // A change of background alone makes the models unequal and forces a rebind.
    if (background != null ? !background.equals(that.background) : that.background != null) {
      return false;
    }
    return (purchaseClickListener == null) == (that.purchaseClickListener == null);
  }

  @Override
  public final int hashCode() {
    int _result = super.hashCode();
    _result = 28629151 * _result + (product != null ? product.hashCode() : 0);
    _result = 31 * _result + (highlighted ? 1 : 0);
    _result = 31 * _result + (background != null ? background.hashCode() : 0);
    // The presence bit goes last, so with every other field equal, a set listener and an unset one
    // give hashes that differ by exactly 1.
    _result = 31 * _result + (purchaseClickListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    // The printed labels differ from the field names: product is shown as trialOfferDetails and
    // highlighted as eligibleForTrial.
    return "PremiumQuickStartViewItem_{"
        + "trialOfferDetails=" + product
        + ", eligibleForTrial=" + highlighted
        + ", background=" + background
        + ", purchaseClickListener=" + purchaseClickListener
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
