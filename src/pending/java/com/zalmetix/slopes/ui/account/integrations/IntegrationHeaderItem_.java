package com.zalmetix.slopes.ui.account.integrations;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.C_2;
import com.airbnb.epoxy.Q_2;
import com.airbnb.epoxy.v_2;
import com.airbnb.epoxy.y_2;

import app.ui.decor.CardBindingHolder;

/**
 * The two icon resource ids, together with the superclass state, decide equality and hashing.
 */
public class IntegrationHeaderItem_ extends IntegrationHeaderItem implements Q_2 {
  @Override
  public final void A(B_2 callback) {
    this.h = callback;
  }

  @Override
  public final void a(int i, @NonNull Object obj) {
    C(i, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int i, @NonNull Object obj) {
    C(i, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void c(@NonNull v_2 controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public final C_2 o(long id) {
    super.o(id);
    return this;
  }

  @Override
  public final void G(y_2 holder) {
  }

  @Override
  public final void H(int i, y_2 holder) {
  }

  @Override
  public final void w(float f, float f2, int i, int i2, @NonNull Object obj) {
  }

  @Override
  public final void x(int i, @NonNull Object obj) {
  }

  @Override
  public final void B(Object obj) {
    // Any holder that is not a CardBindingHolder throws ClassCastException here.
    super.K((CardBindingHolder) obj);
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof IntegrationHeaderItem_) || !super.equals(obj)) {
      return false;
    }
    IntegrationHeaderItem_ integrationHeaderItem_ = (IntegrationHeaderItem_) obj;
    // The resource ids are plain ints compared by value, and both must match.
    return this.primaryIconRes == integrationHeaderItem_.primaryIconRes && this.secondaryIconRes == integrationHeaderItem_.secondaryIconRes;
  }

  @Override
  public final int hashCode() {
    // With a super hash of 0, primary 2 and secondary 3: (0*28629151 + 2)*31 + 3 = 65.
    return (((super.hashCode() * 28629151) + this.primaryIconRes) * 31) + this.secondaryIconRes;
  }

  @Override
  public final String toString() {
    return "IntegrationHeaderItem_{syncImageRes=" + this.primaryIconRes + ", partnerImageRes=" + this.secondaryIconRes + "}" + super.toString();
  }
}
