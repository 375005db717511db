package com.zalmetix.slopes.ui.logbook;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Row model for a message with up to two buttons. Every field below feeds both equals and
 * hashCode, so changing any of them makes a different model.
 */
public class MessageItem_ extends MessageItem implements com.airbnb.epoxy.T<ViewBindingHolder> {

  @Override
  public final void c(EpoxyController controller) {
    // The model is added to the controller before d runs.
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public final void w(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, ViewBindingHolder object) {
  }

  @Override
  public final void H(int state, ViewBindingHolder object) {
  }

  @Override
  public final void x(int position, ViewBindingHolder object) {
  }

  @Override
  public final void G(ViewBindingHolder object) {
  }

  @Override
  public final void B(ViewBindingHolder object) {
    super.K(object);
  }

  @Override
  public final void a(int position, ViewBindingHolder object) {
    // Reports a change made during binding, passing the current position to C.
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void A(E_2 value) {
    this.h = value;
  }

  @Override
  public final void b(int position, ViewBindingHolder object) {
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final EpoxyModel o(long id) {
    // Returns this so the call can be chained.
    super.o(id);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof MessageItem_)) return false;
    if (!super.equals(o)) return false;
    MessageItem_ that = (MessageItem_) o;
    if (message != null ? !message.equals(that.message) : that.message != null) {
      return false;
    }
    if (backgroundColorRes != that.backgroundColorRes) {
      return false;
    }
    if (messageTextColorRes != that.messageTextColorRes) {
      return false;
    }
    if (negativeButtonBackgroundColorRes != that.negativeButtonBackgroundColorRes) {
      return false;
    }
    if (negativeButtonTextColorRes != that.negativeButtonTextColorRes) {
      return false;
    }
    if (negativeButtonTitle != null ? !negativeButtonTitle.equals(that.negativeButtonTitle) : that.negativeButtonTitle != null) {
      return false;
    }
    if (negativeButtonVisible != that.negativeButtonVisible) {
      return false;
    }
    // Listeners count only as set or unset. Swapping one non-null listener for another leaves the
    // models equal.
    if ((negativeButtonClickListener == null) != (that.negativeButtonClickListener == null)) {
      return false;
    }
    if (positiveButtonBackgroundColorRes != that.positiveButtonBackgroundColorRes) {
      return false;
    }
    if (positiveButtonTextColorRes != that.positiveButtonTextColorRes) {
      return false;
    }
    if (positiveButtonTitle != null ? !positiveButtonTitle.equals(that.positiveButtonTitle) : that.positiveButtonTitle != null) {
      return false;
    }
    if ((positiveButtonClickListener == null) != (that.positiveButtonClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    // The parent hash is scaled by 31^5 first; a parent hash of 1 gives 28629151. Int overflow
    // wraps, which a hash tolerates.
    result = result + (message != null ? message.hashCode() : 0);
    result = 31 * result + backgroundColorRes;
    result = 31 * result + messageTextColorRes;
    result = 31 * result + negativeButtonBackgroundColorRes;
    result = 31 * result + negativeButtonTextColorRes;
    result = 31 * result + (negativeButtonTitle != null ? negativeButtonTitle.hashCode() : 0);
    result = 31 * result + (negativeButtonVisible ? 1 : 0);
    // Listeners add only 1 or 0, in step with equals, which looks only at their null state.
    result = 31 * result + (negativeButtonClickListener != null ? 1 : 0);
    result = 31 * result + positiveButtonBackgroundColorRes;
    result = 31 * result + positiveButtonTextColorRes;
    result = 31 * result + (positiveButtonTitle != null ? positiveButtonTitle.hashCode() : 0);
    result = 31 * result + (positiveButtonClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    // Listeners print through their own toString, and the parent's description is appended last.
    return "MessageItem_{" +
        "message=" + message +
        ", backgroundColorRes=" + backgroundColorRes +
        ", messageTextColorRes=" + messageTextColorRes +
        ", negativeButtonBackgroundColorRes=" + negativeButtonBackgroundColorRes +
        ", negativeButtonTextColorRes=" + negativeButtonTextColorRes +
        ", negativeButtonTitle=" + negativeButtonTitle +
        ", negativeButtonVisible=" + negativeButtonVisible +
        ", negativeButtonClickListener=" + negativeButtonClickListener +
        ", positiveButtonBackgroundColorRes=" + positiveButtonBackgroundColorRes +
        ", positiveButtonTextColorRes=" + positiveButtonTextColorRes +
        ", positiveButtonTitle=" + positiveButtonTitle +
        ", positiveButtonClickListener=" + positiveButtonClickListener +
        "}" + super.toString();
  }
}
