/*
 * Declares the chained setters for the trail-map card model, and ResortTrailMapItem_ implements
 * them. Each method sets one property and returns the builder, so a caller can configure an item
 * in a single expression. The properties cover the map image sources, the progress, blur and
 * update visibility flags, the download switch state, the click and checked-change callbacks, the
 * online-friends list, and the Epoxy id, layout, span and lifecycle hooks.
 */
package com.zalmetix.slopes.ui.resorts;

import android.view.View;
import android.widget.CompoundButton;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelCheckedChangeListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import app.ui.decor.CardBindingHolder;
import com.zalmetix.slopes.vo.OnlineFriend;

import java.io.File;
import java.util.List;

@EpoxyBuildScope
public interface ResortTrailMapItemBuilder {
    /**
     * The id overloads all set the Epoxy model id, which the adapter uses to match this item
     * across rebuilds of the list.
     */
    ResortTrailMapItemBuilder id(long id);

    ResortTrailMapItemBuilder id(long id, long idSuffix);

    ResortTrailMapItemBuilder id(CharSequence id);

    ResortTrailMapItemBuilder id(CharSequence id, long idSuffix);

    /**
     * Joins one string id with any number of string suffixes into a single id, for when no one
     * value is unique on its own.
     */
    ResortTrailMapItemBuilder id(CharSequence id, CharSequence... idSuffixes);

    ResortTrailMapItemBuilder id(Number... ids);

    /**
     * Replaces the default layout resource that the model would otherwise inflate.
     */
    ResortTrailMapItemBuilder layout(int layoutRes);

    /**
     * Each lifecycle hook keeps a single listener. A later call replaces the earlier listener, and
     * passing null removes it.
     */
    ResortTrailMapItemBuilder onBind(
            OnModelBoundListener<ResortTrailMapItem_, CardBindingHolder> listener
    );

    ResortTrailMapItemBuilder onUnbind(
            OnModelUnboundListener<ResortTrailMapItem_, CardBindingHolder> listener
    );

    ResortTrailMapItemBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<ResortTrailMapItem_, CardBindingHolder> listener
    );

    ResortTrailMapItemBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<ResortTrailMapItem_, CardBindingHolder> listener
    );

    /**
     * Lets a grid layout give this item a span size other than the default.
     */
    ResortTrailMapItemBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    ResortTrailMapItemBuilder interactiveMapThumbUrl(String interactiveMapThumbUrl);

    ResortTrailMapItemBuilder digitalMaps(boolean digitalMaps);

    /**
     * Click and checked-change properties come in two forms. The Epoxy form also receives the
     * model, the holder and the position, and the implementation wraps it into a plain Android
     * listener. The other form stores the Android listener directly.
     */
    ResortTrailMapItemBuilder openInteractiveMapListener(
            OnModelClickListener<ResortTrailMapItem_, CardBindingHolder> openInteractiveMapListener);

    ResortTrailMapItemBuilder openInteractiveMapListener(
            View.OnClickListener openInteractiveMapListener);

    ResortTrailMapItemBuilder mapProgressIsVisible(boolean mapProgressIsVisible);

    ResortTrailMapItemBuilder mapBlurIsVisible(boolean mapBlurIsVisible);

    /**
     * The implementation's reset() puts 0 back in this field.
     */
    ResortTrailMapItemBuilder mapImageResource(int mapImageResource);

    ResortTrailMapItemBuilder mapThumbImageFile(File mapThumbImageFile);

    ResortTrailMapItemBuilder mapThumbImageUrl(String mapThumbImageUrl);

    ResortTrailMapItemBuilder takeDownNotice(String takeDownNotice);

    /**
     * Checked and enabled are separate flags, so the switch can show a state while rejecting
     * input.
     */
    ResortTrailMapItemBuilder downloadSwitchChecked(boolean downloadSwitchChecked);

    ResortTrailMapItemBuilder downloadSwitchEnabled(boolean downloadSwitchEnabled);

    ResortTrailMapItemBuilder downloadProgressIsVisible(boolean downloadProgressIsVisible);

    ResortTrailMapItemBuilder downloadChangeListener(
            OnModelCheckedChangeListener<ResortTrailMapItem_, CardBindingHolder> downloadChangeListener);

    ResortTrailMapItemBuilder downloadChangeListener(
            CompoundButton.OnCheckedChangeListener downloadChangeListener);

    ResortTrailMapItemBuilder updateLayoutIsVisible(boolean updateLayoutIsVisible);

    ResortTrailMapItemBuilder openPaperMapListener(
            OnModelClickListener<ResortTrailMapItem_, CardBindingHolder> openPaperMapListener);

    ResortTrailMapItemBuilder openPaperMapListener(View.OnClickListener openPaperMapListener);

    /**
     * The list is stored by reference and takes part in equality through List.equals.
     */
    ResortTrailMapItemBuilder friends(List<OnlineFriend> friends);
}
