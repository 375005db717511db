/*
 * Holds the values of one walkway card as a list model, with setters that call onMutation and then
 * write to the WalkwayItem base. addTo lets Epoxy note the model's hash. The bind hooks compare
 * the hash with that note, so a setter called after adding is reported at bind time. The bind,
 * unbind and visibility callbacks call their listener field when it is set. equals and hashCode
 * compare walkway, alwaysVisible, mappingInfo and the click listener by value, and the four
 * callback listeners only by presence.
 */
package com.zalmetix.slopes.ui.mapping;

import androidx.annotation.Nullable;
import app.mapping2.GenericMappingInfo;
import app.resort.model.Walkway;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.zalmetix.slopes.ui.R;

/**
 * Model of {@link WalkwayItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class WalkwayItem_ extends WalkwayItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Called after each bind with this model, its holder and the position, ahead of the post-bind
   * check; reset clears it.
   */
  private OnModelBoundListener<WalkwayItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<WalkwayItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<WalkwayItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Receives visible fractions and pixel sizes before the base class; only its presence matters to
   * equality.
   */
  private OnModelVisibilityChangedListener<WalkwayItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The base addTo adds the model, after which addWithDebugValidation lets Epoxy keep its hash for
   * the bind-time checks.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * A hash that differs from the one kept in addTo makes Epoxy report this message at this
   * position.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The listener runs first, so anything it changes is seen by the check that follows.
   */
  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation comes before the write, so a model already in a controller is flagged before it is
   * altered; the other setters share this order.
   */
  public WalkwayItem_ onBind(OnModelBoundListener<WalkwayItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener is told only once the base unbind has run.
   */
  @Override
  public void unbind(CardBindingHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public WalkwayItem_ onUnbind(OnModelUnboundListener<WalkwayItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Listener first, then the base class, the opposite of unbind.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public WalkwayItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<WalkwayItem_, CardBindingHolder> listener) {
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

  public WalkwayItem_ onVisibilityChanged(OnModelVisibilityChangedListener<WalkwayItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Compared by value; a null walkway equals only another null walkway.
   */
  public WalkwayItem_ walkway(Walkway walkway) {
    onMutation();
    this.walkway = walkway;
    return this;
  }

  public Walkway walkway() {
    return walkway;
  }

  /**
   * Enters equals directly and hashCode as 1 or 0.
   */
  public WalkwayItem_ alwaysVisible(boolean alwaysVisible) {
    onMutation();
    setAlwaysVisible(alwaysVisible);
    return this;
  }

  public boolean alwaysVisible() {
    return getAlwaysVisible();
  }

  /**
   * Compared with equals, so replacing it with an equal value keeps the models equal.
   */
  public WalkwayItem_ mappingInfo(GenericMappingInfo mappingInfo) {
    onMutation();
    this.mappingInfo = mappingInfo;
    return this;
  }

  public GenericMappingInfo mappingInfo() {
    return mappingInfo;
  }

  /**
   * Accepts only an already wrapped listener, which equality compares by its own equals.
   */
  public WalkwayItem_ clickListener(WrappedEpoxyModelClickListener<?, ?> clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> clickListener() {
    return (WrappedEpoxyModelClickListener) clickListener;
  }

  /**
   * These overrides call the base and return this as WalkwayItem_ so chained calls can go on.
   */
  @Override
  public WalkwayItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public WalkwayItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public WalkwayItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public WalkwayItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public WalkwayItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public WalkwayItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public WalkwayItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public WalkwayItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public WalkwayItem_ show() {
    super.show();
    return this;
  }

  @Override
  public WalkwayItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public WalkwayItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * Sets references to null and alwaysVisible to false, then runs the base reset.
   */
  @Override
  public WalkwayItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.walkway = null;
    setAlwaysVisible(false);
    this.mappingInfo = null;
    this.clickListener = null;
    super.reset();
    return this;
  }

  /**
   * Identity, type and the base equals first, then each attribute by value and each listener by
   * presence.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof WalkwayItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    WalkwayItem_ that = (WalkwayItem_) o;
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
    if ((walkway != null ? !walkway.equals(that.walkway) : that.walkway != null)) {
      return false;
    }
    if ((getAlwaysVisible() != that.getAlwaysVisible())) {
      return false;
    }
    if ((mappingInfo != null ? !mappingInfo.equals(that.mappingInfo) : that.mappingInfo != null)) {
      return false;
    }
    if ((clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null)) {
      return false;
    }
    return true;
  }

  /**
   * Each step is r = 31 * r + v. v is 1 or 0 for a set listener or the boolean, a field's hashCode
   * when it is non-null, and 0 when it is null. With base hash h and only alwaysVisible true, the
   * eight steps give (h * 31^6 + 1) * 31^2 = h * 31^8 + 961 in wrapping int arithmetic.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (walkway != null ? walkway.hashCode() : 0);
    _result = 31 * _result + (getAlwaysVisible() ? 1 : 0);
    _result = 31 * _result + (mappingInfo != null ? mappingInfo.hashCode() : 0);
    _result = 31 * _result + (clickListener != null ? clickListener.hashCode() : 0);
    return _result;
  }

  /**
   * Prints the four attributes and then the base class's text; the callback listeners are not
   * shown.
   */
  @Override
  public String toString() {
    return "WalkwayItem_{" +
        "walkway=" + walkway +
        ", " + "alwaysVisible=" + getAlwaysVisible() +
        ", " + "mappingInfo=" + mappingInfo +
        ", " + "clickListener=" + clickListener +
        "}" + super.toString();
  }
}
