package com.zalmetix.slopes.ui.epoxy;

import app.ui.decor.CardBindingHolder;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.io.File;

/**
 * Fluent setter contract for the MediaItemItem model. Every method returns the builder, so calls
 * chain, and the id overloads feed the key that, with viewType, decides how RecyclerView recycles
 * the row.
 */
public interface MediaItemItemBuilder {

    /**
     * @param layoutRes The layout resource to use for this model.
     * <p>
     * If the epoxy model is overriding {@link EpoxyModel#getDefaultLayout()} then that method should
     * return this same layout so that epoxy knows what type of view to create when building views
     * at request time.
     */
    MediaItemItemBuilder layout(int layoutRes);

    /**
     * A null file is allowed and is also the value after reset. Equality uses File.equals, so two
     * File objects with the same path count as the same model.
     */
    MediaItemItemBuilder imageFile(File imageFile);

    /**
     * Only the presence and value of this string count toward equality. Two models with equal
     * strings diff as unchanged even if created separately.
     */
    MediaItemItemBuilder googleImageUrl(String googleImageUrl);

    /**
     * Compared with equals in the generated model. Changing only this URL still makes Epoxy rebind
     * the view.
     */
    MediaItemItemBuilder googleDestinationUrl(String googleDestinationUrl);

    /**
     * A null listener clears the click handler. Any other listener is wrapped so that it receives
     * this model and its CardBindingHolder instead of only the clicked View.
     */
    MediaItemItemBuilder clickListener(
            OnModelClickListener<MediaItemItem_, CardBindingHolder> clickListener);

    /**
     * Plain View listener, stored as given. This and the typed overload write the same field, so
     * whichever is called last wins.
     */
    MediaItemItemBuilder clickListener(
            View.OnClickListener clickListener);

    /**
     * Add an identifier for this model. This should be called with a different identifier for every model in an
     * "add" or "bind" call (for example, if you are building a list of models for a RecyclerView). If an identifier isn't
     * set, then the position in the list of models will be used as the identifier by default.
     * <p>
     * The combination of {@code id} and {@code viewType} of each model determine how RecyclerView
     * recycles views.
     *
     * @see #id(long)
     */
    MediaItemItemBuilder id(CharSequence key);

    /**
     * Add a key/id that can be used for this model. This should be called with a different identifier for every model in an
     * "add" or "bind" call (for example, if you are building a list of models for a RecyclerView). If an identifer isn't
     * set, then the position in the list of models will be used as the identifier by default.
     * <p>
     * Identifiers can be useful for testing, transition management, and more.
     * Any number of identifiers can be set.
     * <p>
     * The combination of {@code id} and {@code viewType} of each model determine how RecyclerView
     * recycles views.
     *
     * @see #id(CharSequence)
     * @see #id(long)
     */
    MediaItemItemBuilder id(CharSequence key, CharSequence... otherKeys);

    /**
     * Add an identifier for this model. This should be called with a different identifier for every model in an
     * "add" or "bind" call (for example, if you are building a list of models for a RecyclerView). If an identifier isn't
     * set, then the position in the list of models will be used as the identifier by default.
     * <p>
     * The combination of {@code id} and {@code viewType} of each model determine how RecyclerView
     * recycles views.
     * <p>
     * To create a unique key we use the combination of two keys, similar to a Pair, avoiding the
     * need to create Pair allocations.
     */
    MediaItemItemBuilder id(CharSequence key, long id);

    /**
     * Add an identifier for this model. This should be called with a different identifier for every model in an
     * "add" or "bind" call (for example, if you are building a list of models for a RecyclerView). If an identifier isn't
     * set, then the position in the list of models will be used as the identifier by default.
     * <p>
     * The combination of {@code id} and {@code viewType} of each model determine how RecyclerView
     * recycles views.
     */
    MediaItemItemBuilder id(long id);

    /**
     * Add an identifier for this model. This should be called with a different identifier for every model in an
     * "add" or "bind" call (for example, if you are building a list of models for a RecyclerView). If an identifier isn't
     * set, then the position in the list of models will be used as the identifier by default.
     * <p>
     * To create a unique key we use the combination of two longs, similar to a UUID, avoiding the
     * need to create UUID allocations.
     * <p>
     * The combination of {@code id} and {@code viewType} of each model determine how RecyclerView
     * recycles views.
     */
    MediaItemItemBuilder id(long id, long secondaryId);

    /**
     * Add an identifier for this model. This should be called with a different identifier for every model in an
     * "add" or "bind" call (for example, if you are building a list of models for a RecyclerView). If an identifier isn't
     * set, then the position in the list of models will be used as the identifier by default.
     * <p>
     * These numbers are merged into a single unique id.
     * <p>
     * The combination of {@code id} and {@code viewType} of each model determine how RecyclerView
     * recycles views.
     */
    MediaItemItemBuilder id(Number... ids);

    /**
     * Sets a callback for the position of this model within a grid, so it can override the default
     * span size of 1.
     * <p>
     * This will only work if you are using GridLayoutManager, and then {@link
     * EpoxyModel.SpanSizeOverrideCallback#getSpanSize(int, int, int)} will be called every time the model is added or
     * inserted anywhere in the list.
     * <p>
     * <b>Note</b>: this callback will be run on a background thread when using an async
     * EpoxyController or models added via async diffing. To be safe, make sure this doesn't access
     * any thread confined data.
     */
    MediaItemItemBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * Add a listener that will be called if this model's attributes are bound to a view. This
     * listener will be called right before the model is bound to the view.
     * <p>
     * Note that the interface used here specifies the generic type {@link MediaItemItem_} of the model, rather than a simple {@link EpoxyModel}. This is helpful because you still have access the methods of your specific model in the callback.
     */
    MediaItemItemBuilder onBind(
            OnModelBoundListener<MediaItemItem_, CardBindingHolder> listener
    );

    /**
     * Add a listener that will be called if this model's attributes are unbound to a view. This
     * listener will be called right before the model is unbound to the view.
     * <p>
     * Note that the interface used here specifies the generic type {@link MediaItemItem_} of the model, rather than a simple {@link EpoxyModel}. This is helpful because you still have access the methods of your specific model in the callback.
     */
    MediaItemItemBuilder onUnbind(
            OnModelUnboundListener<MediaItemItem_, CardBindingHolder> listener
    );

    /**
     * Add a listener that will be called if this model's shown state is changed on the view. This
     * listener will be called right after the model is shown.
     * <p>
     * Note that the interface used here specifies the generic type {@link MediaItemItem_} of the model, rather than a simple {@link EpoxyModel}. This is helpful because you still have access the methods of your specific model in the callback.
     */
    MediaItemItemBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<MediaItemItem_, CardBindingHolder> listener
    );

    /**
     * Add a listener that will be called if this model's visible area changes on the view.
     * <p>
     * Note that the interface used here specifies the generic type {@link MediaItemItem_} of the model, rather than a simple {@link EpoxyModel}. This is helpful because you still have access the methods of your specific model in the callback.
     */
    MediaItemItemBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<MediaItemItem_, CardBindingHolder> listener
    );

}
