/*
 * Builds a Bundle through its a() method. It reads the saved arguments from the view-model
 * context, chooses a view-model class and a state class, and hands both with the cleaner's
 * fragment to FlingAction.withState. The StateRestorer, when present, supplies the classes in
 * place of the constructor's own.
 */
package app.bridge2;

import android.os.Bundle;
import app.highlights.ViewModelFactoryLambda;

public final class BundleSaver implements T1.d_2 {

    public final ViewModelCleaner restorer;

    public final ViewModelContext viewModelContext;

    public final StateRestorer stateContext;

    public final Class viewModelClass;

    public final Class stateClass;

    public BundleSaver(
        ViewModelCleaner restorer,
        ViewModelContext viewModelContext,
        StateRestorer stateRestorer,
        Class viewModelClass,
        Class stateClass
    ) {
        this.restorer = restorer;
        this.viewModelContext = viewModelContext;
        this.stateContext = stateRestorer;
        this.viewModelClass = viewModelClass;
        this.stateClass = stateClass;
    }

    @Override
    public final Bundle a() {
        HighlightsDialogFragment fragmentActivity = this.restorer.activity;
        Object args = this.viewModelContext.getSavedArgs();
        // With a non-null StateRestorer its two classes win over the ones given to the
        // constructor; with null the constructor's classes are used.
        Class aClass = stateContext != null ? stateContext.viewModelClass : viewModelClass;
        Class aClass2 = stateContext != null ? stateContext.stateClass : stateClass;
        // The value from withState is cast to Bundle, so any other return type throws
        // ClassCastException.
        return (Bundle) FlingAction.withState(fragmentActivity, new ViewModelFactoryLambda(13, aClass, aClass2, args));
    }
}
