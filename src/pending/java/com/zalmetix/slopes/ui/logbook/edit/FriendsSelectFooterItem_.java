package com.zalmetix.slopes.ui.logbook.edit;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.F_2;

import app.epoxy.carousel.ViewBindingHolder;

public class FriendsSelectFooterItem_ extends FriendsSelectFooterItem implements com.airbnb.epoxy.T<ViewBindingHolder> {

  @Override
  public final void c(EpoxyController controller) {
    controller.addInternal(this);
    // addInternal must come before d, which receives the same controller.
    d(controller);
  }

  @Override
  public final void w(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, ViewBindingHolder object) {
  }

  @Override
  public final void H(int state, ViewBindingHolder object) {
  }

  @Override
  public final void x(int position, ViewBindingHolder object) {
  }

  @Override
  public final void G(ViewBindingHolder object) {
  }

  @Override
  public final void B(ViewBindingHolder object) {
    super.K(object);
  }

  @Override
  public final void a(int position, ViewBindingHolder object) {
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void A(E_2 value) {
    this.h = value;
  }

  @Override
  public final void b(int position, ViewBindingHolder object) {
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final F_2 o(long id) {
    super.o(id);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FriendsSelectFooterItem_)) return false;
    if (!super.equals(o)) return false;
    // No own fields, so the parent's equality check decides everything.
    return true;
  }

  @Override
  public final int hashCode() {
    // 923521 == 31^4
    int result = super.hashCode() * 923521;
    // The parent hash is multiplied by 923521, which is 31^4; a parent hash of 3 gives 2770563.
    return result;
  }

  @Override
  public final String toString() {
    return "FriendsSelectFooterItem_{" +
        "}" + super.toString();
  }
}
