package com.zalmetix.slopes.ui.epoxy;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.F_2;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.g0;
import com.airbnb.epoxy.r0_2;

import app.epoxy.carousel.ViewBindingHolder;

import images.DescriptorFactory;

public class SquareImageSingleLineItem_ extends SquareImageSingleLineItem implements GeneratedModel {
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

  public final SquareImageSingleLineItem_ modelId(String modelId) {
    // Each setter calls t() first, so changing the model after it is added is rejected instead of
    // going unnoticed.
    t();
    this.modelId = modelId;
    return this;
  }

  public final SquareImageSingleLineItem_ imageSource(DescriptorFactory imageSource) {
    t();
    this.imageSource = imageSource;
    return this;
  }

  public final SquareImageSingleLineItem_ title(String title) {
    t();
    this.title = title;
    return this;
  }

  public final void clickListener(g0 callback) {
    t();
    // Each call creates a new r0_2, so equals can only see whether a listener exists.
    clickListener = new r0_2(callback);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SquareImageSingleLineItem_) ) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SquareImageSingleLineItem_ that = (SquareImageSingleLineItem_) o;
    if (modelId == null) {
      if (that.modelId != null) {
        return false;
      }
    } else if (!modelId.equals(that.modelId)) {
      return false;
    }
    // imageLayoutSizeRes is part of equality, unlike in the two-line item.
    if (imageLayoutSizeRes != that.imageLayoutSizeRes) {
      return false;
    }
    if (imageSource == null) {
      if (that.imageSource != null) {
        return false;
      }
    } else if (!imageSource.equals(that.imageSource)) {
      return false;
    }
    if (imageBackgroundColor != that.imageBackgroundColor) {
      return false;
    }
    if (imageSize != that.imageSize) {
      return false;
    }
    if (title == null) {
      if (that.title != null) {
        return false;
      }
    } else if (!title.equals(that.title)) {
      return false;
    }
    if (titleColor != that.titleColor) {
      return false;
    }
    if (titleTextAppearance != that.titleTextAppearance) {
      return false;
    }
    // titleMarginStart is compared by value, so null and a zero margin are different.
    if (titleMarginStart == null) {
      if (that.titleMarginStart != null) {
        return false;
      }
    } else if (!titleMarginStart.equals(that.titleMarginStart)) {
      return false;
    }
    // A new click callback alone never causes a rebind, because only listener presence counts.
    return (clickListener == null) == (that.clickListener == null);
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode() * 923521; // 31^4
    result = 31 * result + (modelId == null? 0: modelId.hashCode());
    // modelIdSpace is always null here, so it only shifts the hash by a factor of 31 and is left
    // out of equals.
    result = 31 * result; // modelIdSpace is always null
    result = 31 * result + imageLayoutSizeRes;
    result = 31 * result + (imageSource == null? 0: imageSource.hashCode());
    result = 31 * result + imageBackgroundColor;
    result = 31 * result + imageSize;
    result = 31 * result + (title == null? 0: title.hashCode());
    result = 31 * result + titleColor;
    result = 31 * result + titleTextAppearance;
    result = 31 * result + (titleMarginStart == null? 0: titleMarginStart.hashCode());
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
    return "SquareImageSingleLineItem_{"  +
            "modelId=" + modelId  +
            ", modelIdSpace=null"  +
            ", imageLayoutSizeRes=" + imageLayoutSizeRes  +
            ", imageSource=" + imageSource  +
            ", imageBackgroundColor=" + imageBackgroundColor  +
            ", imageSize=" + imageSize  +
            ", title=" + title  +
            ", titleColor=" + titleColor  +
            ", titleTextAppearance=" + titleTextAppearance  +
            ", titleMarginStart=" + titleMarginStart  +
            ", clickListener=" + clickListener  +
            "}" 
             + super.toString();
  }
}
