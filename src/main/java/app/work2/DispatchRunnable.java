package app.work2;

import android.view.View;

import android.view.inputmethod.InputMethodManager;

import com.zalmetix.slopes.databinding.FragmentLogbookSearchBinding;
import com.zalmetix.slopes.ui.logbook.search.LogbookSearchFragment;

/**
 * Runnable that performs one of several deferred actions on target, chosen by kind; target must be
 * the type that kind expects or run() throws ClassCastException. Kind 7 (the logbook search's
 * keyboard) is built; the other kinds wait in DispatchRunnable.2.java.
 */
public final class DispatchRunnable implements Runnable {
    // Selects which deferred action run() performs on the target.
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        InputMethodManager inputMethodManager;
        // Kind 7 opens the soft keyboard on the search input; does nothing if
        // the binding is gone (view destroyed) or no input method service is
        // available. The other kinds wait in DispatchRunnable.2.java.
        LogbookSearchFragment logbookSearchFragment = (LogbookSearchFragment) this.target;
        View searchInput = null;
        FragmentLogbookSearchBinding fragmentLogbookSearchBinding = (FragmentLogbookSearchBinding) logbookSearchFragment.getBinding();
        if (fragmentLogbookSearchBinding != null) {
            searchInput = fragmentLogbookSearchBinding.searchInput;
        }
        if (searchInput != null) {
            Object systemService = searchInput.getContext().getSystemService("input_method");
            if (systemService instanceof InputMethodManager) {
                inputMethodManager = (InputMethodManager) systemService;
            } else {
                inputMethodManager = null;
            }
            if (inputMethodManager != null) {
                // Flag 1 is SHOW_IMPLICIT.
                inputMethodManager.showSoftInput(searchInput, 1);
                return;
            }
            return;
        }
    }

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
