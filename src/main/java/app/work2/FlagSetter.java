/*
 * Runnable that sets a shared AtomicBoolean to true when run, so another thread can see that it
 * ran; both values of kind lead to the same set.
 */
package app.work2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagSetter implements Runnable {
    public final int kind;
    public final AtomicBoolean flag;

    @Override
    public final void run() {
        int i = this.kind;
        if (i == 0) {
            this.flag.set(true);
        } else {
            this.flag.set(true);
        }
    }

    public FlagSetter(AtomicBoolean flag, int kind) {
        this.kind = kind;
        this.flag = flag;
    }
}
