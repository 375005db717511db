package com.zalmetix.slopes.ui.epoxy;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.y_2;

import app.ui.decor.CardBindingHolder;

/**
 * Adds equals, hashCode, toString and chained setters over the button's fields; holders are cast
 * to CardBindingHolder.
 */
public class ButtonItem_ extends ButtonItem implements GeneratedModel {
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
    if (this == o) {
      return true;
    }
    if (!(o instanceof ButtonItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ButtonItem_ that = (ButtonItem_) o;
    // Int fields such as iconRes, iconTint, textColor and backgroundColor compare by value;
    // strings compare by equals, with null matching only null.
    if (iconRes != that.iconRes) {
      return false;
    }
    if (shrinkIcon != that.shrinkIcon) {
      return false;
    }
    if (iconTint != that.iconTint) {
      return false;
    }
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      return false;
    }
    if (textColor != that.textColor) {
      return false;
    }
    if (underlined != that.underlined) {
      return false;
    }
    if ((subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null)) {
      return false;
    }
    if (backgroundColor != that.backgroundColor) {
      return false;
    }
    // A listener's identity is ignored; only whether one is set decides equality.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // 923521 = 31^4
    int result = super.hashCode() * 923521;
    // Ints are added directly and booleans as 1 or 0, in the same order equals checks them.
    result = 31 * result + iconRes;
    result = 31 * result + (shrinkIcon ? 1 : 0);
    result = 31 * result + iconTint;
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + textColor;
    result = 31 * result + (underlined ? 1 : 0);
    result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
    result = 31 * result + backgroundColor;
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
    // Labels follow the setter names, not the field names: setLoading writes underlined and
    // setColor writes backgroundColor.
    return "ButtonItem_{" +
        "iconResource=" + iconRes +
        ", iconWrapWidth=" + shrinkIcon +
        ", iconColor=" + iconTint +
        ", title=" + title +
        ", titleColor=" + textColor +
        ", loading=" + underlined +
        ", loadingTitle=" + subtitle +
        ", color=" + backgroundColor +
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

  /**
   * The listener is wrapped in WrappedEpoxyModelClickListener before being stored; the field never
   * holds the caller's object directly.
   */
  public ButtonItem_ setClickListener(OnModelClickListener<ButtonItem_, CardBindingHolder> clickListener) {
    // onMutation runs before every write, so its check sees the model before the change.
    onMutation();
    this.clickListener = new WrappedEpoxyModelClickListener(clickListener);
    return this;
  }

  public ButtonItem_ setColor(int color) {
    onMutation();
    this.backgroundColor = color;
    return this;
  }

  /**
   * The flag goes into underlined, which toString prints as loading.
   */
  public ButtonItem_ setLoading(boolean loading) {
    onMutation();
    this.underlined = loading;
    return this;
  }

  public ButtonItem_ setTitle(String title) {
    onMutation();
    this.title = title;
    return this;
  }

  public ButtonItem_ setTitleColor(int titleColor) {
    onMutation();
    this.textColor = titleColor;
    return this;
  }
}
