/*
 * Singleton no-argument function: every invoke returns the list from ListFactory.emptyList(),
 * whatever state it is called in.
 */
package app.solnenor;

import app.cancel.ZeroArgFunction;
import collections.ListFactory;
import java.util.Set;
import org.jetbrains.annotations.NotNull;

public final class EmptyListSupplier implements ZeroArgFunction {
    @NotNull
    public static final EmptyListSupplier INSTANCE = new EmptyListSupplier();

    @NotNull
    @Override
    public final Object invoke() {
        // Reading the field makes sure KindSets is initialized.
        Set kinds = KindSets.KINDS;
        return ListFactory.emptyList();
    }
}
