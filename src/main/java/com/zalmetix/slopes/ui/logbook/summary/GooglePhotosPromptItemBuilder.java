/*
 * Declares the chained setters for the Google Photos prompt card model. Every method returns the
 * builder so calls can be strung together. The listener types are bound to GooglePhotosPromptItem_
 * and CardBindingHolder, so a callback receives the concrete model and its view holder rather than
 * a general type. Identity comes from one of the id overloads, and the layout and span override
 * calls shape the cell. The connect and cancel click setters each accept either a model-aware
 * listener or a plain view listener.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import app.ui.decor.CardBindingHolder;

@EpoxyBuildScope
public interface GooglePhotosPromptItemBuilder {

    GooglePhotosPromptItemBuilder id(long id);

    GooglePhotosPromptItemBuilder id(long id1, long id2);

    GooglePhotosPromptItemBuilder id(CharSequence key);

    GooglePhotosPromptItemBuilder id(CharSequence key, long id);

    /**
     * Takes at least one key, with any number of further keys after it, so a caller can build the
     * id from several strings.
     */
    GooglePhotosPromptItemBuilder id(CharSequence key, CharSequence... otherKeys);

    GooglePhotosPromptItemBuilder id(Number... ids);

    GooglePhotosPromptItemBuilder layout(int layoutRes);

    GooglePhotosPromptItemBuilder onBind(OnModelBoundListener<GooglePhotosPromptItem_, CardBindingHolder> listener);

    GooglePhotosPromptItemBuilder onUnbind(
            OnModelUnboundListener<GooglePhotosPromptItem_, CardBindingHolder> listener);

    GooglePhotosPromptItemBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<GooglePhotosPromptItem_, CardBindingHolder> listener);

    GooglePhotosPromptItemBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<GooglePhotosPromptItem_, CardBindingHolder> listener);

    /**
     * The model-aware form gives the listener the model and its holder along with the clicked
     * view. The View.OnClickListener form below gets only the view.
     */
    GooglePhotosPromptItemBuilder connectClickListener(
            OnModelClickListener<GooglePhotosPromptItem_, CardBindingHolder> listener);

    GooglePhotosPromptItemBuilder connectClickListener(View.OnClickListener listener);

    GooglePhotosPromptItemBuilder cancelClickListener(
            OnModelClickListener<GooglePhotosPromptItem_, CardBindingHolder> listener);

    GooglePhotosPromptItemBuilder cancelClickListener(View.OnClickListener listener);

    GooglePhotosPromptItemBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
