package com.zalmetix.slopes.ui.premium;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Epoxy header model whose own state is just one int margin.
 */
public class PremiumUpsellHeaderItem_ extends PremiumUpsellHeaderItem implements GeneratedModel {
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
    if (!(o instanceof PremiumUpsellHeaderItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PremiumUpsellHeaderItem_ that = (PremiumUpsellHeaderItem_) o;
    // Any change to the margin, even a single unit, makes the models unequal and forces a rebind.
    return premiumBadgeTopMargin == that.premiumBadgeTopMargin;
  }

  @Override
  public final int hashCode() {
    int _result = super.hashCode();
    // The int is added directly; a margin of 0 leaves the hash as the parent's hash times the
    // constant.
    _result = 28629151 * _result + premiumBadgeTopMargin;
    return _result;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    return "PremiumUpsellHeaderItem_{"
        + "premiumBadgeTopMargin=" + premiumBadgeTopMargin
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
