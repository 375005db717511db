/*
 * Callback interface receiving a BillingResponse plus a separate completion signal.
 */
package app.billing;

public interface ResponseListener {

	void onResponse(BillingResponse response);

	void onComplete();
}
