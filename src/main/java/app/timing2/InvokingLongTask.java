/*
 * A LongTask that wraps a Function0; the constructor used fixes $kind, and the two-argument one
 * always passes copy as true.
 */
package app.timing2;

import kotlin.jvm.functions.Function0;

public final class InvokingLongTask extends LongTask {
    public final int $kind;
    public final Function0 action;

    public InvokingLongTask(String name, boolean copy, Function0 action) {
        super(name, copy);
        this.$kind = 0;
        this.action = action;
    }

    public InvokingLongTask(String name, Function0 action) {
        super(name, true);
        this.$kind = 1;
        this.action = action;
    }

    @Override
    public long invokeLong() {
        // Kind 0 runs the action and reports -1; kind 1 returns the action's own result.
        switch (this.$kind) {
            case 0: {
                this.action.invoke();
                return -1L;
            }
            default: {
                // The action must return a Number; anything else fails the cast, and null fails on
                // longValue.
                return ((java.lang.Number) this.action.invoke()).longValue();
            }
        }
    }
}
