/*
 * Wraps an IBinder so it can be passed on as both a ServiceInterface and an IInterface; asBinder
 * returns the wrapped binder as it is.
 */
package app.servicebinding;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderProxy implements ServiceInterface, IInterface {

    public final IBinder binder;

    public BinderProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
