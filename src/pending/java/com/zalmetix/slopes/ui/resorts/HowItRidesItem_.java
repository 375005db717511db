package com.zalmetix.slopes.ui.resorts;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Epoxy model for the "how it rides" row. Its only own state is model, compared by value, so two
 * instances holding equal models diff as unchanged.
 */
public class HowItRidesItem_ extends HowItRidesItem
    implements GeneratedModel {

  @Override
  public final void A(E_2 holder) {
    this.h = holder;
  }

  @Override
  public final void B(Object holder) {
    super.bindWithHolder((ViewBindingHolder) holder);
  }

  @Override
  public final void G(B_2 holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
  }

  @Override
  public final void H(int position, B_2 holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
  }

  @Override
  public final void a(int position, Object holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, Object holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {return true;}
    if (!(o instanceof HowItRidesItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HowItRidesItem_ that = (HowItRidesItem_)o;
    // A null model equals only another null model. Otherwise equality follows model.equals, so
    // that type's equals and hashCode must agree.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The parent hash is multiplied by 31^4 = 923521. Only model is mixed in after it, and a null
    // model contributes 0.
    int result = super.hashCode() * 923521; // 31^4
    result = 31 * result + (model != null ? model.hashCode() : 0);
    return result;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    return "HowItRidesItem_{"
        + "model=" + model
        + "}"
        + super.toString();
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int offsetTop, int offsetLeft, Object holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, Object holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
  }
}
