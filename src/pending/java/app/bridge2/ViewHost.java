package app.bridge2;

import androidx.lifecycle.LifecycleOwner;
import app.guide.GeoImportTask;
import app.library.LibraryItemViewModel;
import app.startup.w0_2;

/**
 * This host is a LifecycleOwner itself and also exposes another owner through getLifecycleOwner.
 * Callers choose which lifecycle to observe.
 */
public interface ViewHost extends LifecycleOwner {
    LifecycleOwner getLifecycleOwner();

    @org.jetbrains.annotations.NotNull
    String getKey();

    @org.jetbrains.annotations.NotNull
    w0_2 connect(LibraryItemViewModel viewModel, FlingAction key, GeoImportTask task);

    void onReady();

    void invalidate();
}
