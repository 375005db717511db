package com.zalmetix.slopes.ui.logbook.summary.passvalue;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Epoxy model for the cost breakdown row. Epoxy compares models with equals and hashCode to decide
 * whether to rebind, so both cover the same fields that toString prints.
 */
public class PassValueCostBreakdownItem_ extends PassValueCostBreakdownItem
    implements GeneratedModel<ViewBindingHolder> {
  @Override
  public final void A(
      E_2 h) {
    this.h = h;
  }

  @Override
  public final void B(
      Object dataBinding) {
    // The holder must be a ViewBindingHolder; any other type throws ClassCastException here.
    super.K((ViewBindingHolder) dataBinding);
  }

  @Override
  public final void G(EpoxyHolder holder) {

  }

  @Override
  public final void H(int position, EpoxyHolder holder) {

  }

  // Fails if the model was changed while it was being bound.
  @Override
  public final void a(int position, ViewBindingHolder dataBinding) {
    C(position, "The model was changed during the bind call.");
  }

  // Fails if the model was changed after it was added to the controller but before binding.
  @Override
  public final void b(int position, ViewBindingHolder dataBinding) {
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  // Adds this model to the given controller.
  @Override
  public final void c(
      EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PassValueCostBreakdownItem_)) return false;
    if (!super.equals(o)) return false;
    PassValueCostBreakdownItem_ that = (PassValueCostBreakdownItem_) o;
    // Double.compare rather than == means NaN equals NaN and 0.0 differs from -0.0, matching the
    // bit-based hash below.
    if (Double.compare(that.cost, cost) != 0) return false;
    if (Double.compare(that.costPerDay, costPerDay) != 0) return false;
    if (Double.compare(that.costPerHour, costPerHour) != 0) return false;
    if (Double.compare(that.costPerRun, costPerRun) != 0) return false;
    if (runImageRes != that.runImageRes) return false;
    if (sportType != null ? !sportType.equals(that.sportType) : that.sportType != null) return false;
    if (Double.compare(that.runCost, runCost) != 0) return false;
    if (Double.compare(that.liftCost, liftCost) != 0) return false;
    if (Double.compare(that.otherCost, otherCost) != 0) return false;
    if (Double.compare(that.runDuration, runDuration) != 0) return false;
    if (Double.compare(that.liftDuration, liftDuration) != 0) return false;
    if (Double.compare(that.otherDuration, otherDuration) != 0) return false;
    // The listener counts only by presence. Replacing one non-null listener with another leaves
    // the models equal, so that swap alone does not cause a rebind.
    return (editCostClickListener == null) == (that.editCostClickListener == null);
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode() * 923521; // 31^4
    long temp;
    // This XORs the high 32 bits into the low 32 bits, as Double.hashCode does. Equal
    // doubleToLongBits values give equal hashes, which keeps hashCode consistent with equals.
    temp = Double.doubleToLongBits(cost);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(costPerDay);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(costPerHour);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(costPerRun);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + runImageRes;
    result = 31 * result + (sportType != null ? sportType.hashCode() : 0);
    temp = Double.doubleToLongBits(runCost);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(liftCost);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(otherCost);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(runDuration);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(liftDuration);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(otherDuration);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    // This adds 1 or 0 to match equals, which only checks whether the listener is null.
    result = 31 * result + (editCostClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final PassValueCostBreakdownItem_ o(long id) {
    // This returns this typed as the subclass so chained calls keep the subclass type.
    super.o(id);
    return this;
  }

  @Override
  public final String toString() {
    return "PassValueCostBreakdownItem_{"
        + "cost=" + cost
        + ", costPerDay=" + costPerDay
        + ", costPerHour=" + costPerHour
        + ", costPerRun=" + costPerRun
        + ", runImageRes=" + runImageRes
        + ", sportType=" + sportType
        + ", runCost=" + runCost
        + ", liftCost=" + liftCost
        + ", otherCost=" + otherCost
        + ", runDuration=" + runDuration
        + ", liftDuration=" + liftDuration
        + ", otherDuration=" + otherDuration
        + ", editCostClickListener=" + editCostClickListener
        + "}"
        + super.toString();
  }

  @Override
  public final void w(float x, float y, int width, int height,
      ViewBindingHolder dataBinding) {
  }

  @Override
  public final void x(int position, ViewBindingHolder dataBinding) {
  }
}
