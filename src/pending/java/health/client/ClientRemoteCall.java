/*
 * Runs one caller-supplied operation against the health data service once its binder connects. The
 * binder becomes a HealthService: either the local object from queryLocalInterface or a proxy
 * holding the binder. That service goes to the ServiceInvoker together with the callback, and
 * onError forwards failures to that same callback. withListener records the callback in a shared
 * set as a ListenableFuture and attaches a listener to it.
 */
package health.client;

import C7.DirectExecutor;
import C7.ListenableFuture;
import C7.w;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.recording4.PendingActionRunner;
import app.sets.HashSetHolder;

import com.airbnb.epoxy.p0_2;

import i1.HealthClient;

import t1.HealthService;
import t1.HealthServiceConstants;
import t1.HealthServiceProxy;

public final class ClientRemoteCall extends RemoteCallHandler {
    public final ServiceInvoker action;
    public final w callback;
    public final HealthClient client;

    public ClientRemoteCall(HealthClient healthClient, p0_2 source, ServiceInvoker serviceInvoker, w callback) {
        super(source);
        this.client = healthClient;
        this.action = serviceInvoker;
        this.callback = callback;
    }

    @Override // health.client.RemoteCallHandler
    public final void onBinderConnected(IBinder iBinder) throws RemoteException {
        // Dereferencing serviceConnection makes a null one throw NullPointerException before any
        // service is built.
        this.client.serviceConnection.getClass();
        // reading the field makes sure the stub class is initialized
        int initialized = HealthServiceConstants.classInit;
        HealthService service;
        if (iBinder == null) {
            service = null;
        } else {
            // queryLocalInterface returns an object only when the service lives in this process;
            // otherwise calls go through the proxy below.
            IInterface localInterface = iBinder.queryLocalInterface("androidx.health.platform.client.service.IHealthDataService");
            if (localInterface != null && localInterface instanceof HealthService) {
                service = (HealthService) localInterface;
            } else {
                HealthServiceProxy proxy = new HealthServiceProxy();
                proxy.remote = iBinder;
                service = proxy;
            }
        }
        w resultHolder = this.callback;
        // A RemoteException from the invoker propagates to this method's caller rather than
        // reaching the callback.
        this.action.invoke(service, resultHolder);
    }

    @Override // health.client.RemoteCallHandler
    public final void onError(Exception exc) {
        this.callback.m(exc);
    }

    @Override // health.client.RemoteCallHandler
    public final RemoteCallHandler withListener(HashSetHolder hashSetHolder) {
        ListenableFuture listenableFuture = this.callback;
        // Adding to the set and attaching the listener both happen under the set's lock, so other
        // code synchronizing on it sees both steps together.
        synchronized (hashSetHolder.values) {
            hashSetHolder.values.add(listenableFuture);
            listenableFuture.addListener(new PendingActionRunner(6, hashSetHolder, listenableFuture), DirectExecutor.INSTANCE);
        }
        return this;
    }
}
