/*
 * Runnable with two behaviours chosen by the constructor type: type 0 calls g on the j_2's
 * presenter U only when U is a t_2, and any other type calls m on a k_2.
 */
package com.google.android.material.timepicker;

public final class i_2 implements Runnable {
    public final int w;
    public final Object x;

    public i_2(Object target, int type) {
        w = type;
        x = target;
    }

    @Override
    public final void run() {
        switch (w) {
            case 0:
                {
                    Object presenter = ((j_2) x).U;
                    if (presenter instanceof t_2) {
                        ((t_2) presenter).g();
                    }
                    return;
                }
            default:
                ((k_2) x).m();
                return;
        }
    }
}
