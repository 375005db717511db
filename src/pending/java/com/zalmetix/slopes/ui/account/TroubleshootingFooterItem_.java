package com.zalmetix.slopes.ui.account;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Generated model for the troubleshooting footer. Equality and hashing look at the listeners only
 * as null or non-null, never at their identity.
 */
public class TroubleshootingFooterItem_ extends TroubleshootingFooterItem
    implements GeneratedModel {
  /**
   * Calls the parent first, then d, on the same controller. Keep that order.
   */
  @Override
  public void c(EpoxyController controller) {
    super.c(controller);
    d(controller);
  }

  @Override
  public void b(int position, Object object) {
    // The text passed here is the message reported for a change made between adding the model and
    // binding it.
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public void a(int position, Object object) {
    // Same check as above, but with the message for a change made during the bind itself.
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public void A(E_2 value) {
    this.h = value;
  }

  @Override
  public void B(Object object) {
    // The holder arrives as a plain Object, so it must be a ViewBindingHolder or this cast throws
    // ClassCastException.
    super.K((ViewBindingHolder) object);
  }

  @Override
  public void G(EpoxyHolder holder) {
  }

  @Override
  public void H(int visibilityState, EpoxyHolder holder) {
  }

  @Override
  public void w(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, Object object) {
  }

  @Override
  public void x(int visibilityState, Object object) {
  }

  /**
   * Returns this subclass instance rather than the parent's result, so chained calls keep the
   * generated type.
   */
  @Override
  public EpoxyModel o(long id) {
    super.o(id);
    return this;
  }

  @Override
  public String toString() {
    // The label "robinClickListener" prints the developerClickListener field.
    return "TroubleshootingFooterItem_{" +
        "reviewClickListener=" + reviewClickListener +
        ", recommendClickListener=" + recommendClickListener +
        ", followClickListener=" + followClickListener +
        ", robinClickListener=" + developerClickListener +
        "}" + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof TroubleshootingFooterItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TroubleshootingFooterItem_ that = (TroubleshootingFooterItem_) o;
    // Each listener counts only by whether it is set. Replacing one non-null listener with another
    // still leaves the models equal.
    if ((reviewClickListener == null) != (that.reviewClickListener == null)) {
      return false;
    }
    if ((recommendClickListener == null) != (that.recommendClickListener == null)) {
      return false;
    }
    if ((followClickListener == null) != (that.followClickListener == null)) {
      return false;
    }
    if ((developerClickListener == null) != (that.developerClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each listener adds 1 when set and 0 when not, which matches the null-only test in equals.
    // With a parent hash of 2 and only the review listener set, the first step gives 28629151*2+1
    // = 57258303. Later steps may overflow and wrap, which Java int arithmetic allows.
    int result = super.hashCode();
    // 28629151 is 31^5
    result = 28629151 * result + (reviewClickListener != null ? 1 : 0);
    result = 31 * result + (recommendClickListener != null ? 1 : 0);
    result = 31 * result + (followClickListener != null ? 1 : 0);
    result = 31 * result + (developerClickListener != null ? 1 : 0);
    return result;
  }
}
