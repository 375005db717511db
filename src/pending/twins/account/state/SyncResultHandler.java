/*
 * Applies three kinds of updates to an AccountViewModel, each turned into a reducer object that is
 * passed to its k method. A user change causes a fresh read of the current access and of user
 * info, a product map is forwarded unchanged, and any other kind carries a Boolean opt-out flag.
 */
package account.state;

import com.zalmetix.slopes.data.UserChange;
import app.activity.UserStore2;
import app.dispatch2.ActionLambda;
import app.mapsearch.SetStateReducer;
import app.model.AccessState;
import app.model.UserInfo;
import app.onboarding.ProductMapUpdater;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SyncResultHandler implements Function1 {
    /**
     * 0 is the user change and 1 the product map; every other value takes the opt-out branch,
     * whose cast to Boolean fails for any other argument type.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ AccountViewModel owner;

    public /* synthetic */ SyncResultHandler(AccountViewModel accountViewModel, int i) {
        this.kind = i;
        this.owner = accountViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                UserChange it = (UserChange) obj;
                int i = AccountViewModel.defaultFlag;
                AccountViewModel accountViewModel = this.owner;
                // Access is read once and reused for both buildState and the lambda, so the user
                // info and the access placed in the new state come from the same read.
                AccessState access = accountViewModel.accessController.currentAccess();
                // userStore is cast to UserStore2; any other implementation throws
                // ClassCastException here.
                UserInfo info = ((UserStore2) accountViewModel.userStore).buildState(access);
                accountViewModel.k(new ActionLambda(16, info, access, accountViewModel));
                return Unit.INSTANCE;
            case 1:
                Map productMap = (Map) obj;
                int i2 = AccountViewModel.defaultFlag;
                this.owner.k(new ProductMapUpdater(productMap, 7));
                return Unit.INSTANCE;
            default:
                Boolean optOut = (Boolean) obj;
                int i3 = AccountViewModel.defaultFlag;
                this.owner.k(new SetStateReducer(5, optOut));
                return Unit.INSTANCE;
        }
    }
}
