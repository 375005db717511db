/*
 * Holds the values of one amenity card as a list model: each attribute and listener setter calls
 * onMutation and then stores its value on the AmenityItem base, and each getter reads it back. A
 * controller takes the model through addTo, which lets Epoxy note the model's hash. handlePreBind
 * and handlePostBind compare the hash with that note around binding, and the optional bound
 * listener runs in between. The four listener fields are read by the bind, unbind and visibility
 * callbacks, which forward to a listener only when it is set. equals and hashCode look only at
 * whether each reference field is null, and leave iconRes and forceVisible out entirely.
 */
package com.zalmetix.slopes.ui.mapping;

import androidx.annotation.Nullable;
import app.mapping2.AmenityMappingInfo;
import app.resort.model.Amenity;
import app.resort.model.Shop;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.zalmetix.slopes.location.LocationCoordinate2D;
import com.zalmetix.slopes.ui.R;
import java.util.List;
import kotlin.Pair;

/**
 * Model of {@link AmenityItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class AmenityItem_ extends AmenityItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Called with this model, its holder and the adapter position after each bind and before the
   * post-bind check; null means no call, and reset sets it back to null.
   */
  private OnModelBoundListener<AmenityItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<AmenityItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Receives the visibility state code before the base class handles it; only whether it is set
   * enters equals and hashCode.
   */
  private OnModelVisibilityStateChangedListener<AmenityItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<AmenityItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The base addTo places the model in the controller first, then addWithDebugValidation lets
   * Epoxy keep this model's current hash for the checks made at bind time.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Runs before the view is bound. If the hash now differs from the one kept in addTo, a setter
   * ran after the model was added, and Epoxy reports it with this message and position.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The listener runs before the check, so a change the listener makes to this model during bind
   * is reported as well.
   */
  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation comes before the assignment so that Epoxy can flag a change to a model already
   * added to a controller before the change lands; each setter below keeps this order.
   */
  public AmenityItem_ onBind(OnModelBoundListener<AmenityItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The base unbind runs before the listener, so the listener is told only after the base class
   * has finished its own unbind work.
   */
  @Override
  public void unbind(CardBindingHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public AmenityItem_ onUnbind(OnModelUnboundListener<AmenityItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The order here is the reverse of unbind: the listener hears the new state before the base
   * class handles it.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public AmenityItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<AmenityItem_, CardBindingHolder> listener) {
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

  public AmenityItem_ onVisibilityChanged(OnModelVisibilityChangedListener<AmenityItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Like each setter below, returns this so calls chain, as in slopesId(s).name(n).id(s).
   */
  public AmenityItem_ slopesId(String slopesId) {
    onMutation();
    this.slopesId = slopesId;
    return this;
  }

  public String slopesId() {
    return slopesId;
  }

  public AmenityItem_ location(LocationCoordinate2D location) {
    onMutation();
    this.location = location;
    return this;
  }

  public LocationCoordinate2D location() {
    return location;
  }

  public AmenityItem_ defaultName(String defaultName) {
    onMutation();
    this.defaultName = defaultName;
    return this;
  }

  public String defaultName() {
    return defaultName;
  }

  public AmenityItem_ name(String name) {
    onMutation();
    this.name = name;
    return this;
  }

  public String name() {
    return name;
  }

  /**
   * Goes through the base class's setter rather than a field. iconRes takes no part in equals or
   * hashCode, so two models that differ only here compare equal.
   */
  public AmenityItem_ iconRes(int iconRes) {
    onMutation();
    setIconRes(iconRes);
    return this;
  }

  public int iconRes() {
    return getIconRes();
  }

  public AmenityItem_ amenities(List<Amenity> amenities) {
    onMutation();
    this.amenities = amenities;
    return this;
  }

  public List<Amenity> amenities() {
    return (List) amenities;
  }

  public AmenityItem_ shops(List<Shop> shops) {
    onMutation();
    this.shops = shops;
    return this;
  }

  public List<Shop> shops() {
    return (List) shops;
  }

  /**
   * Accepts a pair of any types; equality asks only whether a relation is set, not what its two
   * values are.
   */
  public AmenityItem_ relation(Pair<?, ?> relation) {
    onMutation();
    setRelation(relation);
    return this;
  }

  public Pair<?, ?> relation() {
    return (Pair) getRelation();
  }

  public AmenityItem_ namedRelations(List<Pair<?, ?>> namedRelations) {
    onMutation();
    this.namedRelations = namedRelations;
    return this;
  }

  public List<Pair<?, ?>> namedRelations() {
    return (List) namedRelations;
  }

  public AmenityItem_ mappingInfo(AmenityMappingInfo mappingInfo) {
    onMutation();
    this.mappingInfo = mappingInfo;
    return this;
  }

  public AmenityMappingInfo mappingInfo() {
    return mappingInfo;
  }

  /**
   * Like iconRes, forceVisible is outside equals and hashCode, so setting it alone does not make
   * the model differ from an otherwise equal one.
   */
  public AmenityItem_ forceVisible(boolean forceVisible) {
    onMutation();
    setForceVisible(forceVisible);
    return this;
  }

  public boolean forceVisible() {
    return getForceVisible();
  }

  /**
   * Wraps the listener so it can act as a view click listener that reports this model and its
   * holder; null is kept as null instead of being wrapped.
   */
  public AmenityItem_ clickListener(final OnModelClickListener<AmenityItem_, CardBindingHolder> clickListener) {
    onMutation();
    this.clickListener = clickListener == null ? null : new WrappedEpoxyModelClickListener<>(clickListener);
    return this;
  }

  /**
   * Stores a listener that is already wrapped, exactly as given.
   */
  public AmenityItem_ clickListener(WrappedEpoxyModelClickListener<?, ?> clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> clickListener() {
    return (WrappedEpoxyModelClickListener) clickListener;
  }

  /**
   * The id overloads pass straight to the base and only narrow the return type to AmenityItem_, so
   * a chain can go on with this class's setters.
   */
  @Override
  public AmenityItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public AmenityItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public AmenityItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public AmenityItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public AmenityItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public AmenityItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * layout, spanSizeOverride, show and hide likewise only return this with the narrower type.
   */
  @Override
  public AmenityItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public AmenityItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public AmenityItem_ show() {
    super.show();
    return this;
  }

  @Override
  public AmenityItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public AmenityItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * Puts every attribute and listener back to its empty value: references to null, iconRes to 0
   * and forceVisible to false. The base reset then clears the base class's own state.
   */
  @Override
  public AmenityItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.slopesId = null;
    this.location = null;
    this.defaultName = null;
    this.name = null;
    setIconRes(0);
    this.amenities = null;
    this.shops = null;
    setRelation(null);
    this.namedRelations = null;
    this.mappingInfo = null;
    setForceVisible(false);
    this.clickListener = null;
    super.reset();
    return this;
  }

  /**
   * Identity, type and the base equals are checked first. After that each reference field counts
   * only by presence, so models named "A" and "B" are equal, while a model with a name and one
   * without a name are not.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof AmenityItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    AmenityItem_ that = (AmenityItem_) o;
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
    if (((slopesId == null) != (that.slopesId == null))) {
      return false;
    }
    if (((location == null) != (that.location == null))) {
      return false;
    }
    if (((defaultName == null) != (that.defaultName == null))) {
      return false;
    }
    if (((name == null) != (that.name == null))) {
      return false;
    }
    if (((amenities == null) != (that.amenities == null))) {
      return false;
    }
    if (((shops == null) != (that.shops == null))) {
      return false;
    }
    if (((getRelation() == null) != (that.getRelation() == null))) {
      return false;
    }
    if (((namedRelations == null) != (that.namedRelations == null))) {
      return false;
    }
    if (((mappingInfo == null) != (that.mappingInfo == null))) {
      return false;
    }
    if (((clickListener == null) != (that.clickListener == null))) {
      return false;
    }
    return true;
  }

  /**
   * Mixes each presence flag into the base hash as r = 31 * r + bit, in the order equals uses.
   * With base hash h and only clickListener set, the fourteen steps give h * 31^14 + 1. With only
   * name set they give h * 31^14 + 887503681, that is 31^6 added. Both wrap on int overflow. A
   * change that keeps every field's presence leaves the hash, and so the bind checks, unchanged.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (slopesId != null ? 1 : 0);
    _result = 31 * _result + (location != null ? 1 : 0);
    _result = 31 * _result + (defaultName != null ? 1 : 0);
    _result = 31 * _result + (name != null ? 1 : 0);
    _result = 31 * _result + (amenities != null ? 1 : 0);
    _result = 31 * _result + (shops != null ? 1 : 0);
    _result = 31 * _result + (getRelation() != null ? 1 : 0);
    _result = 31 * _result + (namedRelations != null ? 1 : 0);
    _result = 31 * _result + (mappingInfo != null ? 1 : 0);
    _result = 31 * _result + (clickListener != null ? 1 : 0);
    return _result;
  }

  /**
   * Lists every attribute, iconRes and forceVisible included, and then appends the base class's
   * string; the listeners are not printed.
   */
  @Override
  public String toString() {
    return "AmenityItem_{" +
        "slopesId=" + slopesId +
        ", " + "location=" + location +
        ", " + "defaultName=" + defaultName +
        ", " + "name=" + name +
        ", " + "iconRes=" + getIconRes() +
        ", " + "amenities=" + amenities +
        ", " + "shops=" + shops +
        ", " + "relation=" + getRelation() +
        ", " + "namedRelations=" + namedRelations +
        ", " + "mappingInfo=" + mappingInfo +
        ", " + "forceVisible=" + getForceVisible() +
        ", " + "clickListener=" + clickListener +
        "}" + super.toString();
  }
}
