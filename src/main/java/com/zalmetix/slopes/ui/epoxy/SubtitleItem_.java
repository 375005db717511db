/*
 * Extends SubtitleItem with chainable setters for a title, subtitle, click handler and long-click
 * handler, read-only accessors for the two text appearances, and optional bind, unbind and
 * visibility callbacks. Setters call onMutation first. addTo records the state that handlePreBind
 * and handlePostBind verify under debug validation. equals and hashCode compare the text and
 * appearance values directly, but every callback and handler only by presence, so swapping
 * handlers never triggers a rebind by itself. reset clears the text, handlers and callbacks and
 * leaves the appearances as the parent supplies them.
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
 * Model of {@link SubtitleItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class SubtitleItem_ extends SubtitleItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Optional post-bind callback, compared only by whether it is set.
   */
  private OnModelBoundListener<SubtitleItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Optional callback, run after the base unbind.
   */
  private OnModelUnboundListener<SubtitleItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Optional callback, run before the base visibility state handler.
   */
  private OnModelVisibilityStateChangedListener<SubtitleItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Optional callback, run before the base visible-size handler.
   */
  private OnModelVisibilityChangedListener<SubtitleItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  protected int getDefaultLayout() {
    // Default layout, used unless layout(int) overrides it.
    return R.layout.item_subtitle;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the state handed to the controller so that later bind checks have something to
    // compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Under debug validation, fails if the title, subtitle or handlers changed after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener runs before the check, so a listener that edits this model during the bind is
      // reported.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public SubtitleItem_ onBind(OnModelBoundListener<SubtitleItem_, CardBindingHolder> listener) {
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

  public SubtitleItem_ onUnbind(OnModelUnboundListener<SubtitleItem_, CardBindingHolder> listener) {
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

  public SubtitleItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SubtitleItem_, CardBindingHolder> listener) {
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

  public SubtitleItem_ onVisibilityChanged(OnModelVisibilityChangedListener<SubtitleItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Writes the title field directly. equals compares it with String.equals.
   */
  public SubtitleItem_ title(String title) {
    onMutation();
    this.title = title;
    return this;
  }

  public String title() {
    return title;
  }

  /**
   * Getter only, with no setter in this class, so the value is whatever the parent's
   * getTitleAppearance returns. It still takes part in equals and hashCode.
   */
  public int titleAppearance() {
    return getTitleAppearance();
  }

  public SubtitleItem_ subtitle(String subtitle) {
    onMutation();
    this.subtitle = subtitle;
    return this;
  }

  public String subtitle() {
    return subtitle;
  }

  /**
   * Also getter only. The subtitle style comes from the parent's getSubtitleAppearance.
   */
  public int subtitleAppearance() {
    return getSubtitleAppearance();
  }

  public SubtitleItem_ clickListener(final OnModelClickListener<SubtitleItem_, CardBindingHolder> clickListener) {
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

  public SubtitleItem_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    // The plain listener is stored as given. Equality sees only that a handler is present.
    this.clickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  /**
   * Stored through the parent's setter. Like the click handler, it counts only by presence in
   * equals.
   */
  public SubtitleItem_ longClickListener(View.OnLongClickListener longClickListener) {
    onMutation();
    setLongClickListener(longClickListener);
    return this;
  }

  public View.OnLongClickListener longClickListener() {
    return getLongClickListener();
  }

  @Override
  public SubtitleItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SubtitleItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SubtitleItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SubtitleItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SubtitleItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SubtitleItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SubtitleItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SubtitleItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SubtitleItem_ show() {
    super.show();
    return this;
  }

  @Override
  public SubtitleItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SubtitleItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public SubtitleItem_ reset() {
    // Clears callbacks, text and both handlers. The two appearances have no setter here and are
    // left as they are. super.reset runs last.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.title = null;
    this.subtitle = null;
    this.clickListener = null;
    setLongClickListener(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SubtitleItem_)) {
      return false;
    }
    // Base state such as the id is compared before this class's fields.
    if (!super.equals(o)) {
      return false;
    }
    SubtitleItem_ that = (SubtitleItem_) o;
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
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      return false;
    }
    // Appearance ints compare by value, so a different style from the parent makes the models
    // differ and Epoxy rebinds.
    if ((getTitleAppearance() != that.getTitleAppearance())) {
      return false;
    }
    if ((subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null)) {
      return false;
    }
    if ((getSubtitleAppearance() != that.getSubtitleAppearance())) {
      return false;
    }
    // Both handlers match on presence alone, so a new lambda on each build does not force a
    // rebind.
    if (((clickListener == null) != (that.clickListener == null))) {
      return false;
    }
    if (((getLongClickListener() == null) != (that.getLongClickListener() == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Same field order as equals. The appearance ints are primitives and are added without a null
    // check. For example, a running result r with a titleAppearance of 5 becomes 31*r + 5.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (title != null ? title.hashCode() : 0);
    _result = 31 * _result + getTitleAppearance();
    _result = 31 * _result + (subtitle != null ? subtitle.hashCode() : 0);
    _result = 31 * _result + getSubtitleAppearance();
    _result = 31 * _result + (clickListener != null ? 1 : 0);
    _result = 31 * _result + (getLongClickListener() != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Prints the attributes, including the handler objects, then the base model's text.
    return "SubtitleItem_{" +
        "title=" + title +
        ", " + "titleAppearance=" + getTitleAppearance() +
        ", " + "subtitle=" + subtitle +
        ", " + "subtitleAppearance=" + getSubtitleAppearance() +
        ", " + "clickListener=" + clickListener +
        ", " + "longClickListener=" + getLongClickListener() +
        "}" + super.toString();
  }
}
