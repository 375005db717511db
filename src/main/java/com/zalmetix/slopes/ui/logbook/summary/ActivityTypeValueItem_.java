/*
 * Epoxy model for an activity-type row that carries an activity type, sport type, equipment type
 * and a MinuteDurationText value. Callers set the attributes through the chained setters, then add
 * the model with addTo. Epoxy later calls handlePreBind and handlePostBind around binding, and
 * both compare the model against the state recorded at add time. equals and hashCode cover all
 * four attributes on top of the base model's state, and that result decides whether Epoxy rebinds
 * a row.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import androidx.annotation.Nullable;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import app.records.SportType;

/**
 * Model of {@link ActivityTypeValueItem}: chained setters over its attributes and equality over them (a listener
 * counts only as set or not).
 */
public class ActivityTypeValueItem_ extends ActivityTypeValueItem implements GeneratedModel<CardBindingHolder> {

  @Override
  public void addTo(EpoxyController controller) {
    // The base addTo registers the model with the controller, and addWithDebugValidation then
    // records its state so the two validate calls have something to compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Throws if a setter ran after addTo, for example when activityType changed between adding and
    // binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ActivityTypeValueItem_ activityType(com.zalmetix.slopes.vo.ActionType activityType) {
    // onMutation runs before the write so Epoxy can reject a change to a model that is already
    // added.
    onMutation();
    // activityType is written and read through the parent's accessor pair, while the other three
    // attributes go straight to fields.
    setActivityType(activityType);
    return this;
  }

  public com.zalmetix.slopes.vo.ActionType activityType() {
    return getActivityType();
  }

  public ActivityTypeValueItem_ sportType(SportType sportType) {
    onMutation();
    this.sportType = sportType;
    return this;
  }

  public SportType sportType() {
    return sportType;
  }

  public ActivityTypeValueItem_ equipmentType(com.zalmetix.slopes.vo.EquipmentType equipmentType) {
    onMutation();
    this.equipmentType = equipmentType;
    return this;
  }

  public com.zalmetix.slopes.vo.EquipmentType equipmentType() {
    return equipmentType;
  }

  public ActivityTypeValueItem_ valueStringBuilder(MinuteDurationText valueStringBuilder) {
    onMutation();
    this.valueStringBuilder = valueStringBuilder;
    return this;
  }

  public MinuteDurationText valueStringBuilder() {
    return valueStringBuilder;
  }

  @Override
  public ActivityTypeValueItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ActivityTypeValueItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ActivityTypeValueItem_) || !super.equals(o)) {
      return false;
    }
    ActivityTypeValueItem_ that = (ActivityTypeValueItem_) o;
    // Each attribute is compared null-safely: two nulls match, and a null never matches a value.
    if (getActivityType() != null ? !getActivityType().equals(that.getActivityType()) : that.getActivityType() != null) {
      return false;
    }
    if (sportType != null ? !sportType.equals(that.sportType) : that.sportType != null) {
      return false;
    }
    if (equipmentType != null ? !equipmentType.equals(that.equipmentType) : that.equipmentType != null) {
      return false;
    }
    if (valueStringBuilder != null ? !valueStringBuilder.equals(that.valueStringBuilder) : that.valueStringBuilder != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each attribute folds in as result = 31 * result + hash, and a null adds 0. With all four
    // attributes null, the result is the base hash times 31^4, that is 923521.
    int result = super.hashCode();
    result = 31 * result + (getActivityType() != null ? getActivityType().hashCode() : 0);
    result = 31 * result + (sportType != null ? sportType.hashCode() : 0);
    result = 31 * result + (equipmentType != null ? equipmentType.hashCode() : 0);
    result = 31 * result + (valueStringBuilder != null ? valueStringBuilder.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The base model's toString follows the closing brace.
    return "ActivityTypeValueItem_{" +
        "activityType=" + getActivityType() +
        ", sportType=" + sportType +
        ", equipmentType=" + equipmentType +
        ", valueStringBuilder=" + valueStringBuilder +
        "}" + super.toString();
  }
}
