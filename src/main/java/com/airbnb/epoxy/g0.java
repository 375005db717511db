package com.airbnb.epoxy;

import android.view.View;

/**
 * g0: the app's model click listener under its merged short name. Implementers write c(model, parentView,
 * clickedView); Epoxy calls onClick, which forwards to c (the adapter position is not passed on: no
 * implementer reads it). Written from its callers (the X_ models' clickListener and ~30 click handlers).
 */
public interface g0<T extends EpoxyModel<?>, V> extends OnModelClickListener<T, V> {
    void c(T model, V parentView, View clickedView);

    @Override
    default void onClick(T model, V parentView, View clickedView, int position) {
        c(model, parentView, clickedView);
    }
}
