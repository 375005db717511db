package com.zalmetix.slopes.ui.account.integrations;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.C_2;
import com.airbnb.epoxy.Q_2;
import com.airbnb.epoxy.v_2;
import com.airbnb.epoxy.y_2;

import app.ui.decor.CardBindingHolder;

/**
 * Has no fields of its own, so equality and hashing depend entirely on the superclass.
 */
public class SlopesBackupHeaderItem_ extends SlopesBackupHeaderItem implements Q_2 {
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
    // The cast throws ClassCastException for any holder that is not a CardBindingHolder.
    super.K((CardBindingHolder) obj);
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Equal only to instances of this class or a subclass that the superclass also calls equal.
    if (!(obj instanceof SlopesBackupHeaderItem_)) {
      return false;
    }
    if (super.equals(obj)) {
      return true;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // 923521 is 31^4. A super hash of 2 gives 1847042.
    return super.hashCode() * 923521;
  }

  @Override
  public final String toString() {
    return "SlopesBackupHeaderItem_{}" + super.toString();
  }
}
