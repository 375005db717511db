package com.zalmetix.slopes.ui.epoxy;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.y_2;

import app.ui.decor.CardBindingHolder;

/**
 * Epoxy model for {@link TextButtonItem} with value equality and hashing.
 */
public class TextButtonItem_ extends TextButtonItem implements GeneratedModel {
  @Override
  public final void A(B_2 listenerFactory) {
    this.h = listenerFactory;
  }

  @Override
  public final void B(Object object) {
    // Throws ClassCastException unless the holder is a CardBindingHolder.
    super.bindHolder((CardBindingHolder) object);
  }

  @Override
  public final void G(y_2 object) {
    CardBindingHolder holder = (CardBindingHolder) object;
  }

  @Override
  public final void H(int index, y_2 object) {
    CardBindingHolder holder = (CardBindingHolder) object;
  }

  @Override
  public final void a(int index, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
    C(index, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int index, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
    C(index, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    // Registration comes first; debug validation follows once the model is in the controller.
    addWithDebugValidation(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TextButtonItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TextButtonItem_ that = (TextButtonItem_) o;
    if ((text != null ? !text.equals(that.text) : that.text != null)) {
      return false;
    }
    if (textAppearance != that.textAppearance) {
      return false;
    }
    if (gravity != that.gravity) {
      return false;
    }
    if (iconGravity != that.iconGravity) {
      return false;
    }
    if (iconRes != that.iconRes) {
      return false;
    }
    // Presence only: a different non-null listener leaves the models equal.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 923521 == 31^4
    int result = super.hashCode() * 923521;
    result = 31 * result + (text != null ? text.hashCode() : 0);
    result = 31 * result + textAppearance;
    // Field position matters. With gravity 1 and iconGravity 2, these steps add 31 * 1 + 2 = 33;
    // with the values swapped, they add 63.
    result = 31 * result + gravity;
    result = 31 * result + iconGravity;
    result = 31 * result + iconRes;
    // Adds a presence bit, matching equals.
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    // iconRes prints under the label iconResource.
    return "TextButtonItem_{"
        + "text=" + text
        + ", textAppearance=" + textAppearance
        + ", gravity=" + gravity
        + ", iconGravity=" + iconGravity
        + ", iconResource=" + iconRes
        + ", clickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
  }
}
