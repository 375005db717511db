/*
 * Wraps the item's attributes in an Epoxy model that a controller can add, compare and bind. Each
 * chained setter calls onMutation before it writes a field, and each getter reads the same value
 * back. The four listener fields are filled by onBind, onUnbind and the two onVisibility… setters,
 * called from the matching bind and visibility hooks, and cleared by reset. equals and hashCode
 * cover the same attributes in the same order, so Epoxy's check that a model has not changed since
 * it was added sees every field the setters can write.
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
import com.zalmetix.slopes.vo.FeatureStatusLifts;
import com.zalmetix.slopes.vo.FeatureStatusRuns;
import models.Region;
import models.ResortConditions;
import units.MetricType;

/**
 * Model of {@link ResortConditionsItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class ResortConditionsItem_ extends ResortConditionsItem implements GeneratedModel<CardBindingHolder> {
  /**
   * The four listeners below start null and stay null until their setter runs, so every hook that
   * calls one checks for null first and does nothing when the listener is unset.
   */
  private OnModelBoundListener<ResortConditionsItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ResortConditionsItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ResortConditionsItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ResortConditionsItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Runs the base class's add first and then addWithDebugValidation, so the model is registered
   * before Epoxy records its state for the later change checks.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Called before the view is bound, this checks that nothing was set on the model after addTo;
   * the message names that case so a failure points at the code that changed it.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the check, so a listener that changes an attribute inside
   * onModelBound fails with the "during the bind call" message instead of passing silently.
   */
  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation runs before the field is written so the base model can reject a change made after
   * the model was added; the other setters below use the same order.
   */
  public ResortConditionsItem_ onBind(OnModelBoundListener<ResortConditionsItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The base unbind runs first and the listener is told afterwards, the reverse of the visibility
   * hooks, where the listener runs before the base class.
   */
  @Override
  public void unbind(CardBindingHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public ResortConditionsItem_ onUnbind(OnModelUnboundListener<ResortConditionsItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener gets the new state before the base class's own handling, and visibilityState is
   * passed through unchanged.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public ResortConditionsItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ResortConditionsItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * All four measurements and the holder go to the listener in the order the listener's own method
   * declares, then the same values go to the base class.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public ResortConditionsItem_ onVisibilityChanged(OnModelVisibilityChangedListener<ResortConditionsItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * resortName, region, allowEmptyState, runStatus, liftStatus, showForecast and temperature go
   * through the base class's setters and getters, while conditions, metricType, forecast and the
   * two click listeners are written to the fields directly.
   */
  public ResortConditionsItem_ resortName(String resortName) {
    onMutation();
    setResortName(resortName);
    return this;
  }

  /**
   * A getter only reads through to the base class and does not call onMutation, so reading never
   * counts as a change.
   */
  public String resortName() {
    return getResortName();
  }

  public ResortConditionsItem_ region(Region region) {
    onMutation();
    setRegion(region);
    return this;
  }

  public Region region() {
    return getRegion();
  }

  public ResortConditionsItem_ allowEmptyState(boolean allowEmptyState) {
    onMutation();
    setAllowEmptyState(allowEmptyState);
    return this;
  }

  public boolean allowEmptyState() {
    return getAllowEmptyState();
  }

  public ResortConditionsItem_ runStatus(FeatureStatusRuns runStatus) {
    onMutation();
    setRunStatus(runStatus);
    return this;
  }

  public FeatureStatusRuns runStatus() {
    return getRunStatus();
  }

  public ResortConditionsItem_ liftStatus(FeatureStatusLifts liftStatus) {
    onMutation();
    setLiftStatus(liftStatus);
    return this;
  }

  public FeatureStatusLifts liftStatus() {
    return getLiftStatus();
  }

  /**
   * Null is accepted here and kept as is; equals and hashCode treat two null values as equal.
   */
  public ResortConditionsItem_ conditions(ResortConditions conditions) {
    onMutation();
    this.conditions = conditions;
    return this;
  }

  public ResortConditions conditions() {
    return this.conditions;
  }

  public ResortConditionsItem_ metricType(MetricType metricType) {
    onMutation();
    this.metricType = metricType;
    return this;
  }

  public MetricType metricType() {
    return this.metricType;
  }

  public ResortConditionsItem_ aboutDataClickListener(p0_2 aboutDataClickListener) {
    onMutation();
    this.aboutDataClickListener = aboutDataClickListener;
    return this;
  }

  public p0_2 aboutDataClickListener() {
    return this.aboutDataClickListener;
  }

  public ResortConditionsItem_ showForecast(boolean showForecast) {
    onMutation();
    setShowForecast(showForecast);
    return this;
  }

  public boolean showForecast() {
    return getShowForecast();
  }

  /**
   * The list is stored as given and its contents are not copied, so equals compares it with
   * List.equals, element by element in order.
   */
  public ResortConditionsItem_ forecast(java.util.List<?> forecast) {
    onMutation();
    this.forecast = forecast;
    return this;
  }

  public java.util.List<?> forecast() {
    return this.forecast;
  }

  /**
   * A primitive double, so it cannot be null; reset puts it back to 0.0.
   */
  public ResortConditionsItem_ temperature(double temperature) {
    onMutation();
    setTemperature(temperature);
    return this;
  }

  public double temperature() {
    return getTemperature();
  }

  public ResortConditionsItem_ openForecastDetailsClickListener(p0_2 openForecastDetailsClickListener) {
    onMutation();
    this.openForecastDetailsClickListener = openForecastDetailsClickListener;
    return this;
  }

  public p0_2 openForecastDetailsClickListener() {
    return this.openForecastDetailsClickListener;
  }

  /**
   * Each id overload hands its arguments to the base class and returns this type, so an id call
   * can sit in the middle of a setter chain without a cast.
   */
  @Override
  public ResortConditionsItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ResortConditionsItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ResortConditionsItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ResortConditionsItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ResortConditionsItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ResortConditionsItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * layout, spanSizeOverride, show and hide are overridden only to return this type for chaining,
   * as the id overloads are.
   */
  @Override
  public ResortConditionsItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ResortConditionsItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ResortConditionsItem_ show() {
    super.show();
    return this;
  }

  @Override
  public ResortConditionsItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ResortConditionsItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * Every attribute goes back to its default: object fields to null, booleans to false and
   * temperature to 0.0. super.reset() runs last so the base class can finish resetting its own
   * state.
   */
  @Override
  public ResortConditionsItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    setResortName(null);
    setRegion(null);
    setAllowEmptyState(false);
    setRunStatus(null);
    setLiftStatus(null);
    this.conditions = null;
    this.metricType = null;
    this.aboutDataClickListener = null;
    setShowForecast(false);
    this.forecast = null;
    setTemperature(0.0d);
    this.openForecastDetailsClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // A plain ResortConditionsItem that is not of this type is never equal to one, even with the
    // same attribute values.
    if (!(o instanceof ResortConditionsItem_)) {
      return false;
    }
    // The base class's comparison runs before any field here, so differences it tracks end the
    // comparison first.
    if (!super.equals(o)) {
      return false;
    }
    ResortConditionsItem_ that = (ResortConditionsItem_) o;
    // Each of the four listeners counts only as set or unset: two models with different non-null
    // bound listeners still pass this check.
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
    if ((getResortName() != null ? !getResortName().equals(that.getResortName()) : that.getResortName() != null)) {
      return false;
    }
    if ((getRegion() != null ? !getRegion().equals(that.getRegion()) : that.getRegion() != null)) {
      return false;
    }
    if ((getAllowEmptyState() != that.getAllowEmptyState())) {
      return false;
    }
    if ((getRunStatus() != null ? !getRunStatus().equals(that.getRunStatus()) : that.getRunStatus() != null)) {
      return false;
    }
    if ((getLiftStatus() != null ? !getLiftStatus().equals(that.getLiftStatus()) : that.getLiftStatus() != null)) {
      return false;
    }
    if ((this.conditions != null ? !this.conditions.equals(that.conditions) : that.conditions != null)) {
      return false;
    }
    if ((this.metricType != null ? !this.metricType.equals(that.metricType) : that.metricType != null)) {
      return false;
    }
    if ((this.aboutDataClickListener != null ? !this.aboutDataClickListener.equals(that.aboutDataClickListener) : that.aboutDataClickListener != null)) {
      return false;
    }
    if ((getShowForecast() != that.getShowForecast())) {
      return false;
    }
    if ((this.forecast != null ? !this.forecast.equals(that.forecast) : that.forecast != null)) {
      return false;
    }
    // Double.compare is used instead of ==, so two NaN temperatures count as equal and 0.0 and
    // -0.0 count as different, which matches Double.hashCode in hashCode.
    if ((Double.compare(that.getTemperature(), getTemperature()) != 0)) {
      return false;
    }
    if ((this.openForecastDetailsClickListener != null ? !this.openForecastDetailsClickListener.equals(that.openForecastDetailsClickListener) : that.openForecastDetailsClickListener != null)) {
      return false;
    }
    return true;
  }

  /**
   * Starts from the base hash and folds in each field in the same order as equals, using result =
   * 31 * result + part. For example, with a base hash of 0 and only the bound listener set, the
   * first four steps give 1, 31, 961 and 29791.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // A listener adds 1 when set and 0 when not, so replacing one non-null listener with another
    // leaves the hash unchanged.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (getResortName() != null ? getResortName().hashCode() : 0);
    _result = 31 * _result + (getRegion() != null ? getRegion().hashCode() : 0);
    _result = 31 * _result + (getAllowEmptyState() ? 1 : 0);
    _result = 31 * _result + (getRunStatus() != null ? getRunStatus().hashCode() : 0);
    _result = 31 * _result + (getLiftStatus() != null ? getLiftStatus().hashCode() : 0);
    _result = 31 * _result + (this.conditions != null ? this.conditions.hashCode() : 0);
    _result = 31 * _result + (this.metricType != null ? this.metricType.hashCode() : 0);
    _result = 31 * _result + (this.aboutDataClickListener != null ? this.aboutDataClickListener.hashCode() : 0);
    _result = 31 * _result + (getShowForecast() ? 1 : 0);
    _result = 31 * _result + (this.forecast != null ? this.forecast.hashCode() : 0);
    // Double.hashCode is based on the bit pattern of the value, so 0.0 and -0.0 give different
    // parts here, as they do in equals.
    _result = 31 * _result + Double.hashCode(getTemperature());
    _result = 31 * _result + (this.openForecastDetailsClickListener != null ? this.openForecastDetailsClickListener.hashCode() : 0);
    return _result;
  }

  /**
   * The four bound, unbound and visibility listeners are left out of the text, the click listeners
   * are printed with their own toString, and the base class's text is appended after the closing
   * brace.
   */
  @Override
  public String toString() {
    return "ResortConditionsItem_{" +
        "resortName=" + getResortName() +
        ", " + "region=" + getRegion() +
        ", " + "allowEmptyState=" + getAllowEmptyState() +
        ", " + "runStatus=" + getRunStatus() +
        ", " + "liftStatus=" + getLiftStatus() +
        ", " + "conditions=" + this.conditions +
        ", " + "metricType=" + this.metricType +
        ", " + "aboutDataClickListener=" + this.aboutDataClickListener +
        ", " + "showForecast=" + getShowForecast() +
        ", " + "forecast=" + this.forecast +
        ", " + "temperature=" + getTemperature() +
        ", " + "openForecastDetailsClickListener=" + this.openForecastDetailsClickListener +
        "}" + super.toString();
  }
}
