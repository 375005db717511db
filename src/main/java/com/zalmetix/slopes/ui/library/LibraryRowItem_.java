/*
 * Describes one library row to an Epoxy controller. Chained setters fill the row id, icon
 * fallback, tint, title, description, label, badge and check flags, and the click and long-click
 * listeners. They mostly go through the superclass accessors, and each calls onMutation first.
 * Optional bind, unbind and visibility callbacks are forwarded from the matching hooks. addTo
 * registers the model with debug validation, so changes after adding are checked at pre-bind and
 * post-bind. equals and hashCode compare every value attribute but the two view listeners and four
 * callbacks only by whether they are set.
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
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.zalmetix.slopes.ui.R;

/**
 * Model of {@link LibraryRowItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class LibraryRowItem_ extends LibraryRowItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Optional callback after each bind; null skips it. Equality sees only whether it is set.
   */
  private OnModelBoundListener<LibraryRowItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LibraryRowItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<LibraryRowItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<LibraryRowItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // Adds the row before the debug-validation hook runs on the same controller; the bind hooks
    // check against the state from this point.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Checks, before the view is bound, that no setter ran between addTo and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The listener runs before the post-bind check, so a listener that changes the row while
    // binding is caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public LibraryRowItem_ onBind(OnModelBoundListener<LibraryRowItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // Superclass unbind runs first, then the listener.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public LibraryRowItem_ onUnbind(OnModelUnboundListener<LibraryRowItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // Listener first, then the superclass handler with the same holder.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public LibraryRowItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LibraryRowItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    // Listener first, then the superclass handler, with identical percentages and sizes.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public LibraryRowItem_ onVisibilityChanged(OnModelVisibilityChangedListener<LibraryRowItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  public LibraryRowItem_ rowId(String rowId) {
    // Goes through the superclass setter after onMutation. Every other attribute setter here
    // follows the same order except title, which is written to the field directly.
    onMutation();
    setRowId(rowId);
    return this;
  }

  public String rowId() {
    return getRowId();
  }

  /**
   * An int resource value; reset sets it back to 0.
   */
  public LibraryRowItem_ fallbackIconRes(int fallbackIconRes) {
    onMutation();
    setFallbackIconRes(fallbackIconRes);
    return this;
  }

  public int fallbackIconRes() {
    return getFallbackIconRes();
  }

  public LibraryRowItem_ tintColor(int tintColor) {
    onMutation();
    setTintColor(tintColor);
    return this;
  }

  public int tintColor() {
    return getTintColor();
  }

  public LibraryRowItem_ title(String title) {
    onMutation();
    // title is the only attribute written straight to its field rather than through a superclass
    // setter; onMutation still runs first.
    this.title = title;
    return this;
  }

  public String title() {
    return title;
  }

  /**
   * Stored as a CharSequence and compared with equals: a String and a non-String with the same
   * text are unequal, because String.equals matches only Strings.
   */
  public LibraryRowItem_ description(CharSequence description) {
    onMutation();
    setDescription(description);
    return this;
  }

  public CharSequence description() {
    return getDescription();
  }

  public LibraryRowItem_ label(String label) {
    onMutation();
    setLabel(label);
    return this;
  }

  public String label() {
    return getLabel();
  }

  /**
   * Primitive flag; reset returns it to false.
   */
  public LibraryRowItem_ showBadge(boolean showBadge) {
    onMutation();
    setShowBadge(showBadge);
    return this;
  }

  public boolean showBadge() {
    return getShowBadge();
  }

  /**
   * Boxed, so null is a third state beside TRUE and FALSE. equals treats null, TRUE and FALSE as
   * three distinct values, and reset sets it back to null.
   */
  public LibraryRowItem_ checked(Boolean checked) {
    onMutation();
    setChecked(checked);
    return this;
  }

  public Boolean checked() {
    return getChecked();
  }

  public LibraryRowItem_ showCheck(Boolean showCheck) {
    onMutation();
    setShowCheck(showCheck);
    return this;
  }

  public Boolean showCheck() {
    return getShowCheck();
  }

  public LibraryRowItem_ clickListener(final OnModelClickListener<LibraryRowItem_, CardBindingHolder> clickListener) {
    onMutation();
    // null clears the listener; otherwise the Epoxy model click listener is wrapped, which is what
    // the View.OnClickListener slot accepts.
    if (clickListener == null) {
      setClickListener(null);
    } else {
      setClickListener(new WrappedEpoxyModelClickListener<>(clickListener));
    }
    return this;
  }

  /**
   * A plain view listener is stored as given.
   */
  public LibraryRowItem_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    setClickListener(clickListener);
    return this;
  }

  public View.OnClickListener clickListener() {
    return getClickListener();
  }

  /**
   * Long clicks have only the plain view-listener form here.
   */
  public LibraryRowItem_ longClickListener(View.OnLongClickListener longClickListener) {
    onMutation();
    setLongClickListener(longClickListener);
    return this;
  }

  public View.OnLongClickListener longClickListener() {
    return getLongClickListener();
  }

  /**
   * The id, layout, spanSizeOverride, show and hide overrides only delegate and return this typed
   * as LibraryRowItem_ for chaining.
   */
  @Override
  public LibraryRowItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LibraryRowItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LibraryRowItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LibraryRowItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LibraryRowItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public LibraryRowItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public LibraryRowItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LibraryRowItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public LibraryRowItem_ show() {
    super.show();
    return this;
  }

  @Override
  public LibraryRowItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LibraryRowItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public LibraryRowItem_ reset() {
    // Every attribute goes back to its default: references and Booleans to null, the two ints to 0
    // and showBadge to false. The listeners are cleared as well, all before the superclass reset.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    setRowId(null);
    setFallbackIconRes(0);
    setTintColor(0);
    this.title = null;
    setDescription(null);
    setLabel(null);
    setShowBadge(false);
    setChecked(null);
    setShowCheck(null);
    setClickListener(null);
    setLongClickListener(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LibraryRowItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LibraryRowItem_ that = (LibraryRowItem_) o;
    // The four callbacks, and further down the click and long-click listeners, count only as
    // present or absent, so a fresh lambda per rebuild does not make two rows unequal.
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
    // Value attributes use null-safe equals for references and == for the primitives.
    if ((getRowId() != null ? !getRowId().equals(that.getRowId()) : that.getRowId() != null)) {
      return false;
    }
    if ((getFallbackIconRes() != that.getFallbackIconRes())) {
      return false;
    }
    if ((getTintColor() != that.getTintColor())) {
      return false;
    }
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      return false;
    }
    if ((getDescription() != null ? !getDescription().equals(that.getDescription()) : that.getDescription() != null)) {
      return false;
    }
    if ((getLabel() != null ? !getLabel().equals(that.getLabel()) : that.getLabel() != null)) {
      return false;
    }
    if ((getShowBadge() != that.getShowBadge())) {
      return false;
    }
    if ((getChecked() != null ? !getChecked().equals(that.getChecked()) : that.getChecked() != null)) {
      return false;
    }
    if ((getShowCheck() != null ? !getShowCheck().equals(that.getShowCheck()) : that.getShowCheck() != null)) {
      return false;
    }
    if (((getClickListener() == null) != (that.getClickListener() == null))) {
      return false;
    }
    if (((getLongClickListener() == null) != (that.getLongClickListener() == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Matches equals field for field. The two ints are added raw: with superclass hash S and only
    // fallbackIconRes = 7 set, the result is (S * 31^6 + 7) * 31^9, with int overflow wrapping.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (getRowId() != null ? getRowId().hashCode() : 0);
    _result = 31 * _result + getFallbackIconRes();
    _result = 31 * _result + getTintColor();
    _result = 31 * _result + (title != null ? title.hashCode() : 0);
    _result = 31 * _result + (getDescription() != null ? getDescription().hashCode() : 0);
    _result = 31 * _result + (getLabel() != null ? getLabel().hashCode() : 0);
    _result = 31 * _result + (getShowBadge() ? 1 : 0);
    _result = 31 * _result + (getChecked() != null ? getChecked().hashCode() : 0);
    _result = 31 * _result + (getShowCheck() != null ? getShowCheck().hashCode() : 0);
    _result = 31 * _result + (getClickListener() != null ? 1 : 0);
    _result = 31 * _result + (getLongClickListener() != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // The listeners' own toString output is included, then the superclass string.
    return "LibraryRowItem_{" +
        "rowId=" + getRowId() +
        ", " + "fallbackIconRes=" + getFallbackIconRes() +
        ", " + "tintColor=" + getTintColor() +
        ", " + "title=" + title +
        ", " + "description=" + getDescription() +
        ", " + "label=" + getLabel() +
        ", " + "showBadge=" + getShowBadge() +
        ", " + "checked=" + getChecked() +
        ", " + "showCheck=" + getShowCheck() +
        ", " + "clickListener=" + getClickListener() +
        ", " + "longClickListener=" + getLongClickListener() +
        "}" + super.toString();
  }
}
