/*
 * Client-side binder proxy that wraps a remote IBinder, sends a prepared request parcel as a
 * transaction, and checks the reply for an exception raised by the remote side.
 */
package app.identity.api;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class CredentialsServiceProxy implements CredentialsService, IInterface {
    public final IBinder remote;

    public CredentialsServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /**
     * Sends transaction code i synchronously with flags 0. The caller's parcel is recycled here in
     * every case, so it must not be reused after this call. Any failure, including a checked one,
     * is rethrown unchecked through sneakyThrow.
     */
    public final void transactAndRead(Parcel parcel, int i) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(i, parcel, reply, 0);
                reply.readException();
            } finally {
                parcel.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
