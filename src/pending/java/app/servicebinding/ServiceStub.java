/*
 * Abstract base for ServiceInterface stubs. It passes 0 to the superclass constructor and exposes
 * a defaultFlags constant set to 0.
 */
package app.servicebinding;

public abstract class ServiceStub extends com.google.android.gms.internal.play_billing.d_2 implements ServiceInterface {
    public static final int defaultFlags;

    static {
        defaultFlags = 0;
    }

    protected ServiceStub() {
        super(0);
    }
}
