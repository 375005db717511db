package com.zalmetix.slopes.ui.logbook.edit;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import app.epoxy.carousel.ViewBindingHolder;

public class ConditionSelectItem_ extends ConditionSelectItem implements com.airbnb.epoxy.T<ViewBindingHolder> {

  @Override
  public final void c(EpoxyController controller) {
    controller.addInternal(this);
    // addInternal runs before d, in that order.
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
  public final EpoxyModel o(long id) {
    super.o(id);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ConditionSelectItem_)) return false;
    if (!super.equals(o)) return false;
    ConditionSelectItem_ that = (ConditionSelectItem_) o;
    // A null selection equals only another null selection.
    if (selection != null ? !selection.equals(that.selection) : that.selection != null) {
      return false;
    }
    // The listener's identity is ignored; only set versus unset counts.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    // A parent hash of 1 with a null selection and no listener gives 28629151 * 31 = 887503681.
    result = result + (selection != null ? selection.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "ConditionSelectItem_{" +
        "selection=" + selection +
        ", clickListener=" + clickListener +
        "}" + super.toString();
  }
}
