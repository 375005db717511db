/*
 * Runs one of two teardown steps on a ServiceConnector, chosen by kind. Kind 0 takes the
 * connector's lock and drops one active caller. When no callers remain, it unbinds from the
 * context, clears the binder and connection fields, and calls cleanup. Any other kind reaches the
 * connector through a MultiServiceConnection and detaches its death recipient.
 */
package app.servicebinding;

import O2.MultiServiceConnection;

public final class DisconnectTask extends CallbackTask {
    // 0 releases the connector's binding; any other value unlinks its death recipient
    public final int kind;

    public final Object target;

    @Override
    public final void doWork() {
        switch (this.kind) {
            case 0:
                Object obj = ((ServiceConnector) this.target).lock;
                synchronized (obj) {
                    // Short-circuits: a count already at 0 or below is not decremented and goes
                    // straight to teardown. Otherwise the count drops by one, so 2 becomes 1 and
                    // keeps the connection, while 1 becomes 0 and tears it down.
                    if (((ServiceConnector) this.target).connectCount.get() <= 0 || ((ServiceConnector) this.target).connectCount.decrementAndGet() <= 0) {
                        ServiceConnector serviceConnection = ((ServiceConnector) this.target);
                        // A null binder skips unbinding, but cleanup below still runs.
                        if (serviceConnection.binder != null) {
                            serviceConnection.logger.d("Unbind from service.");
                            serviceConnection.context.unbindService(serviceConnection.serviceConnection);
                            serviceConnection.connected = false;
                            serviceConnection.binder = null;
                            serviceConnection.serviceConnection = null;
                        }
                        ((ServiceConnector) this.target).cleanup();
                        return;
                    }
                    ((ServiceConnector) this.target).logger.d("Leaving the connection open for other ongoing calls.");
                    return;
                }

            default:
                // The target must be a MultiServiceConnection whose own target is a
                // ServiceConnector with a BinderProxy binder. This branch does not take the
                // connector lock.
                MultiServiceConnection multiServiceConnection = (MultiServiceConnection) this.target;
                ServiceConnector serviceConnection2 = (ServiceConnector) multiServiceConnection.target;
                serviceConnection2.logger.d("unlinkToDeath");
                ((BinderProxy) serviceConnection2.binder).binder.unlinkToDeath(serviceConnection2.deathRecipient, 0);
                serviceConnection2.binder = null;
                serviceConnection2.connected = false;
                return;
        }
    }

    public DisconnectTask(int i, Object obj) {
        super();
        this.kind = i;
        this.target = obj;
    }
}
