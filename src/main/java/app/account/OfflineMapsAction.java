/*
 * Zero-argument action bound to one resort id on the offline maps settings screen: kind 0 opens
 * that resort's screen, any other kind removes its offline map; both return Unit.INSTANCE.
 */
package app.account;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsFragment;

import kotlin.Unit;

import app.cancel.ZeroArgFunction;
import app.deeplink.ResortNavAction;
import app.deeplink.ScreenNavigatorKt;
import app.offline.OfflineMapsManager;

public final class OfflineMapsAction implements ZeroArgFunction {
    public final int kind;
    public final OfflineMapsSettingsFragment fragment;
    public final String resortId;

    public OfflineMapsAction(OfflineMapsSettingsFragment fragment, String resortId, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.resortId = resortId;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // The empty string, two nulls and false fill the other navigation arguments; only
                // the resort id varies between instances.
                ResortNavAction action = new ResortNavAction(resortId, "", null, null, false);
                ScreenNavigatorKt.navigateWithArgs(fragment.getUiCoordinator(), R.id.navigation_resorts, action, R.id.resortFragment);
                return Unit.INSTANCE;
            }

            default: {
                // The manager is looked up on the fragment when the action runs, not when it is
                // built.
                fragment.getOfflineMapsManager().removeOfflineMap(resortId);
                return Unit.INSTANCE;
            }
        }
    }
}
