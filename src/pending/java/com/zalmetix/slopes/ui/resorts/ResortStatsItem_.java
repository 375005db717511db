package com.zalmetix.slopes.ui.resorts;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.epoxy.ViewBindingHolder;
import com.zalmetix.slopes.ui.util.DistanceMetricType;

/**
 * Epoxy model for the resort stats row. Setters call onMutation() before writing, so a change made
 * after the model has been added to a controller is caught instead of showing up silently as a
 * stale row.
 */
public class ResortStatsItem_ extends ResortStatsItem
    implements GeneratedModel<ViewBindingHolder>, ResortStatsItemBuilder {
  private OnModelBoundListener<ResortStatsItem_, ViewBindingHolder> onModelBoundListener;

  private OnModelUnboundListener<ResortStatsItem_, ViewBindingHolder> onModelUnboundListener;

  private OnModelVisibilityStateChangedListener<ResortStatsItem_, ViewBindingHolder> onModelVisibilityStateChangedListener;

  private OnModelVisibilityChangedListener<ResortStatsItem_, ViewBindingHolder> onModelVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Registers the model along with the state check used by handlePreBind and handlePostBind. It
    // runs after super.addTo so that it sees the model as added.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder,
      final ViewBindingHolder holder, final int position) {
    // This checks that no setter ran between addTo() and binding. A setter that mutates the model
    // after it has been added fails here, at bind time, rather than drawing a row that the diff
    // never saw.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ViewBindingHolder holder, int position) {
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, holder, position);
    }
    // Runs after the bound listener, so a listener that changes the model during bind is caught
    // too.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ResortStatsItem_ onBind(
      OnModelBoundListener<ResortStatsItem_, ViewBindingHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener = onModelBoundListener;
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder holder) {
    // The base unbind runs before the listener, so the listener sees a holder that has already
    // been released by the model.
    super.unbind(holder);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public ResortStatsItem_ onUnbind(
      OnModelUnboundListener<ResortStatsItem_, ViewBindingHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener = onModelUnboundListener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ViewBindingHolder holder) {
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    // The listener runs before the base handling, so it sees the state change first.
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public ResortStatsItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ResortStatsItem_, ViewBindingHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewBindingHolder holder) {
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    // The same order as the state callback: the listener first, then the base model.
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public ResortStatsItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ResortStatsItem_, ViewBindingHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public ResortStatsItem_ metricType(DistanceMetricType metricType) {
    onMutation();
    this.metricType = metricType;
    return this;
  }

  /**
   * These no-argument getters read back what the builder setters stored. They never call
   * onMutation(), so reading a value is allowed after the model has been added.
   */
  public DistanceMetricType metricType() {
    return metricType;
  }

  @Override
  public ResortStatsItem_ baseAltitude(Double baseAltitude) {
    onMutation();
    super.setBaseAltitude(baseAltitude);
    return this;
  }

  public Double baseAltitude() {
    return super.getBaseAltitude();
  }

  @Override
  public ResortStatsItem_ summitAltitude(Double summitAltitude) {
    onMutation();
    super.setSummitAltitude(summitAltitude);
    return this;
  }

  public Double summitAltitude() {
    return super.getSummitAltitude();
  }

  @Override
  public ResortStatsItem_ vertical(Double vertical) {
    onMutation();
    super.setVertical(vertical);
    return this;
  }

  public Double vertical() {
    return super.getVertical();
  }

  @Override
  public ResortStatsItem_ distance(Double distance) {
    onMutation();
    super.setDistance(distance);
    return this;
  }

  public Double distance() {
    return super.getDistance();
  }

  @Override
  public ResortStatsItem_ distanceIsVisible(boolean distanceIsVisible) {
    onMutation();
    super.setDistanceIsVisible(distanceIsVisible);
    return this;
  }

  public boolean distanceIsVisible() {
    return super.getDistanceIsVisible();
  }

  @Override
  public ResortStatsItem_ veryEasyRunCount(Double veryEasyRunCount) {
    onMutation();
    super.setVeryEasyRunCount(veryEasyRunCount);
    return this;
  }

  public Double veryEasyRunCount() {
    return super.getVeryEasyRunCount();
  }

  @Override
  public ResortStatsItem_ veryEasyColor(int veryEasyColor) {
    onMutation();
    super.setVeryEasyColor(veryEasyColor);
    return this;
  }

  public int veryEasyColor() {
    return super.getVeryEasyColor();
  }

  @Override
  public ResortStatsItem_ veryEasyImage(int veryEasyImage) {
    onMutation();
    super.setVeryEasyImage(veryEasyImage);
    return this;
  }

  public int veryEasyImage() {
    return super.getVeryEasyImage();
  }

  @Override
  public ResortStatsItem_ veryEasyIsVisible(boolean veryEasyIsVisible) {
    onMutation();
    super.setVeryEasyIsVisible(veryEasyIsVisible);
    return this;
  }

  public boolean veryEasyIsVisible() {
    return super.getVeryEasyIsVisible();
  }

  @Override
  public ResortStatsItem_ easyRunCount(Double easyRunCount) {
    onMutation();
    super.setEasyRunCount(easyRunCount);
    return this;
  }

  public Double easyRunCount() {
    return super.getEasyRunCount();
  }

  @Override
  public ResortStatsItem_ easyColor(int easyColor) {
    onMutation();
    super.setEasyColor(easyColor);
    return this;
  }

  public int easyColor() {
    return super.getEasyColor();
  }

  @Override
  public ResortStatsItem_ easyImage(int easyImage) {
    onMutation();
    super.setEasyImage(easyImage);
    return this;
  }

  public int easyImage() {
    return super.getEasyImage();
  }

  @Override
  public ResortStatsItem_ intermediateRunCount(Double intermediateRunCount) {
    onMutation();
    super.setIntermediateRunCount(intermediateRunCount);
    return this;
  }

  public Double intermediateRunCount() {
    return super.getIntermediateRunCount();
  }

  @Override
  public ResortStatsItem_ intermediateColor(int intermediateColor) {
    onMutation();
    super.setIntermediateColor(intermediateColor);
    return this;
  }

  public int intermediateColor() {
    return super.getIntermediateColor();
  }

  @Override
  public ResortStatsItem_ intermediateImage(int intermediateImage) {
    onMutation();
    super.setIntermediateImage(intermediateImage);
    return this;
  }

  public int intermediateImage() {
    return super.getIntermediateImage();
  }

  @Override
  public ResortStatsItem_ expertRunCount(Double expertRunCount) {
    onMutation();
    super.setExpertRunCount(expertRunCount);
    return this;
  }

  public Double expertRunCount() {
    return super.getExpertRunCount();
  }

  @Override
  public ResortStatsItem_ expertColor(int expertColor) {
    onMutation();
    super.setExpertColor(expertColor);
    return this;
  }

  public int expertColor() {
    return super.getExpertColor();
  }

  @Override
  public ResortStatsItem_ expertImage(int expertImage) {
    onMutation();
    super.setExpertImage(expertImage);
    return this;
  }

  public int expertImage() {
    return super.getExpertImage();
  }

  @Override
  public ResortStatsItem_ offPisteRunCount(Double offPisteRunCount) {
    onMutation();
    super.setOffPisteRunCount(offPisteRunCount);
    return this;
  }

  public Double offPisteRunCount() {
    return super.getOffPisteRunCount();
  }

  @Override
  public ResortStatsItem_ offPisteColor(int offPisteColor) {
    onMutation();
    super.setOffPisteColor(offPisteColor);
    return this;
  }

  public int offPisteColor() {
    return super.getOffPisteColor();
  }

  @Override
  public ResortStatsItem_ offPisteImage(int offPisteImage) {
    onMutation();
    super.setOffPisteImage(offPisteImage);
    return this;
  }

  public int offPisteImage() {
    return super.getOffPisteImage();
  }

  @Override
  public ResortStatsItem_ offPisteIsVisible(boolean offPisteIsVisible) {
    onMutation();
    super.setOffPisteIsVisible(offPisteIsVisible);
    return this;
  }

  public boolean offPisteIsVisible() {
    return super.getOffPisteIsVisible();
  }

  @Override
  public ResortStatsItem_ userVertical(Double userVertical) {
    onMutation();
    super.setUserVertical(userVertical);
    return this;
  }

  public Double userVertical() {
    return super.getUserVertical();
  }

  @Override
  public ResortStatsItem_ userDistance(Double userDistance) {
    onMutation();
    super.setUserDistance(userDistance);
    return this;
  }

  public Double userDistance() {
    return super.getUserDistance();
  }

  @Override
  public ResortStatsItem_ userRunDuration(Double userRunDuration) {
    onMutation();
    super.setUserRunDuration(userRunDuration);
    return this;
  }

  public Double userRunDuration() {
    return super.getUserRunDuration();
  }

  @Override
  public ResortStatsItem_ userLiftDuration(Double userLiftDuration) {
    onMutation();
    super.setUserLiftDuration(userLiftDuration);
    return this;
  }

  public Double userLiftDuration() {
    return super.getUserLiftDuration();
  }

  @Override
  public ResortStatsItem_ userAverageSpeed(Double userAverageSpeed) {
    onMutation();
    super.setUserAverageSpeed(userAverageSpeed);
    return this;
  }

  public Double userAverageSpeed() {
    return super.getUserAverageSpeed();
  }

  @Override
  public ResortStatsItem_ userTotalRuns(Integer userTotalRuns) {
    onMutation();
    super.setUserTotalRuns(userTotalRuns);
    return this;
  }

  public Integer userTotalRuns() {
    return super.getUserTotalRuns();
  }

  /**
   * The id overloads and the other pass-throughs below only narrow the return type so chained
   * calls stay typed as ResortStatsItem_. They do not call onMutation() here.
   */
  @Override
  public ResortStatsItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ResortStatsItem_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ResortStatsItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ResortStatsItem_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ResortStatsItem_ id(CharSequence key, CharSequence... keys) {
    super.id(key, keys);
    return this;
  }

  @Override
  public ResortStatsItem_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ResortStatsItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ResortStatsItem_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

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
   * This returns every property to its default so that the instance can be built again from
   * scratch. Objects become null, ints 0 and flags false, which leaves every row hidden. Listeners
   * are cleared first, and super.reset() runs last to clear the base model's own state.
   */
  @Override
  public ResortStatsItem_ reset() {
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    metricType = null;
    super.setBaseAltitude(null);
    super.setSummitAltitude(null);
    super.setVertical(null);
    super.setDistance(null);
    super.setDistanceIsVisible(false);
    super.setVeryEasyRunCount(null);
    super.setVeryEasyColor(0);
    super.setVeryEasyImage(0);
    super.setVeryEasyIsVisible(false);
    super.setEasyRunCount(null);
    super.setEasyColor(0);
    super.setEasyImage(0);
    super.setIntermediateRunCount(null);
    super.setIntermediateColor(0);
    super.setIntermediateImage(0);
    super.setExpertRunCount(null);
    super.setExpertColor(0);
    super.setExpertImage(0);
    super.setOffPisteRunCount(null);
    super.setOffPisteColor(0);
    super.setOffPisteImage(0);
    super.setOffPisteIsVisible(false);
    super.setUserVertical(null);
    super.setUserDistance(null);
    super.setUserRunDuration(null);
    super.setUserLiftDuration(null);
    super.setUserAverageSpeed(null);
    super.setUserTotalRuns(null);
    // This must stay after the field clears so that the base class's own state is reset on top of
    // them.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ResortStatsItem_)) return false;
    if (!super.equals(o)) return false;
    ResortStatsItem_ that = (ResortStatsItem_) o;
    // Listeners are compared only by whether they are set, not by identity. A fresh lambda on each
    // build therefore does not count as a change and does not force a rebind.
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
      return false;
    }
    // Every bound value takes part in equality, so changing any stat, colour, image or visibility
    // flag makes the model unequal to its earlier copy. That difference is what makes the row
    // rebind during diffing.
    if (metricType != null ? !metricType.equals(that.metricType) : that.metricType != null) {
      return false;
    }
    if (getBaseAltitude() != null ? !getBaseAltitude().equals(that.getBaseAltitude()) : that.getBaseAltitude() != null) {
      return false;
    }
    if (getSummitAltitude() != null ? !getSummitAltitude().equals(that.getSummitAltitude()) : that.getSummitAltitude() != null) {
      return false;
    }
    if (getVertical() != null ? !getVertical().equals(that.getVertical()) : that.getVertical() != null) {
      return false;
    }
    if (getDistance() != null ? !getDistance().equals(that.getDistance()) : that.getDistance() != null) {
      return false;
    }
    if (getDistanceIsVisible() != that.getDistanceIsVisible()) {
      return false;
    }
    if (getVeryEasyRunCount() != null ? !getVeryEasyRunCount().equals(that.getVeryEasyRunCount()) : that.getVeryEasyRunCount() != null) {
      return false;
    }
    if (getVeryEasyColor() != that.getVeryEasyColor()) {
      return false;
    }
    if (getVeryEasyImage() != that.getVeryEasyImage()) {
      return false;
    }
    if (getVeryEasyIsVisible() != that.getVeryEasyIsVisible()) {
      return false;
    }
    if (getEasyRunCount() != null ? !getEasyRunCount().equals(that.getEasyRunCount()) : that.getEasyRunCount() != null) {
      return false;
    }
    if (getEasyColor() != that.getEasyColor()) {
      return false;
    }
    if (getEasyImage() != that.getEasyImage()) {
      return false;
    }
    if (getIntermediateRunCount() != null ? !getIntermediateRunCount().equals(that.getIntermediateRunCount()) : that.getIntermediateRunCount() != null) {
      return false;
    }
    if (getIntermediateColor() != that.getIntermediateColor()) {
      return false;
    }
    if (getIntermediateImage() != that.getIntermediateImage()) {
      return false;
    }
    if (getExpertRunCount() != null ? !getExpertRunCount().equals(that.getExpertRunCount()) : that.getExpertRunCount() != null) {
      return false;
    }
    if (getExpertColor() != that.getExpertColor()) {
      return false;
    }
    if (getExpertImage() != that.getExpertImage()) {
      return false;
    }
    if (getOffPisteRunCount() != null ? !getOffPisteRunCount().equals(that.getOffPisteRunCount()) : that.getOffPisteRunCount() != null) {
      return false;
    }
    if (getOffPisteColor() != that.getOffPisteColor()) {
      return false;
    }
    if (getOffPisteImage() != that.getOffPisteImage()) {
      return false;
    }
    if (getOffPisteIsVisible() != that.getOffPisteIsVisible()) {
      return false;
    }
    if (getUserVertical() != null ? !getUserVertical().equals(that.getUserVertical()) : that.getUserVertical() != null) {
      return false;
    }
    if (getUserDistance() != null ? !getUserDistance().equals(that.getUserDistance()) : that.getUserDistance() != null) {
      return false;
    }
    if (getUserRunDuration() != null ? !getUserRunDuration().equals(that.getUserRunDuration()) : that.getUserRunDuration() != null) {
      return false;
    }
    if (getUserLiftDuration() != null ? !getUserLiftDuration().equals(that.getUserLiftDuration()) : that.getUserLiftDuration() != null) {
      return false;
    }
    if (getUserAverageSpeed() != null ? !getUserAverageSpeed().equals(that.getUserAverageSpeed()) : that.getUserAverageSpeed() != null) {
      return false;
    }
    if (getUserTotalRuns() != null ? !getUserTotalRuns().equals(that.getUserTotalRuns()) : that.getUserTotalRuns() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // This must cover the same fields as equals, in any order, so that equal models always give
    // equal hashes. A field added to one method must be added to the other.
    int result = super.hashCode();
    // Listeners add only 1 or 0 here, matching equals, which looks only at whether each one is
    // set. Hashing the listener objects themselves would let equal models hash differently.
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (metricType != null ? metricType.hashCode() : 0);
    result = 31 * result + (getBaseAltitude() != null ? getBaseAltitude().hashCode() : 0);
    result = 31 * result + (getSummitAltitude() != null ? getSummitAltitude().hashCode() : 0);
    result = 31 * result + (getVertical() != null ? getVertical().hashCode() : 0);
    result = 31 * result + (getDistance() != null ? getDistance().hashCode() : 0);
    result = 31 * result + (getDistanceIsVisible() ? 1 : 0);
    result = 31 * result + (getVeryEasyRunCount() != null ? getVeryEasyRunCount().hashCode() : 0);
    // Colour and image ints are folded in directly. A zero from reset() adds nothing beyond the
    // multiply by 31.
    result = 31 * result + getVeryEasyColor();
    result = 31 * result + getVeryEasyImage();
    result = 31 * result + (getVeryEasyIsVisible() ? 1 : 0);
    result = 31 * result + (getEasyRunCount() != null ? getEasyRunCount().hashCode() : 0);
    result = 31 * result + getEasyColor();
    result = 31 * result + getEasyImage();
    result = 31 * result + (getIntermediateRunCount() != null ? getIntermediateRunCount().hashCode() : 0);
    result = 31 * result + getIntermediateColor();
    result = 31 * result + getIntermediateImage();
    result = 31 * result + (getExpertRunCount() != null ? getExpertRunCount().hashCode() : 0);
    result = 31 * result + getExpertColor();
    result = 31 * result + getExpertImage();
    result = 31 * result + (getOffPisteRunCount() != null ? getOffPisteRunCount().hashCode() : 0);
    result = 31 * result + getOffPisteColor();
    result = 31 * result + getOffPisteImage();
    result = 31 * result + (getOffPisteIsVisible() ? 1 : 0);
    result = 31 * result + (getUserVertical() != null ? getUserVertical().hashCode() : 0);
    result = 31 * result + (getUserDistance() != null ? getUserDistance().hashCode() : 0);
    result = 31 * result + (getUserRunDuration() != null ? getUserRunDuration().hashCode() : 0);
    result = 31 * result + (getUserLiftDuration() != null ? getUserLiftDuration().hashCode() : 0);
    result = 31 * result + (getUserAverageSpeed() != null ? getUserAverageSpeed().hashCode() : 0);
    result = 31 * result + (getUserTotalRuns() != null ? getUserTotalRuns().hashCode() : 0);
    return result;
  }

  /**
   * Listeners are left out of the string. Only the bound values are printed, followed by the base
   * model's own text.
   */
  @Override
  public String toString() {
    return "ResortStatsItem_{"
        + "metricType=" + metricType
        + ", baseAltitude=" + getBaseAltitude()
        + ", summitAltitude=" + getSummitAltitude()
        + ", vertical=" + getVertical()
        + ", distance=" + getDistance()
        + ", distanceIsVisible=" + getDistanceIsVisible()
        + ", veryEasyRunCount=" + getVeryEasyRunCount()
        + ", veryEasyColor=" + getVeryEasyColor()
        + ", veryEasyImage=" + getVeryEasyImage()
        + ", veryEasyIsVisible=" + getVeryEasyIsVisible()
        + ", easyRunCount=" + getEasyRunCount()
        + ", easyColor=" + getEasyColor()
        + ", easyImage=" + getEasyImage()
        + ", intermediateRunCount=" + getIntermediateRunCount()
        + ", intermediateColor=" + getIntermediateColor()
        + ", intermediateImage=" + getIntermediateImage()
        + ", expertRunCount=" + getExpertRunCount()
        + ", expertColor=" + getExpertColor()
        + ", expertImage=" + getExpertImage()
        + ", offPisteRunCount=" + getOffPisteRunCount()
        + ", offPisteColor=" + getOffPisteColor()
        + ", offPisteImage=" + getOffPisteImage()
        + ", offPisteIsVisible=" + getOffPisteIsVisible()
        + ", userVertical=" + getUserVertical()
        + ", userDistance=" + getUserDistance()
        + ", userRunDuration=" + getUserRunDuration()
        + ", userLiftDuration=" + getUserLiftDuration()
        + ", userAverageSpeed=" + getUserAverageSpeed()
        + ", userTotalRuns=" + getUserTotalRuns()
        + "}"
        + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_resort_stats;
  }
}
