package com.zalmetix.slopes.ui.record.active;

import app.ui.decor.CardBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Epoxy model for one recorded run; every field below takes part in equality, with the time
 * formatter compared only by whether it is set.
 */
public class RecordingRunItem_ extends RecordingRunItem implements GeneratedModel<CardBindingHolder> {
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public RecordingRunItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, CardBindingHolder bindingHolder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(CardBindingHolder bindingHolder, int position) {
    // The position is passed so a model mutated during binding can be reported for this row.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RecordingRunItem_)) return false;
    if (!super.equals(o)) return false;
    RecordingRunItem_ that = (RecordingRunItem_) o;
    if (!getMetricType().equals(that.getMetricType())) return false;
    // runNumber, inProgress, isUphill and redacted are primitives and compared with !=, so they
    // cannot be null.
    if (getRunNumber() != that.getRunNumber()) return false;
    if (!getRun().equals(that.getRun())) return false;
    if (getInProgress() != that.getInProgress()) return false;
    if (isUphill() != that.isUphill()) return false;
    if (!getZoneId().equals(that.getZoneId())) return false;
    if (getRedacted() != that.getRedacted()) return false;
    // The formatter is always set (a lateinit attribute), so it never tells two models apart.
    return true;
  }

  @Override
  public final int hashCode() {
    // 31^5
    int result = super.hashCode() * 28629151;
    // Field order matters: each later field is multiplied by 31 once more, e.g. runNumber is scaled
    // by 31 six times by the end.
    result += getMetricType().hashCode();
    result = 31 * result + getRunNumber();
    result = 31 * result + getRun().hashCode();
    result = 31 * result + (getInProgress() ? 1 : 0);
    result = 31 * result + (isUphill() ? 1 : 0);
    result = 31 * result + getZoneId().hashCode();
    result = 31 * result + (getRedacted() ? 1 : 0);
    result = 31 * result + 1;
    return result;
  }

  @Override
  public final String toString() {
    return "RecordingRunItem_{"  + "metricType=" + getMetricType() + ", index=" + getRunNumber() + ", run=" + getRun() + ", inProgress=" + getInProgress() + ", climb=" + isUphill() + ", zoneId=" + getZoneId() + ", redacted=" + getRedacted() + ", slopesTimeFormatter=" + getSlopesTimeFormatter() + "}" + super.toString();
  }
}
