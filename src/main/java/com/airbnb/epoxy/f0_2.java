package com.airbnb.epoxy;

import android.view.View;

/**
 * f0_2: the second model click listener shape the app's code implements under a merged short name (its
 * method is d(model, parentView, clickedView)). Epoxy calls onClick, which forwards to d; the position is
 * not passed on (no implementer reads it). Written from its callers.
 */
public interface f0_2<T extends EpoxyModel<?>, V> extends OnModelClickListener<T, V> {
    void d(T model, V parentView, View clickedView);

    @Override
    default void onClick(T model, V parentView, View clickedView, int position) {
        d(model, parentView, clickedView);
    }
}
