package com.airbnb.epoxy;

/**
 * d0_2: the app's model bound listener under its merged short name. Implementers write a(model,
 * boundObject); Epoxy calls onModelBound, which forwards to a (the position is not passed on: no
 * implementer reads it). Written from its callers (the location list and resort search callbacks).
 */
public interface d0_2<T extends EpoxyModel<?>, V> extends OnModelBoundListener<T, V> {
    void a(T model, V boundObject);

    @Override
    default void onModelBound(T model, V boundObject, int position) {
        a(model, boundObject);
    }
}
