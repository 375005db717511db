/*
 * Handles binder connection events, with behavior chosen by a kind tag fixed in the constructor.
 * Kind 0 is built from a HealthClient. It turns a connected binder into a HealthService and stores
 * it on the client, wrapped by ResultCallback.wrap. Kind 1 is built from a source object and does
 * nothing in these base methods; ClientRemoteCall overrides them. onError ignores every error
 * here, and withListener only returns this handler.
 */
package health.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.sets.HashSetHolder;

import com.airbnb.epoxy.p0_2;

import d2.ResultCallback;

import i1.HealthClient;

import t1.HealthService;
import t1.HealthServiceConstants;
import t1.HealthServiceProxy;

public class RemoteCallHandler {
    /**
     * 0 for the HealthClient constructor and 1 for the source constructor; the methods below
     * switch on it.
     */
    public final int kind;
    public final Object target;

    public RemoteCallHandler(p0_2 source) {
        this.kind = 1;
        // Throws NullPointerException here if source is null.
        source.getClass();
        this.target = source;
    }

    public RemoteCallHandler(HealthClient healthClient, ResultCallback resultCallback, ResultCallback resultCallback2) {
        this.kind = 0;
        this.target = healthClient;
    }

    private void onBinderLost(IBinder iBinder) {
    }

    private final void onConnectionError(Exception exc) {
    }

    private void onRemoteFailure(Exception exc) {
    }

    public void onBinderConnected(IBinder iBinder) throws RemoteException {
        switch (this.kind) {
            case 0:
                {
                    HealthClient healthClient = (HealthClient) this.target;
                    // reading the field makes sure the stub class is initialized
                    int initialized = HealthServiceConstants.classInit;
                    HealthService service;
                    // A null binder leaves service null, and that null is still wrapped and stored
                    // on the client.
                    if (iBinder == null) {
                        service = null;
                    } else {
                        // Same descriptor lookup as ClientRemoteCall: an in-process binder yields
                        // its local HealthService, and any other binder gets a proxy.
                        IInterface localInterface = iBinder.queryLocalInterface("androidx.health.platform.client.service.IHealthDataService");
                        if (localInterface != null && localInterface instanceof HealthService) {
                            service = (HealthService) localInterface;
                        } else {
                            HealthServiceProxy proxy = new HealthServiceProxy();
                            proxy.remote = iBinder;
                            service = proxy;
                        }
                    }
                    healthClient.service = ResultCallback.wrap(service);
                    return;
                }
            default:
                return;
        }
    }

    public void onError(Exception exc) {
        switch (this.kind) {
        }
    }

    public RemoteCallHandler withListener(HashSetHolder listeners) {
        switch (this.kind) {
        }
        return this;
    }
}
