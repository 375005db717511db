package com.zalmetix.slopes.ui.epoxy;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.y_2;

import app.ui.decor.CardBindingHolder;

/**
 * Adds equals, hashCode and toString over actionIcon, title and clickListener; holders are cast to
 * CardBindingHolder.
 */
public class AddItem_ extends AddItem implements GeneratedModel {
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
    // instanceof rejects null and any object that is not an AddItem_, so the cast below cannot
    // fail.
    if (!(o instanceof AddItem_)) return false;
    if (!super.equals(o)) return false;

    AddItem_ that = (AddItem_) o;

    if ((actionIcon != null ? !actionIcon.equals(that.actionIcon) : that.actionIcon != null))
      return false;
    if ((title != null ? !title.equals(that.title) : that.title != null)) return false;
    // Only the presence of a listener counts; two models with different listeners are still equal.
    return (clickListener == null) == (that.clickListener == null);
  }

  @Override
  public int hashCode() {
    // 923521 = 31^4
    int result = super.hashCode() * 923521;
    // Fields fold in as result = 31 * result + h, in the same order equals compares them; a null
    // field contributes 0.
    result = 31 * result + (actionIcon != null ? actionIcon.hashCode() : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    // Any listener counts as 1 and none as 0, matching equals.
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public EpoxyModel o(long id) {
    super.o(id);
    return this;
  }

  @Override
  public String toString() {
    return "AddItem_{" +
        "actionIcon=" + actionIcon +
        ", title=" + title +
        ", clickListener=" + clickListener +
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
