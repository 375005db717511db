/*
 * Describes one full-width list item for a RecordingPremiumItemView in an Epoxy controller.
 * Callers chain setters for the button title and click listener, each of which calls onMutation
 * before changing state, then add the model with addTo. When the item is shown, bind pushes the
 * title and the listener into the view, resolving the title against the view's context; when a
 * previous model of the same type is given, only the properties that differ are pushed again.
 * equals and hashCode compare the title by value but listeners only by whether they are set, and
 * the diff relies on that to decide whether a rebind is needed. reset returns every property to
 * its unset state.
 */
package com.zalmetix.slopes.ui.record.active;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.zalmetix.slopes.R;

public class RecordingPremiumItemViewModel_ extends EpoxyModel<RecordingPremiumItemView>
    implements GeneratedModel<RecordingPremiumItemView>, RecordingPremiumItemViewModelBuilder {
  /**
   * Optional callbacks set through onBind, onUnbind and the two visibility setters; each stays
   * null until set and is cleared again by reset.
   */
  private OnModelBoundListener<RecordingPremiumItemViewModel_, RecordingPremiumItemView> onModelBoundListener;

  private OnModelUnboundListener<RecordingPremiumItemViewModel_, RecordingPremiumItemView> onModelUnboundListener;

  private OnModelVisibilityStateChangedListener<RecordingPremiumItemViewModel_, RecordingPremiumItemView> onModelVisibilityStateChangedListener;

  private OnModelVisibilityChangedListener<RecordingPremiumItemViewModel_, RecordingPremiumItemView> onModelVisibilityChangedListener;

  /**
   * Holds the title as plain text, a string resource, a formatted resource or a plurals resource,
   * whichever setter ran last; it only becomes text when toString is given a Context.
   */
  private StringAttributeData buttonTitle = new StringAttributeData(null);

  /**
   * Null means the view is bound with no click listener; it is set either directly or by wrapping
   * an OnModelClickListener.
   */
  private View.OnClickListener buttonClickListener = null;

  public RecordingPremiumItemViewModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the base class has added the model, so that a later change can be caught by the
    // state checks in handlePreBind and handlePostBind.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final RecordingPremiumItemView object,
      final int position) {
    // Runs before bind and reports any setter call made after the model was added; the position
    // only appears in the report.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(RecordingPremiumItemView object) {
    super.bind(object);
    object.setButtonClickListener(buttonClickListener);
    // The title is resolved only here, so a resource-based title is looked up in the bound view's
    // own resources.
    object.setButtonTitle(buttonTitle.toString(object.getContext()));
  }

  @Override
  public void bind(RecordingPremiumItemView object, EpoxyModel previousModel) {
    // Without a previous model of this type there is nothing to compare against, so every property
    // is set exactly as in the full bind.
    if (!(previousModel instanceof RecordingPremiumItemViewModel_)) {
      bind(object);
      return;
    }
    RecordingPremiumItemViewModel_ that = (RecordingPremiumItemViewModel_) previousModel;
    super.bind(object);
    // Listeners are compared only by whether they are set, matching equals: going from none to
    // one, or back, sets it again, while replacing one non-null listener with another leaves the
    // view's current listener in place.
    if ((buttonClickListener == null) != (that.buttonClickListener == null)) {
      object.setButtonClickListener(buttonClickListener);
    }
    // The title is compared by value, so a rebind with an equal title, for example the same
    // resource id and format arguments, does not touch the view.
    if (buttonTitle != null ? !buttonTitle.equals(that.buttonTitle) : that.buttonTitle != null) {
      object.setButtonTitle(buttonTitle.toString(object.getContext()));
    }
  }

  @Override
  public void handlePostBind(RecordingPremiumItemView object, int position) {
    // The bound callback runs before the second state check, so a change the callback makes to the
    // model is reported as well.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public RecordingPremiumItemViewModel_ onBind(
      OnModelBoundListener<RecordingPremiumItemViewModel_, RecordingPremiumItemView> listener) {
    // onMutation runs before the field changes so the base class can object to edits made after
    // the model was added; every setter below follows the same pattern.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(RecordingPremiumItemView object) {
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
    // Clearing the listener on unbind keeps a recycled view from firing this model's click handler
    // after it shows another item.
    object.setButtonClickListener(null);
  }

  @Override
  public RecordingPremiumItemViewModel_ onUnbind(
      OnModelUnboundListener<RecordingPremiumItemViewModel_, RecordingPremiumItemView> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RecordingPremiumItemView object) {
    // The model's own listener hears the event first, and the base class handles the same event
    // afterwards.
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public RecordingPremiumItemViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RecordingPremiumItemViewModel_, RecordingPremiumItemView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RecordingPremiumItemView object) {
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public RecordingPremiumItemViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<RecordingPremiumItemViewModel_, RecordingPremiumItemView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }


  /**
   * Resolves the stored title with the given context, so the same model can yield different text
   * under different resources.
   */
  public CharSequence getButtonTitle(Context context) {
    return buttonTitle.toString(context);
  }

  @Override
  public RecordingPremiumItemViewModel_ buttonTitle(CharSequence buttonTitle) {
    onMutation();
    this.buttonTitle.setValue(buttonTitle);
    return this;
  }

  @Override
  public RecordingPremiumItemViewModel_ buttonTitle(@StringRes int buttonTitleRes) {
    onMutation();
    buttonTitle.setValue(buttonTitleRes);
    return this;
  }

  @Override
  public RecordingPremiumItemViewModel_ buttonTitle(@StringRes int buttonTitleRes,
      Object... formatArgs) {
    onMutation();
    buttonTitle.setValue(buttonTitleRes, formatArgs);
    return this;
  }

  @Override
  public RecordingPremiumItemViewModel_ buttonTitleQuantityRes(@PluralsRes int buttonTitleRes,
      int quantity, Object... formatArgs) {
    onMutation();
    buttonTitle.setValue(buttonTitleRes, quantity, formatArgs);
    return this;
  }

  @Override
  public RecordingPremiumItemViewModel_ buttonClickListener(
      OnModelClickListener<RecordingPremiumItemViewModel_, RecordingPremiumItemView> listener) {
    onMutation();
    // A null listener clears the field instead of being wrapped, so bind hands null to the view
    // and equals treats the listener as unset.
    if (listener == null) {
      this.buttonClickListener = null;
    } else {
      // The wrapper turns a view click into a call on the model listener, passing this model and
      // its view.
      this.buttonClickListener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public RecordingPremiumItemViewModel_ buttonClickListener(View.OnClickListener buttonClickListener) {
    onMutation();
    this.buttonClickListener = buttonClickListener;
    return this;
  }

  public View.OnClickListener buttonClickListener() {
    return buttonClickListener;
  }

  /**
   * The id, layout, span and visibility overrides below only narrow the return type, so chained
   * calls keep access to this model's setters.
   */
  @Override
  public RecordingPremiumItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public RecordingPremiumItemViewModel_ id(Number... arg0) {
    super.id(arg0);
    return this;
  }

  @Override
  public RecordingPremiumItemViewModel_ id(long arg0, long arg1) {
    super.id(arg0, arg1);
    return this;
  }

  @Override
  public RecordingPremiumItemViewModel_ id(CharSequence arg0) {
    super.id(arg0);
    return this;
  }

  @Override
  public RecordingPremiumItemViewModel_ id(CharSequence arg0, CharSequence... arg1) {
    super.id(arg0, arg1);
    return this;
  }

  @Override
  public RecordingPremiumItemViewModel_ id(CharSequence arg0, long arg1) {
    super.id(arg0, arg1);
    return this;
  }

  @Override
  public RecordingPremiumItemViewModel_ layout(@LayoutRes int arg0) {
    super.layout(arg0);
    return this;
  }

  @Override
  public RecordingPremiumItemViewModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback arg0) {
    super.spanSizeOverride(arg0);
    return this;
  }

  @Override
  public RecordingPremiumItemViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public RecordingPremiumItemViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public RecordingPremiumItemViewModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Every field goes back to its initial value before the base class resets its own state; the
   * title gets a fresh holder rather than a cleared one.
   */
  @Override
  public RecordingPremiumItemViewModel_ reset() {
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    buttonTitle = new StringAttributeData(null);
    buttonClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RecordingPremiumItemViewModel_)) return false;
    // Equality covers the base class state, the title by value and each listener only by presence,
    // so two models that differ only in which non-null listener they hold count as equal and do
    // not trigger a rebind.
    if (!super.equals(o)) return false;
    RecordingPremiumItemViewModel_ that = (RecordingPremiumItemViewModel_) o;
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
      return false;
    }
    if (buttonTitle != null ? !buttonTitle.equals(that.buttonTitle) : that.buttonTitle != null) {
      return false;
    }
    if ((buttonClickListener == null) != (that.buttonClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals, with each listener adding 1 if set and 0 if not; with base hash h, title
    // hash t and only the click listener set, the result is h·31^6 + 31·t + 1.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (buttonTitle != null ? buttonTitle.hashCode() : 0);
    result = 31 * result + (buttonClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RecordingPremiumItemViewModel_{"
        + "buttonTitle_StringAttributeData=" + buttonTitle
        + ", buttonClickListener_OnClickListener=" + buttonClickListener
        + "}"
        + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // Used when no layout was chosen through layout.
    return R.layout.view_recording_premium_item;
  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // Returning spanCount makes the item fill a whole row of a grid: with 3 spans it takes all 3,
    // at any position.
    return spanCount;
  }
}
