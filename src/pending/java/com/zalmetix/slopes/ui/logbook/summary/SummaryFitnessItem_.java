package com.zalmetix.slopes.ui.logbook.summary;

import androidx.annotation.Nullable;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import app.activity.ActivitySummary;
import app.health.HealthSource;
import app.health.HeartRateSummary;
import app.stats2.EnergyType;
import com.airbnb.mvrx.Async;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import callbacks.TaggedCallback;
import java.util.List;
import java.util.OptionalDouble;

/**
 * Model of {@link SummaryFitnessItem}: chained setters over its attributes and equality over them (a listener
 * counts only as set or not).
 */
public class SummaryFitnessItem_ extends SummaryFitnessItem implements GeneratedModel<CardBindingHolder> {

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public SummaryFitnessItem_ summaries(List<ActivitySummary> summaries) {
    onMutation();
    this.summaries = summaries;
    return this;
  }

  public List<ActivitySummary> summaries() {
    return summaries;
  }

  public SummaryFitnessItem_ healthSource(HealthSource healthSource) {
    onMutation();
    this.healthSource = healthSource;
    return this;
  }

  public HealthSource healthSource() {
    return healthSource;
  }

  public SummaryFitnessItem_ showLimitedData(boolean showLimitedData) {
    onMutation();
    setShowLimitedData(showLimitedData);
    return this;
  }

  public boolean showLimitedData() {
    return getShowLimitedData();
  }

  public SummaryFitnessItem_ hideHealthConnectPrompt(boolean hideHealthConnectPrompt) {
    onMutation();
    setHideHealthConnectPrompt(hideHealthConnectPrompt);
    return this;
  }

  public boolean hideHealthConnectPrompt() {
    return getHideHealthConnectPrompt();
  }

  public SummaryFitnessItem_ hasHealthData(boolean hasHealthData) {
    onMutation();
    setHasHealthData(hasHealthData);
    return this;
  }

  public boolean hasHealthData() {
    return getHasHealthData();
  }

  public SummaryFitnessItem_ showBirthdayPrompt(boolean showBirthdayPrompt) {
    onMutation();
    setShowBirthdayPrompt(showBirthdayPrompt);
    return this;
  }

  public boolean showBirthdayPrompt() {
    return getShowBirthdayPrompt();
  }

  public SummaryFitnessItem_ hasHeartRateZones(boolean hasHeartRateZones) {
    onMutation();
    setHasHeartRateZones(hasHeartRateZones);
    return this;
  }

  public boolean hasHeartRateZones() {
    return getHasHeartRateZones();
  }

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

  public boolean hasGarminData() {
    return getHasGarminData();
  }

  public SummaryFitnessItem_ isInTrial(boolean isInTrial) {
    onMutation();
    setInTrial(isInTrial);
    return this;
  }

  public SummaryFitnessItem_ totalExerciseCalories(Integer totalExerciseCalories) {
    onMutation();
    setTotalExerciseCalories(totalExerciseCalories);
    return this;
  }

  public Integer totalExerciseCalories() {
    return getTotalExerciseCalories();
  }

  public SummaryFitnessItem_ maxHeartRate(OptionalDouble maxHeartRate) {
    onMutation();
    setMaxHeartRate(maxHeartRate);
    return this;
  }

  public OptionalDouble maxHeartRate() {
    return getMaxHeartRate();
  }

  public SummaryFitnessItem_ heartRateSummary(Async<HeartRateSummary> heartRateSummary) {
    onMutation();
    this.heartRateSummary = heartRateSummary;
    return this;
  }

  public Async<HeartRateSummary> heartRateSummary() {
    return heartRateSummary;
  }

  public SummaryFitnessItem_ averageHeartRate(OptionalDouble averageHeartRate) {
    onMutation();
    setAverageHeartRate(averageHeartRate);
    return this;
  }

  public OptionalDouble averageHeartRate() {
    return getAverageHeartRate();
  }

  public SummaryFitnessItem_ energyType(EnergyType energyType) {
    onMutation();
    this.energyType = energyType;
    return this;
  }

  public EnergyType energyType() {
    return energyType;
  }

  public SummaryFitnessItem_ birthYear(Long birthYear) {
    onMutation();
    setBirthYear(birthYear);
    return this;
  }

  public Long birthYear() {
    return getBirthYear();
  }

  public SummaryFitnessItem_ goToTimelineClickListener(TaggedCallback goToTimelineClickListener) {
    onMutation();
    this.goToTimelineClickListener = goToTimelineClickListener;
    return this;
  }

  public TaggedCallback goToTimelineClickListener() {
    return goToTimelineClickListener;
  }

  public SummaryFitnessItem_ useHealthConnectClickListener(WrappedEpoxyModelClickListener<?, ?> useHealthConnectClickListener) {
    onMutation();
    this.useHealthConnectClickListener = useHealthConnectClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> useHealthConnectClickListener() {
    return useHealthConnectClickListener;
  }

  public SummaryFitnessItem_ getBirthdayClickListener(WrappedEpoxyModelClickListener<?, ?> getBirthdayClickListener) {
    onMutation();
    this.getBirthdayClickListener = getBirthdayClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> getBirthdayClickListener() {
    return getBirthdayClickListener;
  }

  public SummaryFitnessItem_ limitedDataClickListener(WrappedEpoxyModelClickListener<?, ?> limitedDataClickListener) {
    onMutation();
    this.limitedDataClickListener = limitedDataClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> limitedDataClickListener() {
    return limitedDataClickListener;
  }

  public SummaryFitnessItem_ analyzeRunsClickListener(WrappedEpoxyModelClickListener<?, ?> analyzeRunsClickListener) {
    onMutation();
    this.analyzeRunsClickListener = analyzeRunsClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> analyzeRunsClickListener() {
    return analyzeRunsClickListener;
  }

  @Override
  public SummaryFitnessItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SummaryFitnessItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SummaryFitnessItem_) || !super.equals(o)) {
      return false;
    }
    SummaryFitnessItem_ that = (SummaryFitnessItem_) o;
    if (summaries != null ? !summaries.equals(that.summaries) : that.summaries != null) {
      return false;
    }
    if (healthSource != null ? !healthSource.equals(that.healthSource) : that.healthSource != null) {
      return false;
    }
    if (getShowLimitedData() != that.getShowLimitedData()) {
      return false;
    }
    if (getHideHealthConnectPrompt() != that.getHideHealthConnectPrompt()) {
      return false;
    }
    if (getHasHealthData() != that.getHasHealthData()) {
      return false;
    }
    if (getShowBirthdayPrompt() != that.getShowBirthdayPrompt()) {
      return false;
    }
    if (getHasHeartRateZones() != that.getHasHeartRateZones()) {
      return false;
    }
    if (isDemo() != that.isDemo()) {
      return false;
    }
    if (getHasGarminData() != that.getHasGarminData()) {
      return false;
    }
    if (isInTrial() != that.isInTrial()) {
      return false;
    }
    if (getTotalExerciseCalories() != null ? !getTotalExerciseCalories().equals(that.getTotalExerciseCalories()) : that.getTotalExerciseCalories() != null) {
      return false;
    }
    if (getMaxHeartRate() != null ? !getMaxHeartRate().equals(that.getMaxHeartRate()) : that.getMaxHeartRate() != null) {
      return false;
    }
    if (heartRateSummary != null ? !heartRateSummary.equals(that.heartRateSummary) : that.heartRateSummary != null) {
      return false;
    }
    if (getAverageHeartRate() != null ? !getAverageHeartRate().equals(that.getAverageHeartRate()) : that.getAverageHeartRate() != null) {
      return false;
    }
    if (energyType != null ? !energyType.equals(that.energyType) : that.energyType != null) {
      return false;
    }
    if (getBirthYear() != null ? !getBirthYear().equals(that.getBirthYear()) : that.getBirthYear() != null) {
      return false;
    }
    if ((goToTimelineClickListener == null) != (that.goToTimelineClickListener == null)) {
      return false;
    }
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (summaries != null ? summaries.hashCode() : 0);
    result = 31 * result + (healthSource != null ? healthSource.hashCode() : 0);
    result = 31 * result + (getShowLimitedData() ? 1 : 0);
    result = 31 * result + (getHideHealthConnectPrompt() ? 1 : 0);
    result = 31 * result + (getHasHealthData() ? 1 : 0);
    result = 31 * result + (getShowBirthdayPrompt() ? 1 : 0);
    result = 31 * result + (getHasHeartRateZones() ? 1 : 0);
    result = 31 * result + (isDemo() ? 1 : 0);
    result = 31 * result + (getHasGarminData() ? 1 : 0);
    result = 31 * result + (isInTrial() ? 1 : 0);
    result = 31 * result + (getTotalExerciseCalories() != null ? getTotalExerciseCalories().hashCode() : 0);
    result = 31 * result + (getMaxHeartRate() != null ? getMaxHeartRate().hashCode() : 0);
    result = 31 * result + (heartRateSummary != null ? heartRateSummary.hashCode() : 0);
    result = 31 * result + (getAverageHeartRate() != null ? getAverageHeartRate().hashCode() : 0);
    result = 31 * result + (energyType != null ? energyType.hashCode() : 0);
    result = 31 * result + (getBirthYear() != null ? getBirthYear().hashCode() : 0);
    result = 31 * result + (goToTimelineClickListener != null ? 1 : 0);
    result = 31 * result + (useHealthConnectClickListener != null ? 1 : 0);
    result = 31 * result + (getBirthdayClickListener != null ? 1 : 0);
    result = 31 * result + (limitedDataClickListener != null ? 1 : 0);
    result = 31 * result + (analyzeRunsClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SummaryFitnessItem_{" +
        "summaries=" + summaries +
        ", healthSource=" + healthSource +
        ", showLimitedData=" + getShowLimitedData() +
        ", hideHealthConnectPrompt=" + getHideHealthConnectPrompt() +
        ", hasHealthData=" + getHasHealthData() +
        ", showBirthdayPrompt=" + getShowBirthdayPrompt() +
        ", hasHeartRateZones=" + getHasHeartRateZones() +
        ", isDemo=" + isDemo() +
        ", hasGarminData=" + getHasGarminData() +
        ", isInTrial=" + isInTrial() +
        ", totalExerciseCalories=" + getTotalExerciseCalories() +
        ", maxHeartRate=" + getMaxHeartRate() +
        ", heartRateSummary=" + heartRateSummary +
        ", averageHeartRate=" + getAverageHeartRate() +
        ", energyType=" + energyType +
        ", birthYear=" + getBirthYear() +
        ", goToTimelineClickListener=" + goToTimelineClickListener +
        ", useHealthConnectClickListener=" + useHealthConnectClickListener +
        ", getBirthdayClickListener=" + getBirthdayClickListener +
        ", limitedDataClickListener=" + limitedDataClickListener +
        ", analyzeRunsClickListener=" + analyzeRunsClickListener +
        "}" + super.toString();
  }
}
