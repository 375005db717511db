/*
 * Mutable per-connection billing state: service handle, pending list, client parameters, token and
 * connected flag.
 */
package app.billing;

import java.util.ArrayList;

public final class Session {
	public com.google.android.gms.internal.play_billing.r_2 service;
	public ArrayList pending;
	public ClientParams client;
	public String token;
	public boolean connected;
}
