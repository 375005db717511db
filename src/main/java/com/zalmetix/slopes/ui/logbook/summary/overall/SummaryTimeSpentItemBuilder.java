/*
 * Builder interface for SummaryTimeSpentItem_ models. It offers the usual Epoxy id overloads,
 * layout, lifecycle and visibility callbacks and span override, plus three data setters: action
 * stats, activity stats and activity-type breakdowns. Each method returns the builder so that
 * calls can be chained.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import app.ui.decor.CardBindingHolder;
import app.records.ActivityTypeBreakdown;
import app.stats.ActionStats;
import app.stats.ActivityStats;

import java.util.List;

/**
 * EpoxyBuildScope marks this interface as a Kotlin DSL scope, so inside a nested builder block the
 * outer builder's methods cannot be called implicitly.
 */
@EpoxyBuildScope
public interface SummaryTimeSpentItemBuilder {
  /**
   * Each id overload keys the model by a number, a pair of numbers, one or more strings, or a
   * string with a number. The controller uses that key to match models across rebuilds.
   */
  SummaryTimeSpentItemBuilder id(long id);

  SummaryTimeSpentItemBuilder id(long id1, long id2);

  SummaryTimeSpentItemBuilder id(CharSequence key);

  SummaryTimeSpentItemBuilder id(CharSequence key1, CharSequence... keys);

  SummaryTimeSpentItemBuilder id(CharSequence key, long id);

  SummaryTimeSpentItemBuilder id(Number... ids);

  SummaryTimeSpentItemBuilder layout(int layoutRes);

  /**
   * The callbacks are typed on the concrete generated model, so each listener receives
   * SummaryTimeSpentItem_ together with its CardBindingHolder.
   */
  SummaryTimeSpentItemBuilder onBind(OnModelBoundListener<SummaryTimeSpentItem_, CardBindingHolder> listener);

  SummaryTimeSpentItemBuilder onUnbind(OnModelUnboundListener<SummaryTimeSpentItem_, CardBindingHolder> listener);

  SummaryTimeSpentItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SummaryTimeSpentItem_, CardBindingHolder> listener);

  SummaryTimeSpentItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SummaryTimeSpentItem_, CardBindingHolder> listener);

  /**
   * These three setters supply the data the item shows.
   */
  SummaryTimeSpentItemBuilder actionStats(ActionStats actionStats);

  SummaryTimeSpentItemBuilder activityStats(ActivityStats activityStats);

  SummaryTimeSpentItemBuilder breakdowns(List<ActivityTypeBreakdown> breakdowns);

  SummaryTimeSpentItemBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
