package com.zalmetix.slopes.ui.epoxy;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.y_2;

import app.ui.decor.CardBindingHolder;

/**
 * Declares no fields of its own, so equality and hashing come only from the parent model.
 */
public class BorderItem_ extends BorderItem implements GeneratedModel {
  @Override
  public void A(B_2 value) {
    h = value;
  }

  @Override
  public void B(Object dataBindingHolder) {
    super.bindHolder((CardBindingHolder) dataBindingHolder);
  }

  @Override
  public void G(y_2 holder) {
    CardBindingHolder castedHolder = (CardBindingHolder) holder;
  }

  @Override
  public void H(int position, y_2 holder) {
    CardBindingHolder castedHolder = (CardBindingHolder) holder;
  }

  @Override
  public void a(int position, Object dataBindingHolder) {
    CardBindingHolder castedHolder = (CardBindingHolder) dataBindingHolder;
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public void b(int position, Object dataBindingHolder) {
    CardBindingHolder castedHolder = (CardBindingHolder) dataBindingHolder;
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public void c(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof BorderItem_)) return false;
    // With no extra fields, any two BorderItem_ instances the parent considers equal are equal
    // here.
    if (!super.equals(o)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // 923521 = 31^4
    int result = super.hashCode() * 923521;
    // The result is the parent hash times 31^4 with nothing added; equal models still share a
    // hash.
    return result;
  }

  @Override
  public EpoxyModel o(long id) {
    super.o(id);
    return this;
  }

  @Override
  public String toString() {
    // Prints an empty field list followed by the parent's text.
    return "BorderItem_{" +
        "}" + super.toString();
  }

  @Override
  public void w(float leftOffset, float topOffset, int offsetPx, int totalPx, Object dataBindingHolder) {
    CardBindingHolder castedHolder = (CardBindingHolder) dataBindingHolder;
  }

  @Override
  public void x(int position, Object dataBindingHolder) {
    CardBindingHolder castedHolder = (CardBindingHolder) dataBindingHolder;
  }
}
