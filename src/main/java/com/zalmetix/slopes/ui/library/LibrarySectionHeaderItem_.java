/*
 * Describes a library section header to an Epoxy controller. Chained setters fill the title,
 * expanded state, style, highlight flag and click listener, each calling onMutation before
 * writing. Optional bind, unbind and visibility callbacks are forwarded from the matching hooks.
 * addTo registers the model with debug validation, so changes after adding are checked again at
 * pre-bind and post-bind. The four callbacks count in equals and hashCode only as set or not, but
 * the click listener is compared by its own equals and hashCode.
 */
package com.zalmetix.slopes.ui.library;

import android.view.View;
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

/**
 * Model of {@link LibrarySectionHeaderItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class LibrarySectionHeaderItem_ extends LibrarySectionHeaderItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Optional callback after each bind; null skips it. Equality sees only whether it is set.
   */
  private OnModelBoundListener<LibrarySectionHeaderItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LibrarySectionHeaderItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<LibrarySectionHeaderItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<LibrarySectionHeaderItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // Adds the header first, then runs the debug-validation hook on that same controller; the bind
    // hooks check against the state from this point.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Checks, before the view is bound, that nothing changed since addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The bound listener runs before the post-bind check, so a change it makes during bind is
    // caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public LibrarySectionHeaderItem_ onBind(OnModelBoundListener<LibrarySectionHeaderItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // Superclass unbind first, then the listener.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public LibrarySectionHeaderItem_ onUnbind(OnModelUnboundListener<LibrarySectionHeaderItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // Listener first, then the superclass handler.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public LibrarySectionHeaderItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LibrarySectionHeaderItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    // Listener first, then the superclass handler, with the same measurements.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public LibrarySectionHeaderItem_ onVisibilityChanged(OnModelVisibilityChangedListener<LibrarySectionHeaderItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  public LibrarySectionHeaderItem_ title(String title) {
    onMutation();
    // Written to the field directly; the getter reads the same field.
    this.title = title;
    return this;
  }

  public String title() {
    return this.title;
  }

  /**
   * Boxed, so null is a state of its own beside TRUE and FALSE. equals keeps all three apart, and
   * reset returns it to null.
   */
  public LibrarySectionHeaderItem_ expanded(Boolean expanded) {
    onMutation();
    setExpanded(expanded);
    return this;
  }

  public Boolean expanded() {
    return getExpanded();
  }

  /**
   * Compared with the style's equals, null-safe; reset sets it to null.
   */
  public LibrarySectionHeaderItem_ style(SectionHeaderStyle style) {
    onMutation();
    setStyle(style);
    return this;
  }

  public SectionHeaderStyle style() {
    return getStyle();
  }

  /**
   * Primitive flag; reset returns it to false.
   */
  public LibrarySectionHeaderItem_ highlighted(boolean highlighted) {
    onMutation();
    setHighlighted(highlighted);
    return this;
  }

  public boolean highlighted() {
    return getHighlighted();
  }

  /**
   * Unlike the callbacks, this listener takes part in equals and hashCode by value. Two headers
   * given different listener instances compare unequal unless those instances are equal by their
   * own equals.
   */
  public LibrarySectionHeaderItem_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    setClickListener(clickListener);
    return this;
  }

  public View.OnClickListener clickListener() {
    return getClickListener();
  }

  /**
   * The id, layout, spanSizeOverride, show and hide overrides only delegate and return this typed
   * as LibrarySectionHeaderItem_ for chaining.
   */
  @Override
  public LibrarySectionHeaderItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LibrarySectionHeaderItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LibrarySectionHeaderItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LibrarySectionHeaderItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LibrarySectionHeaderItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public LibrarySectionHeaderItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public LibrarySectionHeaderItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LibrarySectionHeaderItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public LibrarySectionHeaderItem_ show() {
    super.show();
    return this;
  }

  @Override
  public LibrarySectionHeaderItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LibrarySectionHeaderItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public LibrarySectionHeaderItem_ reset() {
    // Clears the callbacks and resets each attribute to null or false before the superclass reset.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.title = null;
    setExpanded(null);
    setStyle(null);
    setHighlighted(false);
    setClickListener(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LibrarySectionHeaderItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LibrarySectionHeaderItem_ that = (LibrarySectionHeaderItem_) o;
    // Callbacks compare only by presence, so two different non-null bound listeners still leave
    // the headers equal.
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
    if ((this.title != null ? !this.title.equals(that.title) : that.title != null)) {
      return false;
    }
    if ((getExpanded() != null ? !getExpanded().equals(that.getExpanded()) : that.getExpanded() != null)) {
      return false;
    }
    if ((getStyle() != null ? !getStyle().equals(that.getStyle()) : that.getStyle() != null)) {
      return false;
    }
    if ((getHighlighted() != that.getHighlighted())) {
      return false;
    }
    // Here the listener objects themselves are compared, not just whether each is set.
    if ((getClickListener() != null ? !getClickListener().equals(that.getClickListener()) : that.getClickListener() != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Matches equals: the callbacks add 1 or 0, while title, expanded, style and the click
    // listener add their own hash. With superclass hash S and all else unset or false, the result
    // is S * 31^9, with int overflow wrapping.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (this.title != null ? this.title.hashCode() : 0);
    _result = 31 * _result + (getExpanded() != null ? getExpanded().hashCode() : 0);
    _result = 31 * _result + (getStyle() != null ? getStyle().hashCode() : 0);
    _result = 31 * _result + (getHighlighted() ? 1 : 0);
    _result = 31 * _result + (getClickListener() != null ? getClickListener().hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Prints the five attributes, not the callbacks, then the superclass string.
    return "LibrarySectionHeaderItem_{" +
        "title=" + this.title +
        ", " + "expanded=" + getExpanded() +
        ", " + "style=" + getStyle() +
        ", " + "highlighted=" + getHighlighted() +
        ", " + "clickListener=" + getClickListener() +
        "}" + super.toString();
  }
}
