package com.zalmetix.slopes.ui.record.active;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Epoxy model for one recorded run; every field below takes part in equality, with the time
 * formatter compared only by whether it is set.
 */
public class RecordingRunItem_ extends RecordingRunItem implements GeneratedModel {
  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final void a(int position, Object object) {
    ViewBindingHolder bindingHolder = (ViewBindingHolder) object;
    // C gets the position so a model mutated during binding can be reported for this row.
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, Object object) {
    ViewBindingHolder bindingHolder = (ViewBindingHolder) object;
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void w(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object object) {
    ViewBindingHolder bindingHolder = (ViewBindingHolder) object;
  }

  @Override
  public final void x(int visibilityState, Object object) {
    ViewBindingHolder bindingHolder = (ViewBindingHolder) object;
  }

  @Override
  public final void B(Object object) {
    super.bindWithHolder((ViewBindingHolder) object);
  }

  @Override
  public final void A(E_2 value) {
    this.h = value;
  }

  @Override
  public final void G(EpoxyHolder holder) {
    ViewBindingHolder bindingHolder = (ViewBindingHolder) holder;
  }

  @Override
  public final void H(int position, EpoxyHolder holder) {
    ViewBindingHolder bindingHolder = (ViewBindingHolder) holder;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RecordingRunItem_)) return false;
    if (!super.equals(o)) return false;
    RecordingRunItem_ that = (RecordingRunItem_) o;
    if (metricType_UnitSystem != null ? !metricType_UnitSystem.equals(that.metricType_UnitSystem) : that.metricType_UnitSystem != null) return false;
    // runIndex, isBest, isUphill and isRedacted are primitives and compared with !=, so they
    // cannot be null.
    if (runIndex != that.runIndex) return false;
    if (run_Segment != null ? !run_Segment.equals(that.run_Segment) : that.run_Segment != null) return false;
    if (isBest != that.isBest) return false;
    if (isUphill != that.isUphill) return false;
    if (zoneId_ZoneId != null ? !zoneId_ZoneId.equals(that.zoneId_ZoneId) : that.zoneId_ZoneId != null) return false;
    if (isRedacted != that.isRedacted) return false;
    // Only presence of the formatter counts, so a new formatter instance alone does not mark the
    // model changed.
    if ((slopesTimeFormatter_String == null) != (that.slopesTimeFormatter_String == null)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // 31^5
    int result = super.hashCode() * 28629151;
    // Field order matters: each later field is multiplied by 31 once more, e.g. runIndex is scaled
    // by 31 six times by the end.
    result += metricType_UnitSystem != null ? metricType_UnitSystem.hashCode() : 0;
    result = 31 * result + runIndex;
    result = 31 * result + (run_Segment != null ? run_Segment.hashCode() : 0);
    result = 31 * result + (isBest ? 1 : 0);
    result = 31 * result + (isUphill ? 1 : 0);
    result = 31 * result + (zoneId_ZoneId != null ? zoneId_ZoneId.hashCode() : 0);
    result = 31 * result + (isRedacted ? 1 : 0);
    result = 31 * result + (slopesTimeFormatter_String != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    // The toString labels differ from field names, e.g. isBest prints as useLastRunText and
    // isUphill as climb.
    return "RecordingRunItem_{"  + "metricType=" + metricType_UnitSystem + ", index=" + runIndex + ", run=" + run_Segment + ", useLastRunText=" + isBest + ", climb=" + isUphill + ", zoneId=" + zoneId_ZoneId + ", redacted=" + isRedacted + ", slopesTimeFormatter=" + slopesTimeFormatter_String + "}" + super.toString();
  }
}
