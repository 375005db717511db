package com.zalmetix.slopes.ui.epoxy;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.y_2;

import app.ui.decor.CardBindingHolder;

/**
 * Adds equals, hashCode and toString over margin and models; holders are cast to
 * CardBindingHolder.
 */
public class CardViewItem_ extends CardViewItem implements GeneratedModel {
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
    if (!(o instanceof CardViewItem_)) return false;
    if (!super.equals(o)) return false;

    CardViewItem_ that = (CardViewItem_) o;

    // margin is compared with equals, so two distinct but equal objects match.
    if ((margin != null ? !margin.equals(that.margin) : that.margin != null)) return false;
    // True when both lists are null or equal; the list's own equals decides, element by element
    // for standard lists.
    return !(models != null ? !models.equals(that.models) : that.models != null);
  }

  @Override
  public int hashCode() {
    // 923521 = 31^4
    int result = super.hashCode() * 923521;
    result = 31 * result + (margin != null ? margin.hashCode() : 0);
    // Hashing the whole list ties this model's hash to the hashCode of every nested model.
    result = 31 * result + (models != null ? models.hashCode() : 0);
    return result;
  }

  @Override
  public EpoxyModel o(long id) {
    super.o(id);
    return this;
  }

  @Override
  public String toString() {
    return "CardViewItem_{" +
        "horizontalMargin=" + margin +
        ", models=" + models +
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
