/*
 * Supplies a ResortFragment's arguments Bundle when invoked and throws IllegalStateException if
 * there is none, so callers never receive null.
 */
package app.resort;

import app.cancel.ZeroArgFunction;

import com.zalmetix.slopes.ui.resorts.ResortFragment;

/**
 * Both kinds behave the same. They return fragment.getArguments(), or throw IllegalStateException naming the
 * fragment when it is null.
 */
public final class FragmentArgumentsProvider implements ZeroArgFunction {

    public final int kind;

    public final ResortFragment fragment;

    public FragmentArgumentsProvider(ResortFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0 -> {
                // Arguments are read at each call, not at construction, so the provider can be
                // created before the arguments are set, as long as it is invoked after.
                final var arguments = fragment.getArguments();
                if (arguments == null) {
                    // The message includes the fragment's toString so the log shows which instance
                    // lacked arguments.
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
            default -> {
                final var arguments = fragment.getArguments();
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
        }
    }
}
