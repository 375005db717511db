/*
 * Runs a service request on a ServiceConnector while holding that connector's lock. It registers
 * the completion source, counts one more active caller, and hands the request to bindRequest.
 * DisconnectTask with kind 0 lowers the same count.
 */
package app.servicebinding;

import com.google.android.gms.tasks.TaskCompletionSource;
import w7.ServiceRequest;

public final class ConnectTask extends CallbackTask {

    public final TaskCompletionSource completionSource;

    public final ServiceRequest request;

    public final ServiceConnector connector;

    public ConnectTask(ServiceConnector serviceconnector, TaskCompletionSource pg, TaskCompletionSource pg2, ServiceRequest request) {
        super(pg);
        this.connector = serviceconnector;
        this.completionSource = pg2;
        this.request = request;
    }

    @Override
    public final void doWork() {
        synchronized (this.connector.lock) {
            ServiceConnector serviceconnector = this.connector;
            TaskCompletionSource pg = this.completionSource;
            // Added before binding, so the completion is already tracked when bindRequest runs.
            // The listener attached next is built from the connector and the source.
            serviceconnector.pendingCompletions.add(pg);
            pg.getTask().addOnCompleteListener(new com.squareup.moshi.JsonReader.Options(18, serviceconnector, pg));
            // getAndIncrement returns the old value, so only a count already above 0 logs; the
            // count rises by one either way.
            if (this.connector.connectCount.getAndIncrement() > 0) {
                this.connector.logger.d("Already connected to the service.");
            }
            // Runs for every request, not only the first one, and stays inside the lock.
            ServiceConnector.bindRequest(this.connector, this.request);
        }
    }
}
