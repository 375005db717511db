package com.zalmetix.slopes.ui.epoxy;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.y_2;

import app.ui.decor.CardBindingHolder;

/**
 * Epoxy model for {@link TipItem} with value equality and hashing.
 */
public class TipItem_ extends TipItem implements GeneratedModel {
  @Override
  public final void A(B_2 listenerFactory) {
    this.h = listenerFactory;
  }

  @Override
  public final void B(Object object) {
    // Throws ClassCastException unless the holder is a CardBindingHolder.
    super.bindHolder((CardBindingHolder) object);
  }

  @Override
  public final void G(y_2 object) {
    CardBindingHolder holder = (CardBindingHolder) object;
  }

  @Override
  public final void H(int index, y_2 object) {
    CardBindingHolder holder = (CardBindingHolder) object;
  }

  @Override
  public final void a(int index, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
    C(index, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int index, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
    // The message marks a change between being added and being bound.
    C(index, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    addWithDebugValidation(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TipItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TipItem_ that = (TipItem_) o;
    // Only text and superclass state decide equality; null text equals only null text.
    if ((text != null ? !text.equals(that.text) : that.text != null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 923521 == 31^4
    int result = super.hashCode() * 923521;
    // For example, a super hash of 1 with null text gives 923521 * 31 = 28629151.
    result = 31 * result + (text != null ? text.hashCode() : 0);
    return result;
  }

  @Override
  public final EpoxyModel id(long id) {
    // Returns this so chained calls keep working on this model.
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    return "TipItem_{"
        + "text=" + text
        + "}"
        + super.toString();
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
  }
}
