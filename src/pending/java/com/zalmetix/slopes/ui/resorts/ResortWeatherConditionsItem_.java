package com.zalmetix.slopes.ui.resorts;

import app.epoxy.carousel.ViewBindingHolder;

import app.resorts.ResortActionClickListener;
import app.resorts.ResortStateCallback;
import app.resorts.ResortViewModel;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Epoxy model for the weather conditions card. It also holds fragmentBinder, which reacts to
 * position and visibility callbacks by updating the resort view model.
 */
public class ResortWeatherConditionsItem_ extends ResortWeatherConditionsItem
    implements GeneratedModel {

  /**
   * Compared by presence only, and left out of toString.
   */
  public ResortActionClickListener fragmentBinder;

  @Override
  public final void A(E_2 holder) {
    this.h = holder;
  }

  @Override
  public final void B(Object holder) {
    super.bindWithHolder((ViewBindingHolder) holder);
  }

  @Override
  public final void G(B_2 holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
  }

  @Override
  public final void H(int position, B_2 holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
    // Copied to a local so the null check and the later use see the same reference.
    ResortActionClickListener listener = fragmentBinder;
if (listener != null) {
      ResortFragment fragment = listener.fragment;
      // Only a value of 2 triggers the update. Every other position does nothing.
      switch (position) {
        case 2:
          ResortViewModel viewModel = fragment.getResortViewModel();
          // Sends the view model an update built from itself and the value 14.
          viewModel.update(new ResortStateCallback(viewModel, 14));
          break;
      }
    }
  }

  @Override
  public final void a(int position, Object holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, Object holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {return true;}
    if (!(o instanceof ResortWeatherConditionsItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ResortWeatherConditionsItem_ that = (ResortWeatherConditionsItem_)o;
// Presence-only check, so rebinding the fragment does not mark the model as changed.
if (((fragmentBinder == null) != (that.fragmentBinder == null))) {
      return false;
    }
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    if (metricType != null ? !metricType.equals(that.metricType) : that.metricType != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The parent hash is multiplied by 31^2 = 961. The binder flag is then folded in with a factor
    // of 31 and model with a factor of 961 = 31^2, before metricType is added with a factor of 31.
    int result = super.hashCode() * 961; // 31^2
    result = 31 * result + (fragmentBinder != null ? 1 : 0);
    result = 961 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (metricType != null ? metricType.hashCode() : 0);
    return result;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    return "ResortWeatherConditionsItem_{"
        + "model=" + model
        + ", metricType=" + metricType
        + "}"
        + super.toString();
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int offsetTop, int offsetLeft, Object holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, Object holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
    ResortActionClickListener listener = fragmentBinder;
if (listener != null) {
      ResortFragment fragment = listener.fragment;
      // When the visibility state is 2, this repeats the same view-model update as H.
      switch (visibilityState) {
        case 2:
          ResortViewModel viewModel = fragment.getResortViewModel();
          viewModel.update(new ResortStateCallback(viewModel, 14));
          break;
      }
    }
  }
}
