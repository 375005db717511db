package app.work2;

import android.view.View;

import android.view.inputmethod.InputMethodManager;

import com.zalmetix.slopes.databinding.FragmentLogbookSearchBinding;
import app.beacon.BeaconStatusLayout;
import app.beacon.BeaconTracker;
import com.zalmetix.slopes.ui.logbook.search.LogbookSearchFragment;

/**
 * Runnable that performs one of several deferred actions on target, chosen by kind; target must be
 * the type that kind expects or run() throws ClassCastException. Kind 7 (the logbook search's
 * keyboard) and kind 13 (the beacon status progress bar) are built; any other kind runs kind
 * 7's action.
 */
public final class DispatchRunnable implements Runnable {
    // Selects which deferred action run() performs on the target.
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        InputMethodManager inputMethodManager;
        if (this.kind == 13) {
            boolean z = true;
            // Kind 13: show the progress bar only while the beacon plugin reports
            // an active send; a null recorder or a null/false
            // value keeps it hidden.
            BeaconStatusLayout statusLayout = (BeaconStatusLayout) this.target;
            BeaconTracker recorder = statusLayout.getBeaconPlugin();
            if (recorder != null) {
                BeaconTracker beaconPlugin = recorder;
                Boolean bool = beaconPlugin.getHasActiveSend().getValue();
                // A null value counts as "no active send".
                if (bool != null ? !bool.booleanValue() : true) {
                    z = false;
                }
            } else {
                z = false;
            }
            if (z) {
                View progressBar = statusLayout.getProgressBar();
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    return;
                }
            }
            return;
        }
        // Kind 7 opens the soft keyboard on the search input; does nothing if
        // the binding is gone (view destroyed) or no input method service is
        // available. Every kind but 13 runs this.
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
                inputMethodManager.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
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
