/*
 * Appends each Epoxy model to the list passed in; the list is held, not copied, so the caller sees
 * every addition.
 */
package app.search;

import com.airbnb.epoxy.EpoxyModel;

import java.util.ArrayList;

public final class ModelCollector implements com.airbnb.epoxy.ModelCollector {
    public final ArrayList $models;

    public ModelCollector(ArrayList arrayList) {
        this.$models = arrayList;
    }

    @Override
    public final void add(EpoxyModel<?> epoxyModel) {
        this.$models.add(epoxyModel);
    }
}
