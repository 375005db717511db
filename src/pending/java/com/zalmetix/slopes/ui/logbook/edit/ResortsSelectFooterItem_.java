package com.zalmetix.slopes.ui.logbook.edit;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.F_2;

import app.epoxy.carousel.ViewBindingHolder;

public class ResortsSelectFooterItem_ extends ResortsSelectFooterItem implements com.airbnb.epoxy.T<ViewBindingHolder> {

  @Override
  public final void c(EpoxyController controller) {
    controller.addInternal(this);
    // addInternal runs before d with the same controller.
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
    if (!(o instanceof ResortsSelectFooterItem_)) return false;
    if (!super.equals(o)) return false;
    ResortsSelectFooterItem_ that = (ResortsSelectFooterItem_) o;
    // The loading flag is part of equality, so toggling it yields a different model.
    if (loading != that.loading) {
      return false;
    }
    // Only whether a button listener is set counts, not which listener it is.
    if ((buttonClickListener == null) != (that.buttonClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    // With parent hash 0, loading true and no listener: 0 + 1 = 1, then 31 * 1 + 0 = 31.
    result = result + (loading ? 1 : 0);
    result = 31 * result + (buttonClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "ResortsSelectFooterItem_{" +
        "loading=" + loading +
        ", buttonClickListener=" + buttonClickListener +
        "}" + super.toString();
  }
}
