/*
 * Feeds one resort forecast row into an Epoxy controller: an image URL, a name, a subtitle, a
 * detail string, a SnowfallChart and a View click listener, plus four optional callbacks for bind,
 * unbind and visibility. name and chart are written as fields, while the other four go through
 * superclass getters and setters; every setter calls onMutation first. addTo snapshots the hash
 * and both bind hooks compare against it, so the row's values must stay put until binding ends.
 * equals and hashCode cover all ten parts in one order, the callbacks only by presence.
 */
package com.zalmetix.slopes.ui.resorts;

import android.view.View;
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
import app.snow.forecast.SnowfallChart;

/**
 * Model of {@link ResortForecastRowItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class ResortForecastRowItem_ extends ResortForecastRowItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Fired from handlePostBind ahead of the state check; equality only sees whether it is set.
   */
  private OnModelBoundListener<ResortForecastRowItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Fired once the superclass has unbound.
   */
  private OnModelUnboundListener<ResortForecastRowItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Gets each visibility state before the superclass.
   */
  private OnModelVisibilityStateChangedListener<ResortForecastRowItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Gets the visible percentages and pixel sizes before the superclass.
   */
  private OnModelVisibilityChangedListener<ResortForecastRowItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The debug registration runs after super.addTo, so its hash snapshot covers the row as added.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Throws through Epoxy if the row's hash has moved since addTo, which catches edits made between
   * building and binding.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound callback runs before the check, so a change it makes to the row is reported as made
   * during the bind call.
   */
  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Replacing one bound callback with another keeps equals and hashCode the same; only setting or
   * clearing it changes them.
   */
  public ResortForecastRowItem_ onBind(OnModelBoundListener<ResortForecastRowItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Superclass unbind first, callback after.
   */
  @Override
  public void unbind(CardBindingHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public ResortForecastRowItem_ onUnbind(OnModelUnboundListener<ResortForecastRowItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Callback before superclass, the opposite of unbind.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public ResortForecastRowItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ResortForecastRowItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public ResortForecastRowItem_ onVisibilityChanged(OnModelVisibilityChangedListener<ResortForecastRowItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Written through setImageUrl and read back through getImageUrl, in equals, hashCode and
   * toString as well, so what that getter returns, not what was passed, is what gets compared.
   */
  public ResortForecastRowItem_ imageUrl(String imageUrl) {
    onMutation();
    setImageUrl(imageUrl);
    return this;
  }

  public String imageUrl() {
    return getImageUrl();
  }

  /**
   * Stored directly in the field and compared by String.equals.
   */
  public ResortForecastRowItem_ name(String name) {
    onMutation();
    this.name = name;
    return this;
  }

  public String name() {
    return this.name;
  }

  /**
   * Accessor-based like imageUrl.
   */
  public ResortForecastRowItem_ subtitle(String subtitle) {
    onMutation();
    setSubtitle(subtitle);
    return this;
  }

  public String subtitle() {
    return getSubtitle();
  }

  /**
   * Accessor-based too; null is accepted and reset sets it back to null.
   */
  public ResortForecastRowItem_ detail(String detail) {
    onMutation();
    setDetail(detail);
    return this;
  }

  public String detail() {
    return getDetail();
  }

  /**
   * Compared and hashed with SnowfallChart's own equals and hashCode, so what those methods cover
   * decides whether a rebuilt chart makes the row rebind.
   */
  public ResortForecastRowItem_ chart(SnowfallChart chart) {
    onMutation();
    this.chart = chart;
    return this;
  }

  public SnowfallChart chart() {
    return this.chart;
  }

  /**
   * Compared by equals. A new listener object that doesn't override equals counts as different
   * from the old one, so creating a fresh one on every build makes the row unequal each time.
   */
  public ResortForecastRowItem_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    setClickListener(clickListener);
    return this;
  }

  public View.OnClickListener clickListener() {
    return getClickListener();
  }

  /**
   * The id overloads forward to EpoxyModel and return this typed as ResortForecastRowItem_ for
   * chaining.
   */
  @Override
  public ResortForecastRowItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ResortForecastRowItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ResortForecastRowItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ResortForecastRowItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ResortForecastRowItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ResortForecastRowItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * layout, spanSizeOverride, show and hide only forward and return this.
   */
  @Override
  public ResortForecastRowItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ResortForecastRowItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ResortForecastRowItem_ show() {
    super.show();
    return this;
  }

  @Override
  public ResortForecastRowItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ResortForecastRowItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * Nulls all six row attributes, some by field and some by setter, and drops every callback
   * before the superclass resets.
   */
  @Override
  public ResortForecastRowItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    setImageUrl(null);
    this.name = null;
    setSubtitle(null);
    setDetail(null);
    this.chart = null;
    setClickListener(null);
    super.reset();
    return this;
  }

  /**
   * Identity, type and superclass checks come first, then the ten parts in the same order hashCode
   * uses.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ResortForecastRowItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ResortForecastRowItem_ that = (ResortForecastRowItem_) o;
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
    // Null-safe: two nulls match, but a null against a value does not; the same rule holds for
    // every nullable part below.
    if ((getImageUrl() != null ? !getImageUrl().equals(that.getImageUrl()) : that.getImageUrl() != null)) {
      return false;
    }
    if ((this.name != null ? !this.name.equals(that.name) : that.name != null)) {
      return false;
    }
    if ((getSubtitle() != null ? !getSubtitle().equals(that.getSubtitle()) : that.getSubtitle() != null)) {
      return false;
    }
    if ((getDetail() != null ? !getDetail().equals(that.getDetail()) : that.getDetail() != null)) {
      return false;
    }
    if ((this.chart != null ? !this.chart.equals(that.chart) : that.chart != null)) {
      return false;
    }
    if ((getClickListener() != null ? !getClickListener().equals(that.getClickListener()) : that.getClickListener() != null)) {
      return false;
    }
    return true;
  }

  /**
   * Folds in each term as 31 times the running total plus the term. Example: with super hash 0,
   * name "A" and nothing else set, the five steps before name give 0, name gives 65, and the four
   * after multiply it to 65*31^4 = 60028865.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
    _result = 31 * _result + (this.name != null ? this.name.hashCode() : 0);
    _result = 31 * _result + (getSubtitle() != null ? getSubtitle().hashCode() : 0);
    _result = 31 * _result + (getDetail() != null ? getDetail().hashCode() : 0);
    _result = 31 * _result + (this.chart != null ? this.chart.hashCode() : 0);
    _result = 31 * _result + (getClickListener() != null ? getClickListener().hashCode() : 0);
    return _result;
  }

  /**
   * Prints the six row attributes, reading four through getters, then the superclass text; the
   * callbacks are not shown.
   */
  @Override
  public String toString() {
    return "ResortForecastRowItem_{" +
        "imageUrl=" + getImageUrl() +
        ", " + "name=" + this.name +
        ", " + "subtitle=" + getSubtitle() +
        ", " + "detail=" + getDetail() +
        ", " + "chart=" + this.chart +
        ", " + "clickListener=" + getClickListener() +
        "}" + super.toString();
  }
}
