/*
 * Client-side binder proxy: each call writes the service descriptor and its arguments into a
 * Parcel, sends it over remote with a fixed transaction code, rethrows any exception the remote
 * side reported, and reads back an int as the boolean result.
 */
package customtabs;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CustomTabsServiceProxy implements CustomTabsServiceInterface {
    /**
     * Must be set before any call; a null remote makes transact throw NullPointerException, after
     * which both parcels are still recycled.
     */
    public IBinder remote;
    
    @Override
    public final IBinder asBinder() {
        return remote;
    }
    
    public final boolean registerCallback(CustomTabsCallbackInterface callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(CustomTabsServiceInterface.SERVICE_DESCRIPTOR);
            data.writeStrongInterface(callback);
            remote.transact(3, data, reply, 0);
            reply.readException();
            // Any nonzero int counts as true.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
    
    public final boolean warmup() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(CustomTabsServiceInterface.SERVICE_DESCRIPTOR);
            data.writeLong(0L); 
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
