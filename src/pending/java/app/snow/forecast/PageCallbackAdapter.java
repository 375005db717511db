/*
 * Routes page scroll, page selection and scroll-state events to one target chosen by mode: a
 * conditions card view, a share dialog, a fragment lifecycle enforcer, or a list of further
 * callbacks. Mode and target are fixed at construction, and each event method switches on the
 * mode. Events a mode does not handle, and unknown modes, are ignored. The list mode passes each
 * event to every callback in the list, in list order.
 */
package app.snow.forecast;

import app.pager.PageCallback;

import app.pager.adapter.FragmentMaxLifecycleEnforcer;

import app.flow.suspend.ViewModelUtils;

import app.share.ShareDialogFragment;

import app.share.ShareStateUpdater;

import com.zalmetix.slopes.ui.resorts.weather.ConditionsCardView;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

// The mode selects the target: 0 card view, 1 share dialog, 2 lifecycle enforcer, 3 list of callbacks.
public final class PageCallbackAdapter extends PageCallback{
    public final int mode;
    public final Object target;

    /**
     * The target's type must match the mode, for example a ConditionsCardView with 0. A mismatch
     * shows up as ClassCastException only when the first event that the mode handles arrives.
     */
    public PageCallbackAdapter(Object objectRef, int mode) {

        super();
        this.mode = mode;
        this.target = objectRef;
    }

    /**
     * Creates the list mode with an empty list of initial capacity 3. Callbacks are added to the
     * list held in target, and none may be added or removed while an event is being dispatched.
     */
    public PageCallbackAdapter() {
        super();
        this.mode = 3;
        this.target = new ArrayList(3);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch(this.mode) {
            case 0:
                ConditionsCardView cardView = (ConditionsCardView)target;
                // The card view takes the offset first and the position second, the reverse of
                // this method's parameters.
                cardView.onPagerScrolled(positionOffset, position);
                break;
            case 3:
                // ArrayList's iterator fails fast on structural changes, so a callback that adds
                // to or removes from this list during dispatch raises
                // ConcurrentModificationException. It is rethrown as IllegalStateException with
                // the original as its cause.
                try {
                    ArrayList<PageCallback> arrayList = (ArrayList)target;

                    for(PageCallback callback : arrayList) {
                        callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }

                    return;
                }
                catch(ConcurrentModificationException concurrentModificationException) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", ((Throwable)concurrentModificationException));
                }
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        switch(this.mode) {
            case 0:
                ConditionsCardView cardView = (ConditionsCardView)target;

                // Moves the card's page indicator to the newly selected position.
                cardView.binding.pageIndicator.setCurrentPosition(position);
                break;
            // Selection and scroll-state changes both make the enforcer update with false; plain
            // scrolling does not.
            case 2:
                ((FragmentMaxLifecycleEnforcer)target).updateFragmentMaxLifecycle(false);
                break;
            case 3:
                try {
                    ArrayList<PageCallback> arrayList = (ArrayList)target;

                    for(PageCallback callback : arrayList) {
                        callback.onPageSelected(position);
                    }

                    return;
                }
                catch(ConcurrentModificationException concurrentModificationException) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", ((Throwable)concurrentModificationException));
                }
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch(this.mode) {
            case 1:
                ShareDialogFragment dialogFragment = (ShareDialogFragment)target;

                // On each scroll-state change, ViewModelUtils.withState runs a ShareStateUpdater
                // built from the new state and the dialog against the dialog's view model.
                ViewModelUtils.withState(dialogFragment.getViewModel4(), new ShareStateUpdater(state, dialogFragment, 0));
                break;
            case 2:
                ((FragmentMaxLifecycleEnforcer)target).updateFragmentMaxLifecycle(false);
                break;
            case 3:
                // Same dispatch as the other list branches, except that the loop ends with break
                // rather than return; a concurrent change to the list becomes
                // IllegalStateException.
                try {
                    ArrayList<PageCallback> arrayList = (ArrayList)target;

                    for(PageCallback callback : arrayList) {
                        callback.onPageScrollStateChanged(state);
                    }
                }
                catch(ConcurrentModificationException concurrentModificationException) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", ((Throwable)concurrentModificationException));
                }
                break;
            default:
                break;
        }

    }
}
