package com.zalmetix.slopes.ui.logbook.summary.overall;

import android.view.View;
import app.stats2.MetricType;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.zalmetix.slopes.vo.SummaryStats;

/** Builder surface of the key-stats row, the setters SummaryKeyStatsItem_ gives. */
@EpoxyBuildScope
public interface SummaryKeyStatsItemBuilder {
  SummaryKeyStatsItemBuilder id(long id);

  SummaryKeyStatsItemBuilder id(long id1, long id2);

  SummaryKeyStatsItemBuilder id(CharSequence key);

  SummaryKeyStatsItemBuilder id(CharSequence key1, CharSequence... keys);

  SummaryKeyStatsItemBuilder id(CharSequence key, long id);

  SummaryKeyStatsItemBuilder id(Number... ids);

  SummaryKeyStatsItemBuilder layout(int layoutRes);

  SummaryKeyStatsItemBuilder onBind(OnModelBoundListener<SummaryKeyStatsItem_, CardBindingHolder> listener);

  SummaryKeyStatsItemBuilder onUnbind(OnModelUnboundListener<SummaryKeyStatsItem_, CardBindingHolder> listener);

  SummaryKeyStatsItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SummaryKeyStatsItem_, CardBindingHolder> listener);

  SummaryKeyStatsItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SummaryKeyStatsItem_, CardBindingHolder> listener);

  SummaryKeyStatsItemBuilder metricType(MetricType metricType);

  SummaryKeyStatsItemBuilder hideSeasonStats(boolean hideSeasonStats);

  SummaryKeyStatsItemBuilder summaryStats(SummaryStats summaryStats);

  SummaryKeyStatsItemBuilder topSpeedClickListener(OnModelClickListener<SummaryKeyStatsItem_, CardBindingHolder> topSpeedClickListener);

  SummaryKeyStatsItemBuilder topSpeedClickListener(View.OnClickListener topSpeedClickListener);

  SummaryKeyStatsItemBuilder tallestRunClickListener(OnModelClickListener<SummaryKeyStatsItem_, CardBindingHolder> tallestRunClickListener);

  SummaryKeyStatsItemBuilder tallestRunClickListener(View.OnClickListener tallestRunClickListener);

  SummaryKeyStatsItemBuilder peakAltClickListener(OnModelClickListener<SummaryKeyStatsItem_, CardBindingHolder> peakAltClickListener);

  SummaryKeyStatsItemBuilder peakAltClickListener(View.OnClickListener peakAltClickListener);

  SummaryKeyStatsItemBuilder longestRunClickListener(OnModelClickListener<SummaryKeyStatsItem_, CardBindingHolder> longestRunClickListener);

  SummaryKeyStatsItemBuilder longestRunClickListener(View.OnClickListener longestRunClickListener);

  SummaryKeyStatsItemBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
