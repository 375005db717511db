/*
 * Holds the values of one lift structure card as a list model. Each attribute and listener setter
 * calls onMutation and then writes to the LiftStructureItem base, either to a field or through a
 * base setter. After addTo hands the model to a controller and lets Epoxy note its hash, the bind
 * hooks check that hash again. The callbacks call the matching listener field when it is set.
 * Equality compares liftStructure by value, counts mappingInfo, structureType, icon, clickListener
 * and the listeners only by presence, and ignores forceVisible.
 */
package com.zalmetix.slopes.ui.mapping;

import androidx.annotation.Nullable;
import app.mapping2.GenericMappingInfo;
import app.records.ResortRegion;
import app.resort.model.FeatureStatus;
import app.resort.model.LiftStructure;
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
import com.zalmetix.slopes.ui.R;

/**
 * Model of {@link LiftStructureItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class LiftStructureItem_ extends LiftStructureItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Run with this model, its holder and the position once a bind completes, just before the
   * post-bind check; reset sets it to null.
   */
  private OnModelBoundListener<LiftStructureItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LiftStructureItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<LiftStructureItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Given the visible fractions and pixel sizes before the base class gets them; its presence
   * alone counts for equality.
   */
  private OnModelVisibilityChangedListener<LiftStructureItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The base addTo registers the model with the controller, and addWithDebugValidation then lets
   * Epoxy keep its hash for the bind-time checks.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Compares the current hash with the one kept in addTo and reports this message at this position
   * if they differ.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The listener goes first so that any change it makes is seen by the check that follows.
   */
  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation is called before the field is written, so a change to a model already in a
   * controller is flagged first; the other setters follow suit.
   */
  public LiftStructureItem_ onBind(OnModelBoundListener<LiftStructureItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Base unbind first, listener second.
   */
  @Override
  public void unbind(CardBindingHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public LiftStructureItem_ onUnbind(OnModelUnboundListener<LiftStructureItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Listener first, base class second, the reverse of unbind.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public LiftStructureItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LiftStructureItem_, CardBindingHolder> listener) {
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

  public LiftStructureItem_ onVisibilityChanged(OnModelVisibilityChangedListener<LiftStructureItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Only whether mappingInfo is set enters equals and hashCode, so replacing one non-null value
   * with another keeps the models equal.
   */
  public LiftStructureItem_ mappingInfo(GenericMappingInfo mappingInfo) {
    onMutation();
    this.mappingInfo = mappingInfo;
    return this;
  }

  public GenericMappingInfo mappingInfo() {
    return mappingInfo;
  }

  /**
   * forceVisible is outside equals and hashCode altogether.
   */
  public LiftStructureItem_ forceVisible(boolean forceVisible) {
    onMutation();
    setForceVisible(forceVisible);
    return this;
  }

  public boolean forceVisible() {
    return getForceVisible();
  }

  /**
   * Compared by value, with null equal only to null; every other attribute here counts by presence
   * or not at all.
   */
  public LiftStructureItem_ liftStructure(LiftStructure liftStructure) {
    onMutation();
    this.liftStructure = liftStructure;
    return this;
  }

  public LiftStructure liftStructure() {
    return liftStructure;
  }

  /**
   * Stored through the base class's setter; equality asks only whether a structure type is set.
   */
  public LiftStructureItem_ structureType(ResortRegion structureType) {
    onMutation();
    setStructureType(structureType);
    return this;
  }

  public ResortRegion structureType() {
    return getStructureType();
  }

  /**
   * Like structureType, icon counts only as present or absent.
   */
  public LiftStructureItem_ icon(FeatureStatus icon) {
    onMutation();
    setIcon(icon);
    return this;
  }

  public FeatureStatus icon() {
    return getIcon();
  }

  /**
   * Wraps the listener so a view click reports this model and its holder; null clears it instead
   * of making a wrapper.
   */
  public LiftStructureItem_ clickListener(final OnModelClickListener<LiftStructureItem_, CardBindingHolder> clickListener) {
    onMutation();
    this.clickListener = clickListener == null ? null : new WrappedEpoxyModelClickListener<>(clickListener);
    return this;
  }

  /**
   * Takes an already wrapped listener as it is.
   */
  public LiftStructureItem_ clickListener(WrappedEpoxyModelClickListener<?, ?> clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> clickListener() {
    return (WrappedEpoxyModelClickListener) clickListener;
  }

  /**
   * Each id, layout, span and show or hide override calls the base and hands back this, typed as
   * LiftStructureItem_, to keep chains going.
   */
  @Override
  public LiftStructureItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LiftStructureItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LiftStructureItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LiftStructureItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LiftStructureItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public LiftStructureItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public LiftStructureItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LiftStructureItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public LiftStructureItem_ show() {
    super.show();
    return this;
  }

  @Override
  public LiftStructureItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LiftStructureItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * Clears the listeners and attributes, references to null and forceVisible to false, before the
   * base reset.
   */
  @Override
  public LiftStructureItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.mappingInfo = null;
    setForceVisible(false);
    this.liftStructure = null;
    setStructureType(null);
    setIcon(null);
    this.clickListener = null;
    super.reset();
    return this;
  }

  /**
   * Identity, type and the base equals are checked first, then each field in the order hashCode
   * uses.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LiftStructureItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LiftStructureItem_ that = (LiftStructureItem_) o;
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
    if (((mappingInfo == null) != (that.mappingInfo == null))) {
      return false;
    }
    if ((liftStructure != null ? !liftStructure.equals(that.liftStructure) : that.liftStructure != null)) {
      return false;
    }
    if (((getStructureType() == null) != (that.getStructureType() == null))) {
      return false;
    }
    if (((getIcon() == null) != (that.getIcon() == null))) {
      return false;
    }
    if (((clickListener == null) != (that.clickListener == null))) {
      return false;
    }
    return true;
  }

  /**
   * Each step is r = 31 * r + v, where v is liftStructure.hashCode() for the structure and 1 or 0
   * for the rest. With base hash h, a structure hashing to s and nothing else set, the result is
   * (h * 31^6 + s) * 31^3. If mappingInfo is also set, 31 is added to the bracket before the final
   * multiply. The arithmetic wraps on int overflow.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (mappingInfo != null ? 1 : 0);
    _result = 31 * _result + (liftStructure != null ? liftStructure.hashCode() : 0);
    _result = 31 * _result + (getStructureType() != null ? 1 : 0);
    _result = 31 * _result + (getIcon() != null ? 1 : 0);
    _result = 31 * _result + (clickListener != null ? 1 : 0);
    return _result;
  }

  /**
   * Prints every attribute, forceVisible included, followed by the base class's text.
   */
  @Override
  public String toString() {
    return "LiftStructureItem_{" +
        "mappingInfo=" + mappingInfo +
        ", " + "forceVisible=" + getForceVisible() +
        ", " + "liftStructure=" + liftStructure +
        ", " + "structureType=" + getStructureType() +
        ", " + "icon=" + getIcon() +
        ", " + "clickListener=" + clickListener +
        "}" + super.toString();
  }
}
