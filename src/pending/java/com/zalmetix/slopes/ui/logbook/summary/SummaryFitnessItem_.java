package com.zalmetix.slopes.ui.logbook.summary;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Generated model over SummaryFitnessItem with eighteen fields. equals, hashCode and toString list
 * them in the same order, and a field added to one must be added to equals and hashCode alike.
 */
public class SummaryFitnessItem_ extends SummaryFitnessItem implements GeneratedModel {

  public SummaryFitnessItem_() {
  }

  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    addWithDebugValidation(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SummaryFitnessItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SummaryFitnessItem_ that = (SummaryFitnessItem_) o;
    if (summaries == null ? that.summaries != null : !summaries.equals(that.summaries)) {
      return false;
    }
    if (healthSource == null ? that.healthSource != null : !healthSource.equals(that.healthSource)) {
      return false;
    }
    // The six flags starting here compare by value, and any difference makes the models unequal.
    if (hasReadHealthHistoryPermission != that.hasReadHealthHistoryPermission) {
      return false;
    }
    if (wasAutoPaused != that.wasAutoPaused) {
      return false;
    }
    if (hasGarminData != that.hasGarminData) {
      return false;
    }
    if (inTrial != that.inTrial) {
      return false;
    }
    if (canViewHeartRate != that.canViewHeartRate) {
      return false;
    }
    if (marketingDemo != that.marketingDemo) {
      return false;
    }
    // These nullable values match null only with null. Otherwise equals decides.
    if (averageHeartRateDuringRuns == null ? that.averageHeartRateDuringRuns != null : !averageHeartRateDuringRuns.equals(that.averageHeartRateDuringRuns)) {
      return false;
    }
    if (heartRateSummary == null ? that.heartRateSummary != null : !heartRateSummary.equals(that.heartRateSummary)) {
      return false;
    }
    if (totalExerciseCalories == null ? that.totalExerciseCalories != null : !totalExerciseCalories.equals(that.totalExerciseCalories)) {
      return false;
    }
    if (energyType == null ? that.energyType != null : !energyType.equals(that.energyType)) {
      return false;
    }
    if (age == null ? that.age != null : !age.equals(that.age)) {
      return false;
    }
    // The five click listeners compare only by being null or set. Replacing a listener with
    // another non-null one keeps the models equal.
    if ((useHealthConnectClickListener == null) != (that.useHealthConnectClickListener == null)) {
      return false;
    }
    if ((getBirthdayClickListener == null) != (that.getBirthdayClickListener == null)) {
      return false;
    }
    if ((limitedDataClickListener == null) != (that.limitedDataClickListener == null)) {
      return false;
    }
    if ((analyzeRunsClickListener == null) != (that.analyzeRunsClickListener == null)) {
      return false;
    }
    if ((goToTimelineClickListener == null) != (that.goToTimelineClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode() * 28629151 + (summaries != null ? summaries.hashCode() : 0);
    result = 31 * result + (healthSource != null ? healthSource.hashCode() : 0);
    // Each true flag adds 1 before the next multiply by 31, and false adds 0.
    result = 31 * result + (hasReadHealthHistoryPermission ? 1 : 0);
    result = 31 * result + (wasAutoPaused ? 1 : 0);
    result = 31 * result + (hasGarminData ? 1 : 0);
    result = 31 * result + (inTrial ? 1 : 0);
    result = 31 * result + (canViewHeartRate ? 1 : 0);
    result = 31 * result + (marketingDemo ? 1 : 0);
    result = 31 * result + (averageHeartRateDuringRuns != null ? averageHeartRateDuringRuns.hashCode() : 0);
    result = 31 * result + (heartRateSummary != null ? heartRateSummary.hashCode() : 0);
    result = 31 * result + (totalExerciseCalories != null ? totalExerciseCalories.hashCode() : 0);
    result = 31 * result + (energyType != null ? energyType.hashCode() : 0);
    result = 31 * result + (age != null ? age.hashCode() : 0);
    // Listeners hash as 1 when set and 0 when null, agreeing with the null-only check in equals.
    // Hashing the listener itself would let equal models hash differently.
    result = 31 * result + (useHealthConnectClickListener != null ? 1 : 0);
    result = 31 * result + (getBirthdayClickListener != null ? 1 : 0);
    result = 31 * result + (limitedDataClickListener != null ? 1 : 0);
    result = 31 * result + (analyzeRunsClickListener != null ? 1 : 0);
    result = 31 * result + (goToTimelineClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "SummaryFitnessItem_{" +
        "summaries=" + summaries +
        ", healthSource=" + healthSource +
        ", hasReadHealthHistoryPermission=" + hasReadHealthHistoryPermission +
        ", wasAutoPaused=" + wasAutoPaused +
        ", hasGarminData=" + hasGarminData +
        ", inTrial=" + inTrial +
        ", canViewHeartRate=" + canViewHeartRate +
        ", marketingDemo=" + marketingDemo +
        ", averageHeartRateDuringRuns=" + averageHeartRateDuringRuns +
        ", heartRateSummary=" + heartRateSummary +
        ", totalExerciseCalories=" + totalExerciseCalories +
        ", energyType=" + energyType +
        ", age=" + age +
        ", useHealthConnectClickListener=" + useHealthConnectClickListener +
        ", getBirthdayClickListener=" + getBirthdayClickListener +
        ", limitedDataClickListener=" + limitedDataClickListener +
        ", analyzeRunsClickListener=" + analyzeRunsClickListener +
        ", goToTimelineClickListener=" + goToTimelineClickListener +
        "}" + super.toString();
  }

  @Override
  public final void A(E_2 h) {
    this.h = h;
  }

  @Override
  public final void B(Object holder) {
    // The holder must be a ViewBindingHolder, or the cast throws ClassCastException.
    super.unbind((ViewBindingHolder) holder);
  }

  @Override
  public final void G(B_2 holder) {
  }

  @Override
  public final void H(int visibilityState, B_2 holder) {
  }

  @Override
  public final void a(int position, Object holder) {
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, Object holder) {
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void w(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, Object holder) {
  }

  @Override
  public final void x(int visibilityState, Object holder) {
  }

  /**
   * Returns this so id can be chained. The return type is narrowed to EpoxyModel.
   */
  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }
}
