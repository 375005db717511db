/*
 * Zero-argument callback tied to one fragment. Kind 0 reloads the fragment's view model, any other
 * kind runs a ViewModelAction of kind 1 on it, and every call returns Unit.
 */
package app.event2;

import app.cancel.ZeroArgFunction;
import app.data.parse.SessionDataCodec;
import kotlin.Unit;

public final class DeferredAction implements ZeroArgFunction {
    public final int kind;
    public final EventOverviewFragment fragment;

    public DeferredAction(EventOverviewFragment eventOverviewFragment, int i) {
        this.kind = i;
        this.fragment = eventOverviewFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        EventOverviewFragment eventOverviewFragment = this.fragment;
        switch (i) {
            case 0:
                SessionDataCodec sessionDataCodec = EventOverviewFragment.Companion;
                eventOverviewFragment.getViewModel46().reload();
                break;
            // Any kind but 0 takes this path, the same as ActionClickListener's non-zero branch.
            default:
                SessionDataCodec sessionDataCodec2 = EventOverviewFragment.Companion;
                EventOverviewViewModel viewModel = eventOverviewFragment.getViewModel46();
                viewModel.runAction(new ViewModelAction(viewModel, 1));
                break;
        }
        // Unit is returned so the callback fits the function interface's Object result.
        return Unit.INSTANCE;
    }
}
