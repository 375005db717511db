/*
 * Declares the chainable setters for a season row in the logbook list. A season cell model, a
 * metric type, a marketingDemo flag and a click listener supply its content and behaviour. The
 * layout, id, bind, unbind, visibility and span setters match those on the other logbook row
 * builders. Every method returns the builder, so calls chain.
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
import com.zalmetix.slopes.data.SeasonCellModel;
import app.ui.decor.CardBindingHolder;
import app.stats2.MetricType;

/**
 * Builder for generating {@link LogbookSeasonItem_} instances.
 */
@EpoxyBuildScope
public interface LogbookSeasonItemBuilder {
    LogbookSeasonItemBuilder season(SeasonCellModel model);

    LogbookSeasonItemBuilder marketingDemo(boolean marketingDemo);

    LogbookSeasonItemBuilder metricType(MetricType metricType);

    /**
     * Two click overloads: the OnModelClickListener form receives this season row's model and
     * holder along with the clicked view and position. The View.OnClickListener form receives only
     * the view.
     */
    LogbookSeasonItemBuilder clickListener(
        OnModelClickListener<LogbookSeasonItem_, CardBindingHolder> clickListener);

    LogbookSeasonItemBuilder clickListener(View.OnClickListener clickListener);

    LogbookSeasonItemBuilder layout(int layoutRes);

    LogbookSeasonItemBuilder id(CharSequence key, long id);

    LogbookSeasonItemBuilder id(CharSequence key, CharSequence... keys);

    LogbookSeasonItemBuilder id(Number... ids);

    LogbookSeasonItemBuilder id(long id1, long id2);

    LogbookSeasonItemBuilder id(long id);

    LogbookSeasonItemBuilder id(CharSequence id);

    LogbookSeasonItemBuilder onBind(
            OnModelBoundListener<LogbookSeasonItem_, CardBindingHolder> onModelBoundListener
    );

    LogbookSeasonItemBuilder onUnbind(
            OnModelUnboundListener<LogbookSeasonItem_, CardBindingHolder> onModelUnboundListener
    );

    LogbookSeasonItemBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<LogbookSeasonItem_, CardBindingHolder>
                    onModelVisibilityStateChangedListener
    );

    LogbookSeasonItemBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<LogbookSeasonItem_, CardBindingHolder>
                    onModelVisibilityChangedListener
    );

    /**
     * When the list uses a grid, the callback is asked for this row's span given the total span
     * count, the row's position and the item count. For example, returning the total lets the row
     * fill the full width.
     */
    LogbookSeasonItemBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride
    );
}
