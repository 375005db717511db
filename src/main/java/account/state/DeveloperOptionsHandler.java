/*
 * Routes callbacks from the developer options screen through one Function1 whose branch is fixed
 * by the kind given at construction. Each branch casts its argument to the type that branch
 * expects, acts on the fragment passed in, and returns Unit. A tab selection is posted to the home
 * screen's main handler instead of being applied inside the callback. Both re-filter branches
 * build text from the result or the error and hand it, with the fragment's view, to Z6.k_2.h, but
 * only while that view exists.
 */
package account.state;

import android.os.Handler;
import android.view.View;

import app.deeplink.RecordFabController;
import app.dispatch.HomeScreenRunnable;

import app.logging.Logger;

import com.zalmetix.slopes.ui.account.DeveloperOptionsFragment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Developer options callbacks: kind 1 selects a home screen tab, kind 2 is the re-filter result, and
 * any other kind is the re-filter error.
 */
public final class DeveloperOptionsHandler implements Function1 {
    /**
     * Selects the branch in invoke; any value other than 1 or 2 reaches the error branch, so an
     * unexpected kind casts its argument to Throwable.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ DeveloperOptionsFragment fragment;

    public /* synthetic */ DeveloperOptionsHandler(DeveloperOptionsFragment developerOptionsFragment, int i) {
        this.kind = i;
        this.fragment = developerOptionsFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 1:
                int intValue = ((Integer) obj).intValue();
                // The cast assumes the fragment's coordinator is a RecordFabController; any other
                // type throws ClassCastException here.
                RecordFabController homeScreen = (RecordFabController) this.fragment.getUiCoordinator();
                HomeScreenRunnable runnable = new HomeScreenRunnable(homeScreen, intValue, 3);
                Handler handler = homeScreen.mainHandler;
                // Posting runs the tab change later on the handler's own thread instead of inside
                // this callback.
                handler.post(runnable);
                return Unit.INSTANCE;
            case 2:
                Pair pair = (Pair) obj;
                DeveloperOptionsFragment developerOptionsFragment = this.fragment;
                // Both pair entries are read as Number, so any boxed numeric type works; for
                // example, the pair (12, 3) gives "Re-filter done — 12 succeeded, 3 skipped".
                int intValue2 = ((Number) pair.getFirst()).intValue();
                int intValue3 = ((Number) pair.getSecond()).intValue();
                View view = developerOptionsFragment.getView();
                // getView returns null once the fragment has no view, and then the counts are
                // dropped.
                if (view != null) {
                    Z6.k_2.h(view, "Re-filter done — " + intValue2 + " succeeded, " + intValue3 + " skipped", 0).i();
                }
                return Unit.INSTANCE;
            default:
                Throwable th = (Throwable) obj;
                DeveloperOptionsFragment developerOptionsFragment2 = this.fragment;
                // The error is logged before the view check, so it is recorded even when no view
                // is available.
                Logger.log.error(th, "Re-filter all activities failed");
                View view2 = developerOptionsFragment2.getView();
                if (view2 != null) {
                    Z6.k_2.h(view2, "Re-filter failed: " + th.getLocalizedMessage(), 0).i();
                }
                return Unit.INSTANCE;
        }
    }
}
