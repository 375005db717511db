package com.zalmetix.slopes.ui.logbook.summary;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.zalmetix.slopes.ui.epoxy.ViewBindingHolder;

/**
 * Epoxy model for the photos info row; every setter returns this so calls chain, and every
 * property or listener setter calls onMutation first so a change after the model is added to a
 * controller is caught.
 */
public class SummaryPhotosInfoItem_ extends SummaryPhotosInfoItem
    implements GeneratedModel<ViewBindingHolder>, SummaryPhotosInfoItemBuilder {
  private OnModelBoundListener<SummaryPhotosInfoItem_, ViewBindingHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<SummaryPhotosInfoItem_, ViewBindingHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<SummaryPhotosInfoItem_, ViewBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<SummaryPhotosInfoItem_, ViewBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The base class adds the model first, then the debug validation records its state so later
    // checks can compare against it.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ViewBindingHolder object,
      final int position) {
    // Before binding, fails if the model's state differs from when it was added; mutating a model
    // after adding it breaks Epoxy's diffing.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ViewBindingHolder object, int position) {
    // The bound listener runs before the check below, so a listener that mutates the model is also
    // caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Second check covers changes made by the bind itself or by the bound listener.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SummaryPhotosInfoItem_ onBind(
      OnModelBoundListener<SummaryPhotosInfoItem_, ViewBindingHolder> listener) {
    // Recording the mutation before assigning lets Epoxy reject the change if the model is already
    // added.
    onMutation();
    onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder object) {
    // Base unbind runs before the listener is told, so the listener sees the holder already
    // unbound.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public SummaryPhotosInfoItem_ onUnbind(
      OnModelUnboundListener<SummaryPhotosInfoItem_, ViewBindingHolder> listener) {
    onMutation();
    onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ViewBindingHolder object) {
    // Here the listener runs before the base class, the reverse of the order in unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public SummaryPhotosInfoItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SummaryPhotosInfoItem_, ViewBindingHolder> listener) {
    onMutation();
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewBindingHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public SummaryPhotosInfoItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SummaryPhotosInfoItem_, ViewBindingHolder> listener) {
    onMutation();
    onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Property setters run onMutation before writing, so setting a value on an added model fails
   * instead of going unnoticed.
   */
  @Override
  public SummaryPhotosInfoItem_ loading(boolean loading) {
    onMutation();
    super.setLoading(loading);
    return this;
  }

  /**
   * Reads the current value only; it does not call onMutation.
   */
  public boolean loading() {
    return super.getLoading();
  }

  @Override
  public SummaryPhotosInfoItem_ infoText(String infoText) {
    onMutation();
    super.setInfoText(infoText);
    return this;
  }

  public String infoText() {
    return super.getInfoText();
  }

  /**
   * The id overloads do not call onMutation here; any check on changing the id is left to the base
   * class.
   */
  @Override
  public SummaryPhotosInfoItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SummaryPhotosInfoItem_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SummaryPhotosInfoItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SummaryPhotosInfoItem_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SummaryPhotosInfoItem_ id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public SummaryPhotosInfoItem_ id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public SummaryPhotosInfoItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SummaryPhotosInfoItem_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public SummaryPhotosInfoItem_ show() {
    super.show();
    return this;
  }

  @Override
  public SummaryPhotosInfoItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SummaryPhotosInfoItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public SummaryPhotosInfoItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setLoading(false);
    super.setInfoText(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SummaryPhotosInfoItem_)) return false;
    if (!super.equals(o)) return false;
    SummaryPhotosInfoItem_ that = (SummaryPhotosInfoItem_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (getLoading() != that.getLoading()) {
      return false;
    }
    // Null-safe comparison: two null texts are equal, and null never equals a non-null text.
    if (getInfoText() != null ? !getInfoText().equals(that.getInfoText()) : that.getInfoText() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getLoading() ? 1 : 0);
    result = 31 * result + (getInfoText() != null ? getInfoText().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only loading and infoText are printed; listeners are left out.
    return "SummaryPhotosInfoItem_{"
        + "loading=" + getLoading()
        + ", infoText=" + getInfoText()
        + "}"
        + super.toString();
  }
}
