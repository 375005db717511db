/*
 * One callback class whose kind field selects among three handlers for results tied to a
 * CollectiveViewModel. Kind 0 pushes a loaded resort list into view state, kind 1 logs a load
 * failure together with the collective id, and any other kind pushes a loaded Collective into
 * state.
 */
package app.resort;

import app.dispatch3.MultipleResults;
import app.db.Collective;

import app.logging.AppLog;
import app.core.Strings;

import app.cancel.OneArgFunction;

import java.util.List;

import kotlin.Unit;

public final class CollectiveResortsCallback implements OneArgFunction {

    public final int kind;

    public final CollectiveViewModel owner;

    public CollectiveResortsCallback(CollectiveViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument's runtime type must match the kind: a List for 0, a Throwable for 1, a
        // Collective otherwise. Any other type throws ClassCastException.
        switch (this.kind) {
            case 0 -> {
                final var it = (List)p1;
                owner.setState(new SetStateFunction2(it, 0));
                return Unit.INSTANCE;
            }
            case 1 -> {
                final var it = (Throwable)p1;
                // Failures are only logged, and the view state is left as it was.
                AppLog.instance.error(it, Strings.concat("Failed to load resorts for collective: ", owner.collectiveId));
                return Unit.INSTANCE;
            }
            default -> {
                final var collective = (Collective)p1;
                owner.setState(new MultipleResults(9, collective));
                return Unit.INSTANCE;
            }
        }
    }
}
