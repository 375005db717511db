package com.zalmetix.slopes.ui.logbook.summary;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Generated model over StatBarItem. equals and hashCode cover the same five fields and must stay
 * in step.
 */
public class StatBarItem_ extends StatBarItem implements GeneratedModel {

  public StatBarItem_() {
  }

  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    addWithDebugValidation(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof StatBarItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    StatBarItem_ that = (StatBarItem_) o;
    if (metricType == null ? that.metricType != null : !metricType.equals(that.metricType)) {
      return false;
    }
    if (stat == null ? that.stat != null : !stat.equals(that.stat)) {
      return false;
    }
    if (rankChanged != that.rankChanged) {
      return false;
    }
    if (recent != that.recent) {
      return false;
    }
    // Unlike the other summary models, the listener is compared with equals. A new listener
    // instance that is not equal makes the models differ.
    if (clickListener == null ? that.clickListener != null : !clickListener.equals(that.clickListener)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode() * 28629151 + (metricType != null ? metricType.hashCode() : 0);
    result = 31 * result + (stat != null ? stat.hashCode() : 0);
    // Booleans contribute 1 for true and 0 for false before the next multiply by 31.
    result = 31 * result + (rankChanged ? 1 : 0);
    result = 31 * result + (recent ? 1 : 0);
    result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "StatBarItem_{" +
        "metricType=" + metricType +
        ", stat=" + stat +
        ", rankChanged=" + rankChanged +
        ", recent=" + recent +
        ", clickListener=" + clickListener +
        "}" + super.toString();
  }

  @Override
  public final void A(E_2 h) {
    this.h = h;
  }

  @Override
  public final void B(Object holder) {
    // The holder must be a ViewBindingHolder, or the cast throws ClassCastException.
    super.unbind((ViewBindingHolder) holder);
  }

  @Override
  public final void G(B_2 holder) {
  }

  @Override
  public final void H(int visibilityState, B_2 holder) {
  }

  @Override
  public final void a(int position, Object holder) {
    // Passes the position along with a message naming when the change was seen. The next method
    // does the same for the span between adding and binding.
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, Object holder) {
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void w(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, Object holder) {
  }

  @Override
  public final void x(int visibilityState, Object holder) {
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }
}
