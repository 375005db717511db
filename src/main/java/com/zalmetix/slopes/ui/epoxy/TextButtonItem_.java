/*
 * Extends TextButtonItem with chainable setters for the button text, text appearance, gravity,
 * icon gravity, icon resource and click handler, plus an iconResource alias and optional bind,
 * unbind and visibility callbacks. Setters call onMutation before writing. addTo records the state
 * that handlePreBind and handlePostBind verify under debug validation. equals and hashCode compare
 * the text and each int attribute by value, but the click handler and callbacks only by presence.
 * reset nulls the text, handler and callbacks and zeroes gravity, icon gravity and icon resource.
 */
package com.zalmetix.slopes.ui.epoxy;

import android.view.View;
import androidx.annotation.Nullable;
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
 * Model of {@link TextButtonItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class TextButtonItem_ extends TextButtonItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Optional post-bind callback, compared only by presence.
   */
  private OnModelBoundListener<TextButtonItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Optional callback, run after the base unbind.
   */
  private OnModelUnboundListener<TextButtonItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Optional callback, run before the base visibility state handler.
   */
  private OnModelVisibilityStateChangedListener<TextButtonItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Optional callback, run before the base visible-size handler.
   */
  private OnModelVisibilityChangedListener<TextButtonItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  protected int getDefaultLayout() {
    // Default layout, used unless layout(int) overrides it.
    return R.layout.item_text_button;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the state the controller received for the bind-time checks.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Under debug validation, fails if any attribute changed between addTo and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener runs before the check, so edits it makes to this model are caught.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public TextButtonItem_ onBind(OnModelBoundListener<TextButtonItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // Base cleanup first, then the listener.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public TextButtonItem_ onUnbind(OnModelUnboundListener<TextButtonItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // Listener first, then the base handler.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public TextButtonItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<TextButtonItem_, CardBindingHolder> listener) {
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

  public TextButtonItem_ onVisibilityChanged(OnModelVisibilityChangedListener<TextButtonItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The text field is written directly and compared with String.equals.
   */
  public TextButtonItem_ text(String text) {
    onMutation();
    this.text = text;
    return this;
  }

  public String text() {
    return text;
  }

  /**
   * Stored through the parent's setter and compared by value.
   */
  public TextButtonItem_ textAppearance(int textAppearance) {
    onMutation();
    setTextAppearance(textAppearance);
    return this;
  }

  public int textAppearance() {
    return getTextAppearance();
  }

  /**
   * A plain int, compared by value in equals and added directly in hashCode.
   */
  public TextButtonItem_ gravity(int gravity) {
    onMutation();
    setGravity(gravity);
    return this;
  }

  public int gravity() {
    return getGravity();
  }

  /**
   * A plain int, handled the same way as gravity.
   */
  public TextButtonItem_ iconGravity(int iconGravity) {
    onMutation();
    setIconGravity(iconGravity);
    return this;
  }

  public int iconGravity() {
    return getIconGravity();
  }

  /**
   * Resource id stored as an int through the parent's setter. iconResource below writes the same
   * property.
   */
  public TextButtonItem_ iconRes(int iconRes) {
    onMutation();
    setIconRes(iconRes);
    return this;
  }

  public int iconRes() {
    return getIconRes();
  }

  public TextButtonItem_ clickListener(final OnModelClickListener<TextButtonItem_, CardBindingHolder> clickListener) {
    onMutation();
    // Null clears the handler. A non-null callback is wrapped so it receives this model, the bound
    // object, the clicked view and the adapter position.
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(clickListener);
    }
    return this;
  }

  public TextButtonItem_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    // The plain listener is stored as given. Equality sees only that one is present.
    this.clickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  /**
   * Alias for iconRes(int).
   */
  public TextButtonItem_ iconResource(int iconRes) {
    onMutation();
    setIconRes(iconRes);
    return this;
  }

  @Override
  public TextButtonItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TextButtonItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TextButtonItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TextButtonItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TextButtonItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public TextButtonItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public TextButtonItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TextButtonItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public TextButtonItem_ show() {
    super.show();
    return this;
  }

  @Override
  public TextButtonItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TextButtonItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public TextButtonItem_ reset() {
    // Clears the callbacks, text and handler and zeroes gravity, icon gravity and icon resource.
    // super.reset then restores the base state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.text = null;
    setGravity(0);
    setIconGravity(0);
    setIconRes(0);
    this.clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TextButtonItem_)) {
      return false;
    }
    // Base state such as the id is compared before this class's fields.
    if (!super.equals(o)) {
      return false;
    }
    TextButtonItem_ that = (TextButtonItem_) o;
    // Callbacks match on presence alone.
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
    if ((text != null ? !text.equals(that.text) : that.text != null)) {
      return false;
    }
    // The four int attributes compare by value, so any different number makes the models differ.
    if ((getTextAppearance() != that.getTextAppearance())) {
      return false;
    }
    if ((getGravity() != that.getGravity())) {
      return false;
    }
    if ((getIconGravity() != that.getIconGravity())) {
      return false;
    }
    if ((getIconRes() != that.getIconRes())) {
      return false;
    }
    // The click handler matches on presence alone, so a new lambda on each build does not force a
    // rebind.
    if (((clickListener == null) != (that.clickListener == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Same field order as equals. Example: with a running result R after the text, textAppearance
    // 0, gravity 2 and the rest 0 give 31R, 961R+2, 29791R+62 and then 923521R+1922.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (text != null ? text.hashCode() : 0);
    _result = 31 * _result + getTextAppearance();
    _result = 31 * _result + getGravity();
    _result = 31 * _result + getIconGravity();
    _result = 31 * _result + getIconRes();
    _result = 31 * _result + (clickListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Prints every attribute, including the handler object, then the base model's text.
    return "TextButtonItem_{" +
        "text=" + text +
        ", " + "textAppearance=" + getTextAppearance() +
        ", " + "gravity=" + getGravity() +
        ", " + "iconGravity=" + getIconGravity() +
        ", " + "iconRes=" + getIconRes() +
        ", " + "clickListener=" + clickListener +
        "}" + super.toString();
  }
}
