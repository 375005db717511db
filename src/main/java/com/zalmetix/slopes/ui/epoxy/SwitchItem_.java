/*
 * Extends SwitchItem with chainable setters for vertical padding, title, text appearance, checked
 * state and an Interceptor for check changes, plus alias setters that write the same properties
 * and optional bind, unbind and visibility callbacks. Setters call onMutation before writing.
 * addTo records the state that handlePreBind and handlePostBind verify under debug validation. The
 * callbacks count only by presence, but the Interceptor takes part in equals and hashCode through
 * its own equals, so a new Interceptor that is not equal makes the model differ and Epoxy rebinds
 * it. reset returns the ints to 0, checked to false and references to null.
 */
package com.zalmetix.slopes.ui.epoxy;

import androidx.annotation.Nullable;
import app.ui.decor.CardBindingHolder;
import app.ui.decor.Interceptor;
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
 * Model of {@link SwitchItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class SwitchItem_ extends SwitchItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Optional post-bind callback, compared only by presence.
   */
  private OnModelBoundListener<SwitchItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Optional callback, run after the base unbind.
   */
  private OnModelUnboundListener<SwitchItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Optional callback, run before the base visibility state handler.
   */
  private OnModelVisibilityStateChangedListener<SwitchItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Optional callback, run before the base visible-size handler.
   */
  private OnModelVisibilityChangedListener<SwitchItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  protected int getDefaultLayout() {
    // Default layout, used unless layout(int) overrides it.
    return R.layout.item_switch;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the state the controller received for the bind-time checks.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Under debug validation, fails if padding, title, appearance, checked state or the
    // Interceptor changed after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener runs before the check, so a listener that flips checked on this model during
      // the bind is reported.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public SwitchItem_ onBind(OnModelBoundListener<SwitchItem_, CardBindingHolder> listener) {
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

  public SwitchItem_ onUnbind(OnModelUnboundListener<SwitchItem_, CardBindingHolder> listener) {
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

  public SwitchItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SwitchItem_, CardBindingHolder> listener) {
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

  public SwitchItem_ onVisibilityChanged(OnModelVisibilityChangedListener<SwitchItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Stored through the parent's setter. verticalPadding below writes the same property, so
   * whichever is called last wins.
   */
  public SwitchItem_ paddingVertical(int paddingVertical) {
    onMutation();
    setPaddingVertical(paddingVertical);
    return this;
  }

  public int paddingVertical() {
    return getPaddingVertical();
  }

  /**
   * The title field is written directly and compared with String.equals.
   */
  public SwitchItem_ title(String title) {
    onMutation();
    this.title = title;
    return this;
  }

  public String title() {
    return title;
  }

  /**
   * Stored through the parent's setter. titleTextAppearance below is an alias for it.
   */
  public SwitchItem_ textAppearance(int textAppearance) {
    onMutation();
    setTextAppearance(textAppearance);
    return this;
  }

  public int textAppearance() {
    return getTextAppearance();
  }

  /**
   * Compared by value. In hashCode, true contributes 1 and false contributes 0.
   */
  public SwitchItem_ checked(boolean checked) {
    onMutation();
    setChecked(checked);
    return this;
  }

  public boolean checked() {
    return getChecked();
  }

  /**
   * Compared with Interceptor.equals rather than by presence, so whether a freshly built
   * Interceptor counts as a change depends on how that type defines equality.
   */
  public SwitchItem_ checkedListener(Interceptor checkedListener) {
    onMutation();
    setCheckedListener(checkedListener);
    return this;
  }

  public Interceptor checkedListener() {
    return getCheckedListener();
  }

  /**
   * Alias for paddingVertical(int). It writes the same property.
   */
  public SwitchItem_ verticalPadding(int paddingVertical) {
    onMutation();
    setPaddingVertical(paddingVertical);
    return this;
  }

  /**
   * Alias for textAppearance(int).
   */
  public SwitchItem_ titleTextAppearance(int textAppearance) {
    onMutation();
    setTextAppearance(textAppearance);
    return this;
  }

  /**
   * Alias for checkedListener(Interceptor), with the same equality effect.
   */
  public SwitchItem_ checkedChangeListener(Interceptor checkedListener) {
    onMutation();
    setCheckedListener(checkedListener);
    return this;
  }

  @Override
  public SwitchItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SwitchItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SwitchItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SwitchItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SwitchItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SwitchItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SwitchItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SwitchItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SwitchItem_ show() {
    super.show();
    return this;
  }

  @Override
  public SwitchItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SwitchItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public SwitchItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // Primitives go back to 0 and false rather than null, and the Interceptor is cleared.
    // super.reset runs last.
    setPaddingVertical(0);
    this.title = null;
    setTextAppearance(0);
    setChecked(false);
    setCheckedListener(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SwitchItem_)) {
      return false;
    }
    // Base state such as the id is compared before this class's fields.
    if (!super.equals(o)) {
      return false;
    }
    SwitchItem_ that = (SwitchItem_) o;
    // The four callbacks match on presence alone.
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
    // Padding, appearance and checked state compare as primitive values.
    if ((getPaddingVertical() != that.getPaddingVertical())) {
      return false;
    }
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      return false;
    }
    if ((getTextAppearance() != that.getTextAppearance())) {
      return false;
    }
    if ((getChecked() != that.getChecked())) {
      return false;
    }
    // The Interceptor is the only listener here compared by its own equals. Null matches only
    // null.
    if ((getCheckedListener() != null ? !getCheckedListener().equals(that.getCheckedListener()) : that.getCheckedListener() != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Same field order as equals. For example, a running result r with padding 16 becomes 31*r +
    // 16, and the checked term then adds 1 or 0.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + getPaddingVertical();
    _result = 31 * _result + (title != null ? title.hashCode() : 0);
    _result = 31 * _result + getTextAppearance();
    _result = 31 * _result + (getChecked() ? 1 : 0);
    _result = 31 * _result + (getCheckedListener() != null ? getCheckedListener().hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Prints the attributes, including the Interceptor object, then the base model's text.
    return "SwitchItem_{" +
        "paddingVertical=" + getPaddingVertical() +
        ", " + "title=" + title +
        ", " + "textAppearance=" + getTextAppearance() +
        ", " + "checked=" + getChecked() +
        ", " + "checkedListener=" + getCheckedListener() +
        "}" + super.toString();
  }
}
