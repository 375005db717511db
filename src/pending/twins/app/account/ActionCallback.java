/*
 * One-argument callback for a PremiumInfoViewModel: kind 0 takes a UserChange, any other kind a
 * Map of season passes, and each builds a reducer object and passes it to the view model's l,
 * returning Unit.
 */
package app.account;

import java.util.Map;

import kotlin.Unit;

import com.zalmetix.slopes.data.UserChange;
import app.cancel.OneArgFunction;
import app.dispatch3.StateReducer;
import app.onboarding.SeasonPassStateReducer;
import app.records.AccessState;

public final class ActionCallback implements OneArgFunction {
    public final int kind;
    public final PremiumInfoViewModel viewModel;

    public ActionCallback(PremiumInfoViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object arg) {
        int i = kind;
        PremiumInfoViewModel viewModel = this.viewModel;
        switch (i) {
            case 0: {
                UserChange event = (UserChange) arg;
                int version = PremiumInfoViewModel.stateVersion;
                // The access state is read from the access controller when the callback runs.
                AccessState accessState = viewModel.accessController.getAccessState();
                StateReducer reducer = new StateReducer(accessState, 2);
                viewModel.l(reducer);
                return Unit.INSTANCE;
            }

            default: {
                // The argument must be a Map; the cast throws ClassCastException otherwise.
                Map seasonPasses = (Map) arg;
                int version = PremiumInfoViewModel.stateVersion;
                SeasonPassStateReducer reducer = new SeasonPassStateReducer(seasonPasses, 8);
                viewModel.l(reducer);
                return Unit.INSTANCE;
            }
        }
    }
}
