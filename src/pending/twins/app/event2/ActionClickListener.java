/*
 * Click listener bound to one fragment. Its action code, fixed at construction, picks what a click
 * does: code 0 calls the fragment's k1, and any other code asks the fragment's view model to run a
 * ViewModelAction of kind 1.
 */
package app.event2;

import android.view.View;

import app.data.parse.SessionDataCodec;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final EventOverviewFragment fragment;

    public ActionClickListener(EventOverviewFragment eventOverviewFragment, int i) {
        this.action = i;
        this.fragment = eventOverviewFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        EventOverviewFragment eventOverviewFragment = this.fragment;
        switch (i) {
            case 0:
                SessionDataCodec sessionDataCodec = EventOverviewFragment.Companion;
                eventOverviewFragment.k1();
                break;
            // Every non-zero code, such as 1 or 7, lands here.
            default:
                SessionDataCodec sessionDataCodec2 = EventOverviewFragment.Companion;
                EventOverviewViewModel viewModel = eventOverviewFragment.getViewModel46();
                viewModel.runAction(new ViewModelAction(viewModel, 1));
                break;
        }
    }
}
