/*
 * Extends BuildingItem with the fluent setters, equality and lifecycle hooks that Epoxy needs to
 * diff the model and bind it through a ViewBindingHolder. Each data setter calls onMutation before
 * writing a field. addTo records the model's state once it is added to a controller, so that
 * handlePreBind and handlePostBind can reject later changes. equals and hashCode drive diffing:
 * data fields are compared by value, while listeners count only by whether they are set. Optional
 * bound, unbound and visibility listeners are held here and called around the base class's own
 * callbacks.
 */
package com.zalmetix.slopes.ui.mapping;

import android.view.View;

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
import com.zalmetix.slopes.db.Mapping;
import com.zalmetix.slopes.db.Resort;
import com.zalmetix.slopes.db.vo.RenriVia;
import com.zalmetix.slopes.ui.epoxy.ViewBindingHolder;

import java.util.List;

import kotlin.Triple;

import org.jetbrains.annotations.NotNull;

/**
 * Generated file. Do not modify! Modify BuildingItem instead.
 */
public class BuildingItem_ extends BuildingItem
    implements GeneratedModel<ViewBindingHolder>, BuildingItemBuilder {
  /**
   * Set through onBind and cleared by reset; called from handlePostBind with the holder and the
   * adapter position.
   */
  private OnModelBoundListener<BuildingItem_, ViewBindingHolder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Called from unbind after the base class has done its own unbinding.
   */
  private OnModelUnboundListener<BuildingItem_, ViewBindingHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Called before the base class handles a visibility state change, so it sees each state first.
   */
  private OnModelVisibilityStateChangedListener<BuildingItem_, ViewBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<BuildingItem_, ViewBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public BuildingItem_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo, so the state snapshot used by the bind-time checks reflects the
    // model as added to the controller.
    addWithDebugValidation(controller);
  }

  public RenriVia.Building building() {
    return building;
  }

  @Override
  public BuildingItem_ building(@NotNull RenriVia.Building building) {
    // onMutation comes before the write, so the base model can flag a change made to a model that
    // was already added.
    onMutation();
    this.building = building;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  @Override
  public BuildingItem_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public BuildingItem_ clickListener(
      OnModelClickListener<BuildingItem_, ViewBindingHolder> clickListener) {
    onMutation();
    // Null clears the listener; otherwise the model-aware listener is wrapped so it fits the same
    // View.OnClickListener field that the plain overload uses.
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(clickListener);
    }
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof BuildingItem_)) {
      return false;
    }
    // Base model state is checked first; only when it matches are this class's fields compared.
    if (!super.equals(o)) {
      return false;
    }
    BuildingItem_ that = (BuildingItem_) o;
    // Listeners are compared only for presence, so replacing one non-null listener with another,
    // such as a new lambda on each rebuild, leaves the models equal and does not by itself trigger
    // a rebind.
    if ((onModelBoundListener_epoxyGeneratedModel == null)
        != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null)
        != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)
        != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null)
        != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // building and mappingInfo use their own equals, with two nulls counting as equal.
    if (building != null ? !building.equals(that.building) : that.building != null) {
      return false;
    }
    if (mappingInfo != null ? !mappingInfo.equals(that.mappingInfo) : that.mappingInfo != null) {
      return false;
    }
    if (getShowResort() != that.getShowResort()) {
      return false;
    }
    // Like the hook listeners, the click listener matters only as set or unset.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public void handlePostBind(ViewBindingHolder object, int position) {
    // The bound listener runs before the check, so a listener that changes this model during the
    // bind is caught by it.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ViewBindingHolder object,
      final int position) {
    // Checks that nothing changed between addTo and the start of binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int hashCode() {
    // Mixes the same fields in the same order as equals, multiplying by 31 at each step, so equal
    // models give equal hashes, and listeners contribute only 1 or 0. For example, with no
    // listeners, null building and mappingInfo, showResort false and no click listener, every step
    // adds 0, and the result is super.hashCode() times 31 to the eighth power, wrapping on int
    // overflow.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (building != null ? building.hashCode() : 0);
    result = 31 * result + (mappingInfo != null ? mappingInfo.hashCode() : 0);
    result = 31 * result + (getShowResort() ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public BuildingItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public BuildingItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public BuildingItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public BuildingItem_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public BuildingItem_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public BuildingItem_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public BuildingItem_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public BuildingItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public BuildingItem_ mappingInfo(
      @NotNull Triple<Resort, Mapping, ? extends List<RenriVia.Node>> mappingInfo) {
    onMutation();
    this.mappingInfo = mappingInfo;
    return this;
  }

  public Triple<Resort, Mapping, ? extends List<RenriVia.Node>> mappingInfo() {
    return mappingInfo;
  }

  @Override
  public BuildingItem_ onBind(
      OnModelBoundListener<BuildingItem_, ViewBindingHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public BuildingItem_ onUnbind(
      OnModelUnboundListener<BuildingItem_, ViewBindingHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public BuildingItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<BuildingItem_, ViewBindingHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewBindingHolder object) {
    // The caller's listener is told first, then the base class handles the change.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public BuildingItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<BuildingItem_, ViewBindingHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ViewBindingHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public BuildingItem_ reset() {
    // Every field goes back to its default, with showResort set through the base setter, before
    // super.reset clears the base model's state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    building = null;
    mappingInfo = null;
    super.setShowResort(false);
    clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public BuildingItem_ show() {
    super.show();
    return this;
  }

  @Override
  public BuildingItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public BuildingItem_ showResort(boolean showResort) {
    onMutation();
    // showResort is read and written through the base class's getShowResort and setShowResort
    // rather than as a field here.
    super.setShowResort(showResort);
    return this;
  }

  public boolean showResort() {
    return super.getShowResort();
  }

  @Override
  public BuildingItem_ spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public String toString() {
    // Adds only the class name; none of this class's fields are printed.
    return "BuildingItem_{}"
        + super.toString();
  }

  @Override
  public void unbind(ViewBindingHolder object) {
    // Unlike binding, the base work runs first, and the unbound listener is called afterwards with
    // the same holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }
}
