/*
 * Extends the stat item with a chainable builder and value semantics, so the list can tell when a
 * stat row changed. Each setter calls onMutation before writing and returns this. addTo records
 * the model under debug validation, and the pre- and post-bind checks then reject a model whose
 * state changed after it was added. That relies on equals and hashCode covering all four
 * attributes.
 */
package com.zalmetix.slopes.ui.share.epoxy;

import androidx.annotation.Nullable;
import app.stats2.MetricType;
import app.stats2.StatType;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Model of {@link ShareIxdaRiaStatItem}: chained setters, equality over the stat type, both values
 * (the user's first, the friend's second) and the metric type.
 */
public class ShareIxdaRiaStatItem_ extends ShareIxdaRiaStatItem implements GeneratedModel<CardBindingHolder> {
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the base add, recording the state the bind-time checks compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ShareIxdaRiaStatItem_ statType(StatType statType) {
    onMutation();
    this.statType = statType;
    return this;
  }

  /**
   * Stores through the base setter rather than a field. equals, hashCode and toString read the
   * value back through getFirstValue.
   */
  public ShareIxdaRiaStatItem_ firstValue(Double yourselfStatValue) {
    onMutation();
    setFirstValue(yourselfStatValue);
    return this;
  }

  public ShareIxdaRiaStatItem_ secondValue(Double friendStatValue) {
    onMutation();
    setSecondValue(friendStatValue);
    return this;
  }

  public ShareIxdaRiaStatItem_ metricType(MetricType metricType) {
    onMutation();
    this.metricType = metricType;
    return this;
  }

  @Override
  public ShareIxdaRiaStatItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * Compares the base state first, then statType, both Double values with Double.equals, then
   * metricType, with two nulls counting as equal. Under Double.equals, NaN matches NaN but 0.0 and
   * -0.0 differ.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o)
      return true;
    if (!(o instanceof ShareIxdaRiaStatItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ShareIxdaRiaStatItem_ that = (ShareIxdaRiaStatItem_) o;
    if (statType != null ? !statType.equals(that.statType) : that.statType != null) {
      return false;
    }
    if (getFirstValue() != null ? !getFirstValue().equals(that.getFirstValue()) : that.getFirstValue() != null) {
      return false;
    }
    if (getSecondValue() != null ? !getSecondValue().equals(that.getSecondValue()) : that.getSecondValue() != null) {
      return false;
    }
    if (metricType != null ? !metricType.equals(that.metricType) : that.metricType != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Seeds with the base hash times a fixed multiplier, then multiplies by 31 after each of the
    // first three attributes. With all four attributes null, the result is base times 28629151
    // times 29791, wrapping on int overflow.
    int result = super.hashCode() * 28629151;
    result = 31 * (result + (statType != null ? statType.hashCode() : 0));
    result = 31 * (result + (getFirstValue() != null ? getFirstValue().hashCode() : 0));
    result = 31 * (result + (getSecondValue() != null ? getSecondValue().hashCode() : 0));
    return result + (metricType != null ? metricType.hashCode() : 0);
  }

  @Override
  public final String toString() {
    // The two values print under the labels yourselfStatValue and friendStatValue, followed by the
    // base description.
    return "ShareIxdaRiaStatItem_{" +
        "statType=" + statType +
        ", yourselfStatValue=" + getFirstValue() +
        ", friendStatValue=" + getSecondValue() +
        ", metricType=" + metricType +
        "}" + super.toString();
  }
}
