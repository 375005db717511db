/*
 * Zero-argument function whose invoke always returns boolean false, shared through one eagerly
 * created instance.
 */
package app.sets;

import app.cancel.ZeroArgFunction;

public final class FalseSupplier implements ZeroArgFunction {

    public static final FalseSupplier INSTANCE;

    static {
        FalseSupplier falseSupplier = new FalseSupplier();
        INSTANCE = falseSupplier;
    }

    @Override
    public final Object invoke() {
        return false;
    }
}
