package com.zalmetix.slopes.ui.epoxy;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.F_2;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

public class SelectionItem_ extends SelectionItem implements GeneratedModel {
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
    // Throws when the hash moved during binding, which happens if bind code calls a setter on this
    // model.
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
    if (!(o instanceof SelectionItem_) ) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SelectionItem_ that = (SelectionItem_) o;
    if (title == null) {
      if (that.title != null) {
        return false;
      }
    } else if (!title.equals(that.title)) {
      return false;
    }
    if (subtitle == null) {
      if (that.subtitle != null) {
        return false;
      }
    } else if (!subtitle.equals(that.subtitle)) {
      return false;
    }
    if (checked != that.checked) {
      return false;
    }
    // Only the presence of clickListener matters, so swapping one listener for another never
    // triggers a rebind.
    return (clickListener == null) == (that.clickListener == null);
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode() * 923521; // 31^4
    result = 31 * result + (title == null? 0: title.hashCode());
    result = 31 * result + (subtitle == null? 0: subtitle.hashCode());
    // checked adds 1 or 0, so toggling it always changes the hash and forces a rebind.
    result = 31 * result + (checked ? 1: 0);
    result = 31 * result + (clickListener == null? 0: 1);
    return result;
  }

  @Override
  public final F_2 o(long id) {
    super.o(id);
    return this;
  }

  @Override
  public final String toString() {
    return "SelectionItem_{"  +
            "title=" + title  +
            ", subtitle=" + subtitle  +
            ", checked=" + checked  +
            ", clickListener=" + clickListener  +
            "}" 
             + super.toString();
  }
}
