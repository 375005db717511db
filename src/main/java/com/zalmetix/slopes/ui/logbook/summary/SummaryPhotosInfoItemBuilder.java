/*
 * Declares the chained setters for the photos summary info card model, each returning the builder
 * so calls can be strung together. Listener types are bound to SummaryPhotosInfoItem_ and
 * CardBindingHolder, so callbacks receive the concrete model and its holder. Unlike the prompt
 * builder it has no click setters. Instead it carries the infoText string and the loading flag.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import app.ui.decor.CardBindingHolder;

@EpoxyBuildScope
public interface SummaryPhotosInfoItemBuilder {

    SummaryPhotosInfoItemBuilder id(long id);

    SummaryPhotosInfoItemBuilder id(long id1, long id2);

    SummaryPhotosInfoItemBuilder id(CharSequence key);

    SummaryPhotosInfoItemBuilder id(CharSequence key, long id);

    SummaryPhotosInfoItemBuilder id(CharSequence key, CharSequence... otherKeys);

    SummaryPhotosInfoItemBuilder id(Number... ids);

    SummaryPhotosInfoItemBuilder layout(int layoutRes);

    SummaryPhotosInfoItemBuilder onBind(OnModelBoundListener<SummaryPhotosInfoItem_, CardBindingHolder> listener);

    SummaryPhotosInfoItemBuilder onUnbind(
            OnModelUnboundListener<SummaryPhotosInfoItem_, CardBindingHolder> listener);

    SummaryPhotosInfoItemBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<SummaryPhotosInfoItem_, CardBindingHolder> listener);

    SummaryPhotosInfoItemBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<SummaryPhotosInfoItem_, CardBindingHolder> listener);

    /**
     * Takes a String rather than a CharSequence, so styled text has to be converted before it is
     * passed.
     */
    SummaryPhotosInfoItemBuilder infoText(String infoText);

    /**
     * A primitive boolean, so the flag cannot be left unset: it is either true or false.
     */
    SummaryPhotosInfoItemBuilder loading(boolean loading);

    SummaryPhotosInfoItemBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
