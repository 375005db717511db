package com.zalmetix.slopes.ui.friends;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

/**
 * Epoxy model for IxdaRiaStatItem; it has no listener, so all four fields take part in
 * equality through their own equals.
 */
public class IxdaRiaStatItem_ extends IxdaRiaStatItem implements com.airbnb.epoxy.T<ViewBindingHolder> {
  @Override
  public final void A(E_2 h1) {
    h = h1;
  }

  @Override
  public final void B(ViewBindingHolder holder) {
    super.unbind(holder);
  }

  @Override
  public final void G(ViewBindingHolder object) {
  }

  @Override
  public final void H(int position, ViewBindingHolder object) {
  }

  @Override
  public final void a(int position, ViewBindingHolder object) {
    // Called when the model's state is found changed during its bind call.
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, ViewBindingHolder object) {
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    addWithDebugValidation(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof IxdaRiaStatItem_)) return false;
    if (!super.equals(o)) return false;

    IxdaRiaStatItem_ that = (IxdaRiaStatItem_) o;
    if (statType != null ? !statType.equals(that.statType) : that.statType != null) return false;
    if (yourselfStatValue != null ? !yourselfStatValue.equals(that.yourselfStatValue) : that.yourselfStatValue != null) return false;
    if (friendStatValue != null ? !friendStatValue.equals(that.friendStatValue) : that.friendStatValue != null) return false;
    // With no listener field, two models with the same stat type, both values and metric count as
    // equal and are not rebound.
    if (metricType != null ? !metricType.equals(that.metricType) : that.metricType != null) return false;

    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    // Only four fields follow but the seed still uses 31^5, so the base exponent does not match
    // the field count; it stays consistent with equals either way.
    result += (statType != null ? statType.hashCode() : 0);
    result = 31 * result + (yourselfStatValue != null ? yourselfStatValue.hashCode() : 0);
    result = 31 * result + (friendStatValue != null ? friendStatValue.hashCode() : 0);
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
    // Appends the superclass string after the closing brace so framework fields such as the id
    // appear too.
    return "IxdaRiaStatItem_{" +
        "statType=" + statType +
        ", yourselfStatValue=" + yourselfStatValue +
        ", friendStatValue=" + friendStatValue +
        ", metricType=" + metricType +
        "}" + super.toString();
  }

  @Override
  public final void onVisibilityChanged(float x, float y, int w, int h, ViewBindingHolder object) {
  }

  @Override
  public final void x(int w, ViewBindingHolder object) {
  }
}
