/*
 * Gives a controller chained setters for one ButtonItem: icon resource, icon shrinking, title,
 * subtitle, click listener, underline flag, icon tint, text color and background color, plus
 * several other names that write the same values. Each setter calls onMutation before writing.
 * addTo records the model's state and the pre- and post-bind checks compare against that record,
 * so all values must be in place before the model is added. Most values go through the base
 * class's setters and getters, while title and clickListener are written as fields; equals,
 * hashCode and reset cover all nine values.
 */
package com.zalmetix.slopes.ui.epoxy;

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
 * Model of {@link ButtonItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class ButtonItem_ extends ButtonItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Optional callbacks, null until set and nulled again by reset.
   */
  private OnModelBoundListener<ButtonItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ButtonItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ButtonItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ButtonItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The record is taken after super.addTo, so it reflects every value already set.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Fails when the model was altered between addTo and this bind.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the check, so a change it makes is reported.
   */
  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation precedes the write so an already added model can reject it first.
   */
  public ButtonItem_ onBind(OnModelBoundListener<ButtonItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Base unbind first, then the listener.
   */
  @Override
  public void unbind(CardBindingHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public ButtonItem_ onUnbind(OnModelUnboundListener<ButtonItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Listener first, then the base class.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public ButtonItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ButtonItem_, CardBindingHolder> listener) {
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

  public ButtonItem_ onVisibilityChanged(OnModelVisibilityChangedListener<ButtonItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Writes through setIconRes; reset puts 0 back, and 0 is compared and hashed like any other
   * value.
   */
  public ButtonItem_ iconRes(int iconRes) {
    onMutation();
    setIconRes(iconRes);
    return this;
  }

  public int iconRes() {
    return getIconRes();
  }

  public ButtonItem_ shrinkIcon(boolean shrinkIcon) {
    onMutation();
    setShrinkIcon(shrinkIcon);
    return this;
  }

  public boolean shrinkIcon() {
    return getShrinkIcon();
  }

  /**
   * title is written to the field directly, unlike subtitle, which goes through setSubtitle.
   */
  public ButtonItem_ title(String title) {
    onMutation();
    this.title = title;
    return this;
  }

  public String title() {
    return title;
  }

  public ButtonItem_ subtitle(String subtitle) {
    onMutation();
    setSubtitle(subtitle);
    return this;
  }

  public String subtitle() {
    return getSubtitle();
  }

  /**
   * Wraps a model-aware listener, or clears the field when given null.
   */
  public ButtonItem_ clickListener(final OnModelClickListener<ButtonItem_, CardBindingHolder> clickListener) {
    onMutation();
    this.clickListener = clickListener == null ? null : new WrappedEpoxyModelClickListener<>(clickListener);
    return this;
  }

  /**
   * Accepts an already wrapped listener and stores it as given.
   */
  public ButtonItem_ clickListener(WrappedEpoxyModelClickListener<?, ?> clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> clickListener() {
    // Both setters here store a wrapper or null, so the cast holds for values set through them.
    return (WrappedEpoxyModelClickListener) clickListener;
  }

  public ButtonItem_ underlined(boolean underlined) {
    onMutation();
    setUnderlined(underlined);
    return this;
  }

  public boolean underlined() {
    return getUnderlined();
  }

  public ButtonItem_ iconTint(int iconTint) {
    onMutation();
    setIconTint(iconTint);
    return this;
  }

  public int iconTint() {
    return getIconTint();
  }

  public ButtonItem_ textColor(int textColor) {
    onMutation();
    setTextColor(textColor);
    return this;
  }

  public int textColor() {
    return getTextColor();
  }

  public ButtonItem_ backgroundColor(int backgroundColor) {
    onMutation();
    setBackgroundColor(backgroundColor);
    return this;
  }

  public int backgroundColor() {
    return getBackgroundColor();
  }

  /**
   * setColor and color write the same value as backgroundColor(int), through setBackgroundColor.
   */
  public ButtonItem_ setColor(int backgroundColor) {
    onMutation();
    setBackgroundColor(backgroundColor);
    return this;
  }

  /**
   * setLoading and loading write the underlined flag exactly as underlined(boolean) does; nothing
   * separate is stored for them.
   */
  public ButtonItem_ setLoading(boolean underlined) {
    onMutation();
    setUnderlined(underlined);
    return this;
  }

  /**
   * setTitleColor and titleColor both set the text color through setTextColor.
   */
  public ButtonItem_ setTitleColor(int textColor) {
    onMutation();
    setTextColor(textColor);
    return this;
  }

  /**
   * Same effect as iconRes(int).
   */
  public ButtonItem_ iconResource(int iconRes) {
    onMutation();
    setIconRes(iconRes);
    return this;
  }

  /**
   * Same effect as shrinkIcon(boolean), through setShrinkIcon.
   */
  public ButtonItem_ iconWrapWidth(boolean shrinkIcon) {
    onMutation();
    setShrinkIcon(shrinkIcon);
    return this;
  }

  /**
   * Delegates to iconTint(int), which makes the onMutation call itself, so it runs once.
   */
  public ButtonItem_ iconTintRes(int iconTint) {
    return iconTint(iconTint);
  }

  /**
   * Same effect as iconTint(int).
   */
  public ButtonItem_ iconColor(int iconTint) {
    onMutation();
    setIconTint(iconTint);
    return this;
  }

  public ButtonItem_ titleColor(int textColor) {
    onMutation();
    setTextColor(textColor);
    return this;
  }

  public ButtonItem_ loading(boolean underlined) {
    onMutation();
    setUnderlined(underlined);
    return this;
  }

  /**
   * Writes the subtitle, the same value subtitle(String) sets.
   */
  public ButtonItem_ loadingTitle(String subtitle) {
    onMutation();
    setSubtitle(subtitle);
    return this;
  }

  public ButtonItem_ color(int backgroundColor) {
    onMutation();
    setBackgroundColor(backgroundColor);
    return this;
  }

  /**
   * The id, layout, span size, show and hide overrides only delegate and return this type for
   * chaining.
   */
  @Override
  public ButtonItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ButtonItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ButtonItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ButtonItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ButtonItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ButtonItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ButtonItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ButtonItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ButtonItem_ show() {
    super.show();
    return this;
  }

  @Override
  public ButtonItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ButtonItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * Returns each value of this class to its default (0, false or null) before super.reset handles
   * the base model.
   */
  @Override
  public ButtonItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    setIconRes(0);
    setShrinkIcon(false);
    this.title = null;
    setSubtitle(null);
    this.clickListener = null;
    setUnderlined(false);
    setIconTint(0);
    setTextColor(0);
    setBackgroundColor(0);
    super.reset();
    return this;
  }

  /**
   * Checks identity, type and super.equals first, then each value, stopping at the first
   * difference.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ButtonItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ButtonItem_ that = (ButtonItem_) o;
    // Listeners count by presence only.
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
    // Int and boolean values compare directly; title and subtitle compare null-safely.
    if ((getIconRes() != that.getIconRes())) {
      return false;
    }
    if ((getShrinkIcon() != that.getShrinkIcon())) {
      return false;
    }
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      return false;
    }
    if ((getSubtitle() != null ? !getSubtitle().equals(that.getSubtitle()) : that.getSubtitle() != null)) {
      return false;
    }
    // The click listener also counts only as set or not, so two different handlers do not make
    // models unequal.
    if (((clickListener == null) != (that.clickListener == null))) {
      return false;
    }
    if ((getUnderlined() != that.getUnderlined())) {
      return false;
    }
    if ((getIconTint() != that.getIconTint())) {
      return false;
    }
    if ((getTextColor() != that.getTextColor())) {
      return false;
    }
    if ((getBackgroundColor() != that.getBackgroundColor())) {
      return false;
    }
    return true;
  }

  /**
   * Int values are folded in as they are, each step being 31 times the running value plus the
   * part. A difference of 1 in iconTint changes the result by 961, because textColor and
   * backgroundColor each multiply by 31 afterwards.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + getIconRes();
    _result = 31 * _result + (getShrinkIcon() ? 1 : 0);
    _result = 31 * _result + (title != null ? title.hashCode() : 0);
    _result = 31 * _result + (getSubtitle() != null ? getSubtitle().hashCode() : 0);
    _result = 31 * _result + (clickListener != null ? 1 : 0);
    _result = 31 * _result + (getUnderlined() ? 1 : 0);
    _result = 31 * _result + getIconTint();
    _result = 31 * _result + getTextColor();
    _result = 31 * _result + getBackgroundColor();
    return _result;
  }

  /**
   * Lists all nine values but no listeners, then appends the base model's text.
   */
  @Override
  public String toString() {
    return "ButtonItem_{" +
        "iconRes=" + getIconRes() +
        ", " + "shrinkIcon=" + getShrinkIcon() +
        ", " + "title=" + title +
        ", " + "subtitle=" + getSubtitle() +
        ", " + "clickListener=" + clickListener +
        ", " + "underlined=" + getUnderlined() +
        ", " + "iconTint=" + getIconTint() +
        ", " + "textColor=" + getTextColor() +
        ", " + "backgroundColor=" + getBackgroundColor() +
        "}" + super.toString();
  }
}
