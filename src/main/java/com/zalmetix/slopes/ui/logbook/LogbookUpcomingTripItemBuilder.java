/*
 * Declares the chainable setters for an upcoming-trip row in the logbook list. Unlike the
 * past-trip row, which takes a prepared TripCellModel, this row takes a Trip and a list of Friend
 * objects from the db package, plus a click listener. The shared layout, id, lifecycle, visibility
 * and span setters follow, each returning the builder for chaining.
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
import com.zalmetix.slopes.db.Friend;
import com.zalmetix.slopes.db.Trip;
import app.ui.decor.CardBindingHolder;

import java.util.List;

/**
 * Builder for generating {@link LogbookUpcomingTripItem_} instances.
 */
@EpoxyBuildScope
public interface LogbookUpcomingTripItemBuilder {
    LogbookUpcomingTripItemBuilder trip(Trip trip);

    LogbookUpcomingTripItemBuilder friends(List<Friend> friends);

    LogbookUpcomingTripItemBuilder clickListener(
            OnModelClickListener<LogbookUpcomingTripItem_, CardBindingHolder> clickListener
    );

    LogbookUpcomingTripItemBuilder clickListener(View.OnClickListener clickListener);

    LogbookUpcomingTripItemBuilder layout(int layoutRes);

    /**
     * Ids decide which rows the list treats as the same item across rebuilds, so two rows given
     * equal ids in one build clash. A key form such as a string plus the trip's number keeps
     * upcoming rows apart from other rows that reuse the same numbers.
     */
    LogbookUpcomingTripItemBuilder id(CharSequence key, long id);

    LogbookUpcomingTripItemBuilder id(CharSequence key, CharSequence... keys);

    LogbookUpcomingTripItemBuilder id(Number... ids);

    LogbookUpcomingTripItemBuilder id(long id1, long id2);

    LogbookUpcomingTripItemBuilder id(long id);

    LogbookUpcomingTripItemBuilder id(CharSequence id);

    /**
     * Bind and unbind listeners receive this row's model and its CardBindingHolder, the holder
     * type that every logbook row builder here shares.
     */
    LogbookUpcomingTripItemBuilder onBind(
            OnModelBoundListener<LogbookUpcomingTripItem_, CardBindingHolder> onModelBoundListener
    );

    LogbookUpcomingTripItemBuilder onUnbind(
            OnModelUnboundListener<LogbookUpcomingTripItem_, CardBindingHolder> onModelUnboundListener
    );

    LogbookUpcomingTripItemBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<LogbookUpcomingTripItem_, CardBindingHolder>
                    onModelVisibilityStateChangedListener
    );

    LogbookUpcomingTripItemBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<LogbookUpcomingTripItem_, CardBindingHolder>
                    onModelVisibilityChangedListener
    );

    LogbookUpcomingTripItemBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride
    );
}
