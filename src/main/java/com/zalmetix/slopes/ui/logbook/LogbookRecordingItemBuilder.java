/*
 * Declares the chainable setters for a logbook row that shows recordings. A caller supplies a list
 * of recording cell models, a PhotoCacheManager, an optional trip colour and a click listener. It
 * then uses the layout, id, lifecycle, visibility and span setters that every logbook row builder
 * here also exposes. Each setter returns the builder, so the whole row is configured in one chain.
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
import app.activity2.RecordingCellModel;
import com.zalmetix.slopes.photos.PhotoCacheManager;
import app.ui.decor.CardBindingHolder;

import java.util.List;

/**
 * Builder for generating {@link LogbookRecordingItem_} instances.
 */
@EpoxyBuildScope
public interface LogbookRecordingItemBuilder {
    LogbookRecordingItemBuilder clickListener(
        OnModelClickListener<LogbookRecordingItem_, CardBindingHolder> clickListener);

    LogbookRecordingItemBuilder clickListener(View.OnClickListener clickListener);

    LogbookRecordingItemBuilder photoCacheManager(PhotoCacheManager photoCacheManager);

    /**
     * Takes a whole list, so one row model carries several recordings rather than one row per
     * recording.
     */
    LogbookRecordingItemBuilder recordings(List<RecordingCellModel> recordings);

    /**
     * A boxed Integer rather than an int, so a caller can pass null where no trip colour applies.
     * The trip row builder's color(int) cannot take null.
     */
    LogbookRecordingItemBuilder tripColor(Integer tripColor);

    LogbookRecordingItemBuilder layout(int layoutRes);

    LogbookRecordingItemBuilder id(CharSequence key, long id);

    LogbookRecordingItemBuilder id(CharSequence key, CharSequence... keys);

    LogbookRecordingItemBuilder id(Number... ids);

    LogbookRecordingItemBuilder id(long id1, long id2);

    LogbookRecordingItemBuilder id(long id);

    LogbookRecordingItemBuilder id(CharSequence id);

    LogbookRecordingItemBuilder onBind(
            OnModelBoundListener<LogbookRecordingItem_, CardBindingHolder> onModelBoundListener
    );

    LogbookRecordingItemBuilder onUnbind(
            OnModelUnboundListener<LogbookRecordingItem_, CardBindingHolder> onModelUnboundListener
    );

    LogbookRecordingItemBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<LogbookRecordingItem_, CardBindingHolder>
                    onModelVisibilityStateChangedListener
    );

    LogbookRecordingItemBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<LogbookRecordingItem_, CardBindingHolder>
                    onModelVisibilityChangedListener
    );

    LogbookRecordingItemBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride
    );
}
