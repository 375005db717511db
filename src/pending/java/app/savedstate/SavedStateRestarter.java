/*
 * Provides saved state in one of two modes chosen by the constructor. In mode 0 it registers
 * itself in a registry and saves an insertion-ordered set as a list of class entries. In mode 1 it
 * wraps a row action and saves an empty bundle.
 */
package app.savedstate;

import android.os.Bundle;

import java.util.LinkedHashSet;

import com.bumptech.glide.c_2;

import rb.Pair2;

import sb.CollectionSorter;

import U7.AsyncRunner;

import v.GuideRowLongAction;

public final class SavedStateRestarter implements SavedStateProvider {
    /**
     * 0 means the target is a LinkedHashSet; any other value means it is a GuideRowLongAction.
     */
    public final int kind;
    public final Object target;

    public SavedStateRestarter(SavedStateRegistry savedStateRegistry) {
        this.kind = 0;
        this.target = new LinkedHashSet();
        // Registration happens during construction, so the registry can call saveState as soon as
        // this constructor returns.
        savedStateRegistry.registerSavedStateProvider("androidx.savedstate.Restarter", this);
    }

    /**
     * This constructor does not register with any registry.
     */
    public SavedStateRestarter(GuideRowLongAction builder) {
        this.kind = 1;
        this.target = builder;
    }

    @Override // T1.SavedStateProvider
    public final Bundle saveState() {
        switch (this.kind) {
            case 0:
                Bundle bundleOf = c_2.b(new Pair2[0]);
                // The set drops duplicates and keeps insertion order, and that order is the order
                // saved in the list.
                LinkedHashSet linkedHashSet = (LinkedHashSet) this.target;
                AsyncRunner.putList(bundleOf, "classes_to_restore", CollectionSorter.toList(linkedHashSet));
                return bundleOf;
            default:
                Bundle bundle = new Bundle();
                // Fails early when the delegate is missing
                ((GuideRowLongAction) this.target).getDelegate().getClass();
                return bundle;
        }
    }
}
