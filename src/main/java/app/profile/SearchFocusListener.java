/*
 * Adjusts the soft keyboard and the search sheet as a search field gains or loses focus, for one
 * of two owners picked by kind. Kind 0 serves a ResortSearchPresenter: on gain it makes the window
 * resize for the keyboard, moves a half-expanded or collapsed sheet to expanded and asks for the
 * keyboard on the sheet's search field, and on loss it stops the window adjusting. Kind 1 serves a
 * GlobalSearchFragment and only switches the window's soft-input mode.
 */
package app.profile;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.zalmetix.slopes.ui.mapping.ResortSearchBottomSheetView;
import com.zalmetix.slopes.ui.search.GlobalSearchFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.ui.base.BaseFragment;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    /**
     * target is kept as an Object and cast in onFocusChange, so a presenter given with kind 1, or
     * the reverse, throws ClassCastException on the first focus change.
     */
    public SearchFocusListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int i = this.kind;
        InputMethodManager inputMethodManager = null;
        Window window = null;
        int i2 = 48;
        switch (i) {
            case 0:
                ResortSearchPresenter resortSearchPresenter = (ResortSearchPresenter) this.target;
                BaseFragment baseFragment = (BaseFragment) resortSearchPresenter.host;
                Activity activity;
                // The window comes from the host fragment's activity. A null host or a detached
                // fragment leaves window null, and each later step that needs it is skipped rather
                // than failing.
                if (baseFragment != null && (activity = ((SearchSheetHost) baseFragment).getActivity()) != null) {
                    window = activity.getWindow();
                }
                if (z) {
                    if (window != null) {
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                    // The host is read again for each lookup, and each lookup tolerates a missing
                    // host or bottom sheet, so a sheet that is partly gone still gets the window
                    // mode change.
                    BaseFragment baseFragment2 = (BaseFragment) resortSearchPresenter.host;
                    ResortSearchBottomSheetView bottomSheet = baseFragment2 != null ? ((SearchSheetHost) baseFragment2).getBottomSheet() : null;
                    BottomSheetBehavior behavior = bottomSheet != null ? bottomSheet.getBehavior() : null;
                    if (behavior != null) {
                        int i3 = behavior.getState();
                        // Fully expand the sheet when it is half-expanded or collapsed.
                        if (i3 == BottomSheetBehavior.STATE_HALF_EXPANDED || i3 == BottomSheetBehavior.STATE_COLLAPSED) {
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }
                    BaseFragment baseFragment3 = (BaseFragment) resortSearchPresenter.host;
                    ResortSearchBottomSheetView bottomSheet2 = baseFragment3 != null ? ((SearchSheetHost) baseFragment3).getBottomSheet() : null;
                    View searchEditText = bottomSheet2 != null ? bottomSheet2.getSearchEditText() : null;
                    if (searchEditText != null) {
                        // Looks up the input method service through the edit text's own context,
                        // and a null or non-InputMethodManager result just skips showing the
                        // keyboard.
                        Object systemService = searchEditText.getContext().getSystemService("input_method");
                        if (systemService instanceof InputMethodManager) {
                            inputMethodManager = (InputMethodManager) systemService;
                        }
                        if (inputMethodManager != null) {
                            // SHOW_IMPLICIT is only a soft request, so the system may decline to
                            // show the keyboard.
                            inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                    return;
                }
                // Losing focus only resets the window mode and leaves the sheet in whatever state
                // it is in.
                if (window != null) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    return;
                }
                return;
            case 1:
                GlobalSearchFragment globalSearchFragment = (GlobalSearchFragment) this.target;
                Activity hostActivity = globalSearchFragment.getActivity();
                if (hostActivity != null) {
                    Window window2 = hostActivity.getWindow();
                    if (window2 != null) {
                        if (z) {
                            i2 = 16;
                        }
                        window2.setSoftInputMode(i2);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Kinds other than 0 and 1 fail here on the first focus change rather than at
                // construction.
                throw new IllegalArgumentException("SearchFocusListener has no kind " + i);
        }
    }
}
