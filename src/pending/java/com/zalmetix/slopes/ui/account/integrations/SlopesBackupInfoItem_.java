package com.zalmetix.slopes.ui.account.integrations;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.C_2;
import com.airbnb.epoxy.Q_2;
import com.airbnb.epoxy.v_2;
import com.airbnb.epoxy.y_2;

import app.ui.decor.CardBindingHolder;

/**
 * The privacy click listener affects equality and hashing only through whether it is set.
 */
public class SlopesBackupInfoItem_ extends SlopesBackupInfoItem implements Q_2 {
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
    // A holder of any other type fails the cast with ClassCastException.
    super.K((CardBindingHolder) obj);
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof SlopesBackupInfoItem_) || !super.equals(obj)) {
      return false;
    }
    // Any two non-null listeners compare equal, so replacing one with another is not seen as a
    // model change.
    return (this.privacyClickListener == null) == (((SlopesBackupInfoItem_) obj).privacyClickListener == null);
  }

  @Override
  public final int hashCode() {
    // A super hash of 1 with a listener set gives 28629151 + 1 = 28629152.
    return (super.hashCode() * 28629151) + (this.privacyClickListener == null ? 0 : 1);
  }

  @Override
  public final String toString() {
    return "SlopesBackupInfoItem_{privacyClickListener=" + this.privacyClickListener + "}" + super.toString();
  }
}
