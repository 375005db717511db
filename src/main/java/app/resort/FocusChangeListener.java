package app.resort;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.zalmetix.slopes.ui.logbook.search.LogbookSearchFragment;

/**
 * Focus handler routed by kind; targets are the search presenter, a SearchView, dropdown
 * controllers, and the logbook search fragment (the built kind; kinds 0-3 have no
 * case here).
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final int kind;
    public final Object target;

    public FocusChangeListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        switch (this.kind) {
            default: {
                LogbookSearchFragment logbookSearchFragment = (LogbookSearchFragment) this.target;
                Activity activity2 = logbookSearchFragment.getActivity();
                Window window2 = activity2 != null ? activity2.getWindow() : null;
                if (window2 != null) {
                    // Uses the same resize rule as the presenter case, keyed only on focus.
                    window2.setSoftInputMode(z ? 16 : 48);
                    return;
                }
                return;
            }
        }
    }
}
