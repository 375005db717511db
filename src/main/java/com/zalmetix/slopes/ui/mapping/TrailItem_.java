/*
 * Holds the values of one trail card as a list model: the setters call onMutation and then write a
 * field or a base setter on TrailItem. addTo lets Epoxy note the model's hash, and the bind hooks
 * compare against it so that changes after adding are reported. The callbacks forward to whichever
 * listener field is set. Unlike most other models here, equals and hashCode compare every
 * attribute by value, with booleans compared directly; only the four callback listeners count by
 * presence alone.
 */
package com.zalmetix.slopes.ui.mapping;

import androidx.annotation.Nullable;
import app.mapping2.GenericMappingInfo;
import app.records.ResortRegion;
import app.resort.model.FeatureStatus;
import app.resort.model.Trail;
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
 * Model of {@link TrailItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class TrailItem_ extends TrailItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Called after each bind with this model, its holder and the position, before the post-bind
   * check; null means no call.
   */
  private OnModelBoundListener<TrailItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<TrailItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<TrailItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<TrailItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * After the base addTo places the model, addWithDebugValidation lets Epoxy keep the hash that
   * the bind hooks compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Reports this message at this position if the hash has changed since addTo.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The listener runs before the check, so a change it makes during bind is reported.
   */
  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation precedes the assignment, so a model already in a controller is flagged before it
   * changes; every setter here keeps that order.
   */
  public TrailItem_ onBind(OnModelBoundListener<TrailItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The base unbind finishes before the listener is told.
   */
  @Override
  public void unbind(CardBindingHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public TrailItem_ onUnbind(OnModelUnboundListener<TrailItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener hears the state first, the base class second.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public TrailItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<TrailItem_, CardBindingHolder> listener) {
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

  public TrailItem_ onVisibilityChanged(OnModelVisibilityChangedListener<TrailItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Compared by value, with a null trail equal only to another null trail.
   */
  public TrailItem_ trail(Trail trail) {
    onMutation();
    this.trail = trail;
    return this;
  }

  public Trail trail() {
    return trail;
  }

  /**
   * A plain boolean in equals and hashCode, contributing 1 when true and 0 when false.
   */
  public TrailItem_ alwaysVisible(boolean alwaysVisible) {
    onMutation();
    setAlwaysVisible(alwaysVisible);
    return this;
  }

  public boolean alwaysVisible() {
    return getAlwaysVisible();
  }

  public TrailItem_ mappingInfo(GenericMappingInfo mappingInfo) {
    onMutation();
    this.mappingInfo = mappingInfo;
    return this;
  }

  public GenericMappingInfo mappingInfo() {
    return mappingInfo;
  }

  /**
   * Set through the base class; compared with equals, so two regions equal by value count as the
   * same colour.
   */
  public TrailItem_ trailColor(ResortRegion trailColor) {
    onMutation();
    setTrailColor(trailColor);
    return this;
  }

  public ResortRegion trailColor() {
    return getTrailColor();
  }

  public TrailItem_ showIcon(boolean showIcon) {
    onMutation();
    setShowIcon(showIcon);
    return this;
  }

  public boolean showIcon() {
    return getShowIcon();
  }

  /**
   * Compared by value like the other attributes, with null equal only to null.
   */
  public TrailItem_ iconType(FeatureStatus iconType) {
    onMutation();
    setIconType(iconType);
    return this;
  }

  public FeatureStatus iconType() {
    return getIconType();
  }

  /**
   * Takes only an already wrapped listener. Equality then depends on that wrapper's own equals and
   * hashCode rather than on presence.
   */
  public TrailItem_ clickListener(WrappedEpoxyModelClickListener<?, ?> clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> clickListener() {
    return (WrappedEpoxyModelClickListener) clickListener;
  }

  /**
   * Each of these overrides calls the base and returns this as TrailItem_ so a chain keeps this
   * class's setters.
   */
  @Override
  public TrailItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TrailItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TrailItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TrailItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TrailItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public TrailItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public TrailItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TrailItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public TrailItem_ show() {
    super.show();
    return this;
  }

  @Override
  public TrailItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TrailItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * Sets references to null and both booleans to false, then runs the base reset.
   */
  @Override
  public TrailItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.trail = null;
    setAlwaysVisible(false);
    this.mappingInfo = null;
    setTrailColor(null);
    setShowIcon(false);
    setIconType(null);
    this.clickListener = null;
    super.reset();
    return this;
  }

  /**
   * Identity, type and the base equals first; each attribute is then compared by value in the
   * order hashCode uses.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TrailItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TrailItem_ that = (TrailItem_) o;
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
    if ((trail != null ? !trail.equals(that.trail) : that.trail != null)) {
      return false;
    }
    if ((getAlwaysVisible() != that.getAlwaysVisible())) {
      return false;
    }
    if ((mappingInfo != null ? !mappingInfo.equals(that.mappingInfo) : that.mappingInfo != null)) {
      return false;
    }
    if ((getTrailColor() != null ? !getTrailColor().equals(that.getTrailColor()) : that.getTrailColor() != null)) {
      return false;
    }
    if ((getShowIcon() != that.getShowIcon())) {
      return false;
    }
    if ((getIconType() != null ? !getIconType().equals(that.getIconType()) : that.getIconType() != null)) {
      return false;
    }
    if ((clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null)) {
      return false;
    }
    return true;
  }

  /**
   * Each step is r = 31 * r + v. v is the field's hashCode, 1 or 0 for a boolean or a set
   * listener, and 0 for a null reference. With base hash h and only alwaysVisible true, the eleven
   * steps give (h * 31^6 + 1) * 31^5 = h * 31^11 + 28629151, wrapping on int overflow.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (trail != null ? trail.hashCode() : 0);
    _result = 31 * _result + (getAlwaysVisible() ? 1 : 0);
    _result = 31 * _result + (mappingInfo != null ? mappingInfo.hashCode() : 0);
    _result = 31 * _result + (getTrailColor() != null ? getTrailColor().hashCode() : 0);
    _result = 31 * _result + (getShowIcon() ? 1 : 0);
    _result = 31 * _result + (getIconType() != null ? getIconType().hashCode() : 0);
    _result = 31 * _result + (clickListener != null ? clickListener.hashCode() : 0);
    return _result;
  }

  /**
   * Prints every attribute and then the base class's text; the listeners are left out.
   */
  @Override
  public String toString() {
    return "TrailItem_{" +
        "trail=" + trail +
        ", " + "alwaysVisible=" + getAlwaysVisible() +
        ", " + "mappingInfo=" + mappingInfo +
        ", " + "trailColor=" + getTrailColor() +
        ", " + "showIcon=" + getShowIcon() +
        ", " + "iconType=" + getIconType() +
        ", " + "clickListener=" + clickListener +
        "}" + super.toString();
  }
}
