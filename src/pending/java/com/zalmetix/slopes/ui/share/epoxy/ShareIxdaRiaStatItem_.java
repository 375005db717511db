package com.zalmetix.slopes.ui.share.epoxy;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.y_2;

import app.ui.decor.CardBindingHolder;

public class ShareIxdaRiaStatItem_ extends ShareIxdaRiaStatItem implements GeneratedModel {

  @Override
  public final void B(final Object obj) {
    // Casts the holder before binding, so a holder of any other type throws ClassCastException.
    super.bindHolder((CardBindingHolder) obj);
  }

  @Override
  public final void c(EpoxyController v) {
    // Adds the model to the controller before d(v) runs on it.
    v.addInternal(this);
    d(v);
  }

  @Override
  public final EpoxyModel o(long id) {
    // Returns this instance rather than the result of super.o.
    super.o(id);
    return this;
  }

  @Override
  public final void A(B_2 h) {
    this.h = h;
  }

  @Override
  public final void G(y_2 holder) {

  }

  @Override
  public final void H(int adapterPosition, y_2 holder) {

  }

  @Override
  public final boolean equals(Object o) {
    if (this == o)
      return true;
    // Rejects any object that is not this generated type, even one of the parent class.
    if (!(o instanceof ShareIxdaRiaStatItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ShareIxdaRiaStatItem_ that = (ShareIxdaRiaStatItem_) o;
    // The four bound fields are compared by value, with two nulls counted as equal. A change to
    // any of them makes the model unequal.
    if (statType != null ? !statType.equals(that.statType) : that.statType != null) {
      return false;
    }
    if (yourselfStatValue != null ? !yourselfStatValue.equals(that.yourselfStatValue) : that.yourselfStatValue != null) {
      return false;
    }
    if (friendStatValue != null ? !friendStatValue.equals(that.friendStatValue) : that.friendStatValue != null) {
      return false;
    }
    if (metricType != null ? !metricType.equals(that.metricType) : that.metricType != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Must cover the same fields as equals, and a null field adds 0. With a super hash of 2, the
    // start value is 2 × 28629151 = 57258302. Overflow wraps silently.
    int result = super.hashCode() * 28629151;
    result = 31 * (result + (statType != null ? statType.hashCode() : 0));
    result = 31 * (result + (yourselfStatValue != null ? yourselfStatValue.hashCode() : 0));
    result = 31 * (result + (friendStatValue != null ? friendStatValue.hashCode() : 0));
    return result + (metricType != null ? metricType.hashCode() : 0);
  }

  @Override
  public final String toString() {
    return "ShareIxdaRiaStatItem_{" +
        "statType=" + statType +
        ", yourselfStatValue=" + yourselfStatValue +
        ", friendStatValue=" + friendStatValue +
        ", metricType=" + metricType +
        "}" + super.toString();
  }

  @Override
  public final void x(int adapterPosition, Object object) {
    // Only the cast runs, so a holder of another type still throws ClassCastException.
    CardBindingHolder holder = (CardBindingHolder) object;
  }

  @Override
  public final void w(float p, float p1, int h, int h1, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
  }

  @Override
  public final void a(int adapterPosition, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
    // Hands C the position and a message describing a model changed during the bind call.
    C(adapterPosition, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int adapterPosition, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
    // Same check as above, with a message for a change made between being added to the controller
    // and being bound.
    C(adapterPosition, "The model was changed between being added to the controller and being bound.");
  }
}
