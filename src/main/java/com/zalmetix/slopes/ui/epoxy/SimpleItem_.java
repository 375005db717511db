/*
 * Makes SimpleItem usable in an Epoxy controller, with a title, an icon with size, width, height
 * and tint, a subtitle, colours and a click listener, plus four optional bind and visibility
 * listeners. Setters call onMutation before writing. addTo registers the model so that the pre-
 * and post-bind checks can compare hashCode with its value when the model was added. The click
 * listener can be given either as a plain View.OnClickListener or as a model-aware listener that
 * is wrapped first. Both end in the same base property, which equals and hashCode treat by
 * presence only.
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
 * Model of {@link SimpleItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class SimpleItem_ extends SimpleItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Fired after bind from handlePostBind. Only its presence counts for equality.
   */
  private OnModelBoundListener<SimpleItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Fired after the base class unbinds.
   */
  private OnModelUnboundListener<SimpleItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Fired with the new state ahead of the base class.
   */
  private OnModelVisibilityStateChangedListener<SimpleItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Fired with the visible percentages and pixel sizes ahead of the base class.
   */
  private OnModelVisibilityChangedListener<SimpleItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the base addTo so that the recorded hash is that of the model as added.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Reports any setter call made after addTo, since hashCode would differ.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // Listener first, check second, so a listener that edits this model fails the during-bind
    // check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public SimpleItem_ onBind(OnModelBoundListener<SimpleItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // Base unbind first, listener afterwards.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public SimpleItem_ onUnbind(OnModelUnboundListener<SimpleItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // The listener sees the state before the base class handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public SimpleItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SimpleItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    // Same order for the size callback.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public SimpleItem_ onVisibilityChanged(OnModelVisibilityChangedListener<SimpleItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  public SimpleItem_ title(CharSequence title) {
    onMutation();
    // Written directly to the base field. The title is a CharSequence compared with its own
    // equals, and String.equals returns false for any non-String even with the same characters.
    this.title = title;
    return this;
  }

  public CharSequence title() {
    return title;
  }

  public SimpleItem_ icon(int icon) {
    onMutation();
    // An int compared with != and added unchanged into hashCode. reset sets it to 0.
    setIcon(icon);
    return this;
  }

  public int icon() {
    return getIcon();
  }

  public SimpleItem_ subtitle(String subtitle) {
    onMutation();
    setSubtitle(subtitle);
    return this;
  }

  public String subtitle() {
    return getSubtitle();
  }

  public SimpleItem_ clickListener(final OnModelClickListener<SimpleItem_, CardBindingHolder> clickListener) {
    onMutation();
    // A null clears the property. Otherwise the listener is wrapped in
    // WrappedEpoxyModelClickListener so that its callback can receive this model and its holder.
    if (clickListener == null) {
      setClickListener(null);
    } else {
      setClickListener(new WrappedEpoxyModelClickListener<>(clickListener));
    }
    return this;
  }

  public SimpleItem_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    // A plain listener is stored as is. Either overload replaces what the other stored.
    setClickListener(clickListener);
    return this;
  }

  public View.OnClickListener clickListener() {
    // Returns whatever is stored, wrapped or plain.
    return getClickListener();
  }

  public SimpleItem_ iconSize(IconSize iconSize) {
    onMutation();
    // Null-safe in equals and hashCode. reset sets it to null.
    setIconSize(iconSize);
    return this;
  }

  public IconSize iconSize() {
    return getIconSize();
  }

  public SimpleItem_ iconWidth(float iconWidth) {
    onMutation();
    // Width and height are floats compared with Float.compare, so NaN matches NaN and 0.0f differs
    // from -0.0f.
    setIconWidth(iconWidth);
    return this;
  }

  public float iconWidth() {
    return getIconWidth();
  }

  public SimpleItem_ iconHeight(float iconHeight) {
    onMutation();
    setIconHeight(iconHeight);
    return this;
  }

  public float iconHeight() {
    return getIconHeight();
  }

  public SimpleItem_ iconTint(int iconTint) {
    onMutation();
    // The tint and colour ints below are each compared with != and added as is.
    setIconTint(iconTint);
    return this;
  }

  public int iconTint() {
    return getIconTint();
  }

  public SimpleItem_ backgroundTint(int backgroundTint) {
    onMutation();
    setBackgroundTint(backgroundTint);
    return this;
  }

  public int backgroundTint() {
    return getBackgroundTint();
  }

  public SimpleItem_ titleColor(int titleColor) {
    onMutation();
    setTitleColor(titleColor);
    return this;
  }

  public int titleColor() {
    return getTitleColor();
  }

  public SimpleItem_ accentColor(int accentColor) {
    onMutation();
    setAccentColor(accentColor);
    return this;
  }

  public int accentColor() {
    return getAccentColor();
  }

  @Override
  public SimpleItem_ id(long id) {
    // The id overloads, layout, spanSizeOverride, show and hide only defer to the base class and
    // return SimpleItem_ for chaining.
    super.id(id);
    return this;
  }

  @Override
  public SimpleItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SimpleItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SimpleItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SimpleItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SimpleItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SimpleItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SimpleItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SimpleItem_ show() {
    super.show();
    return this;
  }

  @Override
  public SimpleItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SimpleItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public SimpleItem_ reset() {
    // Listeners are cleared, then each attribute is reset below.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.title = null;
    setIcon(0);
    setSubtitle(null);
    // Same effect as passing null to either clickListener overload.
    setClickListener(null);
    setIconSize(null);
    // Floats go back to 0f and ints to 0.
    setIconWidth(0f);
    setIconHeight(0f);
    setIconTint(0);
    setBackgroundTint(0);
    setTitleColor(0);
    setAccentColor(0);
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
    if (!(o instanceof SimpleItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SimpleItem_ that = (SimpleItem_) o;
    // Listener fields compare by presence only.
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
    // Null-safe, using the title's own equals.
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      return false;
    }
    if ((getIcon() != that.getIcon())) {
      return false;
    }
    if ((getSubtitle() != null ? !getSubtitle().equals(that.getSubtitle()) : that.getSubtitle() != null)) {
      return false;
    }
    // The click listener is compared by presence only, so swapping one listener for another leaves
    // the model equal and its hash unchanged, and validation does not see the swap.
    if (((getClickListener() == null) != (that.getClickListener() == null))) {
      return false;
    }
    if ((getIconSize() != null ? !getIconSize().equals(that.getIconSize()) : that.getIconSize() != null)) {
      return false;
    }
    // Float.compare treats NaN as equal to NaN, unlike ==.
    if ((Float.compare(that.getIconWidth(), getIconWidth()) != 0)) {
      return false;
    }
    if ((Float.compare(that.getIconHeight(), getIconHeight()) != 0)) {
      return false;
    }
    if ((getIconTint() != that.getIconTint())) {
      return false;
    }
    if ((getBackgroundTint() != that.getBackgroundTint())) {
      return false;
    }
    if ((getTitleColor() != that.getTitleColor())) {
      return false;
    }
    if ((getAccentColor() != that.getAccentColor())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Each listener adds 1 or 0 after the running value is multiplied by 31, and int overflow
    // wraps.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (title != null ? title.hashCode() : 0);
    _result = 31 * _result + getIcon();
    _result = 31 * _result + (getSubtitle() != null ? getSubtitle().hashCode() : 0);
    // Presence only, matching equals.
    _result = 31 * _result + (getClickListener() != null ? 1 : 0);
    _result = 31 * _result + (getIconSize() != null ? getIconSize().hashCode() : 0);
    // Both zeros add 0 because -0.0f == +0.0f. Any other width adds its bits; for example, 1.0f
    // adds 1065353216.
    _result = 31 * _result + (getIconWidth() != +0.0f ? Float.floatToIntBits(getIconWidth()) : 0);
    _result = 31 * _result + (getIconHeight() != +0.0f ? Float.floatToIntBits(getIconHeight()) : 0);
    _result = 31 * _result + getIconTint();
    _result = 31 * _result + getBackgroundTint();
    _result = 31 * _result + getTitleColor();
    _result = 31 * _result + getAccentColor();
    return _result;
  }

  @Override
  public String toString() {
    // Prints the click listener's own toString even though equality ignores which listener it is.
    // The bind and visibility listeners are omitted.
    return "SimpleItem_{" +
        "title=" + title +
        ", " + "icon=" + getIcon() +
        ", " + "subtitle=" + getSubtitle() +
        ", " + "clickListener=" + getClickListener() +
        ", " + "iconSize=" + getIconSize() +
        ", " + "iconWidth=" + getIconWidth() +
        ", " + "iconHeight=" + getIconHeight() +
        ", " + "iconTint=" + getIconTint() +
        ", " + "backgroundTint=" + getBackgroundTint() +
        ", " + "titleColor=" + getTitleColor() +
        ", " + "accentColor=" + getAccentColor() +
        "}" + super.toString();
  }
}
