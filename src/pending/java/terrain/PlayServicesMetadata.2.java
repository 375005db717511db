package terrain;

import app.service.BillingResult;

/*
 * Rest of PlayServicesMetadata (parked here; see HELPERS "A.2"): toData(), the billing-result view of
 * kind 0/1. Nothing calls it, and app.service.BillingResult has no file.
 */
final class PlayServicesMetadataRest {
    int version;
    int iidMode;
    Object payload;

    /**
     * Only valid when payload is a String or null; any other payload throws ClassCastException.
     */
    public BillingResult toData() {
        BillingResult billingResult = new BillingResult();
        billingResult.code = this.version;
        billingResult.subCode = this.iidMode;
        billingResult.message = (String) this.payload;
        return billingResult;
    }

}
