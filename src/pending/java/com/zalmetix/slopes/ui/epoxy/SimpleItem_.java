package com.zalmetix.slopes.ui.epoxy;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.F_2;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.g0;
import com.airbnb.epoxy.r0_2;

import app.epoxy.carousel.ViewBindingHolder;

public class SimpleItem_ extends SimpleItem implements GeneratedModel {
  @Override
  public final void A(E_2 epoxyViewHolder) {
    this.h = epoxyViewHolder;
  }

  @Override
  public final void B(Object object) {
    super.unbind((ViewBindingHolder) object);
  }

  @Override
  public final void G(B_2 holder) {

  }

  @Override
  public final void H(int pos, B_2 holder) {

  }

  @Override
  public final void b(int position, Object viewBindingHolder) {
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void a(int position, Object viewBindingHolder) {
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void x(int position, Object viewBindingHolder) {

  }

  @Override
  public final void w(float process, float previousProgress, int position, int directionSign,
      Object viewBindingHolder) {

  }

  @Override
  public final void c(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
  }

  public final SimpleItem_ title(String title) {
    // t() guards against changes once the model has been added to a controller, so setters must
    // call it before writing.
    t();
    this.title = title;
    return this;
  }

  /**
   * Unlike the other setters, this one returns void and cannot be chained.
   */
  public final void clickListener(g0 callback) {
    t();
    // The callback is wrapped in r0_2 on every call, so equality can only check whether a listener
    // is present.
    clickListener = new r0_2(callback);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SimpleItem_) ) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SimpleItem_ that = (SimpleItem_) o;
    if (verticalPadding == null) {
      if (that.verticalPadding != null) {
        return false;
      }
    } else if (!verticalPadding.equals(that.verticalPadding)) {
      return false;
    }
    if (title == null) {
      if (that.title != null) {
        return false;
      }
    } else if (!title.equals(that.title)) {
      return false;
    }
    if (modelId == null) {
      if (that.modelId != null) {
        return false;
      }
    } else if (!modelId.equals(that.modelId)) {
      return false;
    }
    if (iconResource != that.iconResource) {
      return false;
    }
    // Float.compare keeps equality consistent with the floatToIntBits hash, including NaN and
    // signed zero.
    if (Float.compare(that.iconWidthDp, iconWidthDp) != 0) {
      return false;
    }
    if (Float.compare(that.iconHeightDp, iconHeightDp) != 0) {
      return false;
    }
    if (iconColorRes != that.iconColorRes) {
      return false;
    }
    if (iconBackgroundColorRes != that.iconBackgroundColorRes) {
      return false;
    }
    if (titleColorRes != that.titleColorRes) {
      return false;
    }
    if (pillText == null) {
      if (that.pillText != null) {
        return false;
      }
    } else if (!pillText.equals(that.pillText)) {
      return false;
    }
    if (pillColorRes != that.pillColorRes) {
      return false;
    }
    return (clickListener == null) == (that.clickListener == null);
  }

  @Override
  public final int hashCode() {
    // Every field read in equals is also mixed in here, so models that are equal always share a
    // hash.
    int result = super.hashCode() * 923521; // 31^4
    result = 31 * result + (verticalPadding == null? 0: verticalPadding.hashCode());
    result = 31 * result + (title == null? 0: title.hashCode());
    result = 31 * result + (modelId == null? 0: modelId.hashCode());
    result = 31 * result + iconResource;
    // A width of exactly 0.0f hashes as 0; any other value, including -0.0f, hashes by its bit
    // pattern.
    result = 31 * result + (iconWidthDp != 0.0f? Float.floatToIntBits(iconWidthDp): 0);
    result = 31 * result + (iconHeightDp != 0.0f? Float.floatToIntBits(iconHeightDp): 0);
    result = 31 * result + iconColorRes;
    result = 31 * result + iconBackgroundColorRes;
    result = 31 * result + titleColorRes;
    result = 31 * result + (pillText == null? 0: pillText.hashCode());
    result = 31 * result + pillColorRes;
    result = 31 * result + (clickListener == null? 0: 1);
    return result;
  }

  @Override
  public final F_2 o(long id) {
    super.o(id);
    return this;
  }

  @Override
  public final String toString() {
    return "SimpleItem_{"  +
            "verticalPadding=" + verticalPadding  +
            ", title=" + title  +
            ", modelId=" + modelId  +
            ", iconResource=" + iconResource  +
            ", iconWidthDp=" + iconWidthDp  +
            ", iconHeightDp=" + iconHeightDp  +
            ", iconColorRes=" + iconColorRes  +
            ", iconBackgroundColorRes=" + iconBackgroundColorRes  +
            ", titleColorRes=" + titleColorRes  +
            ", pillText=" + pillText  +
            ", pillColorRes=" + pillColorRes  +
            ", clickListener=" + clickListener  +
            "}" 
             + super.toString();
  }
}
