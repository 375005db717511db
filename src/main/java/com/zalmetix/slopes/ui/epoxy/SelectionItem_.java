/*
 * Wraps SelectionItem for an Epoxy controller with a click listener, title, subtitle and selected
 * flag, plus four optional bind and visibility listeners. Setters call onMutation and then write
 * to the base class. addTo records the model's hash for debug validation, and handlePreBind and
 * handlePostBind compare against it to catch changes made after adding or during bind. The class
 * also implements SelectionItemBuilder alongside GeneratedModel. equals and hashCode cover the
 * base state, listener presence and each attribute in a fixed order.
 */
package com.zalmetix.slopes.ui.epoxy;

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
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.zalmetix.slopes.ui.R;

/**
 * Model of {@link SelectionItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class SelectionItem_ extends SelectionItem implements GeneratedModel<CardBindingHolder>, SelectionItemBuilder {
  /**
   * Fired from handlePostBind after each bind when set. Equality sees only set versus unset.
   */
  private OnModelBoundListener<SelectionItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Fired after the base unbind finishes.
   */
  private OnModelUnboundListener<SelectionItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Gets the new visibility state ahead of the base class.
   */
  private OnModelVisibilityStateChangedListener<SelectionItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Gets the visible percentages and pixel sizes ahead of the base class.
   */
  private OnModelVisibilityChangedListener<SelectionItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Registration follows the base addTo so that the recorded hash reflects the model as added.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Any setter call since addTo changes hashCode and is reported here before the view is bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The listener runs before the check below, so a listener that flips selected on this model is
    // reported as a change during bind.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public SelectionItem_ onBind(OnModelBoundListener<SelectionItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // The base class unbinds first, so the listener runs after that cleanup.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public SelectionItem_ onUnbind(OnModelUnboundListener<SelectionItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // The listener runs before the base class handles the new state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public SelectionItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SelectionItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    // Same order: listener first, base class second.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public SelectionItem_ onVisibilityChanged(OnModelVisibilityChangedListener<SelectionItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  public SelectionItem_ clickListener(WrappedEpoxyModelClickListener<?, ?> clickListener) {
    onMutation();
    // Stored as given in the base field. equals compares it with its own equals, not only by
    // presence as it does for the bind listeners.
    this.clickListener = clickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> clickListener() {
    // Raw cast back to the wrapped listener type.
    return (WrappedEpoxyModelClickListener) clickListener;
  }

  public SelectionItem_ title(String title) {
    onMutation();
    // Title and subtitle may be null. equals and hashCode handle null on either side.
    setTitle(title);
    return this;
  }

  public String title() {
    return getTitle();
  }

  public SelectionItem_ subtitle(String subtitle) {
    onMutation();
    setSubtitle(subtitle);
    return this;
  }

  public String subtitle() {
    return getSubtitle();
  }

  public SelectionItem_ selected(boolean selected) {
    onMutation();
    // Goes through the base setter, and hashCode adds 1 for true and 0 for false.
    setSelected(selected);
    return this;
  }

  public boolean selected() {
    return getSelected();
  }

  @Override
  public SelectionItem_ id(long id) {
    // These overrides defer to the base class and only return this typed as SelectionItem_ so that
    // chains keep their type.
    super.id(id);
    return this;
  }

  @Override
  public SelectionItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SelectionItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SelectionItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SelectionItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SelectionItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SelectionItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SelectionItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SelectionItem_ show() {
    super.show();
    return this;
  }

  @Override
  public SelectionItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SelectionItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public SelectionItem_ reset() {
    // Listeners are cleared first, then the attributes below.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // The click listener and both strings go back to null.
    this.clickListener = null;
    setTitle(null);
    setSubtitle(null);
    // selected returns to false, the same as on a new model.
    setSelected(false);
    // The base class resets its own state last.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Rejects null and other model classes before the base comparison.
    if (!(o instanceof SelectionItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SelectionItem_ that = (SelectionItem_) o;
    // Listener fields compare by presence alone, so two different non-null listeners still match.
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
    // Two null listeners match, and one null and one set do not. Two set listeners match only if
    // equals says so.
    if ((clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null)) {
      return false;
    }
    if ((getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null)) {
      return false;
    }
    if ((getSubtitle() != null ? !getSubtitle().equals(that.getSubtitle()) : that.getSubtitle() != null)) {
      return false;
    }
    // Booleans are compared directly.
    if ((getSelected() != that.getSelected())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // The listener flags each add 1 or 0 after the running value is multiplied by 31.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (clickListener != null ? clickListener.hashCode() : 0);
    _result = 31 * _result + (getTitle() != null ? getTitle().hashCode() : 0);
    _result = 31 * _result + (getSubtitle() != null ? getSubtitle().hashCode() : 0);
    // For example, if the running value is h, selected true gives 31*h + 1 and false gives 31*h.
    _result = 31 * _result + (getSelected() ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // The four bind and visibility listeners are not printed, and the base class's text follows.
    return "SelectionItem_{" +
        "clickListener=" + clickListener +
        ", " + "title=" + getTitle() +
        ", " + "subtitle=" + getSubtitle() +
        ", " + "selected=" + getSelected() +
        "}" + super.toString();
  }
}
