/*
 * Abstract source of a view-model store, a saved-state registry and saved arguments. Only the
 * arguments may be null; BundleSaver reads them to build its Bundle.
 */
package app.bridge2;

public abstract class ViewModelContext {
    @org.jetbrains.annotations.NotNull
    public abstract androidx.lifecycle.o0_2 getViewModelStore();

    @org.jetbrains.annotations.NotNull
    public abstract T1.e_2 getSavedStateRegistry();

    @org.jetbrains.annotations.Nullable
    public abstract Object getSavedArgs();
}
