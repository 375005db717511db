/*
 * Binds the timeline scroll merge layout. inflate attaches its children into a parent, and bind
 * then finds a LinearLayout and a TimelineStatsGraphView under that parent. The container ID is
 * checked first, so if both views are absent the exception names the container's ID.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;

import com.zalmetix.slopes.ui.logbook.timeline.TimelineStatsGraphView;

import binding.BindingHolder;
import views.ViewLookup;

public final class ViewTimelineScrollBinding implements BindingHolder {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TimelineStatsGraphView statsGraph;

  /**
   * The linearLayout and timelineStatsGraphView parameters are stored as container and statsGraph.
   * No null checks happen here.
   */
  public ViewTimelineScrollBinding(@NonNull View rootView, @NonNull LinearLayout linearLayout,
      @NonNull TimelineStatsGraphView timelineStatsGraphView) {
    this.rootView = rootView;
    this.container = linearLayout;
    this.statsGraph = timelineStatsGraphView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // After inflate this is the parent that was passed in.
    return rootView;
  }

  /** Inflates the layout into [parent] (its root is a merge) and binds the parent. */
  @NonNull
  public static ViewTimelineScrollBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // An explicit check is needed because @NonNull alone does not stop a null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the merged views to parent. bind(parent) can then find them, and parent becomes
    // getRoot().
    inflater.inflate(R.layout.view_timeline_scroll, parent);
    return bind(parent);
  }

  /**
   * Both IDs (container, statsGraph) match the linearLayout and timelineStatsGraphView lookups in
   * ViewTimelineEditorScrollBinding. If either is absent, the exception names that one.
   */
  @NonNull
  public static ViewTimelineScrollBinding bind(@NonNull View rootView) {
    // id keeps the last checked ID, so after a break the error can name it.
    int id;
    missingId: {
      id = R.id.resortsSelectFooterLayout;
      LinearLayout linearLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.timelineStatsGraphView;
      TimelineStatsGraphView timelineStatsGraphView = (TimelineStatsGraphView) ViewLookup.findChildViewById(rootView, id);
      if (timelineStatsGraphView == null) {
        break missingId;
      }

      // Reached only if both lookups returned a view.
      return new ViewTimelineScrollBinding(rootView, linearLayout, timelineStatsGraphView);
    }
    // Converts the failed ID to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
