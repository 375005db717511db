// Generated-style view binding for view_norvavex_chart_header.xml: one field per view with an id.
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;
import com.zalmetix.slopes.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Binds the chart header layout, whose root must be a LinearLayout; the included layouts get their
 * own binding objects, so latest and the four readings expose their inner views through those
 * bindings rather than as direct fields here.
 */
public final class ViewNorvavexChartHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final ViewNorvavexChartLatestBinding latest;

  @NonNull
  public final LinearLayout readingsGroup;

  @NonNull
  public final LinearLayout selectedReadings;

  /**
   * The current, min, median and max readings all reuse ViewNorvavexChartReadingBinding, so each
   * one has its own label and value, found only inside its own included view.
   */
  @NonNull
  public final ViewNorvavexChartReadingBinding currentReading;

  @NonNull
  public final ViewNorvavexChartReadingBinding minReading;

  @NonNull
  public final ViewNorvavexChartReadingBinding medianReading;

  @NonNull
  public final ViewNorvavexChartReadingBinding maxReading;

  private ViewNorvavexChartHeaderBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView title, @NonNull ViewNorvavexChartLatestBinding latest, @NonNull LinearLayout readingsGroup, @NonNull LinearLayout selectedReadings, @NonNull ViewNorvavexChartReadingBinding currentReading, @NonNull ViewNorvavexChartReadingBinding minReading, @NonNull ViewNorvavexChartReadingBinding medianReading, @NonNull ViewNorvavexChartReadingBinding maxReading) {
    this.rootView = rootView;
    this.title = title;
    this.latest = latest;
    this.readingsGroup = readingsGroup;
    this.selectedReadings = selectedReadings;
    this.currentReading = currentReading;
    this.minReading = minReading;
    this.medianReading = medianReading;
    this.maxReading = maxReading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNorvavexChartHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNorvavexChartHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params for the root;
    // attaching is then done by addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_norvavex_chart_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNorvavexChartHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves id
    // naming the first view that was not found; for example, if title is found but latest is
    // missing, id is still R.id.latest and the thrown message names latest.
    missingId: {
      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.latest;
      View latestView = ViewBindings.findChildViewById(rootView, id);
      if (latestView == null) {
        break missingId;
      }
      // Binding the included view here checks its children at once, so a child missing inside
      // latest throws from the nested bind with that child's id, before any later header ids are
      // looked up.
      ViewNorvavexChartLatestBinding latest = ViewNorvavexChartLatestBinding.bind(latestView);

      id = R.id.readingsGroup;
      LinearLayout readingsGroup = ViewBindings.findChildViewById(rootView, id);
      if (readingsGroup == null) {
        break missingId;
      }

      id = R.id.selectedReadings;
      LinearLayout selectedReadings = ViewBindings.findChildViewById(rootView, id);
      if (selectedReadings == null) {
        break missingId;
      }

      id = R.id.currentReading;
      View currentReadingView = ViewBindings.findChildViewById(rootView, id);
      if (currentReadingView == null) {
        break missingId;
      }
      ViewNorvavexChartReadingBinding currentReading = ViewNorvavexChartReadingBinding.bind(currentReadingView);

      id = R.id.minReading;
      View minReadingView = ViewBindings.findChildViewById(rootView, id);
      if (minReadingView == null) {
        break missingId;
      }
      ViewNorvavexChartReadingBinding minReading = ViewNorvavexChartReadingBinding.bind(minReadingView);

      id = R.id.medianReading;
      View medianReadingView = ViewBindings.findChildViewById(rootView, id);
      if (medianReadingView == null) {
        break missingId;
      }
      ViewNorvavexChartReadingBinding medianReading = ViewNorvavexChartReadingBinding.bind(medianReadingView);

      id = R.id.maxReading;
      View maxReadingView = ViewBindings.findChildViewById(rootView, id);
      if (maxReadingView == null) {
        break missingId;
      }
      ViewNorvavexChartReadingBinding maxReading = ViewNorvavexChartReadingBinding.bind(maxReadingView);

      // Reached only when every lookup succeeded; the cast assumes the inflated root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ViewNorvavexChartHeaderBinding((LinearLayout) rootView, title, latest, readingsGroup, selectedReadings, currentReading, minReading, medianReading, maxReading);
    }
    // Turns the failing id into its resource name, so the exception says which required view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
