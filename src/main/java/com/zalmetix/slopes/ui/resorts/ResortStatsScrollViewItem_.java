/*
 * Adds chained setters to ResortStatsScrollViewItem. Each setter calls onMutation before it
 * changes anything, so Epoxy can refuse a change made after the model was added to a controller.
 * addTo registers the model with debug validation, and the pre- and post-bind hooks check that its
 * state still matches what was added. Listeners stored by onBind, onUnbind and the two
 * onVisibility setters are called from handlePostBind, unbind and the visibility callbacks. reset
 * returns every listener and attribute to its default, and equals, hashCode and toString read the
 * attributes through the base class getters.
 */
package com.zalmetix.slopes.ui.resorts;

import androidx.annotation.Nullable;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import app.stats2.MetricType;
import com.zalmetix.slopes.vo.FeatureStatusRuns;

/**
 * Model of {@link ResortStatsScrollViewItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class ResortStatsScrollViewItem_ extends ResortStatsScrollViewItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Each listener is null until its setter is called. equals and hashCode look only at whether a
   * listener is set, so swapping one non-null listener for another keeps two models equal.
   */
  private OnModelBoundListener<ResortStatsScrollViewItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ResortStatsScrollViewItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ResortStatsScrollViewItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ResortStatsScrollViewItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The base class registers the model first, and the second call lets the controller check
    // later that its state did not change after this point.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Fails the bind if any setter changed the model between addTo and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The bound listener runs before the check below, so a listener that calls a setter during
    // bind is caught by that check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ResortStatsScrollViewItem_ onBind(OnModelBoundListener<ResortStatsScrollViewItem_, CardBindingHolder> listener) {
    // onMutation runs before the field changes, so a rejected call leaves the listener unchanged.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // The base unbind finishes before the unbound listener sees the holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public ResortStatsScrollViewItem_ onUnbind(OnModelUnboundListener<ResortStatsScrollViewItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // The listener is told before the base class handles the new state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public ResortStatsScrollViewItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ResortStatsScrollViewItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    // The same order as above: the listener first, then the base class.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public ResortStatsScrollViewItem_ onVisibilityChanged(OnModelVisibilityChangedListener<ResortStatsScrollViewItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Each attribute setter stores through the base class setter, and the matching getter with no
   * argument reads it back the same way.
   */
  public ResortStatsScrollViewItem_ runStatus(FeatureStatusRuns runStatus) {
    onMutation();
    setRunStatus(runStatus);
    return this;
  }

  public FeatureStatusRuns runStatus() {
    return getRunStatus();
  }

  public ResortStatsScrollViewItem_ vertical(Double vertical) {
    onMutation();
    setVertical(vertical);
    return this;
  }

  public Double vertical() {
    return getVertical();
  }

  public ResortStatsScrollViewItem_ trailCount(Double trailCount) {
    onMutation();
    setTrailCount(trailCount);
    return this;
  }

  public Double trailCount() {
    return getTrailCount();
  }

  public ResortStatsScrollViewItem_ baseAltitude(Double baseAltitude) {
    onMutation();
    setBaseAltitude(baseAltitude);
    return this;
  }

  public Double baseAltitude() {
    return getBaseAltitude();
  }

  public ResortStatsScrollViewItem_ summitAltitude(Double summitAltitude) {
    onMutation();
    setSummitAltitude(summitAltitude);
    return this;
  }

  public Double summitAltitude() {
    return getSummitAltitude();
  }

  public ResortStatsScrollViewItem_ supportsStatus(boolean supportsStatus) {
    onMutation();
    setSupportsStatus(supportsStatus);
    return this;
  }

  public boolean supportsStatus() {
    return getSupportsStatus();
  }

  public ResortStatsScrollViewItem_ trailDistance(Double trailDistance) {
    onMutation();
    setTrailDistance(trailDistance);
    return this;
  }

  public Double trailDistance() {
    return getTrailDistance();
  }

  /**
   * metricType is the only attribute stored straight into the field rather than through a setter,
   * and equals, hashCode and toString also read that field directly.
   */
  public ResortStatsScrollViewItem_ metricType(MetricType metricType) {
    onMutation();
    this.metricType = metricType;
    return this;
  }

  public MetricType metricType() {
    return this.metricType;
  }

  /**
   * The id, layout, span and show overloads only narrow the return type, so a chain can carry on
   * into this model's setters.
   */
  @Override
  public ResortStatsScrollViewItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ResortStatsScrollViewItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ResortStatsScrollViewItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ResortStatsScrollViewItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ResortStatsScrollViewItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ResortStatsScrollViewItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ResortStatsScrollViewItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ResortStatsScrollViewItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ResortStatsScrollViewItem_ show() {
    super.show();
    return this;
  }

  @Override
  public ResortStatsScrollViewItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ResortStatsScrollViewItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public ResortStatsScrollViewItem_ reset() {
    // Listeners and object attributes go back to null and supportsStatus goes back to false, so a
    // reset model equals a newly built one before super.reset clears the base state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    setRunStatus(null);
    setVertical(null);
    setTrailCount(null);
    setBaseAltitude(null);
    setSummitAltitude(null);
    setSupportsStatus(false);
    setTrailDistance(null);
    this.metricType = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // The same instance is equal at once. Any other class, or a difference found by the base
    // equals, ends the comparison before any field is read.
    if (o == this) {
      return true;
    }
    if (!(o instanceof ResortStatsScrollViewItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ResortStatsScrollViewItem_ that = (ResortStatsScrollViewItem_) o;
    // Only whether each listener is set is compared, matching the 1 or 0 that hashCode adds for
    // it.
    if (((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null))) {
      return false;
    }
    // A null-safe comparison: two nulls are equal, while null against 5.0 is unequal, and so is
    // 5.0 against null.
    if ((getRunStatus() != null ? !getRunStatus().equals(that.getRunStatus()) : that.getRunStatus() != null)) {
      return false;
    }
    if ((getVertical() != null ? !getVertical().equals(that.getVertical()) : that.getVertical() != null)) {
      return false;
    }
    if ((getTrailCount() != null ? !getTrailCount().equals(that.getTrailCount()) : that.getTrailCount() != null)) {
      return false;
    }
    if ((getBaseAltitude() != null ? !getBaseAltitude().equals(that.getBaseAltitude()) : that.getBaseAltitude() != null)) {
      return false;
    }
    if ((getSummitAltitude() != null ? !getSummitAltitude().equals(that.getSummitAltitude()) : that.getSummitAltitude() != null)) {
      return false;
    }
    // supportsStatus is a primitive and is compared directly.
    if ((getSupportsStatus() != that.getSupportsStatus())) {
      return false;
    }
    if ((getTrailDistance() != null ? !getTrailDistance().equals(that.getTrailDistance()) : that.getTrailDistance() != null)) {
      return false;
    }
    if ((this.metricType != null ? !this.metricType.equals(that.metricType) : that.metricType != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The hash starts from the base hash, and each field multiplies the running value by 31 before
    // adding its own part. A set listener adds 1 and an unset one adds 0, so the listeners change
    // the hash only by whether they are present. For example, from a base hash of 0 with only the
    // bound listener set, the first step gives 31*0+1 = 1.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (getRunStatus() != null ? getRunStatus().hashCode() : 0);
    _result = 31 * _result + (getVertical() != null ? getVertical().hashCode() : 0);
    _result = 31 * _result + (getTrailCount() != null ? getTrailCount().hashCode() : 0);
    _result = 31 * _result + (getBaseAltitude() != null ? getBaseAltitude().hashCode() : 0);
    _result = 31 * _result + (getSummitAltitude() != null ? getSummitAltitude().hashCode() : 0);
    _result = 31 * _result + (getSupportsStatus() ? 1 : 0);
    _result = 31 * _result + (getTrailDistance() != null ? getTrailDistance().hashCode() : 0);
    _result = 31 * _result + (this.metricType != null ? this.metricType.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Only the attributes are listed, not the listeners, followed by the base class text.
    return "ResortStatsScrollViewItem_{" +
        "runStatus=" + getRunStatus() +
        ", " + "vertical=" + getVertical() +
        ", " + "trailCount=" + getTrailCount() +
        ", " + "baseAltitude=" + getBaseAltitude() +
        ", " + "summitAltitude=" + getSummitAltitude() +
        ", " + "supportsStatus=" + getSupportsStatus() +
        ", " + "trailDistance=" + getTrailDistance() +
        ", " + "metricType=" + this.metricType +
        "}" + super.toString();
  }
}
