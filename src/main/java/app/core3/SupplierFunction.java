/*
 * Supplies a value on each invoke, chosen by kind: kind 0 draws a random int and every other kind
 * yields only Unit.INSTANCE.
 */
package app.core3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;

public final class SupplierFunction implements Function0 {
    public final int kind;

    public SupplierFunction(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                Random.Default.getClass();
                // The draw covers 0 to 2147418111, and adding 65536 shifts it to the range 65536
                // to 2147483647, so the result is never below 65536 and never overflows.
                return Integer.valueOf(Random.Default.nextInt(2147418112) + 65536);
            default:
                return Unit.INSTANCE;
        }
    }
}
