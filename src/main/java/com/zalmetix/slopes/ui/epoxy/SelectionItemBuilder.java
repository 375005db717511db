/*
 * Declares the chained setters for building a selectable card row through Epoxy's Kotlin builder
 * DSL. Each call returns the same builder so setters can be strung together, and @EpoxyBuildScope
 * keeps an outer builder's methods from leaking into a nested block. Listeners receive the
 * SelectionItem_ model and its CardBindingHolder.
 */
package com.zalmetix.slopes.ui.epoxy;

import app.ui.decor.CardBindingHolder;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

@EpoxyBuildScope
public interface SelectionItemBuilder {
    /**
     * All id overloads feed the one model id that Epoxy uses to match models between builds, so it
     * must be unique among siblings; for example, one row per item could pass id("selection",
     * item.id).
     */
    SelectionItemBuilder id(long id);
    SelectionItemBuilder id(long id, long id2);
    SelectionItemBuilder id(CharSequence key);
    SelectionItemBuilder id(CharSequence key, long id);
    SelectionItemBuilder id(CharSequence key, CharSequence... otherKeys);
    SelectionItemBuilder id(Number... ids);
    SelectionItemBuilder layout(int layoutRes);
    SelectionItemBuilder onBind(
            OnModelBoundListener<SelectionItem_, CardBindingHolder> listener);
    SelectionItemBuilder onUnbind(
            OnModelUnboundListener<SelectionItem_, CardBindingHolder> listener);
    SelectionItemBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<SelectionItem_, CardBindingHolder> listener);
    SelectionItemBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<SelectionItem_, CardBindingHolder> listener);
    SelectionItemBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
    SelectionItemBuilder title(String title);
    SelectionItemBuilder subtitle(String subtitle);
    /**
     * Selected (checked) state is part of the model, so toggling it means rebuilding with a new
     * value rather than changing the view.
     */
    SelectionItemBuilder selected(boolean selected);
    /**
     * The wildcard type arguments let this accept a wrapped listener for any model and view type.
     */
    SelectionItemBuilder clickListener(WrappedEpoxyModelClickListener<?, ?> clickListener);
}
