package com.zalmetix.slopes.ui.epoxy;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.F_2;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

public class PillIconTextButtonItem_ extends PillIconTextButtonItem
    implements GeneratedModel {
  @Override
  public final void A(E_2 epoxyViewHolder) {
    this.h = epoxyViewHolder;
  }

  @Override
  public final void B(Object object) {
    // The holder is cast without a check, so it must be the ViewBindingHolder this model created.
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
    // C compares against the hash taken when the model was added, so any setter called after that
    // point is reported here.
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
    // The model must be registered with the controller before d runs, since d works on a model
    // that is already added.
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PillIconTextButtonItem_) ) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PillIconTextButtonItem_ that = (PillIconTextButtonItem_) o;
    if (style == null) {
      if (that.style != null) {
        return false;
      }
    } else if (!style.equals(that.style)) {
      return false;
    }
    // Float.compare treats NaN as equal to itself and separates 0.0f from -0.0f, unlike ==.
    if (Float.compare(that.pillMinHeight, pillMinHeight) != 0) {
      return false;
    }
    if (textViewWidth == null) {
      if (that.textViewWidth != null) {
        return false;
      }
    } else if (!textViewWidth.equals(that.textViewWidth)) {
      return false;
    }
    if (iconResource != that.iconResource) {
      return false;
    }
    if (title != that.title) {
      return false;
    }
    // Listeners are compared only by presence, so a new lambda on every build still counts as
    // equal and does not force a rebind.
    return (clickListener == null) == (that.clickListener == null);
  }

  @Override
  public final int hashCode() {
    // The superclass hash is scaled by 31^4 before the fields are mixed in, so each model's fields
    // land in distinct positions of the running sum.
    int result = super.hashCode() * 923521; // 31^4
    result = 31 * result + (style == null? 0: style.hashCode());
    // A zero height hashes as 0; floatToIntBits keeps the hash consistent with Float.compare in
    // equals.
    result = 31 * result + (pillMinHeight != +0.0f? Float.floatToIntBits(pillMinHeight): 0);
    result = 31 * result + (textViewWidth == null? 0: textViewWidth.hashCode());
    result = 31 * result + iconResource;
    result = 31 * result + title;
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
    return "PillIconTextButtonItem_{"  +
            "style=" + style  +
            ", pillMinHeight=" + pillMinHeight  +
            ", textViewWidth=" + textViewWidth  +
            ", iconResource=" + iconResource  +
            ", title=" + title  +
            ", clickListener=" + clickListener  +
            "}" 
             + super.toString();
  }
}
