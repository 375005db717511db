/*
 * Feeds two kinds of updates into a PremiumInfoViewModel, each wrapped in a reducer object that is
 * passed to the view model's k method. Kind 0 ignores the contents of the UserChange and rebuilds
 * from the access controller's current access. Any other kind forwards a product map.
 */
package account.state;

import com.zalmetix.slopes.data.UserChange;
import app.onboarding.ProductMapUpdater;
import app.premium.StateReducer2;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OfflineMapsDataHandler implements Function1 {
    /**
     * 0 selects the user-change branch; any other value treats the argument as a Map.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ PremiumInfoViewModel owner;

    public /* synthetic */ OfflineMapsDataHandler(PremiumInfoViewModel premiumInfoViewModel, int i) {
        this.kind = i;
        this.owner = premiumInfoViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                UserChange it = (UserChange) obj;
                int i = PremiumInfoViewModel.defaultFlag;
                PremiumInfoViewModel premiumInfoViewModel = this.owner;
                // currentAccess is read when the change arrives, so the reducer carries the access
                // at that moment rather than anything in the UserChange itself.
                premiumInfoViewModel.k(new StateReducer2(premiumInfoViewModel.accessController.currentAccess(), 2));
                return Unit.INSTANCE;
            default:
                Map productMap = (Map) obj;
                int i2 = PremiumInfoViewModel.defaultFlag;
                this.owner.k(new ProductMapUpdater(productMap, 9));
                return Unit.INSTANCE;
        }
    }
}
