/*
 * Adapts PillIconTextButtonItem to an Epoxy controller by adding chained setters, four optional
 * bind and visibility listeners, and value equality. Every setter calls onMutation before it
 * stores anything. addTo registers the model for debug validation, so handlePreBind and
 * handlePostBind can detect an attribute that changed after the model was added. That check works
 * through hashCode, which therefore has to cover every attribute. The listeners are fired around
 * the base class's own unbind and visibility handling, and reset returns all state to zeros and
 * nulls.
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
import com.zalmetix.slopes.ui.widget.PillIconTextButton;

/**
 * Model of {@link PillIconTextButtonItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class PillIconTextButtonItem_ extends PillIconTextButtonItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Fired from handlePostBind after each bind when non-null. Equality only sees whether it is set,
   * so swapping one non-null listener for another leaves the model equal.
   */
  private OnModelBoundListener<PillIconTextButtonItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Fired from unbind once the base class has finished with the holder.
   */
  private OnModelUnboundListener<PillIconTextButtonItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Receives the new visibility state before the base class's own onVisibilityStateChanged runs.
   */
  private OnModelVisibilityStateChangedListener<PillIconTextButtonItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Receives the visible percentages and pixel sizes before the base class does.
   */
  private OnModelVisibilityChangedListener<PillIconTextButtonItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The base addTo runs first. addWithDebugValidation then, with validation on, records this
    // model's hashCode as the baseline for the two validate calls below.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Only a check: if any setter ran after addTo, hashCode no longer matches the baseline and
    // Epoxy raises an error carrying this message and position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The listener runs before the check below, so a listener that calls a setter on this model
    // trips the "during the bind call" check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public PillIconTextButtonItem_ onBind(OnModelBoundListener<PillIconTextButtonItem_, CardBindingHolder> listener) {
    // onMutation comes before the assignment so that a model already added to a controller is
    // flagged before its state changes. Every setter here keeps this order.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // The base unbind runs first, so the listener sees the holder after the base class has
    // released it.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public PillIconTextButtonItem_ onUnbind(OnModelUnboundListener<PillIconTextButtonItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // The listener fires before the base class, so it runs ahead of the model's own visibility
    // handling.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public PillIconTextButtonItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PillIconTextButtonItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    // Same order as the state callback: the listener first, then the base class.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public PillIconTextButtonItem_ onVisibilityChanged(OnModelVisibilityChangedListener<PillIconTextButtonItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  public PillIconTextButtonItem_ icon(int icon) {
    onMutation();
    // Stored through the base class setter. reset puts it back to 0, and equals compares it with
    // !=.
    setIcon(icon);
    return this;
  }

  public int icon() {
    return getIcon();
  }

  public PillIconTextButtonItem_ text(int text) {
    onMutation();
    // Like icon, an int that is compared directly in equals and added unchanged into hashCode.
    setText(text);
    return this;
  }

  public int text() {
    return getText();
  }

  public PillIconTextButtonItem_ clickListener(WrappedEpoxyModelClickListener<?, ?> clickListener) {
    onMutation();
    // Written straight to the base field. Unlike the bind listeners, equals compares it with its
    // own equals, so two models differ when their listeners are not equal objects.
    this.clickListener = clickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> clickListener() {
    // Raw cast of the stored field back to the wrapped listener type that the setter accepts.
    return (WrappedEpoxyModelClickListener) clickListener;
  }

  public PillIconTextButtonItem_ style(PillIconTextButton.ButtonStyle style) {
    onMutation();
    // A null style is accepted. equals treats two nulls as equal, and hashCode adds 0 for it.
    setStyle(style);
    return this;
  }

  public PillIconTextButton.ButtonStyle style() {
    return getStyle();
  }

  public PillIconTextButtonItem_ minPillHeight(float minPillHeight) {
    onMutation();
    // Compared in equals with Float.compare rather than ==.
    setMinPillHeight(minPillHeight);
    return this;
  }

  public float minPillHeight() {
    return getMinPillHeight();
  }

  public PillIconTextButtonItem_ textWidth(PillIconTextButton.TextViewWidth textWidth) {
    onMutation();
    // Null-safe in equals and hashCode, like style.
    setTextWidth(textWidth);
    return this;
  }

  public PillIconTextButton.TextViewWidth textWidth() {
    return getTextWidth();
  }

  @Override
  public PillIconTextButtonItem_ id(long id) {
    // The id overloads, layout, spanSizeOverride, show and hide only forward to the base class.
    // They return this as the subclass type, so a chain such as id(1).icon(r) still compiles.
    super.id(id);
    return this;
  }

  @Override
  public PillIconTextButtonItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PillIconTextButtonItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PillIconTextButtonItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PillIconTextButtonItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public PillIconTextButtonItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public PillIconTextButtonItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PillIconTextButtonItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public PillIconTextButtonItem_ show() {
    super.show();
    return this;
  }

  @Override
  public PillIconTextButtonItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PillIconTextButtonItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public PillIconTextButtonItem_ reset() {
    // Listeners are cleared first, then each attribute goes back to 0, 0f or null, and the base
    // class resets its own state last.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    setIcon(0);
    setText(0);
    this.clickListener = null;
    setStyle(null);
    setMinPillHeight(0f);
    setTextWidth(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // instanceof rejects null and other model classes before super.equals compares the base state.
    if (!(o instanceof PillIconTextButtonItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PillIconTextButtonItem_ that = (PillIconTextButtonItem_) o;
    // Listener fields compare by presence only: a model with listener A equals one with listener
    // B, but not one with no listener.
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
    if ((getIcon() != that.getIcon())) {
      return false;
    }
    if ((getText() != that.getText())) {
      return false;
    }
    if ((clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null)) {
      return false;
    }
    if ((getStyle() != null ? !getStyle().equals(that.getStyle()) : that.getStyle() != null)) {
      return false;
    }
    // Float.compare counts NaN as equal to NaN and 0.0f as unequal to -0.0f; == would get both of
    // these cases the other way round.
    if ((Float.compare(that.getMinPillHeight(), getMinPillHeight()) != 0)) {
      return false;
    }
    if ((getTextWidth() != null ? !getTextWidth().equals(that.getTextWidth()) : that.getTextWidth() != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Uses a 31-multiplier chain, and int overflow wraps silently. Each listener adds 1 when set
    // and 0 when not, matching its presence-only check in equals.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + getIcon();
    _result = 31 * _result + getText();
    _result = 31 * _result + (clickListener != null ? clickListener.hashCode() : 0);
    _result = 31 * _result + (getStyle() != null ? getStyle().hashCode() : 0);
    // -0.0f == +0.0f is true, so both zeros add 0 here even though equals tells them apart. That
    // only lets unequal models share a hash, which is allowed. Any other value adds its bits; for
    // example, 1.0f adds 1065353216.
    _result = 31 * _result + (getMinPillHeight() != +0.0f ? Float.floatToIntBits(getMinPillHeight()) : 0);
    _result = 31 * _result + (getTextWidth() != null ? getTextWidth().hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    // The four bind and visibility listeners are left out, and the base class's toString is
    // appended after the closing brace.
    return "PillIconTextButtonItem_{" +
        "icon=" + getIcon() +
        ", " + "text=" + getText() +
        ", " + "clickListener=" + clickListener +
        ", " + "style=" + getStyle() +
        ", " + "minPillHeight=" + getMinPillHeight() +
        ", " + "textWidth=" + getTextWidth() +
        "}" + super.toString();
  }
}
