package com.zalmetix.slopes.ui.epoxy;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.y_2;
import com.zalmetix.slopes.ui.widget.StatLabel;

import app.stats2.MetricType;

import app.ui.decor.CardBindingHolder;

/**
 * Epoxy model for {@link StatCardViewItem} with chained setters, value equality and hashing.
 */
public class StatCardViewItem_ extends StatCardViewItem implements GeneratedModel {
  @Override
  public final void A(B_2 listenerFactory) {
    // Stores the factory in h, replacing any earlier one.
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

  /**
   * Sets the listener called when the card is clicked.
   *
   * @param clickListener The listener to set.
   * @return This model instance.
   */
  public final StatCardViewItem_ setClickListener(
      OnModelClickListener<StatCardViewItem_, CardBindingHolder> clickListener) {
    // onMutation() runs before the field changes, so any check it makes sees the model as it was.
    onMutation();
    // The wrapper is never null, so after this call equals() and hashCode() count a click listener
    // as present even when the argument is null.
    this.clickListener = new WrappedEpoxyModelClickListener<>(clickListener);
    return this;
  }

  /**
   * Sets the text shown for the metric type.
   *
   * @param customTypeText The text to show.
   * @return This model instance.
   */
  public final StatCardViewItem_ setCustomTypeText(String customTypeText) {
    onMutation();
    this.customTypeText = customTypeText;
    return this;
  }

  /**
   * Sets the metric type of the card.
   *
   * @param metricType The metric type to use.
   * @return This model instance.
   */
  public final StatCardViewItem_ setMetricType(MetricType metricType) {
    onMutation();
    this.metricType = metricType;
    return this;
  }

  /**
   * Sets the type of the stat label.
   *
   * @param type The label type.
   * @return This model instance.
   */
  public final StatCardViewItem_ setLabelType(StatLabel.Type type) {
    onMutation();
    this.type = type;
    return this;
  }

  /**
   * Sets the value shown by the card.
   *
   * @param value The value.
   * @return This model instance.
   */
  public final StatCardViewItem_ setValue(Double value) {
    // Null is accepted. Equality uses Double.equals, so two NaN values match while 0.0 and -0.0 do
    // not.
    onMutation();
    this.value = value;
    return this;
  }

  @Override
  public final void a(int index, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
    // The message names the phase: a change seen while bind ran.
    C(index, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int index, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
    C(index, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void addTo(EpoxyController controller) {
    // The model is added to the controller first, so debug validation runs only after it is
    // registered.
    controller.addInternal(this);
    addWithDebugValidation(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Also rejects null, since instanceof is false for it.
    if (!(o instanceof StatCardViewItem_)) {
      return false;
    }
    // Superclass state is checked before the fields declared here.
    if (!super.equals(o)) {
      return false;
    }
    StatCardViewItem_ that = (StatCardViewItem_) o;
    if ((type != null ? !type.equals(that.type) : that.type != null)) {
      return false;
    }
    if ((metricType != null ? !metricType.equals(that.metricType) : that.metricType != null)) {
      return false;
    }
    if ((value != null ? !value.equals(that.value) : that.value != null)) {
      return false;
    }
    if ((customTypeText != null ? !customTypeText.equals(that.customTypeText) : that.customTypeText != null)) {
      return false;
    }
    // Listeners are compared by presence only. Replacing one non-null listener with another leaves
    // the models equal.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 923521 == 31^4
    int result = super.hashCode() * 923521;
    // int multiplication wraps on overflow without error. For example, a super hash of 2326 times
    // 923521 gives -2146857450.
    result = 31 * result + (type != null ? type.hashCode() : 0);
    result = 31 * result + (metricType != null ? metricType.hashCode() : 0);
    result = 31 * result + (value != null ? value.hashCode() : 0);
    result = 31 * result + (customTypeText != null ? customTypeText.hashCode() : 0);
    // Mirrors equals: the listener adds 1 or 0, never its own hash, so equal models hash alike.
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final EpoxyModel id(long id) {
    // Returns this so chained calls keep working on this model.
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    return "StatCardViewItem_{"
        + "type=" + type
        + ", metricType=" + metricType
        + ", value=" + value
        + ", customTypeText=" + customTypeText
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
