package app.bridge2;

/**
 * Forwards the b callback of its androidx.lifecycle base class to onCleared on the stored dialog
 * fragment.
 */
public final class ViewModelCleaner extends androidx.lifecycle.i0_2 {
    public final HighlightsDialogFragment activity;

    public ViewModelCleaner(HighlightsDialogFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void b() {
        this.activity.onCleared();
    }
}
