/*
 * Immutable value holder for a view-model context, a view-model class, a state class and a restore
 * function. Equality, hashing and text form are all built field by field, so two holders with
 * equal parts compare equal and hash alike.
 */
package app.bridge2;

import xml.LambdaFunction;

public final class StateRestorer {
    public final ViewModelContext viewModelContext;
    public final Class viewModelClass;
    public final Class stateClass;
    public final LambdaFunction toRestoredState;

    public StateRestorer(ViewModelContext viewModelContext, Class viewModelClass, Class stateClass, LambdaFunction toRestoredState) {
        this.viewModelContext = viewModelContext;
        this.viewModelClass = viewModelClass;
        this.stateClass = stateClass;
        this.toRestoredState = toRestoredState;
    }

    @Override
    public final boolean equals(Object object) {
        // The same reference is equal at once. Otherwise the other object must be a StateRestorer,
        // null included as a no, and all four fields must match in declaration order.
        if (this != object) {
            if ((object instanceof StateRestorer)) {
                StateRestorer viewModelStateRestorer = (StateRestorer) object;
                // Fields are compared with equals on this side, so each field must be non-null or
                // this throws NullPointerException; hashCode has the same need.
                if (viewModelContext.equals(viewModelStateRestorer.viewModelContext)) {
                    if (viewModelClass.equals(viewModelStateRestorer.viewModelClass)) {
                        if (stateClass.equals(viewModelStateRestorer.stateClass)) {
                            if (toRestoredState.equals(viewModelStateRestorer.toRestoredState)) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields as ((a*31 + b)*31 + c)*31 + d, wrapping on overflow; for field hashes
        // 1, 2, 3, 4 that gives 33, 1026, 31806, then 31810.
        int hash = viewModelContext.hashCode() * 31;
        hash = (viewModelClass.hashCode() + hash) * 31;
        return (hash + stateClass.hashCode()) * 31 + toRestoredState.hashCode();
    }

    @Override
    public final String toString() {
        // Lists the four fields in declaration order, each through its own toString.
        return "StateRestorer(viewModelContext=" +
            this.viewModelContext +
            ", viewModelClass=" +
            this.viewModelClass +
            ", stateClass=" +
            this.stateClass +
            ", toRestoredState=" +
            this.toRestoredState +
            ")";
    }
}
