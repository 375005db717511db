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

public class SquareImageTwoLineItem_ extends SquareImageTwoLineItem implements GeneratedModel {
  @Override
  public final void A(E_2 epoxyViewHolder) {
    this.h = epoxyViewHolder;
  }

  @Override
  public final void B(Object object) {
    // The cast assumes the holder came from this model's own view binding.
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
    // Reports when a setter ran between the model being added to the controller and being bound.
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

  public final SquareImageTwoLineItem_ modelId(String modelId) {
    t();
    this.modelId = modelId;
    return this;
  }

  public final SquareImageTwoLineItem_ imageSource(DescriptorFactory imageSource) {
    t();
    this.imageSource = imageSource;
    return this;
  }

  public final SquareImageTwoLineItem_ title(String title) {
    t();
    this.title = title;
    return this;
  }

  public final SquareImageTwoLineItem_ subtitle(String subtitle) {
    // Subtitle changes, like every other setter, must happen before the model is added, or t()
    // rejects them.
    t();
    this.subtitle = subtitle;
    return this;
  }

  public final void clickListener(g0 callback) {
    t();
    // The wrapper is rebuilt on each call, so even the same callback passed twice is a different
    // object.
    clickListener = new r0_2(callback);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SquareImageTwoLineItem_) ) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SquareImageTwoLineItem_ that = (SquareImageTwoLineItem_) o;
    if (modelId == null) {
      if (that.modelId != null) {
        return false;
      }
    } else if (!modelId.equals(that.modelId)) {
      return false;
    }
    if (modelIdSpace == null) {
      if (that.modelIdSpace != null) {
        return false;
      }
    } else if (!modelIdSpace.equals(that.modelIdSpace)) {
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
    if (subtitle == null) {
      if (that.subtitle != null) {
        return false;
      }
    } else if (!subtitle.equals(that.subtitle)) {
      return false;
    }
    if (subtitleTextAppearance != that.subtitleTextAppearance) {
      return false;
    }
    if (subtitleColor != that.subtitleColor) {
      return false;
    }
    if (progressVisible != that.progressVisible) {
      return false;
    }
    // progress is compared as an exact int; any step changes the hash and rebinds the row.
    if (progress != that.progress) {
      return false;
    }
    // progressIndeterminate and progressVisible are separate fields, and each one affects equality
    // by itself.
    if (progressIndeterminate != that.progressIndeterminate) {
      return false;
    }
    if (rightAccessoryVisible != that.rightAccessoryVisible) {
      return false;
    }
    if (rightAccessoryIcon != that.rightAccessoryIcon) {
      return false;
    }
    if (rightAccessoryTint != that.rightAccessoryTint) {
      return false;
    }
    // All three listeners are compared only by presence, so replacing a listener never triggers a
    // rebind on its own.
    if ((rightAccessoryClickListener == null) != (that.rightAccessoryClickListener == null)) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return (longClickListener == null) == (that.longClickListener == null);
  }

  @Override
  public final int hashCode() {
    // A superclass hash scaled by 31^4 keeps the hash consistent with the super.equals check.
    int result = super.hashCode() * 923521; // 31^4
    result = 31 * result + (modelId == null? 0: modelId.hashCode());
    // Unlike the single-line item, modelIdSpace here is a real field and is part of both equals
    // and the hash.
    result = 31 * result + (modelIdSpace == null? 0: modelIdSpace.hashCode());
    result = 31 * result + (imageSource == null? 0: imageSource.hashCode());
    result = 31 * result + imageBackgroundColor;
    result = 31 * result + imageSize;
    result = 31 * result + (title == null? 0: title.hashCode());
    result = 31 * result + titleColor;
    result = 31 * result + titleTextAppearance;
    result = 31 * result + (subtitle == null? 0: subtitle.hashCode());
    result = 31 * result + subtitleTextAppearance;
    result = 31 * result + subtitleColor;
    // subtitleLeftDrawable is always null, so it adds only a factor of 31 and is missing from
    // equals.
    result = 31 * result; // subtitleLeftDrawable is always null
    result = 31 * result + (progressVisible ? 1: 0);
    result = 31 * result + progress;
    result = 31 * result + (progressIndeterminate ? 1: 0);
    result = 31 * result + (rightAccessoryVisible ? 1: 0);
    result = 31 * result + rightAccessoryIcon;
    result = 31 * result + rightAccessoryTint;
    // Each listener adds only 0 or 1, in the same order as the checks in equals.
    result = 31 * result + (rightAccessoryClickListener == null? 0: 1);
    result = 31 * result + (clickListener == null? 0: 1);
    result = 31 * result + (longClickListener == null? 0: 1);
    return result;
  }

  @Override
  public final F_2 o(long id) {
    super.o(id);
    return this;
  }

  @Override
  public final String toString() {
    return "SquareImageTwoLineItem_{"  +
            "modelId=" + modelId  +
            ", modelIdSpace=" + modelIdSpace  +
            ", imageSource=" + imageSource  +
            ", imageBackgroundColor=" + imageBackgroundColor  +
            ", imageSize=" + imageSize  +
            ", title=" + title  +
            ", titleColor=" + titleColor  +
            ", titleTextAppearance=" + titleTextAppearance  +
            ", subtitle=" + subtitle  +
            ", subtitleTextAppearance=" + subtitleTextAppearance  +
            ", subtitleColor=" + subtitleColor  +
            ", subtitleLeftDrawable=null"  +
            ", progressVisible=" + progressVisible  +
            ", progress=" + progress  +
            ", progressIndeterminate=" + progressIndeterminate  +
            ", rightAccessoryVisible=" + rightAccessoryVisible  +
            ", rightAccessoryIcon=" + rightAccessoryIcon  +
            ", rightAccessoryTint=" + rightAccessoryTint  +
            ", rightAccessoryClickListener=" + rightAccessoryClickListener  +
            ", clickListener=" + clickListener  +
            ", longClickListener=" + longClickListener  +
            "}" 
             + super.toString();
  }
}
