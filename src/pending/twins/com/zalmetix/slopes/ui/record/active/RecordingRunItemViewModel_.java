/*
 * Epoxy list model that holds one run row's settings (index, last-run flag, recording service,
 * metric type and time formatter) and pushes them into a RecordingRunItemView. A controller sets
 * values through the chainable setters, and each setter calls onMutation so Epoxy can catch
 * changes made after the model was added. addTo rejects the model unless metricType and
 * slopesTimeFormatter were both set, which is tracked through a BitSet. Binding copies either
 * every value or only the values that differ from the previous model. postBindSetup and
 * recycleView mark the start and end of the view's use.
 */
package com.zalmetix.slopes.ui.record.active;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.zalmetix.slopes.recording.RecordingService;
import app.stats2.MetricType;
import com.zalmetix.slopes.util.SlopesTimeFormatter;

import java.util.BitSet;

public class RecordingRunItemViewModel_ extends EpoxyModel<RecordingRunItemView> implements GeneratedModel<RecordingRunItemView>, RecordingRunItemViewModelBuilder {
  private OnModelBoundListener<RecordingRunItemViewModel_, RecordingRunItemView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<RecordingRunItemViewModel_, RecordingRunItemView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<RecordingRunItemViewModel_, RecordingRunItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<RecordingRunItemViewModel_, RecordingRunItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Marks which required setters have run: bit 3 for metricType and bit 4 for slopesTimeFormatter.
   * addTo reads these bits and reset clears them; no other bit is set in this class.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(5);
  /**
   * Index, last-run flag and service have defaults, so these three setters are optional; reset
   * restores the same values.
   */
  private int index_Int = 0;
  private boolean forLastRun_Boolean = false;
  private RecordingService recordingService_RecordingService = null;
  /**
   * Has no default and its setter rejects null, so it is null only while metricType has not been
   * called.
   */
  private MetricType metricType_DistanceMetricType;
  private SlopesTimeFormatter slopesTimeFormatter_SlopesTimeFormatter;

  @Override
  public void addTo(EpoxyController controller) {
    // The required-value checks run after the model has been handed to the controller, so a
    // missing value throws while the controller builds its models.
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The formatter is checked before the metric type, so when both are missing the error names
    // setSlopesTimeFormatter.
    if (!assignedAttributes_epoxyGeneratedModel.get(4)) {
      throw new IllegalStateException("A value is required for setSlopesTimeFormatter");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(3)) {
      throw new IllegalStateException("A value is required for setMetricType");
    }
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final RecordingRunItemView view, final int position) {
    // Throws if any setter ran between addTo and this bind, by comparing against the state
    // recorded when the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(RecordingRunItemView view) {
    // Full bind: pushes all five values whatever the view held before. It is used on a first bind
    // and as the fallback of the diff bind.
    super.bind(view);
    view.setSlopesTimeFormatter(slopesTimeFormatter_SlopesTimeFormatter);
    view.setIndex(index_Int);
    view.setForLastRun(forLastRun_Boolean);
    view.setRecordingService(recordingService_RecordingService);
    view.setMetricType(metricType_DistanceMetricType);
  }

  @Override
  @SuppressWarnings({"unchecked", "MismatchedReadAndWriteOfArray"})
  public void bind(RecordingRunItemView view, EpoxyModel previousModel) {
    // A previous model of another class gives nothing to compare against, so the full bind runs
    // instead.
    if (!(previousModel instanceof RecordingRunItemViewModel_)) {
      bind(view);
      return;
    }
    RecordingRunItemViewModel_ that = (RecordingRunItemViewModel_) previousModel;
    super.bind(view);
    // The formatter is compared only as null versus non-null, as in equals, so
    // setSlopesTimeFormatter runs here only when one model has a formatter and the other does not.
    if ((slopesTimeFormatter_SlopesTimeFormatter == null) != (that.slopesTimeFormatter_SlopesTimeFormatter == null)) {
      view.setSlopesTimeFormatter(slopesTimeFormatter_SlopesTimeFormatter);
    }
    // Example: the previous index is 2 and the new one is 3, so setIndex(3) runs; if both are 3,
    // the view keeps its value and no call is made.
    if (index_Int != that.index_Int) {
      view.setIndex(index_Int);
    }
    if (forLastRun_Boolean != that.forLastRun_Boolean) {
      view.setForLastRun(forLastRun_Boolean);
    }
    // Like the formatter, the service is compared only by presence, not by identity.
    if ((recordingService_RecordingService == null) != (that.recordingService_RecordingService == null)) {
      view.setRecordingService(recordingService_RecordingService);
    }
    // The metric type is compared with equals. The null branch handles a previous model that never
    // had metricType set.
    if (metricType_DistanceMetricType != null ? !metricType_DistanceMetricType.equals(that.metricType_DistanceMetricType) : that.metricType_DistanceMetricType != null) {
      view.setMetricType(metricType_DistanceMetricType);
    }
  }

  @Override
  public void handlePostBind(final RecordingRunItemView object, final int position) {
    // The bound listener runs before the second validation, so a listener that changes this model
    // makes that validation throw.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Runs last, once every property is on the view and the listener has returned.
    object.postBindSetup();
  }

  public RecordingRunItemViewModel_ onBind(
      OnModelBoundListener<RecordingRunItemViewModel_, RecordingRunItemView> listener) {
    // Listeners count in equals and hashCode only by presence, so swapping one non-null listener
    // for another does not make the model differ.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(RecordingRunItemView view) {
    super.unbind(view);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, view);
    }
    // The unbind listener runs before the view is recycled, so it still sees the view as it was
    // bound.
    view.recycleView();
  }

  public RecordingRunItemViewModel_ onUnbind(
      OnModelUnboundListener<RecordingRunItemViewModel_, RecordingRunItemView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      RecordingRunItemView view) {
    // The caller's listener is notified before the superclass handles the new visibility state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  public RecordingRunItemViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RecordingRunItemViewModel_, RecordingRunItemView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RecordingRunItemView view) {
    // Forwards the visible fractions and pixel sizes unchanged, then lets the superclass handle
    // the same values.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  public RecordingRunItemViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<RecordingRunItemViewModel_, RecordingRunItemView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Stored as given with no range check; the diff bind and equals compare it by value.
   */
  public RecordingRunItemViewModel_ index(int index) {
    onMutation();
    this.index_Int = index;
    return this;
  }

  public int index() {
    return index_Int;
  }

  public RecordingRunItemViewModel_ forLastRun(boolean forLastRun) {
    onMutation();
    this.forLastRun_Boolean = forLastRun;
    return this;
  }

  public boolean forLastRun() {
    return forLastRun_Boolean;
  }

  public RecordingRunItemViewModel_ recordingService(RecordingService recordingService) {
    onMutation();
    this.recordingService_RecordingService = recordingService;
    return this;
  }

  public RecordingService recordingService() {
    return recordingService_RecordingService;
  }

  public RecordingRunItemViewModel_ metricType(MetricType metricType) {
    // Null is rejected before bit 3 is set, so a failed call leaves the model still counted as
    // missing a metric type.
    if (metricType == null) {
      throw new IllegalArgumentException("metricType cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(3);
    onMutation();
    this.metricType_DistanceMetricType = metricType;
    return this;
  }

  public MetricType metricType() {
    return metricType_DistanceMetricType;
  }

  public RecordingRunItemViewModel_ slopesTimeFormatter(
      SlopesTimeFormatter slopesTimeFormatter) {
    // Same rule as metricType: a null argument throws and leaves bit 4 unset.
    if (slopesTimeFormatter == null) {
      throw new IllegalArgumentException("slopesTimeFormatter cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(4);
    onMutation();
    this.slopesTimeFormatter_SlopesTimeFormatter = slopesTimeFormatter;
    return this;
  }

  public SlopesTimeFormatter slopesTimeFormatter() {
    return slopesTimeFormatter_SlopesTimeFormatter;
  }

  @Override
  public RecordingRunItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public RecordingRunItemViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public RecordingRunItemViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public RecordingRunItemViewModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public RecordingRunItemViewModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public RecordingRunItemViewModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public RecordingRunItemViewModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public RecordingRunItemViewModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public RecordingRunItemViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public RecordingRunItemViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public RecordingRunItemViewModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Returns every property and listener to its default and clears the required bits, so metricType
   * and slopesTimeFormatter must be set again before the next addTo.
   */
  public RecordingRunItemViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    index_Int = 0;
    forLastRun_Boolean = false;
    recordingService_RecordingService = null;
    metricType_DistanceMetricType = null;
    slopesTimeFormatter_SlopesTimeFormatter = null;
    super.reset();
    return this;
  }

  @Override
  @SuppressWarnings({"EqualsWhichDoesntCheckParameterClass", "SimplifiableIfStatement"})
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof RecordingRunItemViewModel_)) return false;
    // The superclass compares the base model state, such as the id, before the run-specific fields
    // are checked.
    if (!super.equals(o)) return false;
    RecordingRunItemViewModel_ that = (RecordingRunItemViewModel_) o;
    // Listeners, service and formatter are compared only by presence, while index, flag and metric
    // type are compared by value. Epoxy's diffing uses this to decide whether a row changed and
    // needs rebinding.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (index_Int != that.index_Int) {
      return false;
    }
    if (forLastRun_Boolean != that.forLastRun_Boolean) {
      return false;
    }
    if ((recordingService_RecordingService == null) != (that.recordingService_RecordingService == null)) {
      return false;
    }
    if (metricType_DistanceMetricType != null ? !metricType_DistanceMetricType.equals(that.metricType_DistanceMetricType) : that.metricType_DistanceMetricType != null) {
      return false;
    }
    if ((slopesTimeFormatter_SlopesTimeFormatter == null) != (that.slopesTimeFormatter_SlopesTimeFormatter == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals field by field: each step multiplies by 31 and adds the field's term. For
    // example, index 5 adds 5 at its step, a present listener adds 1 and an absent one adds 0.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + index_Int;
    result = 31 * result + (forLastRun_Boolean ? 1 : 0);
    result = 31 * result + (recordingService_RecordingService != null ? 1 : 0);
    result = 31 * result + (metricType_DistanceMetricType != null ? metricType_DistanceMetricType.hashCode() : 0);
    result = 31 * result + (slopesTimeFormatter_SlopesTimeFormatter != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners are left out; the service, metric type and formatter are printed through their own
    // toString.
    return "RecordingRunItemViewModel_{"
        + "index_Int=" + index_Int
        + ", forLastRun_Boolean=" + forLastRun_Boolean
        + ", recordingService_RecordingService=" + recordingService_RecordingService
        + ", metricType_DistanceMetricType=" + metricType_DistanceMetricType
        + ", slopesTimeFormatter_SlopesTimeFormatter=" + slopesTimeFormatter_SlopesTimeFormatter
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns the full span count, so in a grid each run row takes a whole row unless a
    // spanSizeOverride callback is set.
    return totalSpanCount;
  }

  @Override
  protected int getDefaultLayout() {
    // Fixed layout resource, used when layout(int) has not been called.
    return 2131558826;
  }
}
