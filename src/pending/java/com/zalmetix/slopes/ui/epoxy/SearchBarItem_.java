package com.zalmetix.slopes.ui.epoxy;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.F_2;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

public class SearchBarItem_ extends SearchBarItem implements GeneratedModel {
  @Override
  public final void A(E_2 epoxyViewHolder) {
    this.h = epoxyViewHolder;
  }

  @Override
  public final void B(Object object) {
    super.unbind((ViewBindingHolder) object);
  }

  @Override
  public final void G(B_2 holder) {

  }

  @Override
  public final void H(int pos, B_2 holder) {

  }

  @Override
  public final void b(int position, Object viewBindingHolder) {
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void a(int position, Object viewBindingHolder) {
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void x(int position, Object viewBindingHolder) {

  }

  @Override
  public final void w(float process, float previousProgress, int position, int directionSign,
      Object viewBindingHolder) {

  }

  @Override
  public final void c(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SearchBarItem_) ) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SearchBarItem_ that = (SearchBarItem_) o;
    // Only height is compared here, because hint and clickListener never hold a value.
    return height == that.height;
  }

  @Override
  public final int hashCode() {
    // The 31^4 scaling mirrors the other models, even though fewer fields follow.
    int result = super.hashCode() * 923521; // 31^4
    result = 31 * result + height;
    // hint and clickListener are always null and add nothing
    result = 961 * result;
    return result;
  }

  @Override
  public final F_2 o(long id) {
    super.o(id);
    return this;
  }

  @Override
  public final String toString() {
    return "SearchBarItem_{"  +
            "height=" + height  +
            ", hint=null"  +
            ", clickListener=null"  +
            "}" 
             + super.toString();
  }
}
