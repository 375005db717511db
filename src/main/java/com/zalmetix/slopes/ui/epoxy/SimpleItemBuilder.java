/*
 * Declares the chained setters for building a simple card row through Epoxy's Kotlin builder DSL.
 * The row takes a title with its color, an icon resource with its color, a pill label with its
 * color, and click handling. It also takes the usual id, layout and lifecycle hooks, typed to
 * SimpleItem_ and CardBindingHolder.
 */
package com.zalmetix.slopes.ui.epoxy;

import app.ui.decor.CardBindingHolder;
import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

@EpoxyBuildScope
public interface SimpleItemBuilder {
    SimpleItemBuilder id(long id);
    SimpleItemBuilder id(long id, long id2);
    SimpleItemBuilder id(CharSequence key);
    SimpleItemBuilder id(CharSequence key, long id);
    SimpleItemBuilder id(CharSequence key, CharSequence... otherKeys);
    SimpleItemBuilder id(Number... ids);
    SimpleItemBuilder layout(int layoutRes);
    SimpleItemBuilder onBind(
            OnModelBoundListener<SimpleItem_, CardBindingHolder> listener);
    SimpleItemBuilder onUnbind(
            OnModelUnboundListener<SimpleItem_, CardBindingHolder> listener);
    SimpleItemBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<SimpleItem_, CardBindingHolder> listener);
    SimpleItemBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<SimpleItem_, CardBindingHolder> listener);
    SimpleItemBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
    SimpleItemBuilder title(CharSequence title);
    SimpleItemBuilder titleColor(int titleColor);
    /**
     * modelId is a plain String property that is set alongside, and separately from, the id(...)
     * overloads above.
     */
    SimpleItemBuilder modelId(String modelId);
    SimpleItemBuilder iconResource(int iconResource);
    SimpleItemBuilder iconColor(int iconColor);
    SimpleItemBuilder pillText(String pillText);
    SimpleItemBuilder pillColor(int pillColor);
    /**
     * There are two click overloads: this one receives the model and holder along with the view,
     * while the View.OnClickListener form below gets only the clicked view.
     */
    SimpleItemBuilder clickListener(OnModelClickListener<SimpleItem_, CardBindingHolder> clickListener);
    SimpleItemBuilder clickListener(View.OnClickListener clickListener);
}
