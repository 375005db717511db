/*
 * Declares the chainable setters for a past-trip row in the logbook list. A trip cell model, a
 * colour and a metric type feed the content, and a click listener handles taps. Layout, id,
 * lifecycle, visibility and span setters complete it, and each returns the builder so a caller
 * sets them in one chain.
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
import app.activity2.TripCellModel;
import app.ui.decor.CardBindingHolder;
import app.stats2.MetricType;

/**
 * Builder for generating {@link LogbookTripItem_} instances.
 */
@EpoxyBuildScope
public interface LogbookTripItemBuilder {
    LogbookTripItemBuilder clickListener(
        OnModelClickListener<LogbookTripItem_, CardBindingHolder> clickListener);

    LogbookTripItemBuilder clickListener(View.OnClickListener clickListener);

    LogbookTripItemBuilder trip(TripCellModel trip);

    /**
     * Takes a primitive int, so unlike tripColor on the recording row builder it cannot be null.
     */
    LogbookTripItemBuilder color(int color);

    LogbookTripItemBuilder metricType(MetricType metricType);

    LogbookTripItemBuilder layout(int layoutRes);

    LogbookTripItemBuilder id(CharSequence key, long id);

    LogbookTripItemBuilder id(CharSequence key, CharSequence... keys);

    LogbookTripItemBuilder id(Number... ids);

    LogbookTripItemBuilder id(long id1, long id2);

    LogbookTripItemBuilder id(long id);

    LogbookTripItemBuilder id(CharSequence id);

    LogbookTripItemBuilder onBind(
            OnModelBoundListener<LogbookTripItem_, CardBindingHolder> onModelBoundListener
    );

    LogbookTripItemBuilder onUnbind(
            OnModelUnboundListener<LogbookTripItem_, CardBindingHolder> onModelUnboundListener
    );

    /**
     * Both visibility callbacks fire only when an Epoxy visibility tracker is attached to the
     * list. This state form reports discrete states such as visible or focused visible. The form
     * below reports visible size and percentages.
     */
    LogbookTripItemBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<LogbookTripItem_, CardBindingHolder>
                    onModelVisibilityStateChangedListener
    );

    LogbookTripItemBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<LogbookTripItem_, CardBindingHolder>
                    onModelVisibilityChangedListener
    );

    LogbookTripItemBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride
    );
}
