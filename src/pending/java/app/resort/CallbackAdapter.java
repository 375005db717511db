/*
 * Bottom-sheet callback whose two methods branch on the same kind. For kind 0, a tap goes to the
 * presenter, and a state change starts a BackgroundTaskLambda on the host's coroutine scope. Other
 * kinds ignore taps and react only to state 5.
 */
package app.resort;

import android.view.View;

import app.display.BaseFragment;
import app.factory.BackgroundTaskLambda;

import sc.U_2;

/**
 * Adapter routed by kind: 0 forwards to the presenter, and any other value treats target as a
 * com.google.android.material.bottomsheet.BottomSheetDialog and cancels it.
 */
public final class CallbackAdapter extends z6.a_2 {

    /**
     * Selects the branch in both methods and decides what target must be cast to; a mismatch
     * throws ClassCastException when the callback fires.
     */
    public final int kind;
    public final Object target;

    public CallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    private final void ignoreView(View view) {
    }

    @Override
    public final void b(View view) {
        // Only kind 0 reacts to a tap; every other kind returns without acting.
        switch (this.kind) {
            case 0:
                ((ResortSearchPresenter) this.target).onViewTapped(view);
                return;
            default:
                return;
        }
    }

    @Override
    public final void c(View view, int i) {
        switch (this.kind) {
            case 0:
                ResortSearchPresenter resortSearchPresenter = (ResortSearchPresenter) this.target;
                BaseFragment baseFragment = resortSearchPresenter.view;
                // The presenter's view is null when nothing is attached, and then the state change
                // is dropped; when present it must implement ResortHost for the cast.
                if (baseFragment != null) {
                    kotlinx.coroutines.CoroutineScope scope = ((ResortHost) baseFragment).getScope();
                    Bc.f dispatcher = U_2.a;
                    // The lambda receives the presenter, the view and the new state i, so the work
                    // runs off this call with those values.
                    sc.G_2.l(scope, yc.q_2.a, null, new BackgroundTaskLambda(resortSearchPresenter, view, i, null, 8), 2);
                }
                return;
            default:
                // state 5: the sheet was hidden
                if (i == 5) {
                    ((com.google.android.material.bottomsheet.BottomSheetDialog) this.target).cancel();
                }
                return;
        }
    }
}
