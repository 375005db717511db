/*
 * Exposes a held IBinder as a RemoteInterface; asBinder returns whatever binder field holds.
 */
package app.ipc2;

import android.os.IBinder;

public final class BinderWrapper implements RemoteInterface {
    public IBinder binder;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }
}
