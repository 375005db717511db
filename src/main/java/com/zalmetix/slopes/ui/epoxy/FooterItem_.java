/*
 * Builds a footer line from a text, a link text, an image size, a click listener and three int
 * styling values, with chained setters and getters. Several setters are aliases: boldText writes
 * linkText, imageForText writes infoLink, and style writes textAppearance. For a shared field, the
 * last call wins. Every setter calls onMutation first so that the superclass can refuse changes
 * once the model is added. The bind hooks compare hashCode against the state recorded in addTo.
 * Click listeners count only by presence in equals and hashCode, while the text fields and ints
 * count by value.
 */
package com.zalmetix.slopes.ui.epoxy;

import androidx.annotation.Nullable;
import app.records.ImageSize;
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
 * Model of {@link FooterItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class FooterItem_ extends FooterItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Called from handlePostBind. Its presence alone counts toward equals and hashCode.
   */
  private OnModelBoundListener<FooterItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Called from unbind, after the superclass unbind.
   */
  private OnModelUnboundListener<FooterItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Hears visibility state changes before the superclass handler.
   */
  private OnModelVisibilityStateChangedListener<FooterItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Hears visible percentages and pixel sizes before the superclass handler.
   */
  private OnModelVisibilityChangedListener<FooterItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The superclass adds first; then the state that the validate calls compare against is recorded.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Performs only a check. A change to any hashed attribute since addTo is reported with this
   * message and the position.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The listener precedes the check, so a listener that edits the model while binding is reported.
   */
  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation runs before the write. A null argument removes the callback.
   */
  public FooterItem_ onBind(OnModelBoundListener<FooterItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The superclass unbind runs before the listener.
   */
  @Override
  public void unbind(CardBindingHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public FooterItem_ onUnbind(OnModelUnboundListener<FooterItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener is told first, then the superclass.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Stores a listener; the name is shared with the event handler above.
   */
  public FooterItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<FooterItem_, CardBindingHolder> listener) {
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

  public FooterItem_ onVisibilityChanged(OnModelVisibilityChangedListener<FooterItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Accepts null. Equality compares texts null-safely.
   */
  public FooterItem_ text(String text) {
    onMutation();
    this.text = text;
    return this;
  }

  public String text() {
    return text;
  }

  /**
   * Writes the same field as boldText.
   */
  public FooterItem_ linkText(String linkText) {
    onMutation();
    this.linkText = linkText;
    return this;
  }

  public String linkText() {
    return linkText;
  }

  /**
   * Writes the same field as imageForText. Equality uses ImageSize's own equals.
   */
  public FooterItem_ infoLink(ImageSize infoLink) {
    onMutation();
    this.infoLink = infoLink;
    return this;
  }

  public ImageSize infoLink() {
    return infoLink;
  }

  /**
   * Wraps a plain model click listener. Null stays null so that having no listener survives, and
   * both setters leave either null or a WrappedEpoxyModelClickListener in the field.
   */
  public FooterItem_ clickListener(final OnModelClickListener<FooterItem_, CardBindingHolder> clickListener) {
    onMutation();
    this.clickListener = clickListener == null ? null : new WrappedEpoxyModelClickListener<>(clickListener);
    return this;
  }

  /**
   * Stores an already-wrapped listener as is.
   */
  public FooterItem_ clickListener(WrappedEpoxyModelClickListener<?, ?> clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  /**
   * The cast matches what the two setters above store.
   */
  public WrappedEpoxyModelClickListener<?, ?> clickListener() {
    return (WrappedEpoxyModelClickListener) clickListener;
  }

  /**
   * Writes the same field as style.
   */
  public FooterItem_ textAppearance(int textAppearance) {
    onMutation();
    this.textAppearance = textAppearance;
    return this;
  }

  public int textAppearance() {
    return textAppearance;
  }

  public FooterItem_ gravity(int gravity) {
    onMutation();
    this.gravity = gravity;
    return this;
  }

  public int gravity() {
    return gravity;
  }

  /**
   * Alias that writes linkText; its parameter keeps that name. boldText("b") followed by
   * linkText("c") leaves "c".
   */
  public FooterItem_ boldText(String linkText) {
    onMutation();
    this.linkText = linkText;
    return this;
  }

  /**
   * Alias that writes infoLink.
   */
  public FooterItem_ imageForText(ImageSize infoLink) {
    onMutation();
    this.infoLink = infoLink;
    return this;
  }

  /**
   * textStyle has only this setter here. It is read by equals and hashCode.
   */
  public FooterItem_ textStyle(int textStyle) {
    onMutation();
    this.textStyle = textStyle;
    return this;
  }

  /**
   * Alias that writes textAppearance. style(3) followed by textAppearance(4) leaves 4.
   */
  public FooterItem_ style(int textAppearance) {
    onMutation();
    this.textAppearance = textAppearance;
    return this;
  }

  /**
   * The id overloads narrow the return type only; the superclass computes the id.
   */
  @Override
  public FooterItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public FooterItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public FooterItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public FooterItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public FooterItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public FooterItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * layout through hide delegate to the superclass and return this.
   */
  @Override
  public FooterItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public FooterItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public FooterItem_ show() {
    super.show();
    return this;
  }

  @Override
  public FooterItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public FooterItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * Returns every attribute to its Java default and clears the listeners before the superclass
   * reset.
   */
  @Override
  public FooterItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.text = null;
    this.linkText = null;
    this.infoLink = null;
    this.clickListener = null;
    this.textAppearance = 0;
    this.textStyle = 0;
    this.gravity = 0;
    super.reset();
    return this;
  }

  /**
   * Checks run in this order: identity, type, superclass, listener presence, then attributes. The
   * first mismatch returns false.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof FooterItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    FooterItem_ that = (FooterItem_) o;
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
    if ((linkText != null ? !linkText.equals(that.linkText) : that.linkText != null)) {
      return false;
    }
    if ((infoLink != null ? !infoLink.equals(that.infoLink) : that.infoLink != null)) {
      return false;
    }
    // Presence only: replacing one non-null click listener with another changes neither equals nor
    // hashCode, so the bind-time check does not see it.
    if (((clickListener == null) != (that.clickListener == null))) {
      return false;
    }
    // textAppearance and textStyle are tested together; a difference in either one returns false.
    if ((textAppearance != that.textAppearance) || textStyle != that.textStyle) {
      return false;
    }
    if ((gravity != that.gravity)) {
      return false;
    }
    return true;
  }

  /**
   * A 31-based rolling hash that wraps on overflow. Take superclass hash 0, no listeners, null
   * texts and infoLink, no click listener, textAppearance 1, textStyle 2 and gravity 3. The result
   * is 1, then 33, then 33·31+3 = 1026.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (text != null ? text.hashCode() : 0);
    _result = 31 * _result + (linkText != null ? linkText.hashCode() : 0);
    _result = 31 * _result + (infoLink != null ? infoLink.hashCode() : 0);
    _result = 31 * _result + (clickListener != null ? 1 : 0);
    _result = 31 * _result + textAppearance;
    _result = 31 * _result + textStyle;
    _result = 31 * _result + gravity;
    return _result;
  }

  /**
   * Lists six attributes, followed by the superclass text.
   */
  @Override
  public String toString() {
    return "FooterItem_{" +
        "text=" + text +
        ", " + "linkText=" + linkText +
        ", " + "infoLink=" + infoLink +
        ", " + "clickListener=" + clickListener +
        ", " + "textAppearance=" + textAppearance +
        ", " + "gravity=" + gravity +
        "}" + super.toString();
  }
}
