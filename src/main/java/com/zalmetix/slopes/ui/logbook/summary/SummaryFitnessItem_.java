/*
 * Epoxy model for the fitness summary card. It holds activity summaries, a health source, eight
 * display flags, optional calorie, heart-rate and birth-year values, a heart-rate summary wrapped
 * in Async, an energy type and five click callbacks. Each chained setter calls onMutation and
 * returns this; some attributes go to fields and others through the parent's setters. After addTo
 * records the state, the pre- and post-bind hooks throw if any setter has run since. The final
 * equals and hashCode compare every value attribute but only the presence of each callback, and
 * that decides when Epoxy rebinds the card.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import androidx.annotation.Nullable;
import app.activity.ActivitySummary;
import com.airbnb.mvrx.Async;
import app.health.HealthSource;
import app.health.HeartRateSummary;
import app.ui.decor.CardBindingHolder;
import callbacks.TaggedCallback;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import java.util.List;
import java.util.Objects;
import java.util.OptionalDouble;
import app.stats2.EnergyType;

/**
 * Model of {@link SummaryFitnessItem} in the served Epoxy form: one chained setter per attribute;
 * equality over the values (listeners count only as set or not).
 */
public class SummaryFitnessItem_ extends SummaryFitnessItem implements GeneratedModel<CardBindingHolder> {
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The state recorded here is what the two validate calls compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // Runs after the bind call.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }
  /**
   * The list is kept by reference, not copied.
   */
  public SummaryFitnessItem_ summaries(List<ActivitySummary> summaries) {
    onMutation();
    this.summaries = summaries;
    return this;
  }

  public SummaryFitnessItem_ healthSource(HealthSource healthSource) {
    onMutation();
    this.healthSource = healthSource;
    return this;
  }

  /**
   * The boolean flags are written through the parent's setters and read back through its getters
   * in equals and hashCode.
   */
  public SummaryFitnessItem_ showLimitedData(boolean showLimitedData) {
    onMutation();
    setShowLimitedData(showLimitedData);
    return this;
  }

  public SummaryFitnessItem_ hideHealthConnectPrompt(boolean hideHealthConnectPrompt) {
    onMutation();
    setHideHealthConnectPrompt(hideHealthConnectPrompt);
    return this;
  }

  public SummaryFitnessItem_ hasHealthData(boolean hasHealthData) {
    onMutation();
    setHasHealthData(hasHealthData);
    return this;
  }

  public SummaryFitnessItem_ showBirthdayPrompt(boolean showBirthdayPrompt) {
    onMutation();
    setShowBirthdayPrompt(showBirthdayPrompt);
    return this;
  }

  public SummaryFitnessItem_ hasHeartRateZones(boolean hasHeartRateZones) {
    onMutation();
    setHasHeartRateZones(hasHeartRateZones);
    return this;
  }

  /**
   * The setter isDemo(boolean) writes through setDemo, while the no-argument isDemo() used in
   * equals is the inherited getter. isInTrial follows the same pattern with setInTrial.
   */
  public SummaryFitnessItem_ isDemo(boolean isDemo) {
    onMutation();
    setDemo(isDemo);
    return this;
  }

  public SummaryFitnessItem_ hasGarminData(boolean hasGarminData) {
    onMutation();
    setHasGarminData(hasGarminData);
    return this;
  }

  public SummaryFitnessItem_ isInTrial(boolean isInTrial) {
    onMutation();
    setInTrial(isInTrial);
    return this;
  }

  /**
   * null is allowed here, and equals and hashCode treat it as different from 0.
   */
  public SummaryFitnessItem_ totalExerciseCalories(@Nullable Integer totalExerciseCalories) {
    onMutation();
    setTotalExerciseCalories(totalExerciseCalories);
    return this;
  }

  /**
   * null is allowed here, and under Objects.equals a null value and OptionalDouble.empty() are not
   * equal. They therefore count as different states, and the same holds for averageHeartRate.
   */
  public SummaryFitnessItem_ maxHeartRate(@Nullable OptionalDouble maxHeartRate) {
    onMutation();
    setMaxHeartRate(maxHeartRate);
    return this;
  }

  /**
   * The Async wrapper is compared with its own equals, so a change in its state alone, such as
   * loading to success, makes two models unequal.
   */
  public SummaryFitnessItem_ heartRateSummary(Async<HeartRateSummary> heartRateSummary) {
    onMutation();
    this.heartRateSummary = heartRateSummary;
    return this;
  }

  public SummaryFitnessItem_ averageHeartRate(@Nullable OptionalDouble averageHeartRate) {
    onMutation();
    setAverageHeartRate(averageHeartRate);
    return this;
  }

  public SummaryFitnessItem_ energyType(EnergyType energyType) {
    onMutation();
    this.energyType = energyType;
    return this;
  }

  /**
   * null is allowed here and compares equal only to another null.
   */
  public SummaryFitnessItem_ birthYear(@Nullable Long birthYear) {
    onMutation();
    setBirthYear(birthYear);
    return this;
  }

  /**
   * The timeline callback is a TaggedCallback, while the other four are
   * WrappedEpoxyModelClickListener. All five take part in equality only by whether they are set.
   */
  public SummaryFitnessItem_ goToTimelineClickListener(TaggedCallback goToTimelineClickListener) {
    onMutation();
    this.goToTimelineClickListener = goToTimelineClickListener;
    return this;
  }

  public SummaryFitnessItem_ useHealthConnectClickListener(WrappedEpoxyModelClickListener<?, ?> useHealthConnectClickListener) {
    onMutation();
    this.useHealthConnectClickListener = useHealthConnectClickListener;
    return this;
  }

  /**
   * Like the other setters, this method stores the given listener and returns this.
   */
  public SummaryFitnessItem_ getBirthdayClickListener(WrappedEpoxyModelClickListener<?, ?> getBirthdayClickListener) {
    onMutation();
    this.getBirthdayClickListener = getBirthdayClickListener;
    return this;
  }

  public SummaryFitnessItem_ limitedDataClickListener(WrappedEpoxyModelClickListener<?, ?> limitedDataClickListener) {
    onMutation();
    this.limitedDataClickListener = limitedDataClickListener;
    return this;
  }

  public SummaryFitnessItem_ analyzeRunsClickListener(WrappedEpoxyModelClickListener<?, ?> analyzeRunsClickListener) {
    onMutation();
    this.analyzeRunsClickListener = analyzeRunsClickListener;
    return this;
  }

  @Override
  public SummaryFitnessItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    // Only another SummaryFitnessItem_ can be equal, and the base model state must then also
    // match.
    if (!(o instanceof SummaryFitnessItem_)) return false;
    if (!super.equals(o)) return false;
    SummaryFitnessItem_ that = (SummaryFitnessItem_) o;
    // Value attributes are compared in declaration order with Objects.equals, which accepts a null
    // on either side.
    if (!Objects.equals(this.summaries, that.summaries)) return false;
    if (!Objects.equals(this.healthSource, that.healthSource)) return false;
    if (this.getShowLimitedData() != that.getShowLimitedData()) return false;
    if (this.getHideHealthConnectPrompt() != that.getHideHealthConnectPrompt()) return false;
    if (this.getHasHealthData() != that.getHasHealthData()) return false;
    if (this.getShowBirthdayPrompt() != that.getShowBirthdayPrompt()) return false;
    if (this.getHasHeartRateZones() != that.getHasHeartRateZones()) return false;
    if (this.isDemo() != that.isDemo()) return false;
    if (this.getHasGarminData() != that.getHasGarminData()) return false;
    if (this.isInTrial() != that.isInTrial()) return false;
    if (!Objects.equals(this.getTotalExerciseCalories(), that.getTotalExerciseCalories())) return false;
    if (!Objects.equals(this.getMaxHeartRate(), that.getMaxHeartRate())) return false;
    if (!Objects.equals(this.heartRateSummary, that.heartRateSummary)) return false;
    if (!Objects.equals(this.getAverageHeartRate(), that.getAverageHeartRate())) return false;
    if (!Objects.equals(this.energyType, that.energyType)) return false;
    if (!Objects.equals(this.getBirthYear(), that.getBirthYear())) return false;
    // For callbacks only presence counts: two different listeners compare equal, but a set
    // callback against a null one does not.
    if ((this.goToTimelineClickListener == null) != (that.goToTimelineClickListener == null)) return false;
    if ((this.useHealthConnectClickListener == null) != (that.useHealthConnectClickListener == null)) return false;
    if ((this.getBirthdayClickListener == null) != (that.getBirthdayClickListener == null)) return false;
    if ((this.limitedDataClickListener == null) != (that.limitedDataClickListener == null)) return false;
    if ((this.analyzeRunsClickListener == null) != (that.analyzeRunsClickListener == null)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // All 21 attributes are folded into the scaled base hash at 31 per step. Nulls, false flags
    // and unset callbacks add 0; true flags and set callbacks add 1.
    int result = 28629151 * super.hashCode();
    result = 31 * result + Objects.hashCode(this.summaries);
    result = 31 * result + Objects.hashCode(this.healthSource);
    result = 31 * result + (this.getShowLimitedData() ? 1 : 0);
    result = 31 * result + (this.getHideHealthConnectPrompt() ? 1 : 0);
    result = 31 * result + (this.getHasHealthData() ? 1 : 0);
    result = 31 * result + (this.getShowBirthdayPrompt() ? 1 : 0);
    result = 31 * result + (this.getHasHeartRateZones() ? 1 : 0);
    result = 31 * result + (this.isDemo() ? 1 : 0);
    result = 31 * result + (this.getHasGarminData() ? 1 : 0);
    result = 31 * result + (this.isInTrial() ? 1 : 0);
    result = 31 * result + Objects.hashCode(this.getTotalExerciseCalories());
    result = 31 * result + Objects.hashCode(this.getMaxHeartRate());
    result = 31 * result + Objects.hashCode(this.heartRateSummary);
    result = 31 * result + Objects.hashCode(this.getAverageHeartRate());
    result = 31 * result + Objects.hashCode(this.energyType);
    result = 31 * result + Objects.hashCode(this.getBirthYear());
    result = 31 * result + (this.goToTimelineClickListener != null ? 1 : 0);
    result = 31 * result + (this.useHealthConnectClickListener != null ? 1 : 0);
    result = 31 * result + (this.getBirthdayClickListener != null ? 1 : 0);
    result = 31 * result + (this.limitedDataClickListener != null ? 1 : 0);
    result = 31 * result + (this.analyzeRunsClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    // The five callbacks are left out of the text, and the base model's text follows the brace.
    return "SummaryFitnessItem_{" +
        "summaries=" + this.summaries +
        ", healthSource=" + this.healthSource +
        ", showLimitedData=" + this.getShowLimitedData() +
        ", hideHealthConnectPrompt=" + this.getHideHealthConnectPrompt() +
        ", hasHealthData=" + this.getHasHealthData() +
        ", showBirthdayPrompt=" + this.getShowBirthdayPrompt() +
        ", hasHeartRateZones=" + this.getHasHeartRateZones() +
        ", isDemo=" + this.isDemo() +
        ", hasGarminData=" + this.getHasGarminData() +
        ", isInTrial=" + this.isInTrial() +
        ", totalExerciseCalories=" + this.getTotalExerciseCalories() +
        ", maxHeartRate=" + this.getMaxHeartRate() +
        ", heartRateSummary=" + this.heartRateSummary +
        ", averageHeartRate=" + this.getAverageHeartRate() +
        ", energyType=" + this.energyType +
        ", birthYear=" + this.getBirthYear() +
        "}" + super.toString();
  }
}
