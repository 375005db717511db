/*
 * One operation run against a connected service interface, handed the caller's callback.
 */
package health.client;

import C7.w;

import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceInvoker {
    void invoke(IInterface service, w callback) throws RemoteException;
}
