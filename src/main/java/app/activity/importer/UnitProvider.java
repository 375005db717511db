/*
 * A no-argument function that returns Unit.INSTANCE on both paths, so kind has no effect on the
 * result.
 */
package app.activity.importer;

import app.cancel.ZeroArgFunction;

import kotlin.Unit;

public final class UnitProvider implements ZeroArgFunction {
    public final int kind;

    public UnitProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind != 0) {
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
