package com.zalmetix.slopes.ui.account.family;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.Q_2;
import com.airbnb.epoxy.v_2;
import com.airbnb.epoxy.y_2;
import com.zalmetix.slopes.vo.FamilyMember;

import app.ui.decor.CardBindingHolder;

/**
 * Equality and hash cover the family member and only whether a click listener is set, so swapping
 * one listener for another does not make two models differ.
 */
public class FamilyMemberItem_ extends FamilyMemberItem implements Q_2 {
  @Override
  public final void A(B_2 callback) {
    this.h = callback;
  }

  /**
   * Both a and b pass C the position and a message that says when the model changed.
   */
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
  public final EpoxyModel o(long id) {
    super.o(id);
    return this;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof FamilyMemberItem_) || !super.equals(obj)) {
      return false;
    }
    FamilyMemberItem_ familyMemberItem_ = (FamilyMemberItem_) obj;
    FamilyMember familyMember2 = this.familyMember;
    if (familyMember2 == null ? familyMemberItem_.familyMember != null : !familyMember2.equals(familyMemberItem_.familyMember)) {
      return false;
    }
    // Listeners are compared by presence only; two different non-null listeners count as equal
    // here.
    if ((this.clickListener == null) != (familyMemberItem_.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int hashCode = super.hashCode();
    FamilyMember familyMember2 = this.familyMember;
    // 28629151 is 31^5. With a super hash of 1, no member and a listener set: (1*28629151 + 0)*31
    // + 1 = 887503682. Larger values wrap in int arithmetic.
    return (((hashCode * 28629151) + (familyMember2 != null ? familyMember2.hashCode() : 0)) * 31) + (this.clickListener == null ? 0 : 1);
  }

  @Override
  public final String toString() {
    return "FamilyMemberItem_{familyMember=" + this.familyMember + ", clickListener=" + this.clickListener + "}" + super.toString();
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
    // The holder must be a CardBindingHolder or the cast throws ClassCastException.
    super.K((CardBindingHolder) obj);
  }
}
