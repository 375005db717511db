/*
 * Declares the chainable setters for the lifetime-stats row in the logbook list. Content comes
 * from a UserInfo, a lifetime cell model and a metric type, and a flag controls a progress bar. A
 * click listener handles taps on the stats. The remaining setters cover the layout, the row id,
 * bind, unbind and visibility callbacks and the grid span. Each returns the same builder, so a
 * caller configures the row in one chained expression.
 */
package com.zalmetix.slopes.ui.logbook;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import app.activity2.LifetimeCellModel;
import app.ui.decor.CardBindingHolder;
import app.stats2.MetricType;
import com.zalmetix.slopes.vo.UserInfo;

/**
 * Builder for generating {@link LogbookLifetimeItem_} instances.
 */
@EpoxyBuildScope
public interface LogbookLifetimeItemBuilder {
    LogbookLifetimeItemBuilder userInfo(UserInfo userInfo);

    LogbookLifetimeItemBuilder lifetimeModel(LifetimeCellModel lifetimeCellModel);

    LogbookLifetimeItemBuilder showProgressBar(boolean showProgressBar);

    LogbookLifetimeItemBuilder metricType(MetricType metricType);

    /**
     * The OnModelClickListener form hands the callback the row model, its CardBindingHolder, the
     * clicked view and the adapter position, so the handler can tell which row was tapped. The
     * View.OnClickListener form below receives only the view.
     */
    LogbookLifetimeItemBuilder lifetimeStatsClickListener(
        OnModelClickListener<LogbookLifetimeItem_, CardBindingHolder> lifetimeStatsClickListener);

    LogbookLifetimeItemBuilder lifetimeStatsClickListener(
        View.OnClickListener lifetimeStatsClickListener);

    LogbookLifetimeItemBuilder layout(int layoutRes);

    LogbookLifetimeItemBuilder id(CharSequence key, long id);

    LogbookLifetimeItemBuilder id(CharSequence key, CharSequence... keys);

    LogbookLifetimeItemBuilder id(Number... ids);

    LogbookLifetimeItemBuilder id(long id1, long id2);

    LogbookLifetimeItemBuilder id(long id);

    LogbookLifetimeItemBuilder id(CharSequence id);

    LogbookLifetimeItemBuilder onBind(
            OnModelBoundListener<LogbookLifetimeItem_, CardBindingHolder> onModelBoundListener
    );

    LogbookLifetimeItemBuilder onUnbind(
            OnModelUnboundListener<LogbookLifetimeItem_, CardBindingHolder> onModelUnboundListener
    );

    LogbookLifetimeItemBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<LogbookLifetimeItem_, CardBindingHolder>
                    onModelVisibilityStateChangedListener
    );

    LogbookLifetimeItemBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<LogbookLifetimeItem_, CardBindingHolder>
                    onModelVisibilityChangedListener
    );

    LogbookLifetimeItemBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride
    );
}
