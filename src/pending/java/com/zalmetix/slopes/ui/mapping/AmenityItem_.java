package com.zalmetix.slopes.ui.mapping;

import androidx.annotation.Nullable;
import app.mapping2.AmenityMapping;
import app.resort.model.Amenity;
import app.resort.model.Shop;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.zalmetix.slopes.location.LocationCoordinate2D;

/**
 * Model of {@link AmenityItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class AmenityItem_ extends AmenityItem implements GeneratedModel<CardBindingHolder> {
  private OnModelBoundListener<AmenityItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<AmenityItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<AmenityItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<AmenityItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public AmenityItem_ onBind(OnModelBoundListener<AmenityItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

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

  public AmenityItem_ slopesId(String slopesId) {
    onMutation();
    this.slopesId = slopesId;
    return this;
  }

  public String slopesId() {
    return this.slopesId;
  }

  public AmenityItem_ location(LocationCoordinate2D location) {
    onMutation();
    this.location = location;
    return this;
  }

  public LocationCoordinate2D location() {
    return this.location;
  }

  public AmenityItem_ defaultName(String defaultName) {
    onMutation();
    this.defaultName = defaultName;
    return this;
  }

  public String defaultName() {
    return this.defaultName;
  }

  public AmenityItem_ name(String name) {
    onMutation();
    this.name = name;
    return this;
  }

  public String name() {
    return this.name;
  }

  public AmenityItem_ iconRes(int iconRes) {
    onMutation();
    setIconRes(iconRes);
    return this;
  }

  public int iconRes() {
    return getIconRes();
  }

  public AmenityItem_ amenities(java.util.List<? extends Amenity> amenities) {
    onMutation();
    this.amenities = amenities;
    return this;
  }

  public java.util.List<? extends Amenity> amenities() {
    return this.amenities;
  }

  public AmenityItem_ shops(java.util.List<? extends Shop> shops) {
    onMutation();
    this.shops = shops;
    return this;
  }

  public java.util.List<? extends Shop> shops() {
    return this.shops;
  }

  public AmenityItem_ relation(l_2 relation) {
    onMutation();
    setRelation(relation);
    return this;
  }

  public l_2 relation() {
    return getRelation();
  }

  public AmenityItem_ namedRelations(java.util.List<? extends l_2> namedRelations) {
    onMutation();
    this.namedRelations = namedRelations;
    return this;
  }

  public java.util.List<? extends l_2> namedRelations() {
    return this.namedRelations;
  }

  public AmenityItem_ mappingInfo(AmenityMapping mappingInfo) {
    onMutation();
    this.mappingInfo = mappingInfo;
    return this;
  }

  public AmenityMapping mappingInfo() {
    return this.mappingInfo;
  }

  public AmenityItem_ forceVisible(boolean forceVisible) {
    onMutation();
    setForceVisible(forceVisible);
    return this;
  }

  public boolean forceVisible() {
    return getForceVisible();
  }

  public AmenityItem_ clickListener(s0_2 clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public s0_2 clickListener() {
    return this.clickListener;
  }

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
    if (((this.slopesId == null) != (that.slopesId == null))) {
      return false;
    }
    if (((this.location == null) != (that.location == null))) {
      return false;
    }
    if (((this.defaultName == null) != (that.defaultName == null))) {
      return false;
    }
    if (((this.name == null) != (that.name == null))) {
      return false;
    }
    if (((getIconRes() == null) != (that.getIconRes() == null))) {
      return false;
    }
    if (((this.amenities == null) != (that.amenities == null))) {
      return false;
    }
    if (((this.shops == null) != (that.shops == null))) {
      return false;
    }
    if (((getRelation() == null) != (that.getRelation() == null))) {
      return false;
    }
    if (((this.namedRelations == null) != (that.namedRelations == null))) {
      return false;
    }
    if (((this.mappingInfo == null) != (that.mappingInfo == null))) {
      return false;
    }
    if (((getForceVisible() == null) != (that.getForceVisible() == null))) {
      return false;
    }
    if (((this.clickListener == null) != (that.clickListener == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (this.slopesId != null ? 1 : 0);
    _result = 31 * _result + (this.location != null ? 1 : 0);
    _result = 31 * _result + (this.defaultName != null ? 1 : 0);
    _result = 31 * _result + (this.name != null ? 1 : 0);
    _result = 31 * _result + (getIconRes() != null ? 1 : 0);
    _result = 31 * _result + (this.amenities != null ? 1 : 0);
    _result = 31 * _result + (this.shops != null ? 1 : 0);
    _result = 31 * _result + (getRelation() != null ? 1 : 0);
    _result = 31 * _result + (this.namedRelations != null ? 1 : 0);
    _result = 31 * _result + (this.mappingInfo != null ? 1 : 0);
    _result = 31 * _result + (getForceVisible() != null ? 1 : 0);
    _result = 31 * _result + (this.clickListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    return "AmenityItem_{" +
        "slopesId=" + this.slopesId +
        ", " + "location=" + this.location +
        ", " + "defaultName=" + this.defaultName +
        ", " + "name=" + this.name +
        ", " + "iconRes=" + getIconRes() +
        ", " + "amenities=" + this.amenities +
        ", " + "shops=" + this.shops +
        ", " + "relation=" + getRelation() +
        ", " + "namedRelations=" + this.namedRelations +
        ", " + "mappingInfo=" + this.mappingInfo +
        ", " + "forceVisible=" + getForceVisible() +
        ", " + "clickListener=" + this.clickListener +
        "}" + super.toString();
  }
}
