/*
 * Builds the list item model for a switch row that binds to a CardBindingHolder, with one chained
 * setter per attribute (title, subtitle, checked, switchType, click listener) and optional bind,
 * unbind and visibility listeners. Each setter calls onMutation() before writing and returns this
 * so calls can be chained while the controller builds its list. addTo registers the model and the
 * pre-bind and post-bind hooks then check that its state has not changed since it was added.
 * equals and hashCode cover the superclass state and every attribute, but count each of the four
 * listeners only as set or unset.
 */
package com.zalmetix.slopes.ui.epoxy;

import android.view.View;
import androidx.annotation.Nullable;
import app.account.DeveloperOptionsListener;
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

/**
 * Model of {@link SwitchClickItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class SwitchClickItem_ extends SwitchClickItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Optional callbacks that stay null until set through onBind, onUnbind or the visibility
   * setters; each one is invoked only when non-null.
   */
  private OnModelBoundListener<SwitchClickItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SwitchClickItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SwitchClickItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SwitchClickItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The superclass adds the model to the controller first, and the debug-validation step then
    // records its state so that the later validateStateHasNotChangedSinceAdded calls have
    // something to compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Runs before binding: if any setter changed the model after addTo, the check fails with this
    // message, and the position identifies the row.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The bound listener runs before the second check, so a listener that mutates the model during
    // bind is caught by the validation below.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public SwitchClickItem_ onBind(OnModelBoundListener<SwitchClickItem_, CardBindingHolder> listener) {
    // onMutation comes before the write so that Epoxy can reject a change to a model already added
    // to a controller before any state is altered.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // The superclass unbind runs first and the listener is told afterwards, so it sees the holder
    // already released.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public SwitchClickItem_ onUnbind(OnModelUnboundListener<SwitchClickItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // The listener is notified before the superclass handler; the visibility-changed override
    // below uses the same order.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public SwitchClickItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SwitchClickItem_, CardBindingHolder> listener) {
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

  public SwitchClickItem_ onVisibilityChanged(OnModelVisibilityChangedListener<SwitchClickItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  public SwitchClickItem_ title(String title) {
    onMutation();
    // title is written directly as a field, while every other attribute goes through its setter.
    this.title = title;
    return this;
  }

  public String title() {
    return title;
  }

  public SwitchClickItem_ subtitle(String subtitle) {
    onMutation();
    setSubtitle(subtitle);
    return this;
  }

  public String subtitle() {
    return getSubtitle();
  }

  public SwitchClickItem_ checked(boolean checked) {
    onMutation();
    setChecked(checked);
    return this;
  }

  public boolean checked() {
    return getChecked();
  }

  public SwitchClickItem_ switchType(DeveloperOptionsListener switchType) {
    onMutation();
    setSwitchType(switchType);
    return this;
  }

  public DeveloperOptionsListener switchType() {
    return getSwitchType();
  }

  public SwitchClickItem_ clickListener(final OnModelClickListener<SwitchClickItem_, CardBindingHolder> clickListener) {
    onMutation();
    // A null argument clears the listener. A non-null one is wrapped so that it becomes a
    // View.OnClickListener that can pass this model and its holder to the typed callback.
    if (clickListener == null) {
      setClickListener(null);
    } else {
      setClickListener(new WrappedEpoxyModelClickListener<>(clickListener));
    }
    return this;
  }

  public SwitchClickItem_ clickListener(View.OnClickListener clickListener) {
    // A plain View.OnClickListener is stored as it is, with no wrapping.
    onMutation();
    setClickListener(clickListener);
    return this;
  }

  public View.OnClickListener clickListener() {
    return getClickListener();
  }

  public SwitchClickItem_ checkedChangeListener(DeveloperOptionsListener switchType) {
    onMutation();
    setSwitchType(switchType);
    return this;
  }

  @Override
  public SwitchClickItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SwitchClickItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SwitchClickItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SwitchClickItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SwitchClickItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SwitchClickItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SwitchClickItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SwitchClickItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SwitchClickItem_ show() {
    super.show();
    return this;
  }

  @Override
  public SwitchClickItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SwitchClickItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public SwitchClickItem_ reset() {
    // Clears the listeners and attributes before the superclass reset; checked returns to false,
    // its primitive default.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.title = null;
    setSubtitle(null);
    setChecked(false);
    setSwitchType(null);
    setClickListener(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SwitchClickItem_)) {
      return false;
    }
    // Base model state, such as the id, is compared first, before any attribute here.
    if (!super.equals(o)) {
      return false;
    }
    SwitchClickItem_ that = (SwitchClickItem_) o;
    // Compares presence only: two models holding different bound-listener objects are still equal
    // as long as both have one set.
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
    // Null-safe comparison: two null titles are equal, and a null title never equals a non-null
    // one. Subtitle, switchType and click listener follow the same rule.
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      return false;
    }
    if ((getSubtitle() != null ? !getSubtitle().equals(that.getSubtitle()) : that.getSubtitle() != null)) {
      return false;
    }
    if ((getChecked() != that.getChecked())) {
      return false;
    }
    if ((getSwitchType() != null ? !getSwitchType().equals(that.getSwitchType()) : that.getSwitchType() != null)) {
      return false;
    }
    // The click listener is compared through its own equals, so whether a wrapped listener matches
    // another depends on the wrapper's equality.
    if ((getClickListener() != null ? !getClickListener().equals(that.getClickListener()) : that.getClickListener() != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Each listener adds 1 or 0. For example, a superclass hash of 7 with only the bound listener
    // set gives 31 * 7 + 1 = 218 after this line.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (title != null ? title.hashCode() : 0);
    _result = 31 * _result + (getSubtitle() != null ? getSubtitle().hashCode() : 0);
    // checked contributes 1 when true and 0 when false, which keeps hashCode consistent with the
    // boolean comparison in equals.
    _result = 31 * _result + (getChecked() ? 1 : 0);
    _result = 31 * _result + (getSwitchType() != null ? getSwitchType().hashCode() : 0);
    _result = 31 * _result + (getClickListener() != null ? getClickListener().hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Lists the attributes but none of the four listeners, then appends the superclass string.
    return "SwitchClickItem_{" +
        "title=" + title +
        ", " + "subtitle=" + getSubtitle() +
        ", " + "checked=" + getChecked() +
        ", " + "switchType=" + getSwitchType() +
        ", " + "clickListener=" + getClickListener() +
        "}" + super.toString();
  }
}
