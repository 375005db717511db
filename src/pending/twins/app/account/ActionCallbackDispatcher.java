/*
 * One-argument callback for an AccountViewModel with three branches by kind: a UserChange rebuilds
 * user info from the current access state, a Map of season passes builds a SeasonPassStateReducer,
 * and a Boolean outage flag builds a StateValueReducer; each result goes to the view model's l.
 */
package app.account;

import java.util.Map;

import kotlin.Unit;

import com.zalmetix.slopes.data.UserChange;
import app.activity.UserStore;
import app.cancel.OneArgFunction;
import app.logbook.timeline.TimelineActionLambda;
import app.onboarding.SeasonPassStateReducer;
import app.records.AccessState;
import app.model.UserInfo;
import logbook.StateValueReducer;

public final class ActionCallbackDispatcher implements OneArgFunction {
    public final int kind;
    public final AccountViewModel viewModel;

    public ActionCallbackDispatcher(AccountViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                UserChange event = (UserChange) arg;
                int lowVersion = AccountViewModel.stateVersion;
                AccessState accessState = viewModel.accessController.getAccessState();
                // userStore must be a UserStore or the cast throws; the UserInfo comes from
                // toUiState on the same access state the lambda also receives.
                UserInfo userInfo = ((UserStore) viewModel.userStore).toUiState(accessState);
                TimelineActionLambda lambda = new TimelineActionLambda(25, userInfo, accessState, viewModel);
                viewModel.l(lambda);
                return Unit.INSTANCE;
            }

            case 1: {
                Map seasonPasses = (Map) arg;
                int lowVersion = AccountViewModel.stateVersion;
                SeasonPassStateReducer reducer = new SeasonPassStateReducer(seasonPasses, 6);
                viewModel.l(reducer);
                return Unit.INSTANCE;
            }

            // Kinds 2 and above land here; a null argument passes the Boolean cast and reaches the
            // reducer as null.
            default: {
                Boolean outage = (Boolean) arg;
                int lowVersion = AccountViewModel.stateVersion;
                StateValueReducer reducer = new StateValueReducer(5, outage);
                viewModel.l(reducer);
                return Unit.INSTANCE;
            }
        }
    }
}
