/*
 * Runs on a handler over the given Looper, keeping one ConnectionState per service key. Message 3
 * submits a call, queuing it until a binder is alive. Message 1 replays listeners and queued
 * calls, and message 2 reconnects if listeners remain. Message 6 is an idle check that re-arms
 * every 15 seconds until a state has nothing queued or listening, then disconnects it.
 */
package app.connection;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.airbnb.epoxy.p0_2;
import com.mapbox.common.b_2;

import health.client.RemoteCallHandler;
import client.HealthClient;
import app.sets.HashSetHolder;
import app.util.ui.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ConnectionManager implements Handler.Callback {

	/**
	 * Maps each service key string to its ConnectionState; message 3 creates an entry on first
	 * use, and nothing here removes one.
	 */
	public final HashMap clients;

	public final Context context;

	public final Handler handler;

	public ConnectionManager(Context context, Looper looper) {
		this.clients = new HashMap();
		this.context = context;
		this.handler = new Handler(looper, this);
	}

	@Override
	public final boolean handleMessage(Message message) {
		Handler handler = this.handler;
		int what = message.what;
		switch (what) {
			case 1:
			{
				ConnectionState state = (ConnectionState)message.obj;
				HashMap listeners = state.listeners;
				ConcurrentLinkedQueue pending = state.pending;
				for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
					AppUtils.logDebug("ServiceConnection", "Re-registering listener: " + entry.getKey());
					state.register((RemoteCallHandler)entry.getValue());
				}
				p0_2 service = state.service;
				pending.add((RemoteCallHandler)service.v);
				// Loops over a snapshot and registers only calls this pass removes, so no call is
				// registered twice in this loop.
				for (Object item : new ArrayList<Object>(pending)) {
					RemoteCallHandler remoteCallHandler = (RemoteCallHandler)item;
					if (pending.remove(remoteCallHandler)) {
						state.register(remoteCallHandler);
					}
				}
				// Restarts the idle timer: this state's earlier check is dropped and a new one
				// fires in 15 seconds.
				handler.removeMessages(6, state);
				handler.sendMessageDelayed(handler.obtainMessage(6, state), 15000L);
				return true;
			}
			case 2:
			{
				ConnectionState state = (ConnectionState)message.obj;
				if (state.listeners.isEmpty()) {
					AppUtils.logDebug("ServiceConnection", "No listeners registered, service HealthData is not automatically reconnected.");
					return true;
				}
				// Counts reconnect attempts; with no listeners the state stays down and the count
				// is unchanged.
				state.reconnectCount++;
				AppUtils.logDebug("ServiceConnection", "Listeners for service HealthData are registered, reconnecting.");
				state.connect();
				return true;
			}
			case 3:
			{
				RemoteCallHandler remoteCallHandler = (RemoteCallHandler)message.obj;
				p0_2 service;
				// Kind 0 wraps a HealthClient whose client field holds the service; any other kind
				// carries the service directly.
				switch (remoteCallHandler.kind) {
					case 0:
					{
						service = ((HealthClient) remoteCallHandler.target).client;
					}
					break;
					default:
					{
						service = (p0_2)remoteCallHandler.target;
					}
					break;
				}
				String key = service.e();

				HashMap clients = this.clients;
				ConnectionState state = (ConnectionState) clients.get(key);

				if (state == null) {
					Context context = this.context;
					state = new ConnectionState(context, service, new HashSetHolder(2), this);
					clients.put(key, state);
				}

				IBinder binder = state.binder;
				// A live binder lets the call register at once; otherwise it is queued until
				// message 1 replays it.
				if (binder != null && binder.isBinderAlive()) {
					state.register(remoteCallHandler);
				} else {
					ConcurrentLinkedQueue pending = state.pending;
					pending.add(remoteCallHandler);
					state.connect();
				}

				handler.removeMessages(6, state);
				handler.sendMessageDelayed(handler.obtainMessage(6, state), 15000L);
				return true;
			}
			case 4:
				throw b_2.g(message.obj);
			case 5:
				throw b_2.g(message.obj);
			case 6:
			{
				ConnectionState state = (ConnectionState)message.obj;
				// Only act once no register or connect work is queued.
				if (!handler.hasMessages(3) && !handler.hasMessages(4) && !handler.hasMessages(5)) {
					if (state.pending.isEmpty() && state.listeners.isEmpty()) {
						state.disconnect();
						return true;
					}
					handler.removeMessages(6, state);
					handler.sendMessageDelayed(handler.obtainMessage(6, state), 15000L);
				}
				// When other work was queued, no new check is armed here; message 3 arms its own.
				return true;
			}
			default:
			{
				// Returning false lets the Handler fall back to its own handleMessage.
				Log.e("ConnectionManager", "Received unknown message: " + message.what);
				return false;
			}
		}
	}
}
