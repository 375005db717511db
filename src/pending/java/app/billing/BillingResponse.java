/*
 * Billing result carrying a response code, a debug message and an extra integer. Its text form
 * combines the mapped response code with the message. createEmpty returns a StateTable preset so
 * that its toResult yields code 0 and an empty debug message.
 */
package app.billing;

public final class BillingResponse {
    public int responseCode;
    public String debugMessage;
	public int extra;

    @Override
    public final String toString() {
        int ignored = com.google.android.gms.internal.play_billing.u_2.a;
        return "Response Code: " + com.google.android.gms.internal.play_billing.h_2.c(responseCode).toString() + ", Debug Message: " + debugMessage;
    }

	// Builder preset with code 0 and an empty debug message.
    public static StateTable createEmpty() {
		// Type 0 takes the default branch, so width stays 0, and toResult copies width into
		// responseCode.
		StateTable table = new StateTable(0);
        table.height = 0;
		table.data = "";
		return table;
    }

}
