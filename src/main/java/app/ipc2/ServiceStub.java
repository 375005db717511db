/*
 * Binder base for RemoteInterface services, with a shared default transaction code of zero.
 */
package app.ipc2;

import android.os.Binder;

public abstract class ServiceStub extends Binder implements RemoteInterface {
    public static final int defaultTransactionCode;

    static {
        defaultTransactionCode = 0;
    }
}
