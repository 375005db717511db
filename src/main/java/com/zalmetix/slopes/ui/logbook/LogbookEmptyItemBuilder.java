/*
 * Declares the chainable setters a caller uses to configure an empty-logbook row. Content comes
 * from an image resource and a title, and the other setters cover the layout to inflate, an
 * identity, lifecycle and visibility callbacks, and a grid span override. Every method returns the
 * same builder type, so one expression can configure the whole row. In Kotlin build blocks, the
 * @EpoxyBuildScope marker stops an enclosing builder's setters from being called implicitly inside
 * a nested one.
 */
package com.zalmetix.slopes.ui.logbook;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import app.ui.decor.CardBindingHolder;

/**
 * Builder for generating {@link LogbookEmptyItem_} instances.
 */
@EpoxyBuildScope
public interface LogbookEmptyItemBuilder {
    /**
     * Takes a plain int, so the caller passes a resource id rather than a drawable object.
     */
    LogbookEmptyItemBuilder imageRes(int imageRes);

    LogbookEmptyItemBuilder title(String title);

    LogbookEmptyItemBuilder layout(int layoutRes);

    /**
     * The id overloads fold their keys into one model id. For example, a string key plus a number
     * keeps this row apart from other rows that happen to use the same number.
     */
    LogbookEmptyItemBuilder id(CharSequence key, long id);

    LogbookEmptyItemBuilder id(CharSequence key, CharSequence... otherKeys);

    LogbookEmptyItemBuilder id(Number... primaryKeys);

    LogbookEmptyItemBuilder id(long id1, long id2);

    LogbookEmptyItemBuilder id(long id);

    LogbookEmptyItemBuilder id(CharSequence key);

    LogbookEmptyItemBuilder onBind(
            OnModelBoundListener<LogbookEmptyItem_, CardBindingHolder> onModelBoundListener
    );

    LogbookEmptyItemBuilder onUnbind(
            OnModelUnboundListener<LogbookEmptyItem_, CardBindingHolder> onModelUnboundListener
    );

    LogbookEmptyItemBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<LogbookEmptyItem_, CardBindingHolder>
                    onModelVisibilityStateChangedListener
    );

    LogbookEmptyItemBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<LogbookEmptyItem_, CardBindingHolder>
                    onModelVisibilityChangedListener
    );

    LogbookEmptyItemBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride
    );
}
