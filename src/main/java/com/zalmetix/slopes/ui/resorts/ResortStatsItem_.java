/*
 * Describes one resort statistics card for an Epoxy list. Callers chain setters to fill in the
 * resort altitudes and distance, a color, image, visibility flag and run count for each
 * difficulty, and the user's own totals, and then add the model to an EpoxyController. Each setter
 * calls onMutation before it writes, and the bind hooks check the model against the state it had
 * when it was added, so all setting has to be done before addTo. Bind, unbind and visibility
 * events pass between the base class and up to four optional listeners held here. equals and
 * hashCode cover every attribute, so any changed value makes the controller see a changed item.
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
import com.zalmetix.slopes.ui.R;
import app.stats2.MetricType;

/**
 * Model of {@link ResortStatsItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class ResortStatsItem_ extends ResortStatsItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Optional callback that runs after each bind; null means none. Like the other three listener
   * fields, it counts in equals and hashCode only by being null or not, so replacing one set
   * listener with another leaves two models equal.
   */
  private OnModelBoundListener<ResortStatsItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ResortStatsItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Receives the visibility state int unchanged, before the base class handles it.
   */
  private OnModelVisibilityStateChangedListener<ResortStatsItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ResortStatsItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Used whenever layout(int) has not been called on this model; reset, through the base class,
   * decides what layout applies afterwards.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.item_resort_stats;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The base addTo registers the model with the controller first, then addWithDebugValidation
    // records the model's state when added, which the two later validate calls compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Runs before the view is bound. It fails with this message if any attribute or listener changed
   * after addTo, because the controller's diff was computed from the earlier values.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The listener runs before the second check, so a listener that changes this model during bind
    // is caught by the validation that follows.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ResortStatsItem_ onBind(OnModelBoundListener<ResortStatsItem_, CardBindingHolder> listener) {
    // onMutation comes first so that setting a listener on a model already added is treated like
    // changing any attribute. Passing null clears the listener, which also changes equals and
    // hashCode because they track whether it is set.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // The base unbind runs first and the listener second, so the listener sees the holder after
    // the base class has finished with it.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public ResortStatsItem_ onUnbind(OnModelUnboundListener<ResortStatsItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // Here the listener runs before the base class, the reverse of unbind, so the listener sees
    // the holder before the base handling.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public ResortStatsItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ResortStatsItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    // The percentages and pixel sizes reach the listener unchanged. Note that the listener's
    // argument order puts the holder before the numbers.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public ResortStatsItem_ onVisibilityChanged(OnModelVisibilityChangedListener<ResortStatsItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * metricType is the one attribute written straight to the field. Every other attribute goes
   * through the base class setter and getter pairs.
   */
  public ResortStatsItem_ metricType(MetricType metricType) {
    onMutation();
    this.metricType = metricType;
    return this;
  }

  public MetricType metricType() {
    return metricType;
  }

  /**
   * Each Double attribute accepts null. reset puts null back, and equals treats two nulls as
   * equal.
   */
  public ResortStatsItem_ baseAltitude(Double baseAltitude) {
    onMutation();
    setBaseAltitude(baseAltitude);
    return this;
  }

  public Double baseAltitude() {
    return getBaseAltitude();
  }

  public ResortStatsItem_ summitAltitude(Double summitAltitude) {
    onMutation();
    setSummitAltitude(summitAltitude);
    return this;
  }

  public Double summitAltitude() {
    return getSummitAltitude();
  }

  public ResortStatsItem_ vertical(Double vertical) {
    onMutation();
    setVertical(vertical);
    return this;
  }

  public Double vertical() {
    return getVertical();
  }

  public ResortStatsItem_ distance(Double distance) {
    onMutation();
    setDistance(distance);
    return this;
  }

  public Double distance() {
    return getDistance();
  }

  /**
   * Flag that reset sets back to false. It counts in equals, hashCode and toString like the
   * numeric attributes.
   */
  public ResortStatsItem_ distanceIsVisible(boolean distanceIsVisible) {
    onMutation();
    setDistanceIsVisible(distanceIsVisible);
    return this;
  }

  public boolean distanceIsVisible() {
    return getDistanceIsVisible();
  }

  /**
   * Color values are plain ints that reset sets to 0. equals compares them exactly with !=, and
   * hashCode adds them in directly.
   */
  public ResortStatsItem_ veryEasyColor(int veryEasyColor) {
    onMutation();
    setVeryEasyColor(veryEasyColor);
    return this;
  }

  public int veryEasyColor() {
    return getVeryEasyColor();
  }

  /**
   * Image value stored as an int and set back to 0 by reset, handled in equals and hashCode like
   * the colors.
   */
  public ResortStatsItem_ veryEasyImage(int veryEasyImage) {
    onMutation();
    setVeryEasyImage(veryEasyImage);
    return this;
  }

  public int veryEasyImage() {
    return getVeryEasyImage();
  }

  public ResortStatsItem_ veryEasyIsVisible(boolean veryEasyIsVisible) {
    onMutation();
    setVeryEasyIsVisible(veryEasyIsVisible);
    return this;
  }

  public boolean veryEasyIsVisible() {
    return getVeryEasyIsVisible();
  }

  /**
   * Run counts are Double rather than Integer, so they are compared with Double.equals and can
   * hold null.
   */
  public ResortStatsItem_ veryEasyRunCount(Double veryEasyRunCount) {
    onMutation();
    setVeryEasyRunCount(veryEasyRunCount);
    return this;
  }

  public Double veryEasyRunCount() {
    return getVeryEasyRunCount();
  }

  public ResortStatsItem_ easyColor(int easyColor) {
    onMutation();
    setEasyColor(easyColor);
    return this;
  }

  public int easyColor() {
    return getEasyColor();
  }

  public ResortStatsItem_ easyImage(int easyImage) {
    onMutation();
    setEasyImage(easyImage);
    return this;
  }

  public int easyImage() {
    return getEasyImage();
  }

  public ResortStatsItem_ easyRunCount(Double easyRunCount) {
    onMutation();
    setEasyRunCount(easyRunCount);
    return this;
  }

  public Double easyRunCount() {
    return getEasyRunCount();
  }

  public ResortStatsItem_ intermediateColor(int intermediateColor) {
    onMutation();
    setIntermediateColor(intermediateColor);
    return this;
  }

  public int intermediateColor() {
    return getIntermediateColor();
  }

  public ResortStatsItem_ intermediateImage(int intermediateImage) {
    onMutation();
    setIntermediateImage(intermediateImage);
    return this;
  }

  public int intermediateImage() {
    return getIntermediateImage();
  }

  public ResortStatsItem_ intermediateRunCount(Double intermediateRunCount) {
    onMutation();
    setIntermediateRunCount(intermediateRunCount);
    return this;
  }

  public Double intermediateRunCount() {
    return getIntermediateRunCount();
  }

  public ResortStatsItem_ expertColor(int expertColor) {
    onMutation();
    setExpertColor(expertColor);
    return this;
  }

  public int expertColor() {
    return getExpertColor();
  }

  public ResortStatsItem_ expertImage(int expertImage) {
    onMutation();
    setExpertImage(expertImage);
    return this;
  }

  public int expertImage() {
    return getExpertImage();
  }

  public ResortStatsItem_ expertRunCount(Double expertRunCount) {
    onMutation();
    setExpertRunCount(expertRunCount);
    return this;
  }

  public Double expertRunCount() {
    return getExpertRunCount();
  }

  /**
   * The off-piste group is the only difficulty besides very easy that has its own visibility flag.
   */
  public ResortStatsItem_ offPisteColor(int offPisteColor) {
    onMutation();
    setOffPisteColor(offPisteColor);
    return this;
  }

  public int offPisteColor() {
    return getOffPisteColor();
  }

  public ResortStatsItem_ offPisteImage(int offPisteImage) {
    onMutation();
    setOffPisteImage(offPisteImage);
    return this;
  }

  public int offPisteImage() {
    return getOffPisteImage();
  }

  public ResortStatsItem_ offPisteIsVisible(boolean offPisteIsVisible) {
    onMutation();
    setOffPisteIsVisible(offPisteIsVisible);
    return this;
  }

  public boolean offPisteIsVisible() {
    return getOffPisteIsVisible();
  }

  public ResortStatsItem_ offPisteRunCount(Double offPisteRunCount) {
    onMutation();
    setOffPisteRunCount(offPisteRunCount);
    return this;
  }

  public Double offPisteRunCount() {
    return getOffPisteRunCount();
  }

  /**
   * The user totals follow the same null-allowed Double pattern as the resort figures.
   */
  public ResortStatsItem_ userVertical(Double userVertical) {
    onMutation();
    setUserVertical(userVertical);
    return this;
  }

  public Double userVertical() {
    return getUserVertical();
  }

  public ResortStatsItem_ userDistance(Double userDistance) {
    onMutation();
    setUserDistance(userDistance);
    return this;
  }

  public Double userDistance() {
    return getUserDistance();
  }

  public ResortStatsItem_ userRunDuration(Double userRunDuration) {
    onMutation();
    setUserRunDuration(userRunDuration);
    return this;
  }

  public Double userRunDuration() {
    return getUserRunDuration();
  }

  public ResortStatsItem_ userLiftDuration(Double userLiftDuration) {
    onMutation();
    setUserLiftDuration(userLiftDuration);
    return this;
  }

  public Double userLiftDuration() {
    return getUserLiftDuration();
  }

  public ResortStatsItem_ userAverageSpeed(Double userAverageSpeed) {
    onMutation();
    setUserAverageSpeed(userAverageSpeed);
    return this;
  }

  public Double userAverageSpeed() {
    return getUserAverageSpeed();
  }

  /**
   * The only Integer attribute. It is compared with Integer.equals, so two distinct boxed
   * instances of the same value still match.
   */
  public ResortStatsItem_ userTotalRuns(Integer userTotalRuns) {
    onMutation();
    setUserTotalRuns(userTotalRuns);
    return this;
  }

  public Integer userTotalRuns() {
    return getUserTotalRuns();
  }

  /**
   * Each id overload stores the id in the base class and returns this as ResortStatsItem_, so a
   * chain can go on with the attribute setters of this type.
   */
  @Override
  public ResortStatsItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ResortStatsItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ResortStatsItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ResortStatsItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ResortStatsItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ResortStatsItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Replaces the layout from getDefaultLayout for this model only.
   */
  @Override
  public ResortStatsItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ResortStatsItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * show, show(boolean) and hide only change visibility in the base class. They are overridden so
   * that chaining keeps this type.
   */
  @Override
  public ResortStatsItem_ show() {
    super.show();
    return this;
  }

  @Override
  public ResortStatsItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ResortStatsItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * Sets listeners and boxed attributes to null, colors and images to 0, and flags to false, then
   * lets the base class reset its own state such as the id and layout. reset writes through the
   * setters without calling onMutation itself, so it relies on the base reset for any such check.
   */
  @Override
  public ResortStatsItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.metricType = null;
    setBaseAltitude(null);
    setSummitAltitude(null);
    setVertical(null);
    setDistance(null);
    setDistanceIsVisible(false);
    setVeryEasyColor(0);
    setVeryEasyImage(0);
    setVeryEasyIsVisible(false);
    setVeryEasyRunCount(null);
    setEasyColor(0);
    setEasyImage(0);
    setEasyRunCount(null);
    setIntermediateColor(0);
    setIntermediateImage(0);
    setIntermediateRunCount(null);
    setExpertColor(0);
    setExpertImage(0);
    setExpertRunCount(null);
    setOffPisteColor(0);
    setOffPisteImage(0);
    setOffPisteIsVisible(false);
    setOffPisteRunCount(null);
    setUserVertical(null);
    setUserDistance(null);
    setUserRunDuration(null);
    setUserLiftDuration(null);
    setUserAverageSpeed(null);
    setUserTotalRuns(null);
    super.reset();
    return this;
  }

  /**
   * Checks run from cheapest to most specific: identity, type, then base state through
   * super.equals, then listener presence, then each attribute in declaration order. The first
   * mismatch returns false.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ResortStatsItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ResortStatsItem_ that = (ResortStatsItem_) o;
    // Only presence is compared: two models whose bound listeners are different non-null objects
    // still pass this check.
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
    // Null-safe pattern: both null counts as equal, and exactly one null counts as unequal.
    // Otherwise the field's equals decides.
    if ((metricType != null ? !metricType.equals(that.metricType) : that.metricType != null)) {
      return false;
    }
    // Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 differ. This keeps
    // equals consistent with the Double.hashCode values used in hashCode.
    if ((getBaseAltitude() != null ? !getBaseAltitude().equals(that.getBaseAltitude()) : that.getBaseAltitude() != null)) {
      return false;
    }
    if ((getSummitAltitude() != null ? !getSummitAltitude().equals(that.getSummitAltitude()) : that.getSummitAltitude() != null)) {
      return false;
    }
    if ((getVertical() != null ? !getVertical().equals(that.getVertical()) : that.getVertical() != null)) {
      return false;
    }
    if ((getDistance() != null ? !getDistance().equals(that.getDistance()) : that.getDistance() != null)) {
      return false;
    }
    // Primitive flags, colors and images are compared by value with !=, without any null handling.
    if ((getDistanceIsVisible() != that.getDistanceIsVisible())) {
      return false;
    }
    if ((getVeryEasyColor() != that.getVeryEasyColor())) {
      return false;
    }
    if ((getVeryEasyImage() != that.getVeryEasyImage())) {
      return false;
    }
    if ((getVeryEasyIsVisible() != that.getVeryEasyIsVisible())) {
      return false;
    }
    if ((getVeryEasyRunCount() != null ? !getVeryEasyRunCount().equals(that.getVeryEasyRunCount()) : that.getVeryEasyRunCount() != null)) {
      return false;
    }
    if ((getEasyColor() != that.getEasyColor())) {
      return false;
    }
    if ((getEasyImage() != that.getEasyImage())) {
      return false;
    }
    if ((getEasyRunCount() != null ? !getEasyRunCount().equals(that.getEasyRunCount()) : that.getEasyRunCount() != null)) {
      return false;
    }
    if ((getIntermediateColor() != that.getIntermediateColor())) {
      return false;
    }
    if ((getIntermediateImage() != that.getIntermediateImage())) {
      return false;
    }
    if ((getIntermediateRunCount() != null ? !getIntermediateRunCount().equals(that.getIntermediateRunCount()) : that.getIntermediateRunCount() != null)) {
      return false;
    }
    if ((getExpertColor() != that.getExpertColor())) {
      return false;
    }
    if ((getExpertImage() != that.getExpertImage())) {
      return false;
    }
    if ((getExpertRunCount() != null ? !getExpertRunCount().equals(that.getExpertRunCount()) : that.getExpertRunCount() != null)) {
      return false;
    }
    if ((getOffPisteColor() != that.getOffPisteColor())) {
      return false;
    }
    if ((getOffPisteImage() != that.getOffPisteImage())) {
      return false;
    }
    if ((getOffPisteIsVisible() != that.getOffPisteIsVisible())) {
      return false;
    }
    if ((getOffPisteRunCount() != null ? !getOffPisteRunCount().equals(that.getOffPisteRunCount()) : that.getOffPisteRunCount() != null)) {
      return false;
    }
    if ((getUserVertical() != null ? !getUserVertical().equals(that.getUserVertical()) : that.getUserVertical() != null)) {
      return false;
    }
    if ((getUserDistance() != null ? !getUserDistance().equals(that.getUserDistance()) : that.getUserDistance() != null)) {
      return false;
    }
    if ((getUserRunDuration() != null ? !getUserRunDuration().equals(that.getUserRunDuration()) : that.getUserRunDuration() != null)) {
      return false;
    }
    if ((getUserLiftDuration() != null ? !getUserLiftDuration().equals(that.getUserLiftDuration()) : that.getUserLiftDuration() != null)) {
      return false;
    }
    if ((getUserAverageSpeed() != null ? !getUserAverageSpeed().equals(that.getUserAverageSpeed()) : that.getUserAverageSpeed() != null)) {
      return false;
    }
    if ((getUserTotalRuns() != null ? !getUserTotalRuns().equals(that.getUserTotalRuns()) : that.getUserTotalRuns() != null)) {
      return false;
    }
    // Reached only when the base state, all four listener presences and every attribute match.
    return true;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 31 and adds the next field. For example, a base hash of 7 with a
    // bound listener set gives 31 * 7 + 1 = 218, or 217 with none. int overflow wraps silently,
    // which is acceptable for a hash.
    int _result = super.hashCode();
    // Listeners add 1 or 0, matching equals, which compares only whether each is set.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (metricType != null ? metricType.hashCode() : 0);
    _result = 31 * _result + (getBaseAltitude() != null ? getBaseAltitude().hashCode() : 0);
    _result = 31 * _result + (getSummitAltitude() != null ? getSummitAltitude().hashCode() : 0);
    _result = 31 * _result + (getVertical() != null ? getVertical().hashCode() : 0);
    _result = 31 * _result + (getDistance() != null ? getDistance().hashCode() : 0);
    _result = 31 * _result + (getDistanceIsVisible() ? 1 : 0);
    // Int colors and images are added raw. Negative values are fine, since the sum simply wraps.
    _result = 31 * _result + getVeryEasyColor();
    _result = 31 * _result + getVeryEasyImage();
    _result = 31 * _result + (getVeryEasyIsVisible() ? 1 : 0);
    _result = 31 * _result + (getVeryEasyRunCount() != null ? getVeryEasyRunCount().hashCode() : 0);
    _result = 31 * _result + getEasyColor();
    _result = 31 * _result + getEasyImage();
    _result = 31 * _result + (getEasyRunCount() != null ? getEasyRunCount().hashCode() : 0);
    _result = 31 * _result + getIntermediateColor();
    _result = 31 * _result + getIntermediateImage();
    _result = 31 * _result + (getIntermediateRunCount() != null ? getIntermediateRunCount().hashCode() : 0);
    _result = 31 * _result + getExpertColor();
    _result = 31 * _result + getExpertImage();
    _result = 31 * _result + (getExpertRunCount() != null ? getExpertRunCount().hashCode() : 0);
    _result = 31 * _result + getOffPisteColor();
    _result = 31 * _result + getOffPisteImage();
    _result = 31 * _result + (getOffPisteIsVisible() ? 1 : 0);
    _result = 31 * _result + (getOffPisteRunCount() != null ? getOffPisteRunCount().hashCode() : 0);
    _result = 31 * _result + (getUserVertical() != null ? getUserVertical().hashCode() : 0);
    _result = 31 * _result + (getUserDistance() != null ? getUserDistance().hashCode() : 0);
    _result = 31 * _result + (getUserRunDuration() != null ? getUserRunDuration().hashCode() : 0);
    _result = 31 * _result + (getUserLiftDuration() != null ? getUserLiftDuration().hashCode() : 0);
    _result = 31 * _result + (getUserAverageSpeed() != null ? getUserAverageSpeed().hashCode() : 0);
    _result = 31 * _result + (getUserTotalRuns() != null ? getUserTotalRuns().hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Lists every attribute but none of the listeners, then appends the base class text after the
    // closing brace.
    return "ResortStatsItem_{" +
        "metricType=" + metricType +
        ", " + "baseAltitude=" + getBaseAltitude() +
        ", " + "summitAltitude=" + getSummitAltitude() +
        ", " + "vertical=" + getVertical() +
        ", " + "distance=" + getDistance() +
        ", " + "distanceIsVisible=" + getDistanceIsVisible() +
        ", " + "veryEasyColor=" + getVeryEasyColor() +
        ", " + "veryEasyImage=" + getVeryEasyImage() +
        ", " + "veryEasyIsVisible=" + getVeryEasyIsVisible() +
        ", " + "veryEasyRunCount=" + getVeryEasyRunCount() +
        ", " + "easyColor=" + getEasyColor() +
        ", " + "easyImage=" + getEasyImage() +
        ", " + "easyRunCount=" + getEasyRunCount() +
        ", " + "intermediateColor=" + getIntermediateColor() +
        ", " + "intermediateImage=" + getIntermediateImage() +
        ", " + "intermediateRunCount=" + getIntermediateRunCount() +
        ", " + "expertColor=" + getExpertColor() +
        ", " + "expertImage=" + getExpertImage() +
        ", " + "expertRunCount=" + getExpertRunCount() +
        ", " + "offPisteColor=" + getOffPisteColor() +
        ", " + "offPisteImage=" + getOffPisteImage() +
        ", " + "offPisteIsVisible=" + getOffPisteIsVisible() +
        ", " + "offPisteRunCount=" + getOffPisteRunCount() +
        ", " + "userVertical=" + getUserVertical() +
        ", " + "userDistance=" + getUserDistance() +
        ", " + "userRunDuration=" + getUserRunDuration() +
        ", " + "userLiftDuration=" + getUserLiftDuration() +
        ", " + "userAverageSpeed=" + getUserAverageSpeed() +
        ", " + "userTotalRuns=" + getUserTotalRuns() +
        "}" + super.toString();
  }
}
