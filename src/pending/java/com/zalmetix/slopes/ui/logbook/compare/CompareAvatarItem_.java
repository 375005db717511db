package com.zalmetix.slopes.ui.logbook.compare;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import app.epoxy.carousel.ViewBindingHolder;

public class CompareAvatarItem_ extends CompareAvatarItem implements com.airbnb.epoxy.T<ViewBindingHolder> {

  @Override
  public final void c(EpoxyController controller) {
    controller.addInternal(this);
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
    // Stores the value in h without a null check.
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
    if (!(o instanceof CompareAvatarItem_)) return false;
    if (!super.equals(o)) return false;
    CompareAvatarItem_ that = (CompareAvatarItem_) o;
    if (loading != that.loading) {
      return false;
    }
    // Float.compare treats NaN as equal to itself and -0.0f as unequal to +0.0f, unlike ==.
    if (Float.compare(that.imageAlpha, imageAlpha) != 0) {
      return false;
    }
    if (friend != null ? !friend.equals(that.friend) : that.friend != null) {
      return false;
    }
    // Only whether a click listener is set matters, not which one it is.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    result = result + (loading ? 1 : 0);
    // Both +0.0f and -0.0f hash to 0 here because != sees them as equal. Equals still tells them
    // apart, and unequal models may share a hash.
    result = 31 * result + (imageAlpha != +0.0f ? Float.floatToIntBits(imageAlpha) : 0);
    result = 31 * result + (friend != null ? friend.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "CompareAvatarItem_{" +
        "loading=" + loading +
        ", imageAlpha=" + imageAlpha +
        ", friend=" + friend +
        ", clickListener=" + clickListener +
        "}" + super.toString();
  }
}
