package com.zalmetix.slopes.ui.logbook.summary.overall;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Generated model; the click listener counts toward equality only by whether it is set, not by its
 * identity.
 */
public class RodeWithDaysItem_ extends RodeWithDaysItem implements GeneratedModel {
  @Override
  public final void A(E_2 holder) {
    this.h = holder;
  }

  @Override
  public final void B(Object holderObj) {
    // Casts to ViewBindingHolder, so any other holder type throws ClassCastException.
    super.K((ViewBindingHolder) holderObj);
  }

  @Override
  public final void G(B_2 holder) {
    ViewBindingHolder viewHolder = (ViewBindingHolder) holder;
  }

  @Override
  public final void H(int position, B_2 holder) {
    ViewBindingHolder viewHolder = (ViewBindingHolder) holder;
  }

  @Override
  public final void a(int position, Object holderObj) {
    ViewBindingHolder holder = (ViewBindingHolder) holderObj;
    // Passes the position and a message to C, which runs after the bind call.
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, Object holderObj) {
    ViewBindingHolder viewHolder = (ViewBindingHolder) holderObj;
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void c(EpoxyController controller) {
    controller.addInternal(this);
    // The order is fixed: the model is added to the controller before d is called with it.
    d(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RodeWithDaysItem_)) return false;
    if (!super.equals(o)) return false;
    RodeWithDaysItem_ that = (RodeWithDaysItem_) o;
    // A null friends equals only another null friends.
    if (friends != null ? !friends.equals(that.friends) : that.friends != null) return false;
    if (stats != null ? !stats.equals(that.stats) : that.stats != null) return false;
    // Swapping one non-null listener for another leaves the models equal, so that change alone
    // does not trigger a rebind.
    if ((modelClickListener == null) != (that.modelClickListener == null)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    // The constant multiplier keeps this class's hash apart from other models that share the same
    // super hash.
    result = 28629151 * result;
    result = 31 * result + (friends != null ? friends.hashCode() : 0);
    result = 31 * result + (stats != null ? stats.hashCode() : 0);
    // Hashes only whether the listener is set, to match equals.
    result = 31 * result + (modelClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final EpoxyModel o(long id) {
    // Returns this and not the super result, so chained calls keep the generated type.
    super.o(id);
    return this;
  }

  @Override
  public final String toString() {
    return "RodeWithDaysItem_{" +
        "friends=" + friends +
        ", stats=" + stats +
        ", modelClickListener=" + modelClickListener +
        "}" + super.toString();
  }

  @Override
  public final void w(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object objectHolder) {
    ViewBindingHolder holder = (ViewBindingHolder) objectHolder;
  }

  @Override
  public final void x(int visibilityState, Object objectHolder) {
    ViewBindingHolder holder = (ViewBindingHolder) objectHolder;
  }
}
