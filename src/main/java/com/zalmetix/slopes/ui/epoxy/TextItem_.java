/*
 * Extends TextItem with chained setters that call onMutation before changing anything, and with
 * getters that read the same attributes back. addTo records the model's state, and handlePreBind
 * and handlePostBind check that this state has not changed before and during binding. The four
 * stored listeners are called from the bind, unbind and visibility callbacks. equals and hashCode
 * cover every attribute, but they count listeners only by whether they are set. reset clears
 * listeners and attributes before the superclass reset runs.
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
import com.zalmetix.slopes.ui.R;

/**
 * Model of {@link TextItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class TextItem_ extends TextItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Called after each bind with the holder and position; it is set by onBind and cleared by reset.
   */
  private OnModelBoundListener<TextItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Called after the superclass unbind; it is set by onUnbind.
   */
  private OnModelUnboundListener<TextItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * The two visibility listeners are called before the superclass handles the same event.
   */
  private OnModelVisibilityStateChangedListener<TextItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<TextItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  protected int getDefaultLayout() {
    // This layout is used unless another one is given through layout(int).
    return R.layout.item_text;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The superclass adds the model first; addWithDebugValidation then records the state that the
    // later validateStateHasNotChangedSinceAdded calls compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Runs before binding; the message passed names this stage if the model changed after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The listener runs before the check, so a change it makes to the model is also caught by the
    // validation below.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public TextItem_ onBind(OnModelBoundListener<TextItem_, CardBindingHolder> listener) {
    // onMutation comes before the assignment, so the superclass sees the change before any state
    // is altered; every setter below follows this order.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // The superclass unbind runs first; only then is the listener told, with the same holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public TextItem_ onUnbind(OnModelUnboundListener<TextItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // The listener hears the new state before the superclass does.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public TextItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<TextItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    // The listener receives the visible percentages and pixel sizes before the superclass handles
    // them.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public TextItem_ onVisibilityChanged(OnModelVisibilityChangedListener<TextItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Each attribute pairs a setter that returns this with a getter of the same name, so calls can
   * be chained, e.g. text(s).gravity(g).id(k).
   */
  public TextItem_ text(String text) {
    onMutation();
    // text is written straight to the field, while the other attributes go through TextItem's
    // setters.
    this.text = text;
    return this;
  }

  public String text() {
    return text;
  }

  public TextItem_ minHeight(MinHeight minHeight) {
    onMutation();
    setMinHeight(minHeight);
    return this;
  }

  public MinHeight minHeight() {
    return getMinHeight();
  }

  public TextItem_ topPadding(Padding topPadding) {
    onMutation();
    setTopPadding(topPadding);
    return this;
  }

  public Padding topPadding() {
    return getTopPadding();
  }

  public TextItem_ bottomPadding(Padding bottomPadding) {
    onMutation();
    setBottomPadding(bottomPadding);
    return this;
  }

  public Padding bottomPadding() {
    return getBottomPadding();
  }

  /**
   * gravity, textColor and textAppearance are plain ints, and reset sets each of them to 0.
   */
  public TextItem_ gravity(int gravity) {
    onMutation();
    setGravity(gravity);
    return this;
  }

  public int gravity() {
    return getGravity();
  }

  public TextItem_ textColor(int textColor) {
    onMutation();
    setTextColor(textColor);
    return this;
  }

  public int textColor() {
    return getTextColor();
  }

  public TextItem_ textAppearance(int textAppearance) {
    onMutation();
    setTextAppearance(textAppearance);
    return this;
  }

  public int textAppearance() {
    return getTextAppearance();
  }

  /**
   * Each id overload only narrows the return type so chaining continues; the superclass computes
   * the id.
   */
  @Override
  public TextItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TextItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TextItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TextItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TextItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public TextItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Replaces the default item_text layout for this model only.
   */
  @Override
  public TextItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TextItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * show and hide delegate to the superclass and return this so they fit in a chain.
   */
  @Override
  public TextItem_ show() {
    super.show();
    return this;
  }

  @Override
  public TextItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TextItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public TextItem_ reset() {
    // Listeners are cleared first, then attributes go back to null or 0, and super.reset() runs
    // last.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.text = null;
    setMinHeight(null);
    setTopPadding(null);
    setBottomPadding(null);
    setGravity(0);
    setTextColor(0);
    setTextAppearance(0);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Anything that is not a TextItem_ is unequal, whatever its attributes.
    if (!(o instanceof TextItem_)) {
      return false;
    }
    // State held by the superclass must match before any field here is compared.
    if (!super.equals(o)) {
      return false;
    }
    TextItem_ that = (TextItem_) o;
    // Listeners are compared only by whether they are present: two different bound listeners still
    // count as equal, but a set one against null does not.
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
    // This comparison handles null: two null texts are equal, while null against "a" is not.
    if ((text != null ? !text.equals(that.text) : that.text != null)) {
      return false;
    }
    // MinHeight and Padding values are compared with their own equals, in the same null-handling
    // way.
    if ((getMinHeight() != null ? !getMinHeight().equals(that.getMinHeight()) : that.getMinHeight() != null)) {
      return false;
    }
    if ((getTopPadding() != null ? !getTopPadding().equals(that.getTopPadding()) : that.getTopPadding() != null)) {
      return false;
    }
    if ((getBottomPadding() != null ? !getBottomPadding().equals(that.getBottomPadding()) : that.getBottomPadding() != null)) {
      return false;
    }
    // The int attributes must match exactly.
    if ((getGravity() != that.getGravity())) {
      return false;
    }
    if ((getTextColor() != that.getTextColor())) {
      return false;
    }
    if ((getTextAppearance() != that.getTextAppearance())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running value by 31 and adds the next field, in the same order as
    // equals, so equal models get equal hashes; int overflow simply wraps.
    int _result = super.hashCode();
    // A set listener adds 1 and an unset one adds 0. From a superclass hash s, only a bound
    // listener gives 31*s+1, then 31*(31*s+1) after the unbind term.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // A null text, minHeight or padding adds 0.
    _result = 31 * _result + (text != null ? text.hashCode() : 0);
    _result = 31 * _result + (getMinHeight() != null ? getMinHeight().hashCode() : 0);
    _result = 31 * _result + (getTopPadding() != null ? getTopPadding().hashCode() : 0);
    _result = 31 * _result + (getBottomPadding() != null ? getBottomPadding().hashCode() : 0);
    // Ints are added as they are, so gravity 0 and an unset gravity add the same amount.
    _result = 31 * _result + getGravity();
    _result = 31 * _result + getTextColor();
    _result = 31 * _result + getTextAppearance();
    return _result;
  }

  @Override
  public String toString() {
    // Listeners are left out of the string, and the superclass text is appended after the closing
    // brace.
    return "TextItem_{" +
        "text=" + text +
        ", " + "minHeight=" + getMinHeight() +
        ", " + "topPadding=" + getTopPadding() +
        ", " + "bottomPadding=" + getBottomPadding() +
        ", " + "gravity=" + getGravity() +
        ", " + "textColor=" + getTextColor() +
        ", " + "textAppearance=" + getTextAppearance() +
        "}" + super.toString();
  }
}
