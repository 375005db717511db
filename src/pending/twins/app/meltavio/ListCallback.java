/*
 * A Function1 callback that pushes a new state into the owning MeltaVioViewModel. Kind 0 casts the
 * argument to Boolean and applies a SetStateReducer built with 2. Any other kind casts the
 * argument to a List and applies a StateUpdate built with 18.
 */
package app.meltavio;

import app.mapsearch.SetStateReducer;
import app.maps.layers.StateUpdate;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListCallback implements Function1 {
    public final MeltaVioViewModel owner;
    public final int kind;

    public ListCallback(MeltaVioViewModel model, int kind) {
        this.kind = kind;
        this.owner = model;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0:
            // Reading the static version forces MeltaVioViewModel to be initialized; the
            // value itself is unused.
            int currentVersion = MeltaVioViewModel.version;
            this.owner.setState(new SetStateReducer(2, (Boolean)p1));
            return Unit.INSTANCE;

            default:
            List friends = (List) p1;
            // As in case 0, the static version is read but never used.
            int version = MeltaVioViewModel.version;
            this.owner.setState(new StateUpdate(friends, 18));
            return Unit.INSTANCE;
        }
    }
}
